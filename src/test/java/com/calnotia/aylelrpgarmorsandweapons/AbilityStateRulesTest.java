/*
 * Checks how the three ability items work out their remaining cooldown and active state from long
 * values stored in the stack's tag, and for the dagger also in the player's persistent data. Each
 * check moves the level clock with setGameTime and reads the static helpers back. The first test
 * covers the cases that give 0: nothing stored, a null level, a cooldown that has passed, and an
 * ability that is still active. The second runs finishHolding and endTeeth against a player's
 * inventory.
 */
package com.calnotia.aylelrpgarmorsandweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryCandyCaneSwordItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryChristmasTreeStaffItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryIcicleDaggerItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The cooldown and state rules the three ability items rest on. */
class AbilityStateRulesTest {

    @Test
    void remainingCooldownsAreZeroWithoutLevelOrTagOrWhileActiveAndClampedAtZero() {
        ServerLevel level = Game.level();
        // now is read from the level once, and every stored value is an offset from it, so each
        // expected result is a plain difference.
        long now = level.m_46467_();
        ItemStack staff = Game.stack("christmas_tree_staff");
        // A fresh stack with no ready-at value has no cooldown.
        assertEquals(0, ArmoryChristmasTreeStaffItem.remainingCooldown(staff, level));
        staff.m_41784_().m_128356_("CalnotiaTreeFallReadyAt", now + 1600);
        // A null level gives 0 even when a value is stored.
        assertEquals(0, ArmoryChristmasTreeStaffItem.remainingCooldown(staff, null));
        // Remaining is ready-at minus the current time: (now + 1600) - now = 1600.
        assertEquals(1600, ArmoryChristmasTreeStaffItem.remainingCooldown(staff, level));
        level.setGameTime(now + 2000);
        // At now + 2000 the difference would be -400, and it is clamped to 0.
        assertEquals(0, ArmoryChristmasTreeStaffItem.remainingCooldown(staff, level));

        // The clock goes back to now so the sword offsets start from the same base.
        level.setGameTime(now);
        ItemStack sword = Game.stack("candy_cane_sword");
        assertEquals(0, ArmoryCandyCaneSwordItem.remainingCooldown(sword, level));
        CompoundTag tag = sword.m_41784_();
        tag.m_128356_("CalnotiaCandyCaneReadyAt", now + 2600);
        tag.m_128356_("CalnotiaCandyCaneArmedUntil", now + 200);
        // While ArmedUntil (now + 200) is still ahead, the sword reports 0 even though ReadyAt is
        // 2600 ticks away.
        assertEquals(0, ArmoryCandyCaneSwordItem.remainingCooldown(sword, level));
        assertTrue(ArmoryCandyCaneSwordItem.isArmed(sword, level));
        // At exactly now + 200 the sword is no longer armed, so ArmedUntil is exclusive, and the
        // cooldown shows (now + 2600) - (now + 200) = 2400.
        level.setGameTime(now + 200);
        assertFalse(ArmoryCandyCaneSwordItem.isArmed(sword, level));
        assertEquals(2400, ArmoryCandyCaneSwordItem.remainingCooldown(sword, level));
        ArmoryCandyCaneSwordItem.markHolding(sword);
        // markHolding also hides the cooldown, and it removes ArmedUntil from the same tag object.
        assertEquals(0, ArmoryCandyCaneSwordItem.remainingCooldown(sword, level));
        assertFalse(tag.m_128441_("CalnotiaCandyCaneArmedUntil"));
        tag.m_128473_("CalnotiaCandyCaneHolding");
        // By now + 3000 the ReadyAt of now + 2600 has passed, so the result is 0 again.
        level.setGameTime(now + 3000);
        assertEquals(0, ArmoryCandyCaneSwordItem.remainingCooldown(sword, level));
        assertEquals(0, ArmoryCandyCaneSwordItem.remainingCooldown(sword, null));

        ItemStack dagger = Game.stack("icicle_dagger");
        dagger.m_41784_().m_128356_(ArmoryIcicleDaggerItem.ACTIVE_UNTIL_TAG, now + 3100);
        dagger.m_41784_().m_128356_(ArmoryIcicleDaggerItem.READY_AT_TAG, now + 5000);
        // The dagger also reports 0 while ACTIVE_UNTIL lies ahead.
        assertEquals(0, ArmoryIcicleDaggerItem.remainingCooldown(dagger, level));
        level.setGameTime(now + 3100);
        // Once the active window ends at now + 3100, the cooldown is (now + 5000) - (now + 3100) =
        // 1900.
        assertEquals(1900, ArmoryIcicleDaggerItem.remainingCooldown(dagger, level));
        level.setGameTime(now + 6000);
        assertEquals(0, ArmoryIcicleDaggerItem.remainingCooldown(dagger, level));
        assertEquals(0, ArmoryIcicleDaggerItem.remainingCooldown(Game.stack("icicle_dagger"), level));
    }

