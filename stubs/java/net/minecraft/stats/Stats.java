// Stand-in for Minecraft's stat type constants, each named after its own field.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("f_12982_");
}
