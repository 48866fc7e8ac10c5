/*
 * Drives the candy cane sword and icicle dagger through the handlers the launcher registered, with
 * the mod alone, checking cooldown tags, messages, effects, positions and shard entities tick by
 * tick. grab is the shared setup: it arms the sword, hits the mob, ticks past the swing and
 * returns the holder entity. Times in the tags are absolute game times, so later asserts compare
 * them with the level's time or with values read right after arming. The last test stops the
 * server and checks that held mobs and planted shards no longer react.
 */
package com.calnotia.aylelrpgarmorsandweapons.standalone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.calnotia.aylelrpgarmorsandweapons.Game;
import com.calnotia.aylelrpgarmorsandweapons.entity.CandyCaneStuckEnemyEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.IcicleTeethShardsEntity;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryIcicleDaggerItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;

/** J8, J9, J14 with the mod alone, through the handlers the launcher registered. */
class MeleeAbilitiesTest {
    private static final String CANE = "item.aylelrpgarmorsandweapons.candy_cane_sword.ability";
    private static final String ICE = "item.aylelrpgarmorsandweapons.icicle_dagger.ability";

    private static Component lastMessage(Player player) {
        return player.messages().get(player.messages().size() - 1);
    }

    /** Arms the sword and grabs the mob; ticks past the swing. */
    private static CandyCaneStuckEnemyEntity grab(ServerLevel level, ServerPlayer player, Mob mob) {
        player.rightClick(InteractionHand.MAIN_HAND);
        player.attack(mob);
        level.tick(7);
        // Takes the first holder; get(0) throws if the grab spawned none.
        return level.entities(CandyCaneStuckEnemyEntity.class).get(0);
    }

