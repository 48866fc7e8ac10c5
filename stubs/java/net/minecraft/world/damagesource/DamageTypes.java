// Stand-in for Minecraft's damage type keys, each named after its own field.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public class DamageTypes {
    public static final ResourceKey<DamageType> f_268464_ = ResourceKey.of("f_268464_");
}
