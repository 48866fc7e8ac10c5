// Stand-in for a plain Minecraft mob: a living entity the host and tests can spawn.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    /** Host: a plain creature type of the stand-in's own. */
    public static final EntityType<Mob> TYPE = EntityType.host("minecraft:mob", Mob::new, 0.6F, 1.95F);

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** Host: a plain mob at a position. */
    public static Mob spawn(Level level, double x, double y, double z) {
        Mob mob = new Mob(TYPE, level);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }
}
