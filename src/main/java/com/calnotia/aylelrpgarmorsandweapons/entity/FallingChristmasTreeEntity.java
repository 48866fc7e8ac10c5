/*
 * A ground-slam effect entity. spawn() places it at startY above a ground point and stores that
 * ground height in synced data, and the server update then lowers it on each call until it reaches
 * that height. Reaching the ground triggers impact(), which damages and slows non-allied living
 * entities within about 3.5 blocks horizontally, plays particles and sounds, and switches the
 * phase to PLANTED. After 40 updates it moves to MELTING, and after 10 more it is removed. The
 * synced PHASE lets the client pick matching particles in clientEffects and the matching animation
 * in registerControllers, and a 200-update cap removes the tree regardless of phase.
 */
package com.calnotia.aylelrpgarmorsandweapons.entity;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryChristmasTreeStaffItem;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A Christmas tree dropped from above. It falls fast; on landing it damages and slows the
 * entities around it. The tree then stays planted for a while and melts away.
 */
public class FallingChristmasTreeEntity extends Entity implements GeoEntity {

    /** Height of the tree above its planting point, in blocks. */
    public static final double TREE_HEIGHT = 4.0;

    /**
     * These values are stored in the synced PHASE byte. Every switch treats any value other than
     * FALLING or PLANTED as the melting case.
     */
    public static final byte FALLING = 0;
    public static final byte PLANTED = 1;
    public static final byte MELTING = 2;

    /**
     * The number of updates spent in MELTING before removal, counted by phaseAge.
     */
    private static final int MELT_TICKS = 10;

    /** Safety net lifetime, after which the tree is removed whatever its phase. */
    private static final int MAX_LIFE_TICKS = 200;

