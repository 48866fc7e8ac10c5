// Stand-in for Minecraft's Font: passed to item decorators, never used to draw here.
package net.minecraft.client.gui;

public class Font {
}
