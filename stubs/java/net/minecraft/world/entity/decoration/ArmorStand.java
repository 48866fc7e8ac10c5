// Stand-in for Minecraft's armour stand.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's stand, hits lower health normally.
 */
public class ArmorStand extends LivingEntity {
    /** Host: the stand's type. */
    public static final EntityType<ArmorStand> TYPE = EntityType.host("minecraft:armor_stand", ArmorStand::new, 0.5F, 1.975F);

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }
}
