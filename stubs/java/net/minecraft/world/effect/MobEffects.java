// Stand-in for Minecraft's effect constants, each named after its own field.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("f_19597_");
    public static final MobEffect f_19613_ = new MobEffect("f_19613_");
}
