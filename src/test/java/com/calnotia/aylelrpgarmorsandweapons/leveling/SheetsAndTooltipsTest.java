/*
 * Reads what the leveling API holds for this mod's items: JSON stat sheets, equipment sets and
 * boss loot. It then checks rarity-coloured hover names, rolled durability, leveling tooltip
 * lines, and the rule that lets Christmas armour walk on powder snow. sheet calls Game.item before
 * looking the item up in ITEM_STATS under the mod namespace. block reads one stat of one rarity as
 * its JSON text, so ranges compare as "[min,max]" strings and counts as bare numbers. Tooltip
 * lines are gathered through the item's own tooltip method with no level.
 */
package com.calnotia.aylelrpgarmorsandweapons.leveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.calnotia.aylelrpgarmorsandweapons.Game;
import com.calnotia.aylelrpgleveling.api.CalnotiaRPGAPI;
import com.google.gson.JsonObject;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** J10 sheets and definitions, J4 with the replacement installed, and powder-snow walking. */
class SheetsAndTooltipsTest {

    private static JsonObject sheet(String item) {
        Game.item(item);
        return CalnotiaRPGAPI.ITEM_STATS.get("aylelrpgarmorsandweapons:" + item);
    }

    private static String block(String item, String rarity, String stat) {
        return sheet(item).getAsJsonObject("stats_by_rarity").getAsJsonObject(rarity).get(stat).toString();
    }

