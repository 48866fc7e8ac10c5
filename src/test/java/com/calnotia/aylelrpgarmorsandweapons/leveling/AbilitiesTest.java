/*
 * Exercises the ability items with the leveling API present: staffs firing through
 * staffAutoAttack, the tree staff's falling tree, the candy cane grab and throw, and the icicle
 * dagger burst. The tests check spawned entities, health, effects, messages and the SPELL_HITS
 * records. Each test builds its own level and players through Game. The level helper writes the
 * player's level into persistent data, and the abilities compare it with REQUIRED_LEVEL_TAG set on
 * the held stack. BOSS gives a mob type the elder guardian id, so mobs built from it take the boss
 * branches.
 */
package com.calnotia.aylelrpgarmorsandweapons.leveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgarmorsandweapons.Game;
import com.calnotia.aylelrpgarmorsandweapons.entity.CandyCaneStuckEnemyEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.ChristmasStarBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.FallingChristmasTreeEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.IcicleTeethShardsEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.OracleWaterBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryIcicleDaggerItem;
import com.calnotia.aylelrpgleveling.api.CalnotiaRPGAPI;
import com.calnotia.aylelrpgleveling.api.event.CalnotiaStaffAutoAttackEvent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

/** J5, J7, J8, J9 with the replacement installed. */
class AbilitiesTest {
    private static final EntityType<Mob> BOSS = EntityType.host("minecraft:elder_guardian", Mob::new, 2.0F, 2.0F);

    /**
     * Key of the newest message; the get throws if the player has received none.
     */
    private static String lastMessage(Player player) {
        return player.messages().get(player.messages().size() - 1).key();
    }

    private static void level(Player player, int level) {
        player.getPersistentData().putInt(CalnotiaRPGAPI.LEVEL_TAG, level);
    }

    @Test
    void staffsFireOnAutoAttackOnly() {
        ServerLevel level = Game.level();
        ServerPlayer oracle = Game.player(level, "elder_guardian_oracle_staff");
        // Right-clicking the oracle staff passes and fires nothing, so bolts come only from the
        // auto-attack call.
        assertEquals(InteractionResult.PASS, oracle.rightClick(InteractionHand.MAIN_HAND).result());
        assertTrue(level.entities(OracleWaterBoltEntity.class).isEmpty());
        assertTrue(CalnotiaRPGAPI.staffAutoAttack(oracle));
        assertEquals(1, level.entities(OracleWaterBoltEntity.class).size());
        assertTrue(CalnotiaRPGAPI.staffAutoAttack(Game.player(level, "christmas_tree_staff")));
        assertEquals(1, level.entities(ChristmasStarBoltEntity.class).size());
        // A held item that is not a staff makes staffAutoAttack return false.
        assertFalse(CalnotiaRPGAPI.staffAutoAttack(Game.player(level, "iron_dagger")));
        CalnotiaStaffAutoAttackEvent marked = new CalnotiaStaffAutoAttackEvent(oracle, oracle.m_21205_());
        // An event already marked as shot is left alone: the bolt count stays at one after
        // posting.
        marked.markShot();
        MinecraftForge.EVENT_BUS.post(marked);
        assertEquals(1, level.entities(OracleWaterBoltEntity.class).size());
    }

