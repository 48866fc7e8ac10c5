/*
 * Loads the English language file from the classpath and walks every item registered under the mod
 * id. For each item it collects the tooltip lines of several stacks, one plain and the rest each
 * carrying one stored state that can add a status line. It adds the creative tab's title and fails
 * with every key that has no entry. The missing keys go into a sorted set, so a failure lists them
 * all in order.
 */
package com.calnotia.aylelrpgarmorsandweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Every translation key in the names and tooltips of all the mod's items has an English entry. */
class LangTest {

    @Test
    void everyNameAndTooltipKeyHasAnEntry() throws Exception {
        // Looking up any item first runs Game's static boot, so the registry is filled before it
        // is walked.
        Game.item("iron_dagger");
        JsonObject lang;
        try (var in = new InputStreamReader(getClass().getResourceAsStream(
                "/assets/aylelrpgarmorsandweapons/lang/en_us.json"), StandardCharsets.UTF_8)) {
            lang = JsonParser.parseReader(in).getAsJsonObject();
        }
        ServerLevel level = Game.level();
        List<Component> lines = new ArrayList<>();
        ForgeRegistries.ITEMS.entries().forEach((id, item) -> {
            // Only entries in the mod's namespace are checked; items from other namespaces are
            // skipped.
            if (id.m_135827_().equals(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID)) {
                for (ItemStack stack : states(item, level.m_46467_())) {
                    lines.addAll(stack.getTooltipLines(level));
                }
            }
        });
        // The tab title is not part of any item's tooltip, so its key is added by hand.
        lines.add(Component.m_237115_("itemGroup.aylelrpgarmorsandweapons"));
        TreeSet<String> missing = new TreeSet<>();
        lines.stream().map(Component::key).filter(key -> !lang.has(key)).forEach(missing::add);
        assertEquals(new TreeSet<>(), missing);
    }

    /** The stack plain, then in each state whose tooltip shows a status line. */
    private static List<ItemStack> states(Item item, long now) {
        // Every item gets all seven stacks, whether or not its tooltip reads these tags.
        List<ItemStack> stacks = new ArrayList<>();
        stacks.add(new ItemStack(item));
        for (String tag : List.of("CalnotiaTreeFallReadyAt", "CalnotiaCandyCaneReadyAt", "CalnotiaCandyCaneArmedUntil",
                "CalnotiaIcicleTeethReadyAt", "CalnotiaIcicleTeethActiveUntil")) {
            ItemStack stack = new ItemStack(item);
            // Each long tag is set alone on its own stack, at now + 100, a time that is still
            // ahead.
            stack.m_41784_().m_128356_(tag, now + 100);
            stacks.add(stack);
        }
        ItemStack holding = new ItemStack(item);
        // The holding flag is a boolean rather than a time, so it gets its own stack outside the
        // loop.
        holding.m_41784_().m_128379_("CalnotiaCandyCaneHolding", true);
        stacks.add(holding);
        return stacks;
    }
}
