// Stand-in for Minecraft's damage type tags, each named after its own field.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268549_ = new TagKey<>("f_268549_");
}
