/*
 * A straight-flying water bolt, fired with its shooter as owner, that deals fixed damage on a
 * living hit and splashes on any impact. Gravity is zero, so it keeps its launch velocity. The
 * server discards it after MAX_LIFE_TICKS or on the first hit, and the client only draws its trail
 * particles. Both hit handlers run the shared splash effect and then discard the bolt.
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
 * Gravity-free water bolt: trails water particles on the client, damages a
 * living target on hit and splashes on any impact.
 */
public class OracleWaterBoltEntity extends ThrowableProjectile {
    /** Damage dealt on a direct hit. */
    private static final float STANDALONE_DAMAGE = 7.0F;
    /** Lifetime in ticks before the bolt is discarded. */
    private static final int MAX_LIFE_TICKS = 60;
    /** Height above the entity position where the trail is emitted. */
    public static final double CENTER_HEIGHT = 0.15;

    /**
     * Used when the entity type creates the bolt, for example on the client.
     */
    public OracleWaterBoltEntity(EntityType<? extends OracleWaterBoltEntity> type, Level level) {
        super(type, level);
    }

    /** Constructor with the shooter as owner. */
    public OracleWaterBoltEntity(Level level, LivingEntity shooter) {
        // Sets the shooter as owner, which the entity hit handler needs before it deals damage.
        super(ArmoryEntityTypes.ORACLE_WATER_BOLT.get(), shooter, level);
    }

    @Override
    protected void m_8097_() {
        // No synced data
    }

    /** No gravity. */
    @Override
    protected float m_7139_() {
        // Zero gravity keeps the velocity constant, so the bolt flies straight until hit or
        // timeout.
        return 0.0F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_()) {
            // With MAX_LIFE_TICKS of 60 the bolt is removed on the server after about 61 ticks;
            // the client copy follows that removal.
            if (this.f_19797_ > MAX_LIFE_TICKS) {
                m_146870_();
            }
            return;
        }
        // Client: foam, deep-water and occasional extra particles trailing behind the bolt
        Vec3 motion = m_20184_();
        // The trail point lies 0.4 of one tick's motion behind the bolt and CENTER_HEIGHT up.
        double backX = m_20185_() - motion.f_82479_ * 0.4;
        double backY = m_20186_() + CENTER_HEIGHT - motion.f_82480_ * 0.4;
        double backZ = m_20189_() - motion.f_82481_ * 0.4;
        // Two foam specks are jittered up to 0.125 in each axis around the trail point.
        for (int i = 0; i < 2; i++) {
            m_9236_().m_7106_(FOAM,
                    backX + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    backY + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    backZ + (this.f_19796_.m_188500_() - 0.5) * 0.25, 0, 0, 0);
        }
        m_9236_().m_7106_(DEEP_WATER, backX, backY, backZ, 0, 0, 0);
        // Adds the extra particle on about half of the ticks.
        if (this.f_19796_.m_188499_()) {
            m_9236_().m_7106_(ParticleTypes.f_123804_, backX, backY, backZ, 0, 0, 0);
        }
    }

    /** Dust colours for the trail and the splash. */
    private static final DustParticleOptions FOAM = new DustParticleOptions(new Vector3f(0.88F, 0.97F, 1.0F), 0.9F);
    /**
     * Shared by the client trail and the server splash.
     */
    private static final DustParticleOptions DEEP_WATER = new DustParticleOptions(new Vector3f(0.25F, 0.62F, 0.94F), 0.7F);

    /** Damages a living target when the owner is a living entity, then splashes. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (m_9236_().m_5776_()) {
            return;
        }
        Entity owner = m_19749_();
        // Damage needs a living owner; an ownerless bolt still splashes and is removed.
        if (result.m_82443_() instanceof LivingEntity target && owner instanceof LivingEntity) {
            // The source names the bolt as direct entity and the owner as causer.
            target.m_6469_(m_9236_().m_269111_().m_269104_(this, owner), STANDALONE_DAMAGE);
        }
        splash();
        // Removed after the first entity hit, so a bolt never passes through to a second target.
        m_146870_();
    }

    /** Splashes on block impact. */
    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (m_9236_().m_5776_()) {
            return;
        }
        splash();
        m_146870_();
    }

    /** Server: a particle column, a ring at the base and a splash sound. */
    private void splash() {
        if (!(m_9236_() instanceof ServerLevel server)) {
            return;
        }
        double x = m_20185_();
        double y = m_20186_();
        double z = m_20189_();
        // Builds a column of levels 0.35 apart from the impact point up to 2.8.
        for (double h = 0; h <= 2.8; h += 0.35) {
            server.m_8767_(ParticleTypes.f_123769_, x, y + h, z, 5, 0.2, 0.05, 0.2, 0.1);
            // Levels below 1.4 use the deep colour and higher ones the foam colour.
            server.m_8767_(h < 1.4 ? DEEP_WATER : FOAM, x, y + h, z, 3, 0.18, 0.1, 0.18, 0);
        }
        server.m_8767_(ParticleTypes.f_123804_, x, y + 2.6, z, 24, 1.1, 0.2, 1.1, 0);
        for (int i = 0; i < 16; i++) {
            // Sixteen points spaced PI/8 apart make one full ring of radius 1.5 just above the
            // base.
            double angle = i * (Math.PI / 8);
            server.m_8767_(ParticleTypes.f_123769_,
                    x + Math.cos(angle) * 1.5, y + 0.1, z + Math.sin(angle) * 1.5, 2, 0.05, 0, 0.05, 0.05);
        }
        server.m_8767_(ParticleTypes.f_123772_, x, y + 0.15, z, 6, 0.2, 0.2, 0.2, 0.05);
        // Played with a null player, so every nearby player hears it.
        server.m_6263_(null, x, y, z, SoundEvents.f_12278_, SoundSource.PLAYERS, 0.6F, 1.2F);
    }
}
