// Stand-in for Minecraft's LightTexture: packing of block and sky light into one int.
package net.minecraft.client.renderer;

public final class LightTexture {

    private LightTexture() {
    }

    public static int m_109885_(int blockLight, int skyLight) {
        return (blockLight & 0xF) << 4 | (skyLight & 0xF) << 20;
    }

    public static int m_109883_(int packed) {
        return (packed >>> 4) & 0xF;
    }

    public static int m_109894_(int packed) {
        return (packed >>> 20) & 0xF;
    }
}
