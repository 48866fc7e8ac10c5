// Stand-in for Minecraft's block tags, each named after its own field.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_144286_ = new TagKey<>("f_144286_");
}
