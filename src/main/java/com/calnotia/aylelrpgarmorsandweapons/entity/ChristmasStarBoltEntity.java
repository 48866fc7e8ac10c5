/*
 * A short-lived projectile whose update does one of two jobs: on the server it only enforces a
 * lifetime, and on the client it emits a gold trail from the bolt's tail. When it hits an entity
 * or a block, the server side handles the impact. A living target also takes fixed damage, but
 * only when the owner is living too. Both hit paths then call burst() for particles and sound and
 * remove the bolt. burst() does nothing unless the level is a ServerLevel.
 */
package com.calnotia.aylelrpgarmorsandweapons.entity;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A star bolt. On impact it bursts into stars; against a living entity it also deals a small
 * standalone amount of damage.
 */
public class ChristmasStarBoltEntity extends ThrowableProjectile {

    /**
     * Applied in m_5790_ only when both the hit entity and m_19749_() are LivingEntity instances.
     */
    private static final float STANDALONE_DAMAGE = 7.0F;
    /**
     * The server discards the bolt on the first update where f_19797_ exceeds 60. A bolt that
     * never hits therefore lasts about 61 updates.
     */
    private static final int MAX_LIFE_TICKS = 60;
    /** Height of the bolt's visual centre above its position. */
    public static final double CENTER_HEIGHT = 0.15;

    /**
     * The trail uses GOLD alone, while the impact burst combines GOLD, PALE and a third particle
     * type.
     */
    private static final DustParticleOptions GOLD =
            new DustParticleOptions(new Vector3f(1.0F, 0.82F, 0.25F), 0.8F);
    private static final DustParticleOptions PALE =
            new DustParticleOptions(new Vector3f(1.0F, 0.96F, 0.7F), 0.6F);

    public ChristmasStarBoltEntity(EntityType<? extends ChristmasStarBoltEntity> type, Level level) {
        super(type, level);
    }

    public ChristmasStarBoltEntity(Level level, LivingEntity shooter) {
        super(ArmoryEntityTypes.CHRISTMAS_STAR_BOLT.get(), shooter, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected float m_7139_() {
        return 0.0F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The server branch returns right after the age check, so the trail code below runs only
        // on the client.
        if (!m_9236_().m_5776_()) {
            if (f_19797_ > MAX_LIFE_TICKS) {
                m_146870_();
            }
            return;
        }

        // Trail from the bolt's tail, opposite to its motion.
        Vec3 motion = m_20184_();
        // Stepping back 0.4 of the current motion on each axis places the trail behind the bolt.
        // For example, motion (1, 0, 0) at x = 10 gives backX = 9.6.
        double backX = m_20185_() - motion.f_82479_ * 0.4;
        double backY = m_20186_() + CENTER_HEIGHT - motion.f_82480_ * 0.4;
        double backZ = m_20189_() - motion.f_82481_ * 0.4;

        // Random offsets of up to ±0.075 per axis scatter the gold dust. A second particle at the
        // exact tail point appears when m_188503_(3) returns 0.
        m_9236_().m_7106_(GOLD,
                backX + (f_19796_.m_188500_() - 0.5) * 0.15,
                backY + (f_19796_.m_188500_() - 0.5) * 0.15,
                backZ + (f_19796_.m_188500_() - 0.5) * 0.15, 0.0, 0.0, 0.0);
        if (f_19796_.m_188503_(3) == 0) {
            m_9236_().m_7106_(ParticleTypes.f_123810_, backX, backY, backZ, 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // The parent handler runs first on both sides, but damage, burst and removal happen only
        // on the server.
        if (m_9236_().m_5776_()) {
            return;
        }
        Entity owner = m_19749_();
        // The damage source is built from this bolt and its owner. A missing or non-living owner
        // skips the damage but still bursts and removes the bolt.
        if (result.m_82443_() instanceof LivingEntity target && owner instanceof LivingEntity) {
            target.m_6469_(m_9236_().m_269111_().m_269104_(this, owner), STANDALONE_DAMAGE);
        }
        burst();
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (m_9236_().m_5776_()) {
            return;
        }
        burst();
        m_146870_();
    }

    /**
     * Spawns 14 gold, 8 pale and 6 of the third type at the visual centre, with smaller spreads
     * for the smaller groups. Only the third group gets a non-zero final speed argument, 0.08.
     */
    private void burst() {
        if (!(m_9236_() instanceof ServerLevel server)) {
            return;
        }

        double x = m_20185_();
        double y = m_20186_() + CENTER_HEIGHT;
        double z = m_20189_();
        server.m_8767_(GOLD, x, y, z, 14, 0.25, 0.25, 0.25, 0.0);
        server.m_8767_(PALE, x, y, z, 8, 0.15, 0.15, 0.15, 0.0);
        server.m_8767_(ParticleTypes.f_123810_, x, y, z, 6, 0.05, 0.05, 0.05, 0.08);
        server.m_6263_(null, x, y, z, SoundEvents.f_144245_, SoundSource.PLAYERS, 0.7F, 1.6F);
    }
}
