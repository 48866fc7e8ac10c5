// Stand-in for Forge's IItemDecorator: draws extra things over an item icon.
package net.minecraftforge.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface IItemDecorator {

    /** Returns whether the decorator changed render state that later decorators must reset. */
    boolean render(GuiGraphics graphics, Font font, ItemStack stack, int x, int y);
}
