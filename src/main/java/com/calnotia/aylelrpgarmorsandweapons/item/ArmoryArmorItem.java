/*
 * Armor piece tied to one ArmoryArmorSet, which serves both as its ArmorMaterial and as the source
 * of its tooltip key, texture path and client model. When
 * CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED is set, the m_7626_ component and the maximum
 * durability come from LevelingCompat instead of the inherited behaviour.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.client.ArmoryArmorModel;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Armor piece belonging to an {@link ArmoryArmorSet}. Each piece knows its set
 * and renders with the set's custom model.
 */
public class ArmoryArmorItem extends ArmorItem {

    /**
     * Kept so the tooltip, texture and model hooks can reach the set after construction; the same
     * object is also handed to super as the material.
     */
    private final ArmoryArmorSet set;

    public ArmoryArmorItem(ArmoryArmorSet set, ArmorItem.Type type, Item.Properties properties) {
        super(set, type, properties);
        this.set = set;
    }

    public ArmoryArmorSet getSet() {
        return set;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return LevelingCompat.getRarityStyledName(this.m_5671_(stack), stack);
        }
        return super.m_7626_(stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // With the leveling mod present, a rolled durability replaces the base one.
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            // A roll of 0 or less counts as no roll, so a stack reporting 0 falls back to the
            // material's base value, while one reporting 900 uses 900.
            int rolled = LevelingCompat.getRolledDurability(stack);
            if (rolled > 0) return rolled;
        }
        return super.getMaxDamage(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Added before super runs, so this line sits above whatever the inherited tooltip appends;
        // the key is built from the set id, e.g.
        // item.aylelrpgarmorsandweapons.elder_guardian_oracle.rp.
        tooltip.add(Component.m_237115_("item.aylelrpgarmorsandweapons." + set.getId() + ".rp")
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        super.m_7373_(stack, level, tooltip, flag);
    }

    /** Uses the set's single texture for every piece and layer. */
    @Override
    public @Nullable String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Slot and layer type are ignored, so helmet and leggings get the same path.
        return set.getArmorTexture();
    }

    /** Point rendering at the set's own model. */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(
                    LivingEntity livingEntity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
                // Builds the model from the set plus the wearer, the slot and the model passed in
                // as original.
                return ArmoryArmorModel.get(set, slot, livingEntity, original);
            }
        });
    }
}
