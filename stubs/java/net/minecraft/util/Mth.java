// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

/**
 * Sine and cosine call Math directly, whereas Minecraft reads a lookup table, so values may differ
 * slightly.
 */
public class Mth {
    public static float m_14031_(float v) {
        return (float) Math.sin(v);
    }

    public static float m_14089_(float v) {
        return (float) Math.cos(v);
    }

    public static float m_14116_(float v) {
        return (float) Math.sqrt(v);
    }

    public static float m_14179_(float t, float a, float b) {
        return a + t * (b - a);
    }

    public static double m_14139_(double t, double a, double b) {
        return a + t * (b - a);
    }

    public static float m_14189_(float t, float a, float b) {
        float d = ((b - a) % 360 + 540) % 360 - 180;
        return a + t * d;
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static int m_14143_(float v) {
        return (int) Math.floor(v);
    }

    public static double m_184645_(double x, double z) {
        return Math.sqrt(x * x + z * z);
    }
}
