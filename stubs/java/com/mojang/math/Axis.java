// Stand-in for Minecraft's Axis: rotations about a fixed unit vector, over JOML.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class Axis {

    public static final Axis f_252529_ = new Axis(new Vector3f(1f, 0f, 0f));
    public static final Axis f_252436_ = new Axis(new Vector3f(0f, 1f, 0f));
    public static final Axis f_252403_ = new Axis(new Vector3f(0f, 0f, 1f));

    private final Vector3f vector;

    private Axis(Vector3f vector) {
        // Normalizes the vector, unlike Minecraft's Axis.of, which uses it as given.
        this.vector = new Vector3f(vector).normalize();
    }

    public static Axis m_253057_(Vector3f vector) {
        return new Axis(vector);
    }

    public Quaternionf m_252977_(float degrees) {
        return new Quaternionf().rotationAxis((float) Math.toRadians(degrees), vector);
    }
}
