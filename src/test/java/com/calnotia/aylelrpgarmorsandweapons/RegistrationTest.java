/*
 * Checks what the mod's registration put into the Forge registries once the game has booted. It
 * covers the count and order of the items, which tier and kind pairs exist, the entity types and
 * the sound, and the creative tab with its icon and contents. modIds filters a registry down to
 * the mod's namespace and keeps only each path, in the registry's own order, so checks that depend
 * on order can compare lists.
 */
package com.calnotia.aylelrpgarmorsandweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** J2: what the launcher's registration events put into the registries. */
class RegistrationTest {

    private static List<String> modIds(net.minecraftforge.registries.IForgeRegistry<?> registry) {
        return registry.entries().keySet().stream()
                .filter(id -> id.m_135827_().equals(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID))
                .map(ResourceLocation::m_135815_).toList();
    }

    @Test
    void registersItemsEntitiesSoundAndTab() {
        // This lookup triggers Game's static boot before any registry is read.
        Game.item("iron_dagger");
        List<String> items = modIds(ForgeRegistries.ITEMS);
        // 97 items in all, of which ModItems counts 58 as weapons.
        assertEquals(97, items.size());
        assertEquals(58, ModItems.getWeapons().size());
        // The first three entries and the last three, positions 94 to 96, pin the registration
        // order at both ends.
        assertEquals(List.of("wooden_dagger", "stone_dagger", "copper_dagger"), items.subList(0, 3));
        assertNotNull(Game.item("copper_sword"));
        assertNotNull(Game.item("copper_axe"));
        // Some tier and kind pairs are not registered by the mod, and looking them up gives null.
        assertNull(Game.item("iron_sword"));
        assertNull(Game.item("netherite_axe"));
        assertEquals(List.of("christmas_tree_staff", "candy_cane_sword", "icicle_dagger"), items.subList(94, 97));
        assertEquals(List.of("oracle_water_bolt", "thrown_elder_guardian_trident", "christmas_star_bolt",
                "falling_christmas_tree", "candy_cane_stuck_enemy", "icicle_teeth_shards"), modIds(ForgeRegistries.ENTITY_TYPES));
        assertEquals(List.of("item.oracle_staff.cast"), modIds(ForgeRegistries.SOUND_EVENTS));

        CreativeModeTab tab = ForgeRegistries.TABS.getValue(
                new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID, "calnotia_rpg_armors_and_weapons"));
        assertEquals("itemGroup.aylelrpgarmorsandweapons", tab.title().key());
        assertEquals(Game.item("iron_dagger"), tab.icon().m_41720_());
        List<String> entries = tab.displayItems().stream()
                .map(ItemStack::m_41720_).map(i -> ForgeRegistries.ITEMS.getKey(i).m_135815_()).toList();
        // The tab lists every mod item in registration order, with none added and none left out.
        assertEquals(items, entries);
    }
}
