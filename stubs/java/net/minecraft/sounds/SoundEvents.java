// Stand-in for Minecraft's sound constants: plain sound events with the id minecraft:<their field name>.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Constants are built directly and never registered, unlike Minecraft's, which go through the
 * sound event registry.
 */
public class SoundEvents {
    public static final SoundEvent f_11672_ = of("f_11672_");
    public static final SoundEvent f_11676_ = of("f_11676_");
    public static final SoundEvent f_11678_ = of("f_11678_");
    public static final SoundEvent f_11679_ = of("f_11679_");
    public static final SoundEvent f_11913_ = of("f_11913_");
    public static final SoundEvent f_11964_ = of("f_11964_");
    public static final SoundEvent f_11967_ = of("f_11967_");
    public static final SoundEvent f_11968_ = of("f_11968_");
    public static final SoundEvent f_11983_ = of("f_11983_");
    public static final SoundEvent f_11985_ = of("f_11985_");
    public static final SoundEvent f_11986_ = of("f_11986_");
    public static final SoundEvent f_12278_ = of("f_12278_");
    public static final SoundEvent f_12317_ = of("f_12317_");
    public static final SoundEvent f_12390_ = of("f_12390_");
    public static final SoundEvent f_12392_ = of("f_12392_");
    public static final SoundEvent f_12474_ = of("f_12474_");
    public static final SoundEvent f_12517_ = of("f_12517_");
    public static final SoundEvent f_12518_ = of("f_12518_");
    public static final SoundEvent f_12519_ = of("f_12519_");
    public static final SoundEvent f_12520_ = of("f_12520_");
    public static final SoundEvent f_144050_ = of("f_144050_");
    public static final SoundEvent f_144243_ = of("f_144243_");
    public static final SoundEvent f_144245_ = of("f_144245_");
    public static final SoundEvent f_276532_ = of("f_276532_");

    private static SoundEvent of(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
