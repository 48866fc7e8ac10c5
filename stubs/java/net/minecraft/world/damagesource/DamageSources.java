// Stand-in for Minecraft's damage source factory.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** Host: the type of a source hit by one entity on behalf of another. */
    public static final ResourceKey<DamageType> INDIRECT = ResourceKey.of("indirect");
    /** Host: the type of a fall. */
    public static final ResourceKey<DamageType> FALL = ResourceKey.of("fall");
    /** Host: the type of a thrown weapon's hit. */
    public static final ResourceKey<DamageType> THROWN = ResourceKey.of("thrown");

    public DamageSource m_269104_(Entity direct, Entity causing) {
        return new DamageSource(INDIRECT, Set.of(), direct, causing);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(DamageTypes.f_268464_, Set.of(), player, player);
    }

    // --- Host members ---

    public DamageSource fall() {
        return new DamageSource(FALL, Set.of(DamageTypeTags.f_268549_), null, null);
    }

    public DamageSource thrown(Entity direct, Entity owner) {
        return new DamageSource(THROWN, Set.of(), direct, owner);
    }
}
