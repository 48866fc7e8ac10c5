/*
 * Defines armor pieces that GeckoLib animates with a looping idle animation, along with the Look
 * enum that supplies each set's stats. Each Look value is passed to the ArmorItem superclass as
 * its material and also names the animation to loop. ModItems builds one item per Look and armor
 * type. When the leveling flag is set, the display name, powder-snow walking and maximum damage
 * are checked with LevelingCompat first, and the superclass is used as the fallback. On the
 * client, a lazily built GeckoArmorRenderer is prepared again on every model request.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.client.GeckoArmorRenderer;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GeckoLib armor piece that loops an idle animation.
 */
public class GeckoArmorItem extends ArmorItem implements GeoItem {

    /**
     * Materials for GeckoLib armor items.
     */
    public enum Look implements ArmorMaterial {
        /**
         * Arguments are the id, the animation id and the durability multiplier, then defense in
         * boots, leggings, chestplate, helmet order, then enchantment value, equip sound,
         * toughness, knockback resistance, repair item and fire resistance. Here that gives boots
         * 4, leggings 7, chestplate 9 and helmet 4.
         */
        CHRISTMAS_HARNESS("christmas_harness", "christmas_armor",
                40, 4, 7, 9, 4, 18,
                SoundEvents.f_11676_, 3.5F, 0.1F, Items.f_42417_, false),
        CHRISTMAS_BRIGANDINE("christmas_brigandine", "christmas_brigandine",
                36, 3, 6, 7, 3, 20, SoundEvents.f_11678_, 2.0F, 0.0F, Items.f_42417_, false),
        CHRISTMAS_ROBE("christmas_robe", "christmas_robe",
                30, 2, 5, 6, 2, 25, SoundEvents.f_11678_, 1.0F, 0.0F, Items.f_42417_, false),
        /**
         * Only this look passes true for fireResistant, so ModItems applies m_41486_ to its four
         * pieces and to no other look's.
         */
        ELDER_GUARDIAN_STALKER("elder_guardian_stalker", "elder_guardian_stalker",
                41, 3, 7, 9, 3, 20, SoundEvents.f_11672_, 3.5F, 0.1F, Items.f_42696_, true);

        private final String id;
        /**
         * Kept separate from id because the two can differ: CHRISTMAS_HARNESS has id
         * christmas_harness but animation id christmas_armor.
         */
        private final String animationId;

        private final int durabilityMultiplier;
        private final int bootsDefense;
        private final int leggingsDefense;
        private final int chestplateDefense;
        private final int helmetDefense;
        private final int enchantmentValue;
        private final SoundEvent equipSound;
        private final float toughness;
        private final float knockbackResistance;
        private final ItemLike repairItem;
        private final boolean fireResistant;

        Look(String id, String animationId,
                int durabilityMultiplier, int bootsDefense, int leggingsDefense, int chestplateDefense, int helmetDefense,
                int enchantmentValue, SoundEvent equipSound, float toughness, float knockbackResistance,
                ItemLike repairItem, boolean fireResistant) {
            this.id = id;
            this.animationId = animationId;
            this.durabilityMultiplier = durabilityMultiplier;
            this.bootsDefense = bootsDefense;
            this.leggingsDefense = leggingsDefense;
            this.chestplateDefense = chestplateDefense;
            this.helmetDefense = helmetDefense;
            this.enchantmentValue = enchantmentValue;
            this.equipSound = equipSound;
            this.toughness = toughness;
            this.knockbackResistance = knockbackResistance;
            this.repairItem = repairItem;
            this.fireResistant = fireResistant;
        }

        public String getId() { return id; }

        public String getAnimationId() { return animationId; }

        public boolean isFireResistant() { return fireResistant; }

        /**
         * Joins id and the string returned by type.m_266355_() with an underscore. ModItems uses
         * the result as the registry path, so it must not clash with any other name in the same
         * register.
         */
        public String registryName(ArmorItem.Type type) {
            return id + "_" + type.m_266355_();
        }

