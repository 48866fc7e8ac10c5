/*
 * Defines a trident item with a fixed main-hand damage and speed bonus and its own release
 * behaviour. On release, a long enough charge either spawns a ThrownGuardianTridentEntity or, with
 * riptide, launches the player along their look direction. Repair material, the constant returned
 * by m_6473_, the rarity-styled name, rolled durability and an RP tooltip line are layered on top.
 * The last three use LevelingCompat only when LEVELING_LOADED is set.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.entity.ThrownGuardianTridentEntity;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Elder Guardian's Trident — re-implements TridentItem behavior (throw + riptide + repair)
 */
public class ArmoryGuardianTridentItem extends TridentItem {

    public static final String REGISTRY_NAME = "elder_guardian_trident";

    /**
     * Both bonuses use ADDITION, so they add 10 damage and subtract 3 speed on top of the base
     * attribute values.
     */
    private static final double STANDALONE_ATTACK_DAMAGE_BONUS = 10.0D;
    private static final double STANDALONE_ATTACK_SPEED_BONUS = -3.0D;

    /**
     * Built once per item instance and shared by every stack, since the map is immutable.
     */
    private final Multimap<Attribute, AttributeModifier> mainHandModifiers = ImmutableMultimap.<Attribute, AttributeModifier>builder()
            .put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", STANDALONE_ATTACK_DAMAGE_BONUS, AttributeModifier.Operation.ADDITION))
            .put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", STANDALONE_ATTACK_SPEED_BONUS, AttributeModifier.Operation.ADDITION))
            .build();

    public ArmoryGuardianTridentItem(Properties properties) {
        // m_41503_(2500) is applied to the incoming properties before the superclass constructor
        // receives them.
        super(properties.m_41503_(2500));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only MAINHAND gets the custom map; every other slot falls back to the superclass
        // modifiers.
        return slot == EquipmentSlot.MAINHAND ? mainHandModifiers : super.m_7167_(slot);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int timeCharged) {
        // Non-player users get no throw, riptide or stat.
        if (!(entityLiving instanceof Player player)) return;

        // Held time is the full use duration minus the remaining ticks; anything under 10 ticks is
        // ignored.
        int duration = m_8105_(stack) - timeCharged;
        if (duration < 10) return;

        int riptideLevel = EnchantmentHelper.m_44932_(stack);
        // With riptide, nothing happens at all unless player.m_20070_() holds.
        if (riptideLevel > 0 && !player.m_20070_()) return;

        // Durability loss and throwing run only when level.m_5776_() is false; the stat award and
        // riptide launch below run either way.
        if (!level.m_5776_()) {
            // The stack loses 1 point, and the callback passes the hand reported by
            // entityLiving.m_7655_() to m_21190_.
            stack.m_41622_(1, player, p -> p.m_21190_(entityLiving.m_7655_()));
            if (riptideLevel == 0) {
                ThrownGuardianTridentEntity thrown = ThrownGuardianTridentEntity.thrownBy(level, player, stack);
                thrown.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 1.0F);
                // For players with the f_35937_ ability, the thrown copy can only be picked up as
                // CREATIVE_ONLY, and the stack is kept in the inventory below.
                if (player.m_150110_().f_35937_) {
                    thrown.f_36705_ = net.minecraft.world.entity.projectile.AbstractArrow.Pickup.CREATIVE_ONLY;
                }
                level.m_7967_(thrown);
                level.m_6269_(null, thrown, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);
                if (!player.m_150110_().f_35937_) {
                    player.m_150109_().m_36057_(stack);
                }
            }
        }

        // Awarded for every successful release, throw or riptide.
        player.m_36246_(Stats.f_12982_.m_12902_(this));

        if (riptideLevel > 0) {
            float yRot = player.m_146908_();
            float xRot = player.m_146909_();
            // These lines turn yaw and pitch from degrees to radians (0.017453292 ≈ π/180) and
            // build the look direction vector.
            float x = -Mth.m_14031_(yRot * 0.017453292F) * Mth.m_14089_(xRot * 0.017453292F);
            float y = -Mth.m_14031_(xRot * 0.017453292F);
            float z = Mth.m_14089_(yRot * 0.017453292F) * Mth.m_14089_(xRot * 0.017453292F);
            // Dividing by len keeps the push length equal to power whatever rounding the trig
            // leaves.
            float len = Mth.m_14116_(x * x + y * y + z * z);
            // Riptide 1 gives 3 × 2/4 = 1.5, level 2 gives 2.25, and level 3 gives 3.0.
            float power = 3.0F * ((1.0F + riptideLevel) / 4.0F);

            player.m_5997_(x * power / len, y * power / len, z * power / len);
            player.m_204079_(20);
            // When m_20096_ is true, the player is first moved 1.2 blocks upward with
            // MoverType.SELF.
            if (player.m_20096_()) {
                player.m_6478_(net.minecraft.world.entity.MoverType.SELF, new net.minecraft.world.phys.Vec3(0.0D, 1.1999999284744263D, 0.0D));
            }

            // Levels 3 and above share f_12519_, level 2 uses f_12518_, and level 1 uses f_12517_.
            SoundEvent sound = riptideLevel >= 3 ? SoundEvents.f_12519_
                    : riptideLevel == 2 ? SoundEvents.f_12518_ : SoundEvents.f_12517_;
            level.m_6269_(null, player, sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    @Override
    public boolean m_6832_(ItemStack repairee, ItemStack repairWith) {
        // Only stacks of Items.f_42696_ count as repair material, whatever the item being
        // repaired.
        return repairWith.m_150930_(net.minecraft.world.item.Items.f_42696_);
    }

    @Override
    public int m_6473_() { return 15; }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat.getRarityStyledName(m_5671_(stack), stack);
        }
        return super.m_7626_(stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // A rolled value of 0 or less means none was rolled, so the superclass maximum applies.
        if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            int rolled = com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat.getRolledDurability(stack);
            if (rolled > 0) return rolled;
        }
        return super.getMaxDamage(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The RP line is added before the superclass lines, so it appears first in the tooltip.
        tooltip.add(ArmoryWeaponItem.uniqueRpLine(REGISTRY_NAME));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
