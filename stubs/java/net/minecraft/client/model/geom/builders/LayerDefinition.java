// Stand-in for Minecraft's LayerDefinition: a mesh plus its texture size.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class LayerDefinition {

    private final MeshDefinition mesh;
    private final int textureWidth;
    private final int textureHeight;

    private LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
        this.mesh = mesh;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh, textureWidth, textureHeight);
    }

    /** Host: bakes the mesh into a fresh part tree. */
    public ModelPart bakeRoot() {
        return mesh.m_171576_().bake();
    }

    /** Host: texture width the mesh was defined for. */
    public int textureWidth() {
        return textureWidth;
    }

    /** Host: texture height the mesh was defined for. */
    public int textureHeight() {
        return textureHeight;
    }
}