        @Override
        public int m_266425_(ArmorItem.Type type) {
            // A per-slot base is scaled by the multiplier. For CHRISTMAS_HARNESS, a chestplate
            // gives 16 × 40 = 640 and boots give 13 × 40 = 520. The switch covers all four types,
            // so the expression is exhaustive without a default.
            int base = switch (type) {
                case HELMET -> 11;
                case CHESTPLATE -> 16;
                case LEGGINGS -> 15;
                case BOOTS -> 13;
            };
            return base * durabilityMultiplier;
        }

        @Override
        public int m_7366_(ArmorItem.Type type) {
            return switch (type) {
                case HELMET -> helmetDefense;
                case CHESTPLATE -> chestplateDefense;
                case LEGGINGS -> leggingsDefense;
                case BOOTS -> bootsDefense;
            };
        }

        @Override public int m_6646_() { return enchantmentValue; }
        @Override @NotNull public SoundEvent m_7344_() { return equipSound; }
        @Override @NotNull public Ingredient m_6230_() { return Ingredient.m_43929_(repairItem); }
        /**
         * Prefixes the mod namespace to id rather than animationId, giving for example
         * aylelrpgarmorsandweapons:christmas_harness.
         */
        @Override @NotNull public String m_6082_() { return "aylelrpgarmorsandweapons:" + id; }
        @Override public float m_6651_() { return toughness; }
        @Override public float m_6649_() { return knockbackResistance; }
    }

    private final Look look;

    /**
     * Built once per item in the constructor and reused by the controller every time its handler
     * runs.
     */
    private final RawAnimation idle;

    /**
     * Field initializers run after super(...) returns but before the constructor body, so the
     * cache exists before look and idle are assigned.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GeckoArmorItem(Look look, ArmorItem.Type type, Properties properties) {
        super(look, type, properties);
        this.look = look;
        // For CHRISTMAS_HARNESS this loops animation.christmas_armor.idle.
        this.idle = RawAnimation.begin().thenLoop("animation." + look.getAnimationId() + ".idle");
    }

    public Look getLook() { return look; }

    @Override @NotNull
    public Component m_7626_(@NotNull ItemStack stack) {
        // When the leveling integration is present, the whole name comes from LevelingCompat,
        // which receives the result of m_5671_ and the stack. Otherwise the superclass name is
        // returned unchanged.
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return LevelingCompat.getRarityStyledName(m_5671_(stack), stack);
        }

        return super.m_7626_(stack);
    }

    @Override
    public boolean canWalkOnPowderedSnow(ItemStack stack, LivingEntity wearer) {
        // The compat check can only grant powder-snow walking. When it returns false, or the
        // integration is absent, the superclass decides.
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED && LevelingCompat.canWalkOnPowderSnow(wearer)) {
            return true;
        }

        return super.canWalkOnPowderedSnow(stack, wearer);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            // A rolled value of zero or less counts as no roll, so the superclass maximum is used
            // instead.
            int rolled = LevelingCompat.getRolledDurability(stack);
            if (rolled > 0) return rolled;
        }

        return super.getMaxDamage(stack);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip,
                        @NotNull TooltipFlag flag) {
        // Added before the superclass call so this gray italic line, from the key
        // item.aylelrpgarmorsandweapons.<id>.rp, appears above any lines the superclass appends.
        tooltip.add(Component.m_237115_("item.aylelrpgarmorsandweapons." + look.getId() + ".rp")
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // One renderer per extension object: it is created on the first request and then
            // shared by every entity wearing this item.
            private GeckoArmorRenderer renderer;

            @Override
            @NotNull
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
                                                          HumanoidModel<?> original) {
                if (this.renderer == null) {
                    this.renderer = new GeckoArmorRenderer(look);
                }
                // Called on every request because the shared renderer must be pointed at the
                // current entity, stack, slot and original model before it is returned.
                this.renderer.prepForRender(entity, stack, slot, original);
                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named idle with a transition time of 5 ticks. Its handler always
        // sets the looping idle animation and continues, so the armor never stops animating.
        controllers.add(new AnimationController<>(this, "idle", 5,
                state -> state.setAndContinue(idle)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
