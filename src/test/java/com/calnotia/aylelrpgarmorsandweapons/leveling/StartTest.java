/*
 * Checks what a load with the leveling API registers: a stat sheet for each mod item, six
 * equipment sets, elder guardian boss loot and 63 droppable items that include every weapon and
 * shield. It then checks how a thrown elder guardian trident hit and an oracle staff auto-attack
 * are handled in this setup.
 */
package com.calnotia.aylelrpgarmorsandweapons.leveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.Game;
import com.calnotia.aylelrpgarmorsandweapons.entity.OracleWaterBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;
import com.calnotia.aylelrpgleveling.api.CalnotiaRPGAPI;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** J1 with the replacement installed: defaults registered at load, droppables at server start, and the two
 *  leveling listeners instead of the trident's throw-damage one. */
class StartTest {

    @Test
    void levelingStartRegistersDefaultsAndLevelingListeners() {
        Game.item("iron_dagger");
        assertTrue(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED);
        // Every one of the 97 items gets a stat sheet.
        assertEquals(ForgeRegistries.ITEMS.entries().keySet().stream().map(Object::toString)
                .filter(id -> id.startsWith(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID + ":")).collect(Collectors.toSet()),
                CalnotiaRPGAPI.ITEM_STATS.keySet());
        assertEquals(Set.of("elder_guardian_bulwark", "elder_guardian_oracle", "christmas_harness", "christmas_brigandine",
                "christmas_robe", "elder_guardian_stalker"), CalnotiaRPGAPI.EQUIPMENT_SETS.keySet());
        assertEquals(Set.of("minecraft:elder_guardian"), CalnotiaRPGAPI.BOSS_LOOT.keySet());
        // The per-kind loops below also require every weapon and shield to be among these 63.
        assertEquals(63, CalnotiaRPGAPI.DROPPABLE.size());
        ModItems.getWeapons().forEach(w -> assertTrue(CalnotiaRPGAPI.DROPPABLE.contains(w.item().get())));
        ModItems.getShields().forEach(s -> assertTrue(CalnotiaRPGAPI.DROPPABLE.contains(s.item().get())));

        ServerLevel level = Game.level();
        Mob mob = Mob.spawn(level, 0.5, 64, 3.5);
        // 8 damage from the thrown trident leaves the mob at 12 health.
        mob.m_6469_(level.m_269111_().thrown(Game.entityType("thrown_elder_guardian_trident").create(level), null), 8);
        assertEquals(12, mob.getHealth());

        // Auto-attack from the oracle staff spawns exactly one water bolt.
        assertTrue(CalnotiaRPGAPI.staffAutoAttack(Game.player(level, "elder_guardian_oracle_staff")));
        assertEquals(1, level.entities(OracleWaterBoltEntity.class).size());
    }
}
