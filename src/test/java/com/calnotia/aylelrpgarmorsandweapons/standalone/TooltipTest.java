/*
 * Reads item names and tooltip lines as translation keys, styles and arguments. tooltip() has the
 * item append its lines for a stack and a level, and keys() maps those lines to their translation
 * keys. The status checks write ready-at, armed, holding and active tags relative to the level's
 * m_46467_ and reread the final line.
 */
package com.calnotia.aylelrpgarmorsandweapons.standalone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.calnotia.aylelrpgarmorsandweapons.Game;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryIcicleDaggerItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** J4, mod alone: names, lore lines, ability lines and live status lines. */
class TooltipTest {
    private static final String KEY = "item.aylelrpgarmorsandweapons.";

    /**
     * The level may be null; the dagger case at the end shows that this drops the status line.
     */
    static List<Component> tooltip(ItemStack stack, ServerLevel level) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, level, lines, TooltipFlag.NORMAL);
        return lines;
    }

    static List<String> keys(List<Component> lines) {
        return lines.stream().map(Component::key).toList();
    }

    @Test
    void namesAndLoreLines() {
        // A fresh stack's name is the plain translation key with no style. The first tooltip line
        // is the grey italic lore key shared by an item family, such as axe for copper_axe and
        // christmas_robe for the boots.
        Component name = Game.stack("iron_greatsword").getHoverName();
        assertEquals(KEY + "iron_greatsword", name.key());
        assertTrue(name.styles().isEmpty());
        Component lore = tooltip(Game.stack("iron_greatsword"), null).get(0);
        assertEquals(KEY + "greatsword.rp", lore.key());
        assertEquals(List.of(ChatFormatting.GRAY, ChatFormatting.ITALIC), lore.styles());
        assertEquals(KEY + "axe.rp", tooltip(Game.stack("copper_axe"), null).get(0).key());
        assertEquals(KEY + "elder_guardian_sword.rp", tooltip(Game.stack("elder_guardian_sword"), null).get(0).key());
        assertEquals(KEY + "elder_guardian_pavise.rp", tooltip(Game.stack("elder_guardian_pavise"), null).get(0).key());
        assertEquals(KEY + "golden_shield.rp", tooltip(Game.stack("golden_shield"), null).get(0).key());
        assertEquals(KEY + "elder_guardian_oracle.rp", tooltip(Game.stack("elder_guardian_oracle_ring"), null).get(0).key());
        assertEquals(KEY + "christmas_robe.rp", tooltip(Game.stack("christmas_robe_boots"), null).get(0).key());
    }

    @Test
    void abilityLinesAndStatusLines() {
        ServerLevel level = Game.level();
        long now = level.m_46467_();

        String cane = KEY + "candy_cane_sword.ability";
        ItemStack sword = Game.stack("candy_cane_sword");
        List<Component> lines = tooltip(sword, level);
        assertEquals(List.of(KEY + "candy_cane_sword.rp", cane, cane + ".stick", cane + ".throw", cane + ".damage_standalone",
                cane + ".rules", cane + ".cooldown"), keys(lines));
        // Arguments are read by line index: 2 is the stick line, 4 the standalone damage and 6 the
        // cooldown in seconds.
        assertEquals(List.of("10", "10", "5"), lines.get(2).args());
        assertEquals(List.of("10"), lines.get(4).args());
        assertEquals(List.of("120"), lines.get(6).args());
        // The status line is appended at index 7. 21 ticks left show as 2 seconds, in red, so
        // partial seconds round up.
        sword.m_41784_().m_128356_("CalnotiaCandyCaneReadyAt", now + 21);
        assertEquals(List.of("2"), tooltip(sword, level).get(7).args());
        assertEquals(List.of(ChatFormatting.RED), tooltip(sword, level).get(7).styles());
        // Each later tag takes over the status line while the earlier tags remain set: armed wins
        // over the cooldown, and holding wins over both.
        sword.m_41784_().m_128356_("CalnotiaCandyCaneArmedUntil", now + 1);
        assertEquals(cane + ".armed_tooltip", tooltip(sword, level).get(7).key());
        sword.m_41784_().m_128379_("CalnotiaCandyCaneHolding", true);
        assertEquals(cane + ".holding", tooltip(sword, level).get(7).key());

        String tree = KEY + "christmas_tree_staff.ability";
        ItemStack staff = Game.stack("christmas_tree_staff");
        lines = tooltip(staff, level);
        assertEquals(List.of(KEY + "christmas_tree_staff.rp", tree, tree + ".damage_standalone", tree + ".cooldown"), keys(lines));
        // 24 and 3,5 fill the standalone damage line, and 180 the cooldown line.
        assertEquals(List.of("24", "3,5"), lines.get(2).args());
        assertEquals(List.of("180"), lines.get(3).args());
        // 1600 ticks left show as 80 seconds, in a line at index 4 that exists only while the
        // staff is not ready.
        staff.m_41784_().m_128356_("CalnotiaTreeFallReadyAt", now + 1600);
        assertEquals(tree + ".not_ready", tooltip(staff, level).get(4).key());
        assertEquals(List.of("80"), tooltip(staff, level).get(4).args());

        String ice = KEY + "icicle_dagger.ability";
        ItemStack dagger = Game.stack("icicle_dagger");
        lines = tooltip(dagger, level);
        assertEquals(List.of(KEY + "icicle_dagger.rp", ice, ice + ".plant", ice + ".damage_standalone", ice + ".pair",
                ice + ".cooldown"), keys(lines));
        // The plant line's arguments mix the string 8 with the integer 6.
        assertEquals(List.of("8", 6), lines.get(2).args());
        assertEquals(List.of("3"), lines.get(3).args());
        assertEquals(List.of("120"), lines.get(5).args());
        // 2400 ticks left show as 120 seconds at index 6. Setting the active tag replaces that
        // line with active_tooltip.
        dagger.m_41784_().m_128356_(ArmoryIcicleDaggerItem.READY_AT_TAG, now + 2400);
        assertEquals(List.of("120"), tooltip(dagger, level).get(6).args());
        dagger.m_41784_().m_128356_(ArmoryIcicleDaggerItem.ACTIVE_UNTIL_TAG, now + 100);
        assertEquals(ice + ".active_tooltip", tooltip(dagger, level).get(6).key());
        // Without a level the dagger shows only its six fixed lines, even with both tags set.
        assertEquals(6, tooltip(dagger, null).size());
    }
}
