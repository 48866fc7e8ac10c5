/*
 * Implements a staff whose right-click fires a water projectile only when the Leveling flag is
 * off. Each shot costs one point of durability and puts the item on a 60-tick cooldown for that
 * player. With Leveling loaded, the right-click does nothing, and the name and max durability are
 * taken from LevelingCompat instead. fireWaterBolt is public, so it can be called without the
 * durability cost or the cooldown that the right-click path adds.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.entity.OracleWaterBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.sound.ArmorySoundEvents;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Bâton de l'Oracle.
 *
 * CLIC DROIT (sans Leveling) : tire un PROJECTILE D'EAU
 * (voir {@link OracleWaterBoltEntity}), cooldown de 3 s.
 * Avec Leveling, le clic droit du bâton ne tire rien.
 */
public class ArmoryOracleStaffItem extends Item {

    public static final String REGISTRY_NAME = "elder_guardian_oracle_staff";

    /** Délai en ticks entre deux tirs SANS Leveling (60 = 3 s). */
    private static final int STANDALONE_COOLDOWN_TICKS = 60;

    /** Vitesse du projectile d'eau. */
    private static final float BOLT_SPEED = 1.50F;

    /**
     * Stack size 1 and 2500 durability are set on the passed properties, replacing any earlier
     * values for these two fields.
     */
    public ArmoryOracleStaffItem(Item.Properties properties) {
        // Non empilable, 2 500 utilisations.
        super(properties.m_41487_(1).m_41503_(2500));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack staff = player.m_21120_(hand);
        // Under Leveling this returns at once, so no projectile, durability cost or cooldown
        // happens here.
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            // Avec Leveling, le bâton ne tire pas au clic droit.
            return InteractionResultHolder.m_19098_(staff);
        }
        // STANDALONE seulement : cadence limitée.
        if (level.m_5776_()) {
            // The client returns before firing, so only the server spawns the projectile and
            // damages the staff.
            return InteractionResultHolder.m_19090_(staff);
        }
        fireWaterBolt(player);
        // Each shot removes one point of durability. The lambda runs with the hand that used the
        // staff.
        staff.m_41622_(1, player, p -> p.m_21190_(hand));
        // The cooldown is registered for this item on this player, so every staff of the same item
        // waits out the 3 seconds.
        player.m_36335_().m_41524_(this, STANDALONE_COOLDOWN_TICKS);
        return InteractionResultHolder.m_19096_(staff);
    }

    /** Lance un projectile d'eau dans la direction du regard du joueur. */
    public void fireWaterBolt(Player player) {
        Level level = player.m_9236_();
        OracleWaterBoltEntity bolt = new OracleWaterBoltEntity(level, player);
        // The projectile is launched from the player's current pitch and yaw, with speed
        // BOLT_SPEED and a spread of 0.5.
        bolt.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, BOLT_SPEED, 0.5F);
        level.m_7967_(bolt);
        // The sound pitch is randomised within roughly 0.92 to 1.08, so repeated casts sound
        // slightly different.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ArmorySoundEvents.ORACLE_STAFF_CAST.get(), SoundSource.PLAYERS, 0.8F,
                0.92F + level.m_213780_().m_188501_() * 0.16F);
    }

    // ── Matériau / look ──────────────────────────────────────────────────────

    @Override
    public boolean m_6832_(ItemStack repaired, ItemStack repairMaterial) {
        return repairMaterial.m_150930_(Items.f_42696_);
    }

    @Override
    public int m_6473_() {
        return 15;
    }

    // ── Détail RPG : nom rareté + roll de durabilité + tooltip ───────────────

    /** Nom stylé selon la rareté — SEULEMENT si Leveling chargé. */
    @Override
    public net.minecraft.network.chat.Component m_7626_(ItemStack stack) {
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat
                    .getRarityStyledName(m_5671_(stack), stack);
        }
        return super.m_7626_(stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            int rolled = com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat.getRolledDurability(stack);
            // A rolled value of zero or less counts as no roll, and the base 2500 durability from
            // the properties is used instead.
            if (rolled > 0) return rolled;
        }
        return super.getMaxDamage(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level,
                      java.util.List<net.minecraft.network.chat.Component> tooltip,
                      net.minecraft.world.item.TooltipFlag flag) {
        // The roleplay line comes before the superclass tooltip lines.
        tooltip.add(ArmoryWeaponItem.uniqueRpLine(REGISTRY_NAME));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