    @Test
    void statSheetsSetDefinitionsAndBossLoot() {
        JsonObject dagger = sheet("iron_dagger");
        assertEquals("DAGUE", dagger.get("weapon_type").getAsString());
        // Values are compared as JSON text, so number formats such as 2.0 are part of what is
        // checked.
        assertEquals("[\"COMMUN\",\"COMMUN_RARE\"]", dagger.get("available_rarities").toString());
        assertTrue(dagger.get("random_school").getAsBoolean());
        // Gson's JsonObject keeps insertion order, so BASIQUE comes before the available rarities.
        assertEquals("[BASIQUE, COMMUN, COMMUN_RARE]", dagger.getAsJsonObject("stats_by_rarity").keySet().toString());
        assertEquals("[2.0,5.1]", block("iron_dagger", "COMMUN", "physical_damage"));
        // A random-school dagger rolls the same range for physical and magic damage.
        assertEquals("[2.0,5.1]", block("iron_dagger", "COMMUN", "magic_damage"));
        assertEquals("[1.0,3.0]", block("iron_dagger", "COMMUN", "armor_pen_phys"));
        assertEquals("3", block("iron_dagger", "COMMUN_RARE", "bonus_stat_slots"));
        assertEquals("[1.0,10.0]", block("iron_dagger", "COMMUN_RARE", "bonus_stat_points"));
        // A magic material rolls magic only; a kind without a random school keeps its material's school.
        assertEquals("[0.0,0.0]", block("golden_mace", "COMMUN", "physical_damage"));
        assertFalse(sheet("iron_mace").has("random_school"));
        assertEquals("[0.0,0.0]", block("iron_mace", "COMMUN", "magic_damage"));
        // Iron mace armour penetration tops out at 3.9, against the dagger's 3.0.
        assertEquals("[1.0,3.9]", block("iron_mace", "COMMUN", "armor_pen_phys"));

        // Guardian armour: the armorMax split of 140 physical and 160 magic over the four pieces.
        List<String> pieces = List.of("helmet", "chestplate", "leggings", "boots");
        List<String> phys = new ArrayList<>();
        List<String> magic = new ArrayList<>();
        for (String piece : pieces) {
            phys.add(block("elder_guardian_bulwark_" + piece, "LEGENDAIRE", "physical_armor"));
            magic.add(block("elder_guardian_bulwark_" + piece, "LEGENDAIRE", "magic_armor"));
        }
        // The maxima add to 28 + 49 + 38 + 25 = 140 physical and 32 + 56 + 44 + 28 = 160 magic.
        assertEquals(List.of("[1.0,28.0]", "[1.0,49.0]", "[1.0,38.0]", "[1.0,25.0]"), phys);
        assertEquals(List.of("[1.0,32.0]", "[1.0,56.0]", "[1.0,44.0]", "[1.0,28.0]"), magic);
        assertEquals("LEGENDAIRE", sheet("christmas_harness_chestplate").get("fixed_rarity").getAsString());
        assertEquals("[1.0,56.0]", block("christmas_harness_chestplate", "LEGENDAIRE", "physical_armor"));

        // The ring carries no armour; it adds 5 eau damage, while the bulwark ring adds 5 eau
        // resistance.
        assertEquals("[0.0,0.0]", block("elder_guardian_oracle_ring", "LEGENDAIRE", "physical_armor"));
        assertEquals("{\"eau\":5.0}", sheet("elder_guardian_oracle_ring").get("element_damage").toString());
        assertEquals("{\"eau\":5.0}", sheet("elder_guardian_bulwark_ring").get("element_resistance").toString());

        JsonObject shield = sheet("copper_shield");
        assertEquals("BOUCLIER", shield.get("weapon_type").getAsString());
        // A shield offers only COMMUN, so its stats hold BASIQUE and COMMUN alone.
        assertEquals("[\"COMMUN\"]", shield.get("available_rarities").toString());
        assertEquals("[BASIQUE, COMMUN]", shield.getAsJsonObject("stats_by_rarity").keySet().toString());
        assertEquals("[27.0,30.0]", block("copper_shield", "COMMUN", "block_chance"));
        // Pavise block chance of 36 to 39 sits above the copper shield's 27 to 30.
        assertEquals("[36.0,39.0]", block("elder_guardian_pavise", "LEGENDAIRE", "block_chance"));

        assertEquals("{\"crit_rate\":3.0,\"crit_power\":3.0}", sheet("candy_cane_sword").get("derived_stat_percent").toString());
        assertEquals("[8.2,20.6]", block("icicle_dagger", "LEGENDAIRE", "physical_damage"));
        assertEquals("[0.0,0.0]", block("christmas_tree_staff", "LEGENDAIRE", "physical_damage"));
        assertEquals("[9.7,24.2]", block("christmas_tree_staff", "LEGENDAIRE", "magic_damage"));

        JsonObject bulwark = CalnotiaRPGAPI.EQUIPMENT_SETS.get("elder_guardian_bulwark");
        assertEquals("set.aylelrpgarmorsandweapons.elder_guardian_bulwark", bulwark.get("name_key").getAsString());
        // Four armour pieces plus the ring at index 4.
        assertEquals(5, bulwark.getAsJsonArray("pieces").size());
        assertEquals("\"aylelrpgarmorsandweapons:elder_guardian_bulwark_ring\"", bulwark.getAsJsonArray("pieces").get(4).toString());
        JsonObject tier2 = bulwark.getAsJsonObject("tiers").getAsJsonObject("2");
        assertEquals("set.aylelrpgarmorsandweapons.elder_guardian_bulwark.tier.2", tier2.get("name_key").getAsString());
        assertEquals(5, tier2.getAsJsonArray("effects").size());
        assertEquals("low_health_absorption_shield", bulwark.getAsJsonObject("tiers").getAsJsonObject("4")
                .getAsJsonArray("effects").get(0).getAsJsonObject().get("type").getAsString());

        JsonObject loot = CalnotiaRPGAPI.BOSS_LOOT.get("minecraft:elder_guardian");
        // Fifteen loot entries with the pavise last, and a loot chance of 50.
        assertEquals(15, loot.getAsJsonArray("loot").size());
        assertEquals("\"aylelrpgarmorsandweapons:elder_guardian_pavise\"", loot.getAsJsonArray("loot").get(14).toString());
        assertEquals(50.0, loot.get("loot_chance_percent").getAsDouble());
    }

