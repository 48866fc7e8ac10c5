// Stand-in for Minecraft's Camera: only its orientation.
package net.minecraft.client;

import org.joml.Quaternionf;

public class Camera {

    private final Quaternionf rotation = new Quaternionf();

    public Quaternionf m_253121_() {
        return rotation;
    }
}