    /**
     * PHASE and GROUND_Y are synced so both sides see the phase and the landing height. They are
     * written only through spawn() and setPhase(), which run on the server.
     */
    private static final EntityDataAccessor<Byte> PHASE =
            SynchedEntityData.m_135353_(FallingChristmasTreeEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> GROUND_Y =
            SynchedEntityData.m_135353_(FallingChristmasTreeEntity.class, EntityDataSerializers.f_135029_);

    private static final DustParticleOptions GOLD =
            new DustParticleOptions(new Vector3f(1.0F, 0.82F, 0.25F), 1.2F);
    private static final DustParticleOptions RED =
            new DustParticleOptions(new Vector3f(0.86F, 0.14F, 0.16F), 1.1F);
    private static final DustParticleOptions RING =
            new DustParticleOptions(new Vector3f(1.0F, 0.86F, 0.35F), 0.9F);

    private static final RawAnimation FALL = RawAnimation.begin()
            .thenLoop("animation.falling_christmas_tree.fall");
    private static final RawAnimation LAND = RawAnimation.begin()
            .thenPlay("animation.falling_christmas_tree.land")
            .thenLoop("animation.falling_christmas_tree.planted");
    private static final RawAnimation MELT = RawAnimation.begin()
            .thenPlayAndHold("animation.falling_christmas_tree.melt");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set only in spawn(). When it is null or no longer resolves to a LivingEntity, impact() skips
     * all damage but still plays its effects.
     */
    private UUID ownerId;
    /**
     * Counts server updates since the last setPhase(), which resets it to 0. The PLANTED and
     * MELTING durations use it, while MAX_LIFE_TICKS uses the overall f_19797_.
     */
    private int phaseAge;

    public FallingChristmasTreeEntity(EntityType<? extends FallingChristmasTreeEntity> type, Level level) {
        super(type, level);
        // The tree moves itself and ignores block collisions.
        this.f_19794_ = true;
    }

    /**
     * ground supplies x, z and the landing height. startY must lie above ground.y, because the
     * first FALLING update clamps to groundY and would impact at once. The initial value passed to
     * m_146922_ is random between 0 and 360.
     */
    public static void spawn(ServerLevel level, LivingEntity owner, Vec3 ground, double startY) {
        FallingChristmasTreeEntity tree =
                new FallingChristmasTreeEntity(ArmoryEntityTypes.FALLING_CHRISTMAS_TREE.get(), level);
        tree.ownerId = owner.m_20148_();
        // GROUND_Y is written before m_7967_ adds the entity, so the landing height is in place
        // before the first update.
        tree.f_19804_.m_135381_(GROUND_Y, (float) ground.f_82480_);
        tree.m_6034_(ground.f_82479_, startY, ground.f_82481_);
        tree.m_146922_(level.m_213780_().m_188501_() * 360.0f);
        level.m_7967_(tree);
        level.m_6263_(null, ground.f_82479_, startY, ground.f_82481_,
                SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 0.9F);
    }

    @Override
    protected void m_8097_() {
        // GROUND_Y stays 0 until spawn() overwrites it, so a tree created any other way falls
        // toward y = 0.
        this.f_19804_.m_135372_(PHASE, FALLING);
        this.f_19804_.m_135372_(GROUND_Y, 0.0F);
    }

    public byte getPhase() {
        return this.f_19804_.m_135370_(PHASE);
    }

    private void setPhase(byte phase) {
        this.f_19804_.m_135381_(PHASE, phase);
        this.phaseAge = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) {
            clientEffects();
            return;
        }
        // phaseAge is incremented before the phase switch. After impact sets it to 0, the PLANTED
        // check sees 1 on the next update and fires when it reaches 40, that is 40 updates after
        // impact.
        phaseAge++;
        // The cap is checked before the phase logic, so a fall that never reaches the ground is
        // still removed after 200 updates.
        if (f_19797_ > MAX_LIFE_TICKS) {
            m_146870_();
            return;
        }
        switch (getPhase()) {
            case FALLING -> {
                double groundY = this.f_19804_.m_135370_(GROUND_Y);
                // Accelerate like a fast drop, but never below the ground plane.
                double speed = Math.min(1.6, 0.25 + f_19797_ * 0.12);
                // The clamp makes the final step land exactly on the stored height. impact() then
                // fires once, because it changes the phase away from FALLING.
                double y = Math.max(groundY, m_20186_() - speed);
                m_6034_(m_20185_(), y, m_20189_());
                if (y <= groundY) {
                    impact();
                }
            }
            case PLANTED -> {
                // The melt sound plays only once, because setPhase moves the tree out of PLANTED
                // and resets phaseAge for the MELTING count.
                if (phaseAge >= ArmoryChristmasTreeStaffItem.TREE_FALL_PLANTED_TICKS) {
                    setPhase(MELTING);
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_12474_, SoundSource.PLAYERS, 1.0F, 0.8F);
                }
            }
            default -> {
                if (phaseAge >= MELT_TICKS) {
                    m_146870_();
                }
            }
        }
    }

    private void impact() {
        // The phase changes before the ServerLevel check, so even an early return stops further
        // impacts.
        setPhase(PLANTED);
        if (!(m_9236_() instanceof ServerLevel server)) {
            return;
        }

        double x = m_20185_();
        double y = m_20186_();
        double z = m_20189_();
        double r = ArmoryChristmasTreeStaffItem.TREE_FALL_RADIUS;

        LivingEntity owner = ownerId != null && server.m_8791_(ownerId) instanceof LivingEntity living ? living : null;
        if (owner != null) {
            // The box is only a coarse filter: it extends r + 1 horizontally and runs from 1 below
            // to TREE_HEIGHT above. The predicate then keeps entities whose Mth.m_184645_ of the x
            // and z offsets is at most r plus half of m_20205_(). For example, m_20205_() = 0.6
            // allows up to 3.8.
            List<LivingEntity> targets = server.m_6443_(LivingEntity.class,
                    new AABB(x - r - 1, y - 1, z - r - 1, x + r + 1, y + TREE_HEIGHT, z + r + 1),
                    e -> canHit(owner, e)
                            && Mth.m_184645_(e.m_20185_() - x, e.m_20189_() - z) <= r + e.m_20205_() * 0.5);
            // With LEVELING_LOADED set, the same target list goes to
            // LevelingCompat.christmasTreeImpact. Otherwise each target takes a flat 24 damage and
            // a 40-tick effect at amplifier 1, credited to the owner.
            if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
                LevelingCompat.christmasTreeImpact(owner, this, targets);
            } else {
                for (LivingEntity target : targets) {
                    target.m_6469_(m_9236_().m_269111_().m_269104_(this, owner),
                            ArmoryChristmasTreeStaffItem.TREE_FALL_STANDALONE_DAMAGE);
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 40, 1), owner);
                }
            }
        }

        // All particles and sounds below play whether or not an owner was found.
        server.m_8767_(GOLD, x, y + 1.5, z, 60, 1.6, 1.0, 1.6, 0.0);
        server.m_8767_(RED, x, y + 1.2, z, 30, 1.4, 0.8, 1.4, 0.0);
        server.m_8767_(ParticleTypes.f_123810_, x, y + 1.0, z, 20, 0.6, 0.6, 0.6, 0.15);
        server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50127_.m_49966_()),
                x, y + 0.4, z, 90, r * 0.6, 0.4, r * 0.6, 0.15);
        server.m_8767_(ParticleTypes.f_175821_, x, y + 0.8, z, 50, r * 0.6, 0.6, r * 0.6, 0.05);
        // 24 single particles at 15-degree steps trace the impact radius r on the ground. This
        // matches the 3.5 radius of the client warning ring.
        for (int i = 0; i < 24; i++) {
            double a = i * (Math.PI * 2 / 24);
            server.m_8767_(ParticleTypes.f_123796_, x + Math.cos(a) * r, y + 0.2, z + Math.sin(a) * r,
                    1, 0.0, 0.05, 0.0, 0.02);
        }

        server.m_6263_(null, x, y, z, SoundEvents.f_12474_, SoundSource.PLAYERS, 1.6F, 0.6F);
        server.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.35F, 1.7F);
        server.m_6263_(null, x, y, z, SoundEvents.f_144243_, SoundSource.PLAYERS, 1.4F, 1.3F);
        server.m_6263_(null, x, y, z, SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 1.7F);
    }

    /**
     * Excludes the owner, entities for which m_6084_() is false or m_5833_() is true, armor
     * stands, and OwnableEntity instances whose m_21805_() matches the owner's UUID. The rest are
     * hit unless LevelingCompat marks them allies, or, without that integration, unless they are
     * players.
     */
    private static boolean canHit(LivingEntity owner, LivingEntity e) {
        if (e == owner || !e.m_6084_() || e.m_5833_() || e instanceof ArmorStand) {
            return false;
        }
        if (e instanceof OwnableEntity ownable && owner.m_20148_().equals(ownable.m_21805_())) {
            return false; // the caster's own tamed entities
        }
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return !LevelingCompat.areAllies(owner, e);
        }
        return !(e instanceof Player);
    }

    private void clientEffects() {
        double x = m_20185_();
        double z = m_20189_();
        switch (getPhase()) {
            case FALLING -> {
                // A warning ring on the ground (every other tick) plus gold sparks falling with the tree.
                if ((f_19797_ & 1) == 0) {
                    double groundY = this.f_19804_.m_135370_(GROUND_Y) + 0.1;
                    double r = ArmoryChristmasTreeStaffItem.TREE_FALL_RADIUS;
                    for (int i = 0; i < 16; i++) {
                        double a = i * (Math.PI * 2 / 16) + f_19797_ * 0.05;
                        m_9236_().m_7106_(RING, x + Math.cos(a) * r, groundY, z + Math.sin(a) * r, 0.0, 0.0, 0.0);
                    }
                }
                // Sparks are spread ±1 block horizontally and from the current height up to 3
                // blocks above it, so they follow the tree as it drops.
                m_9236_().m_7106_(GOLD,
                        x + (f_19796_.m_188500_() - 0.5) * 2.0,
                        m_20186_() + f_19796_.m_188500_() * 3.0,
                        z + (f_19796_.m_188500_() - 0.5) * 2.0, 0.0, 0.0, 0.0);
            }
            case PLANTED -> {
                // When m_188503_(3) returns 0, a particle appears near the top, between
                // TREE_HEIGHT - 0.4 and TREE_HEIGHT above the base, with an upward speed of 0.02.
                if (f_19796_.m_188503_(3) == 0) {
                    m_9236_().m_7106_(ParticleTypes.f_123810_,
                            x + (f_19796_.m_188500_() - 0.5) * 0.6,
                            m_20186_() + TREE_HEIGHT - 0.4 + f_19796_.m_188500_() * 0.4,
                            z + (f_19796_.m_188500_() - 0.5) * 0.6, 0.0, 0.02, 0.0);
                }
            }
            default -> {
                // Melting: particles drifting down off the tree.
                for (int i = 0; i < 4; i++) {
                    m_9236_().m_7106_(ParticleTypes.f_175821_,
                            x + (f_19796_.m_188500_() - 0.5) * 2.4,
                            m_20186_() + f_19796_.m_188500_() * (TREE_HEIGHT - 1),
                            z + (f_19796_.m_188500_() - 0.5) * 2.4, 0.0, -0.05, 0.0);
                }
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The lambda reads the synced phase, so the animation follows phase changes made on the
        // server. LAND plays once and then loops the planted animation, and MELT holds its last
        // frame until removal.
        controllers.add(new AnimationController<>(this, "main", 0, state -> state.setAndContinue(
                switch (getPhase()) {
                    case FALLING -> FALL;
                    case PLANTED -> LAND;
                    default -> MELT;
                })));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }
}