    /**
     * Collects the lines the item adds to its tooltip, with a null level and the normal flag.
     */
    private static List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, null, lines, TooltipFlag.NORMAL);
        return lines;
    }

    @Test
    void rarityNamesRolledDurabilityAndLevelingAbilityLines() {
        // Eleven items across weapons, armour, rings, shields, staffs and the trident.
        for (String item : List.of("iron_dagger", "copper_axe", "elder_guardian_bulwark_helmet", "elder_guardian_bulwark_ring",
                "iron_shield", "elder_guardian_pavise", "elder_guardian_oracle_staff", "elder_guardian_trident",
                "christmas_robe_boots", "christmas_tree_staff", "candy_cane_sword")) {
            ItemStack stack = Game.stack(item);
            int base = stack.getMaxDamage();
            // Without a rarity tag, the name carries no style.
            assertTrue(stack.getHoverName().styles().isEmpty(), item);
            stack.m_41784_().putString(CalnotiaRPGAPI.RARITY_TAG, "RARE");
            assertEquals("item.aylelrpgarmorsandweapons." + item, stack.getHoverName().key());
            // Setting RARITY_TAG to RARE keeps the translation key and colours the name blue.
            assertEquals(List.of(ChatFormatting.BLUE), stack.getHoverName().styles(), item);
            // A rolled durability of 0 leaves the base maximum.
            stack.m_41784_().putInt(CalnotiaRPGAPI.ROLLED_DURABILITY_TAG, 0);
            assertEquals(base, stack.getMaxDamage());
            // Only items that have durability are checked with an override; 777 then replaces the
            // base.
            if (base > 0) {
                stack.m_41784_().putInt(CalnotiaRPGAPI.ROLLED_DURABILITY_TAG, 777);
                assertEquals(777, stack.getMaxDamage(), item);
            }
        }

        String tree = "item.aylelrpgarmorsandweapons.christmas_tree_staff";
        List<Component> lines = tooltip(Game.stack("christmas_tree_staff"));
        // Six lines in order: rp, auto and ability name, then the damage, stun and cooldown
        // details.
        assertEquals(List.of(tree + ".rp", tree + ".auto", tree + ".ability", tree + ".ability.damage", tree + ".ability.stun",
                tree + ".ability.cooldown"), lines.stream().map(Component::key).toList());
        // Arguments are compared as strings; the third damage argument is the text 3,5.
        assertEquals(List.of("48", "270", "3,5"), lines.get(3).args());
        assertEquals(List.of("1", "2"), lines.get(4).args());
        String cane = "item.aylelrpgarmorsandweapons.candy_cane_sword.ability";
        lines = tooltip(Game.stack("candy_cane_sword"));
        assertEquals(cane + ".group", lines.get(4).key());
        assertEquals(List.of("20", "90", "3", "1"), lines.get(4).args());
        assertEquals(List.of("20", "90", "10", "5"), lines.get(5).args());
        lines = tooltip(Game.stack("icicle_dagger"));
        assertEquals("item.aylelrpgarmorsandweapons.icicle_dagger.ability.burst", lines.get(3).key());
        // The third burst argument is an Integer, not a string, so the list must hold the number
        // 1.
        assertEquals(List.of("4", "15", 1), lines.get(3).args());
    }

    @Test
    void twoPiecesOfAChristmasLookWalkOnPowderSnow() {
        // Powder-snow walking needs two equipped pieces of the same Christmas look.
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, null);
        player.setItemSlot(EquipmentSlot.FEET, Game.stack("christmas_robe_boots"));
        assertFalse(player.canWalkOnPowderSnow());
        player.setItemSlot(EquipmentSlot.HEAD, Game.stack("christmas_harness_helmet"));
        // Robe boots with a harness helmet are one piece of each look, so walking is still
        // refused.
        assertFalse(player.canWalkOnPowderSnow());
        player.setItemSlot(EquipmentSlot.CHEST, Game.stack("christmas_robe_chestplate"));
        // The robe chestplate makes two robe pieces, and walking is allowed.
        assertTrue(player.canWalkOnPowderSnow());
        player.setItemSlot(EquipmentSlot.FEET, Game.stack("elder_guardian_stalker_boots"));
        player.setItemSlot(EquipmentSlot.LEGS, Game.stack("elder_guardian_stalker_leggings"));
        // Stalker boots replace the robe boots, leaving one robe and one harness piece, so walking
        // is lost.
        assertFalse(player.canWalkOnPowderSnow());
    }
}
