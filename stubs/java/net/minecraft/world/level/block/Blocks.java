// Stand-in for Minecraft's block constants.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50126_ = new Block();
    public static final Block f_50127_ = new Block();
}