    @Test
    void treePrefersTheLockedEnemyRespectsTheLevelAndDealsLabelledSpellDamage() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "christmas_tree_staff");
        // Mobs at z 8.5, -10.5 and -30.5 on the player's column, and a boss at x 2.5 beside the
        // middle one.
        Mob inView = Mob.spawn(level, 0.5, 64, 8.5);
        Mob locked = Mob.spawn(level, 0.5, 64, -10.5);
        locked.setHealth(200);
        Mob farLocked = Mob.spawn(level, 0.5, 64, -30.5);
        Mob boss = new Mob(BOSS, level);
        boss.m_6034_(2.5, 64, -10.5);
        boss.setHealth(200);
        level.m_7967_(boss);
        player.m_21205_().m_41784_().putInt(CalnotiaRPGAPI.REQUIRED_LEVEL_TAG, 10);
        level(player, 9);
        // Level 9 against a required 10 fails, sends too_low and writes no cooldown tag on the
        // staff.
        assertEquals(InteractionResult.FAIL, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals("item.aylelrpgarmorsandweapons.christmas_tree_staff.ability.too_low", lastMessage(player));
        assertFalse(player.m_21205_().m_41783_().m_128441_("CalnotiaTreeFallReadyAt"));

        level(player, 10);
        CalnotiaRPGAPI.lockEnemy(player, farLocked);
        player.rightClick(InteractionHand.MAIN_HAND);
        // With the enemy at -30.5 locked, the tree falls at z 8.5 on the mob in view, so that lock
        // is not used.
        assertEquals(8.5, level.entities(FallingChristmasTreeEntity.class).get(0).m_20189_(), 1e-6);

        ServerPlayer second = Game.player(level, "christmas_tree_staff");
        level(second, 10);
        CalnotiaRPGAPI.lockEnemy(second, locked);
        second.rightClick(InteractionHand.MAIN_HAND);
        FallingChristmasTreeEntity tree = level.entities(FallingChristmasTreeEntity.class).get(1);
        // With the nearer lock, the tree falls on the locked mob at -10.5.
        assertEquals(-10.5, tree.m_20189_(), 1e-6);
        // SPELL_HITS is static and keeps entries from earlier calls, so reading from this index
        // skips them.
        int before = CalnotiaRPGAPI.SPELL_HITS.size();
        level.tick(10);
        CalnotiaRPGAPI.SpellHit hit = CalnotiaRPGAPI.SPELL_HITS.get(before);
        assertEquals("christmas_tree_fall", hit.labelId());
        assertEquals("item.aylelrpgarmorsandweapons.christmas_tree_staff.ability.name", hit.labelName());
        assertEquals("neige", hit.element());
        // Two amounts, 48 then 27, leave 200 - 75 = 125.
        assertEquals(200 - 48 - 27, locked.getHealth(), 1e-4);
        assertEquals(20, locked.getEffect(CalnotiaRPGAPI.STUN).duration());
        // A boss is slowed instead of stunned.
        assertEquals(null, boss.getEffect(CalnotiaRPGAPI.STUN));
        // The boss stood beside the impact, so it gets this effect for 40 ticks at amplifier 1.
        assertEquals(40, boss.getEffect(MobEffects.f_19597_).duration());
        assertEquals(1, boss.getEffect(MobEffects.f_19597_).amplifier());
    }

    @Test
    void candyCaneRefusesBossesAndAlliesThrowsPlayersAtTheLockedEnemyAndCapsTheirFall() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "candy_cane_sword");
        level(player, 10);
        Mob boss = new Mob(BOSS, level);
        boss.m_6034_(0.5, 64, 2.5);
        level.m_7967_(boss);
        player.rightClick(InteractionHand.MAIN_HAND);
        // The armed sword refuses the boss: a boss message and no holder entity.
        player.attack(boss);
        assertEquals("item.aylelrpgarmorsandweapons.candy_cane_sword.ability.boss", lastMessage(player));
        assertTrue(level.entities(CandyCaneStuckEnemyEntity.class).isEmpty());
        boss.m_146870_();

        ServerPlayer ally = ServerPlayer.spawn(level, "Ally", 0.5, 64, 2.5);
        ally.setHealth(100);
        player.getPersistentData().putString(CalnotiaRPGAPI.PARTY_TAG, "red");
        ally.getPersistentData().putString(CalnotiaRPGAPI.PARTY_TAG, "red");
        // With the same party tag "red", hitting the ally grabs nothing; after the tag changes to
        // "blue", the grab happens and stuns for 100 ticks.
        player.attack(ally);
        assertTrue(level.entities(CandyCaneStuckEnemyEntity.class).isEmpty());
        ally.getPersistentData().putString(CalnotiaRPGAPI.PARTY_TAG, "blue");
        player.attack(ally);
        assertEquals(1, level.entities(CandyCaneStuckEnemyEntity.class).size());
        assertEquals(100, ally.getEffect(CalnotiaRPGAPI.STUN).duration());
        // Seven ticks carry the grab past the swing before the throw.
        level.tick(7);

        Mob locked = Mob.spawn(level, 5.0, 64, 2.5);
        locked.setHealth(200);
        // Locking the mob at x 5.0 gives the throw its target.
        CalnotiaRPGAPI.lockEnemy(player, locked);
        int before = CalnotiaRPGAPI.SPELL_HITS.size();
        player.rightClick(InteractionHand.MAIN_HAND);
        level.tick(3);
        // The throw costs the target 20 then 9, 200 - 29 = 171, recorded as a physical
        // candy_cane_sticky hit.
        assertEquals(200 - 20 - 9, locked.getHealth(), 1e-4);
        assertEquals("candy_cane_sticky", CalnotiaRPGAPI.SPELL_HITS.get(before).labelId());
        assertTrue(CalnotiaRPGAPI.SPELL_HITS.get(before).physical());
        // Stunned for 20 ticks, one of which has passed since (the locked mob ticks after the controller).
        assertEquals(19, locked.getEffect(CalnotiaRPGAPI.STUN).duration());
        assertTrue(level.entities(CandyCaneStuckEnemyEntity.class).isEmpty());

        // The thrown player took the group impact too; its fall damage is capped at 10% of 20 for 200 ticks.
        float health = ally.getHealth();
        // 100 - 9 - 29 leaves the thrown ally at 62.
        assertEquals(100 - 9 - 29, health, 1e-4);
        // 15 fall damage costs only 2 while the cap holds.
        ally.m_6469_(level.m_269111_().fall(), 15);
        assertEquals(health - 2, ally.getHealth(), 1e-4);
        level.tick(200);
        ally.m_6469_(level.m_269111_().fall(), 5);
        // After 200 ticks the cap is gone: 5 fall damage costs the full 5, 7 in all since the
        // reading.
        assertEquals(health - 7, ally.getHealth(), 1e-4);
    }

    @Test
    void icicleDaggerNeedsTheLevelAndBurstsAsScaledSpellDamageWithFrost() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "icicle_dagger");
        Mob mob = Mob.spawn(level, 0.5, 64, 2.5);
        mob.setHealth(200);
        // A required level of 20, with no level set on the player, fails with too_low and leaves
        // the teeth inactive.
        player.m_21205_().m_41784_().putInt(CalnotiaRPGAPI.REQUIRED_LEVEL_TAG, 20);
        assertEquals(InteractionResult.FAIL, player.rightClick(InteractionHand.MAIN_HAND).result());
        assertEquals("item.aylelrpgarmorsandweapons.icicle_dagger.ability.too_low", lastMessage(player));
        assertFalse(ArmoryIcicleDaggerItem.isTeethActive(player));

        level(player, 20);
        player.rightClick(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 3; i++) {
            player.attack(mob);
        }
        // Three hits planted three shards in one entity.
        assertEquals(3, level.entities(IcicleTeethShardsEntity.class).get(0).getShardCount());
        float health = mob.getHealth();
        player.rightClick(InteractionHand.MAIN_HAND);
        // The second right-click bursts: 12 and 9 come off the mob, and its frost tag is set to 3.
        assertEquals(health - 12 - 9, mob.getHealth(), 1e-4);
        assertEquals(3, mob.getPersistentData().getInt(CalnotiaRPGAPI.FROST_TAG));
    }
}
