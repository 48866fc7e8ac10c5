// Stand-in for Minecraft's server level.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Particle sends return the count; Minecraft returns how many players received them.
 */
public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        recordParticles(particle, new Vec3(x, y, z), count);
        return count;
    }

    public Entity m_8791_(UUID id) {
        return getEntity(id);
    }
}
