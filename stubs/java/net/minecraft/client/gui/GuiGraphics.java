// Stand-in for Minecraft's GuiGraphics: records filled rectangles instead of drawing them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

public class GuiGraphics {

    /** Host: one recorded fill, corners as passed. */
    public record Fill(RenderType renderType, int x1, int y1, int x2, int y2, int colour) {
    }

    private final List<Fill> fills = new ArrayList<>();

    public void m_285944_(RenderType renderType, int x1, int y1, int x2, int y2, int colour) {
        fills.add(new Fill(renderType, x1, y1, x2, y2, colour));
    }

    /** Host: the fills made so far, in order. */
    public List<Fill> fills() {
        return List.copyOf(fills);
    }
}
