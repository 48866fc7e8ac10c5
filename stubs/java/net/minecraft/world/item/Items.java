// Stand-in for Minecraft's item constants: plain items, each with the id minecraft:<its field name>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /** Host: the item of an empty stack. */
    public static final Item AIR = register("air");
    public static final Item f_42696_ = register("f_42696_");
    public static final Item f_42417_ = register("f_42417_");
    public static final Item f_42416_ = register("f_42416_");
    public static final Item f_42415_ = register("f_42415_");
    public static final Item f_42418_ = register("f_42418_");
    public static final Item f_151052_ = register("f_151052_");
    public static final Item f_42501_ = register("f_42501_");

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.entries().put(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
