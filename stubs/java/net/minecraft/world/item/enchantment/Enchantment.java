// Stand-in for Minecraft's enchantment: a named kind of enchantment.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

public record Enchantment(String id) {
    private static final Map<String, Enchantment> BY_ID = new LinkedHashMap<>();

    public Enchantment {
        BY_ID.putIfAbsent(id, this);
    }

    /** Host: the enchantment with this id. */
    public static Enchantment byId(String id) {
        return BY_ID.computeIfAbsent(id, Enchantment::new);
    }
}
