// Stand-in for Minecraft's TextureAtlas: only the atlas id constant.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {

    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "f_118259_");
}
