/*
 * Checks that, with the leveling mod absent, starting the mod registers nothing with
 * CalnotiaRPGAPI. Thrown-trident damage still gets its bonus, and a staff auto-attack finds no
 * listener to fire it.
 */
package com.calnotia.aylelrpgarmorsandweapons.standalone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.Game;
import com.calnotia.aylelrpgarmorsandweapons.entity.OracleWaterBoltEntity;
import com.calnotia.aylelrpgleveling.api.CalnotiaRPGAPI;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

/** J1, mod alone: constructed without the leveling path; only the trident's throw-damage listener is added. */
class StartTest {

    @Test
    void standaloneStartAddsOnlyTheThrowDamageListener() {
        Game.item("iron_dagger");
        assertTrue(ModList.get().isLoaded(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID));
        assertFalse(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED);
        // The launcher posted ServerAboutToStartEvent, yet the replacement got nothing.
        assertTrue(CalnotiaRPGAPI.ITEM_STATS.isEmpty());
        assertTrue(CalnotiaRPGAPI.EQUIPMENT_SETS.isEmpty());
        assertTrue(CalnotiaRPGAPI.BOSS_LOOT.isEmpty());
        assertTrue(CalnotiaRPGAPI.DROPPABLE.isEmpty());

        ServerLevel level = Game.level();
        Mob mob = Mob.spawn(level, 0.5, 64, 3.5);
        // An 8-point thrown hit from a thrown_elder_guardian_trident entity with a null owner
        // takes the mob from 20 to 10, so the listener adds 2.
        mob.m_6469_(level.m_269111_().thrown(Game.entityType("thrown_elder_guardian_trident").create(level), null), 8);
        assertEquals(10, mob.getHealth());

        // staffAutoAttack posts a CalnotiaStaffAutoAttackEvent and returns its isShot flag. False,
        // with no water bolt in the level, means nothing handled it.
        assertFalse(CalnotiaRPGAPI.staffAutoAttack(Game.player(level, "elder_guardian_oracle_staff")));
        assertTrue(level.entities(OracleWaterBoltEntity.class).isEmpty());
    }
}