    @Test
    void candyCaneArmsGrabsCarriesAndThrowsIntoAFoe() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "candy_cane_sword");
        ItemStack sword = player.m_21205_();
        Mob mob = Mob.spawn(level, 0.5, 64, 2.5);
        Mob second = Mob.spawn(level, 0.5, 64, 7.5);
        ServerPlayer alex = ServerPlayer.spawn(level, "Alex", -1.5, 64, 1.5);

        // The first right-click arms: CONSUME, an armed message with 10, ArmedUntil 1200, and
        // ReadyAt 3600, which is ArmedUntil plus 2400.
        assertEquals(InteractionResult.CONSUME, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals(CANE + ".armed", lastMessage(player).key());
        assertEquals(List.of("10"), lastMessage(player).args());
        assertEquals(1200, sword.m_41783_().m_128454_("CalnotiaCandyCaneArmedUntil"));
        assertEquals(3600, sword.m_41783_().m_128454_("CalnotiaCandyCaneReadyAt"));
        // A second right-click while armed fails with already_armed.
        assertEquals(InteractionResult.FAIL, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals(CANE + ".already_armed", lastMessage(player).key());

        // Hitting another player grabs nothing.
        player.attack(alex);
        assertTrue(level.entities(CandyCaneStuckEnemyEntity.class).isEmpty());
        player.attack(mob);
        assertEquals(CANE + ".stuck", lastMessage(player).key());
        assertEquals(mob.m_5446_().key(), ((Component) lastMessage(player).args().get(0)).key());
        // The grab deals no damage but applies two effects at amplifiers 6 and 4, the first for
        // 200 ticks.
        assertEquals(20, mob.getHealth());
        assertEquals(6, mob.getEffect(MobEffects.f_19597_).amplifier());
        assertEquals(200, mob.getEffect(MobEffects.f_19597_).duration());
        assertEquals(4, mob.getEffect(MobEffects.f_19613_).amplifier());
        assertTrue(sword.m_41790_());
        level.tick(7);
        // Held 1.4 + half its width ahead, at eye height less 0.25 and 60% of its height.
        assertEquals(0, mob.m_20182_().m_82554_(new Vec3(0.5, 64.0 + 1.8 * 0.85 - 0.25 - 1.95 * 0.6, 0.5 + 1.7)), 1e-6);
        player.attack(mob);
        // Hits on a held mob do no damage, and knockback leaves it still.
        assertEquals(20, mob.getHealth());
        mob.knockback(1.0, 0, 1);
        assertEquals(Vec3.f_82478_, mob.m_20184_());

        player.rightClick(InteractionHand.MAIN_HAND);
        level.tick(4);
        // The throw lands after 4 ticks, taking 10 from the held mob and 10 from the mob at z 7.5,
        // which also gets the amplifier 6 effect.
        assertEquals(10, mob.getHealth());
        assertEquals(10, second.getHealth());
        assertEquals(6, second.getEffect(MobEffects.f_19597_).amplifier());
        assertTrue(level.entities(CandyCaneStuckEnemyEntity.class).isEmpty());
        assertFalse(sword.m_41790_());
        // ReadyAt becomes the throw's tick plus 2400, replacing the 3600 set on arming.
        assertEquals(level.m_46467_() - 4 + 2400, sword.m_41783_().m_128454_("CalnotiaCandyCaneReadyAt"));
        assertEquals(InteractionResult.FAIL, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals(CANE + ".not_ready", lastMessage(player).key());
        // Until then, right-clicks fail with not_ready and 120.
        assertEquals(List.of("120"), lastMessage(player).args());
    }

    @Test
    void candyCaneThrowIntoAWallPinsTheFoeUntilTheStunEnds() {
        ServerLevel level = Game.level();
        // A solid wall across x -3 to 3 at z 6, from y 64 to 68.
        level.fillSolid(-3, 64, 6, 3, 68, 6);
        ServerPlayer player = Game.player(level, "candy_cane_sword");
        Mob mob = Mob.spawn(level, 0.5, 64, 2.5);
        CandyCaneStuckEnemyEntity hold = grab(level, player, mob);
        player.rightClick(InteractionHand.MAIN_HAND);
        level.tick(3);
        assertEquals(10, mob.getHealth());
        Vec3 pinned = mob.m_20182_();
        // The thrown mob stops at z 5.68, 0.32 short of the wall face.
        assertEquals(6.0 - 0.32, pinned.f_82481_, 1e-6);
        level.tick(190);
        // The mob stays pinned and the holder lives through 190 more ticks; 20 more end the hold.
        assertEquals(pinned, mob.m_20182_());
        assertFalse(hold.m_213877_());
        level.tick(20);
        assertTrue(hold.m_213877_());
    }

    @Test
    void icicleDaggerPlantsShardsAndDetonatesThem() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "icicle_dagger");
        ItemStack spare = Game.stack("icicle_dagger");
        // A spare dagger in inventory slot 5 and another in the off hand check that the state
        // reaches other stacks.
        player.m_150109_().f_35974_.set(5, spare);
        player.m_150109_().f_35976_.set(0, Game.stack("icicle_dagger"));
        Mob mob = Mob.spawn(level, 0.5, 64, 2.5);
        mob.setHealth(200);

        // The off-hand dagger passes silently while the main hand also holds one.
        assertEquals(InteractionResult.PASS, player.rightClick(InteractionHand.OFF_HAND).result());
        assertTrue(player.messages().isEmpty());
        assertEquals(InteractionResult.CONSUME, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals(ICE + ".active", lastMessage(player).key());
        assertEquals(List.of("8"), lastMessage(player).args());
        CompoundTag state = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        // Activation writes ActiveUntil 1160 and ReadyAt 3560 (2400 after the window closes) into
        // the player's persisted data, and both reach the spare and off-hand stacks.
        assertEquals(1160, state.m_128454_(ArmoryIcicleDaggerItem.ACTIVE_UNTIL_TAG));
        assertEquals(3560, state.m_128454_(ArmoryIcicleDaggerItem.READY_AT_TAG));
        assertEquals(1160, spare.m_41783_().m_128454_(ArmoryIcicleDaggerItem.ACTIVE_UNTIL_TAG));
        assertEquals(3560, player.m_21206_().m_41783_().m_128454_(ArmoryIcicleDaggerItem.READY_AT_TAG));

        player.attack(mob);
        player.attack(mob);
        IcicleTeethShardsEntity shards = level.entities(IcicleTeethShardsEntity.class).get(0);
        // Both hits plant into one entity on the mob.
        assertEquals(2, shards.getShardCount());
        for (int i = 0; i < 6; i++) {
            player.attack(mob);
        }
        assertEquals(1, level.entities(IcicleTeethShardsEntity.class).size());
        // Eight hits in all, but the count stops at 6, still in one entity.
        assertEquals(6, shards.getShardCount());
        // Each of the eight hits deals 7: 200 - 56 = 144.
        assertEquals(200 - 8 * 7, mob.getHealth());
        level.tick(10);
        player.rightClick(InteractionHand.MAIN_HAND);
        // Right-clicking during the window bursts for 18 and ends the window.
        assertEquals(200 - 8 * 7 - 18, mob.getHealth());
        assertEquals(IcicleTeethShardsEntity.BURST, shards.getPhase());
        assertFalse(ArmoryIcicleDaggerItem.isTeethActive(player));
        // The early burst at time 1010 moves ReadyAt to 1010 + 2400 = 3410, earlier than 3560.
        assertEquals(1010 + 2400, spare.m_41783_().m_128454_(ArmoryIcicleDaggerItem.READY_AT_TAG));
        level.tick(16);
        // The burst entity is removed 16 ticks later.
        assertTrue(shards.m_213877_());

        assertEquals(InteractionResult.FAIL, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals(ICE + ".not_ready", lastMessage(player).key());
        assertEquals(List.of("120"), lastMessage(player).args());
    }

    @Test
    void icicleWindowBurstsByItselfAndServerStopClearsBothTables() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "icicle_dagger");
        Mob mob = Mob.spawn(level, 0.5, 64, 2.5);
        mob.setHealth(200);
        player.rightClick(InteractionHand.MAIN_HAND);
        player.attack(mob);
        player.attack(mob);
        // An off-hand dagger runs the whole ability when the main hand holds something else, and plants too.
        ServerPlayer offhand = Game.player(level, "iron_dagger");
        offhand.m_150109_().f_35976_.set(0, Game.stack("icicle_dagger"));
        offhand.rightClick(InteractionHand.OFF_HAND);
        assertTrue(ArmoryIcicleDaggerItem.isTeethActive(offhand));
        offhand.attack(mob);
        assertEquals(2, level.entities(IcicleTeethShardsEntity.class).size());
        // Resetting health keeps the earlier hits out of the burst damage measured below.
        mob.setHealth(200);
        level.tick(159);
        // The window opened at 1000 and runs to 1160, so 159 ticks leave it open and the 160th
        // bursts both entities, taking 6 and 3.
        assertEquals(200, mob.getHealth());
        level.tick();
        assertEquals(200 - 6 - 3, mob.getHealth());
        // An expired window leaves ReadyAt at 3560, the value set on arming.
        assertEquals(3560, player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG)
                .m_128454_(ArmoryIcicleDaggerItem.READY_AT_TAG));

        // J14: a stopped server leaves no held foe and no planted shards behind in the static tables.
        ServerLevel next = Game.level();
        ServerPlayer holder = Game.player(next, "candy_cane_sword");
        Mob held = Mob.spawn(next, 0.5, 64, 2.5);
        grab(next, holder, held);
        // Before the stop, the held mob ignores knockback.
        held.knockback(1.0, 0, 1);
        assertEquals(Vec3.f_82478_, held.m_20184_());
        ServerPlayer caster = Game.player(next, "icicle_dagger");
        caster.rightClick(InteractionHand.MAIN_HAND);
        caster.attack(held);
        IcicleTeethShardsEntity shards = next.entities(IcicleTeethShardsEntity.class).get(0);
        // After the server stops, the held mob moves under knockback again, and the caster's
        // right-click leaves the shards PLANTED.
        StandInLauncher.stopServer();
        held.knockback(1.0, 0, 1);
        assertTrue(held.m_20184_().m_82553_() > 0);
        caster.rightClick(InteractionHand.MAIN_HAND);
        assertEquals(IcicleTeethShardsEntity.PLANTED, shards.getPhase());
    }
}
