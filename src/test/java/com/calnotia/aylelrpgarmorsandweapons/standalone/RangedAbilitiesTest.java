/*
 * Drives the mod's three ranged weapons through the Game harness on fresh server levels and checks
 * what happens tick by tick. Each test builds a level, equips a player by item id and spawns
 * target mobs at fixed coordinates. It then right-clicks, ticks and releases, and reads back
 * interaction results, sounds, stack damage, spawned entities, health and stack tags. Cooldowns
 * and lifetimes are pinned down by asserting the state one tick before and one tick after each
 * boundary.
 */
package com.calnotia.aylelrpgarmorsandweapons.standalone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.calnotia.aylelrpgarmorsandweapons.Game;
import com.calnotia.aylelrpgarmorsandweapons.entity.FallingChristmasTreeEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.OracleWaterBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.ThrownGuardianTridentEntity;
import com.calnotia.aylelrpgarmorsandweapons.sound.ArmorySoundEvents;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** J5, J6, J7 with the mod alone: oracle staff, elder guardian trident, Christmas tree staff. */
class RangedAbilitiesTest {

    /**
     * Untouched mobs keep 20 health elsewhere in these tests, so the 13 expected after the hit
     * means the water bolt deals 7.
     */
    @Test
    void oracleStaffFiresAWaterBoltOnACooldown() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "elder_guardian_oracle_staff");
        Mob mob = Mob.spawn(level, 0.5, 64, 6.5);
        // The first cast returns CONSUME, plays the cast sound and adds one point of damage to the
        // stack. A second click straight after returns PASS and spawns no second bolt.
        assertEquals(InteractionResult.CONSUME, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals(ArmorySoundEvents.ORACLE_STAFF_CAST.get(), level.sounds().get(0).sound());
        assertEquals(1, player.m_21205_().getDamageValue());
        OracleWaterBoltEntity bolt = level.entities(OracleWaterBoltEntity.class).get(0);
        assertEquals(player, bolt.m_19749_());
        assertEquals(1.5, bolt.m_20184_().f_82481_, 1e-6);
        assertEquals(InteractionResult.PASS, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals(1, level.entities(OracleWaterBoltEntity.class).size());
        // Five ticks carry the bolt to the mob at z 6.5, where the bolt is removed and leaves
        // particles.
        level.tick(5);
        assertEquals(13, mob.getHealth());
        assertTrue(bolt.m_213877_());
        assertFalse(level.particles().isEmpty());
        // After 5 + 54 = 59 ticks since the cast the staff still refuses; the 60th tick frees it,
        // so the cooldown is 60 ticks.
        level.tick(54);
        assertEquals(InteractionResult.PASS, player.rightClick(InteractionHand.MAIN_HAND).result());
        level.tick();
        assertEquals(InteractionResult.CONSUME, player.rightClick(InteractionHand.MAIN_HAND).result());

        // Nothing in the way: straight flight, removed after 60 ticks.
        ServerLevel open = Game.level();
        ServerPlayer shooter = Game.player(open, "elder_guardian_oracle_staff");
        shooter.rightClick(InteractionHand.MAIN_HAND);
        OracleWaterBoltEntity free = open.entities(OracleWaterBoltEntity.class).get(0);
        // After 60 ticks the bolt is still present at its launch height, m_20188_ minus 0.1, so it
        // flies with no drop; the 61st tick removes it.
        open.tick(60);
        assertFalse(free.m_213877_());
        assertEquals(shooter.m_20188_() - 0.1, free.m_20186_(), 1e-6);
        open.tick();
        assertTrue(free.m_213877_());

        // A wall: splash and removal.
        ServerLevel walled = Game.level();
        // A solid wall at z 4 across the line of fire stops the bolt within three ticks, with more
        // than ten splash particles and a sound.
        walled.fillSolid(-2, 64, 4, 2, 67, 4);
        Game.player(walled, "elder_guardian_oracle_staff").rightClick(InteractionHand.MAIN_HAND);
        OracleWaterBoltEntity blocked = walled.entities(OracleWaterBoltEntity.class).get(0);
        walled.tick(3);
        assertTrue(blocked.m_213877_());
        assertTrue(walled.particles().size() > 10);
        assertFalse(walled.sounds().isEmpty());

        // On a client level it only trails particles.
        Level client = new Level(true);
        OracleWaterBoltEntity shown = (OracleWaterBoltEntity) Game.entityType("oracle_water_bolt").create(client);
        client.m_7967_(shown);
        client.tick(70);
        assertFalse(shown.m_213877_());
        assertTrue(client.particles().size() >= 140);
    }

    /**
     * Nine ticks of use are too short: the release throws nothing, leaves the same stack in hand
     * and adds no damage. Ten ticks is the minimum that throws.
     */
    @Test
    void tridentThrowsAfterTenTicksAndHitsForTheStandaloneBonus() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "elder_guardian_trident");
        Mob mob = Mob.spawn(level, 0.5, 64, 6.5);
        ItemStack trident = player.m_21205_();
        player.rightClick(InteractionHand.MAIN_HAND);
        level.tick(9);
        player.releaseUsingItem();
        assertTrue(level.entities(ThrownGuardianTridentEntity.class).isEmpty());
        assertEquals(trident, player.m_21205_());
        assertEquals(0, trident.getDamageValue());

        player.rightClick(InteractionHand.MAIN_HAND);
        level.tick(10);
        player.releaseUsingItem();
        // The throw empties the hand, allows pickup and stores the stack inside the entity under
        // Trident, carrying the one point of damage the throw cost.
        ThrownGuardianTridentEntity thrown = level.entities(ThrownGuardianTridentEntity.class).get(0);
        assertTrue(player.m_21205_().isEmpty());
        assertEquals(AbstractArrow.Pickup.ALLOWED, thrown.f_36705_);
        assertEquals(1, thrown.save().m_128469_("Trident").getInt("Damage"));
        level.tick(3);
        // From 20 health to 10 is 10 damage on the mob at z 6.5, three ticks after release.
        assertEquals(10, mob.getHealth());

        // Creative: the stack is kept and undamaged; the thrown copy is creative-only.
        ServerPlayer creative = Game.player(level, "elder_guardian_trident");
        // Twelve ticks of use also throw. The stack stays in hand undamaged, and the second
        // trident entity in the level (index 1, after the survival throw) can only be picked up in
        // creative.
        creative.m_150110_().f_35937_ = true;
        creative.rightClick(InteractionHand.MAIN_HAND);
        level.tick(12);
        creative.releaseUsingItem();
        assertEquals(0, creative.m_21205_().getDamageValue());
        assertFalse(creative.m_21205_().isEmpty());
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, level.entities(ThrownGuardianTridentEntity.class).get(1).f_36705_);
    }

    @Test
    void riptideOnlyLaunchesInWaterOrRainAndTheThrownStackSurvivesSaveAndLoad() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "elder_guardian_trident");
        player.m_21205_().m_41663_(net.minecraft.world.item.enchantment.Enchantments.RIPTIDE, 2);
        // Rain at the start of use but not at release gives no launch, so the water-or-rain check
        // is made on release.
        level.setRaining(true);
        player.rightClick(InteractionHand.MAIN_HAND);
        level.setRaining(false);
        level.tick(15);
        player.releaseUsingItem();
        assertEquals(0.0, player.m_20184_().m_82553_(), 1e-9);

        // With rain throughout, the player is launched at speed 2.25 entirely along z, since the
        // length equals the z component. The player ends at y 65.2, spins for 20 ticks, and keeps
        // the trident with no entity thrown.
        level.setRaining(true);
        player.rightClick(InteractionHand.MAIN_HAND);
        level.tick(15);
        player.releaseUsingItem();
        assertEquals(2.25, player.m_20184_().m_82553_(), 1e-4);
        assertEquals(2.25, player.m_20184_().f_82481_, 1e-4);
        assertEquals(65.2, player.m_20186_(), 1e-4);
        assertEquals(20, player.autoSpinTicks());
        assertTrue(level.entities(ThrownGuardianTridentEntity.class).isEmpty());
        assertFalse(player.m_21205_().isEmpty());

        // A stack with f_44955_ gives a thrown entity that reports foil. A newly created entity
        // does not until load restores the saved stack, which also keeps pickup ALLOWED.
        ItemStack enchanted = Game.stack("elder_guardian_trident");
        enchanted.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44955_, 1);
        ThrownGuardianTridentEntity thrown = ThrownGuardianTridentEntity.thrownBy(level, player, enchanted);
        assertTrue(thrown.isThrownStackFoil());
        ThrownGuardianTridentEntity loaded = (ThrownGuardianTridentEntity) Game.entityType("thrown_elder_guardian_trident").create(level);
        assertFalse(loaded.isThrownStackFoil());
        loaded.load(thrown.save());
        assertTrue(loaded.isThrownStackFoil());
        assertEquals(AbstractArrow.Pickup.ALLOWED, loaded.f_36705_);
        assertTrue(loaded.tryPickup(player));
    }

    @Test
    void christmasTreeFallsOnTheTargetHitsFoesPlantsMeltsAndIsRemoved() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "christmas_tree_staff");
        Mob mob = Mob.spawn(level, 0.5, 64, 8.5);
        mob.setHealth(50);
        Mob far = Mob.spawn(level, 5.5, 64, 8.5);
        ServerPlayer bystander = ServerPlayer.spawn(level, "Alex", 1.5, 64, 9.5);
        assertEquals(InteractionResult.CONSUME, player.rightClick(InteractionHand.MAIN_HAND).result());
        FallingChristmasTreeEntity tree = level.entities(FallingChristmasTreeEntity.class).get(0);
        // The tree appears at y 72, eight blocks above the target mob's y 64, on the mob's z of
        // 8.5.
        assertEquals(72.0, tree.m_20186_(), 1e-6);
        assertEquals(8.5, tree.m_20189_(), 1e-6);
        // The ready-at tag is the cast time 1000 plus a 3600-tick cooldown, and the stack takes
        // one point of damage.
        assertEquals(1000 + 3600, player.m_21205_().m_41783_().m_128454_("CalnotiaTreeFallReadyAt"));
        assertEquals(1, player.m_21205_().getDamageValue());

        // A second cast fails with a not_ready message whose argument 180 is 3600 ticks at 20 per
        // second, and it spawns no second tree.
        assertEquals(InteractionResult.FAIL, player.rightClick(InteractionHand.MAIN_HAND).result());
        Component refused = player.messages().get(0);
        assertEquals("item.aylelrpgarmorsandweapons.christmas_tree_staff.ability.not_ready", refused.key());
        assertEquals(List.of("180"), refused.args());
        assertEquals(1, level.entities(FallingChristmasTreeEntity.class).size());

        // Counting ticks until the phase leaves FALLING gives 10 ticks for the 8-block drop, 0.8
        // blocks a tick.
        int ticks = 0;
        while (tree.getPhase() == FallingChristmasTreeEntity.FALLING) {
            level.tick();
            ticks++;
        }
        assertEquals(10, ticks);
        assertEquals(64.0, tree.m_20186_(), 1e-6);
        // From 50 to 26 is 24 damage, plus effect f_19597_ for 40 ticks at amplifier 1. The mob 5
        // blocks off on x, the bystander player and the caster all keep 20 health.
        assertEquals(26, mob.getHealth());
        assertEquals(40, mob.getEffect(MobEffects.f_19597_).duration());
        assertEquals(1, mob.getEffect(MobEffects.f_19597_).amplifier());
        assertEquals(20, far.getHealth());
        assertEquals(20, bystander.getHealth());
        assertEquals(20, player.getHealth());
        // After landing, the tree stays PLANTED for 40 ticks, then MELTING for 10 before it is
        // removed.
        level.tick(39);
        assertEquals(FallingChristmasTreeEntity.PLANTED, tree.getPhase());
        level.tick();
        assertEquals(FallingChristmasTreeEntity.MELTING, tree.getPhase());
        level.tick(9);
        assertFalse(tree.m_213877_());
        level.tick();
        assertTrue(tree.m_213877_());
    }

    @Test
    void christmasTreeWithoutTargetIsRefusedWithoutCost() {
        // Looking straight up finds no target, so the cast fails with no_target. The stack is left
        // with m_41782_ false and undamaged, and no tree spawns.
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "christmas_tree_staff");
        player.setRot(0, -90);
        assertEquals(InteractionResult.FAIL, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals("item.aylelrpgarmorsandweapons.christmas_tree_staff.ability.no_target", player.messages().get(0).key());
        assertFalse(player.m_21205_().m_41782_());
        assertEquals(0, player.m_21205_().getDamageValue());
        assertTrue(level.entities(FallingChristmasTreeEntity.class).isEmpty());
    }
}