    @Test
    void finishHoldingStartsOnlyTheFirstHoldingSwordAndEndTeethRunsOnce() {
        ServerLevel level = Game.level();
        long now = level.m_46467_();
        // With a null item the player is given nothing, so only the stacks set below are in the
        // inventory.
        ServerPlayer player = Game.player(level, null);
        ItemStack first = Game.stack("candy_cane_sword");
        ItemStack second = Game.stack("candy_cane_sword");
        ItemStack offhand = Game.stack("candy_cane_sword");
        for (ItemStack s : new ItemStack[] {first, second, offhand}) {
            ArmoryCandyCaneSwordItem.markHolding(s);
        }
        // Slots 3 and 7 of f_35974_ and slot 0 of f_35976_ each get a sword that is already
        // holding.
        player.m_150109_().f_35974_.set(3, first);
        player.m_150109_().f_35974_.set(7, second);
        player.m_150109_().f_35976_.set(0, offhand);
        // One call ends holding only on the sword in slot 3 and sets its ReadyAt to now + 2400;
        // the other two stay holding.
        ArmoryCandyCaneSwordItem.finishHolding(player);
        assertFalse(ArmoryCandyCaneSwordItem.isHolding(first));
        assertEquals(now + 2400, first.m_41783_().m_128454_("CalnotiaCandyCaneReadyAt"));
        assertTrue(ArmoryCandyCaneSwordItem.isHolding(second));
        assertTrue(ArmoryCandyCaneSwordItem.isHolding(offhand));
        // With slot 7 emptied, the f_35976_ sword is the only holding one left, and the next call
        // ends it.
        player.m_150109_().f_35974_.set(7, ItemStack.EMPTY);
        ArmoryCandyCaneSwordItem.finishHolding(player);
        assertFalse(ArmoryCandyCaneSwordItem.isHolding(offhand));

        ItemStack dagger = Game.stack("icicle_dagger");
        player.m_150109_().f_35974_.set(0, dagger);
        CompoundTag state = new CompoundTag();
        state.m_128356_(ArmoryIcicleDaggerItem.ACTIVE_UNTIL_TAG, now + 160);
        // The dagger's active window is kept in the player's persistent data under
        // Player.PERSISTED_NBT_TAG, not on the stack.
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, state);
        assertTrue(ArmoryIcicleDaggerItem.isTeethActive(player));
        level.setGameTime(now + 50);
        // Ending early at now + 50 writes READY_AT as now + 2450 on the dagger in slot 0, which is
        // 2400 after the call and not after the planned end of now + 160.
        ArmoryIcicleDaggerItem.endTeeth(player);
        assertFalse(ArmoryIcicleDaggerItem.isTeethActive(player));
        assertEquals(now + 2450, dagger.m_41783_().m_128454_(ArmoryIcicleDaggerItem.READY_AT_TAG));
        level.setGameTime(now + 500);
        // A second call at now + 500 leaves the READY_AT it wrote into the player's state at now +
        // 2450 rather than now + 2900, so the work runs only once.
        ArmoryIcicleDaggerItem.endTeeth(player);
        assertEquals(now + 2450, player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG)
                .m_128454_(ArmoryIcicleDaggerItem.READY_AT_TAG));
    }
}
