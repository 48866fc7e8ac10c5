// Stand-in for Minecraft's PartPose: a part's offset and rotation at definition time.
package net.minecraft.client.model.geom;

public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {

    public static final PartPose f_171404_ = new PartPose(0f, 0f, 0f, 0f, 0f, 0f);

    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z, 0f, 0f, 0f);
    }

    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) {
        return new PartPose(x, y, z, xRot, yRot, zRot);
    }
}
