// Stand-in for Minecraft's tooltip flag.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** Host: the plain (not advanced) flag. */
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
