/*
 * Lets a player grab a living target struck with an armed candy cane sword, carry it along their
 * swing, throw it, and then either smash it into nearby foes or pin it against the block it hits.
 * The attack hook spawns one controller per grab. Each server tick the controller resolves its
 * owner and target by UUID, runs the step for its phase (HELD, THROWN, PINNED) and copies the
 * target's position. Every exit goes through release. Two static tables keyed by target UUID,
 * shared by all controllers, let the event handlers cancel knockback and the holder's own melee
 * hits. A game-time stamp in a thrown player's persistent data caps their fall damage.
 */
package com.calnotia.aylelrpgarmorsandweapons.entity;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryCandyCaneSwordItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The controller entity behind the Candy Cane Sword's stuck-enemy ability.
 *
 * <ol>
 *   <li><b>Hold</b> - an armed sword swing stuns the struck mob and carries
 *       it in front of the swinging player.</li>
 *   <li><b>Throw</b> - it flies in the aim direction (or toward the locked
 *       enemy), smashes the first foe hit along the way, or, on contact
 *       with a block, is pinned against that block instead.</li>
 *   <li><b>Wall pin</b> - the mob is held immobile against the block for
 *       the stun duration.</li>
 *   <li>A thrown player has fall damage capped at 10% of max health for
 *       ten seconds.</li>
 * </ol>
 *
 * Stuns go through {@link LevelingCompat} when Leveling is loaded;
 * without it, vanilla Slowness VII + Weakness V are applied.
 */
@Mod.EventBusSubscriber(modid = "aylelrpgarmorsandweapons")
public class CandyCaneStuckEnemyEntity extends Entity {

    /**
     * Values of phase. The tick switch handles HELD and THROWN by name and sends every other
     * value, in practice PINNED, to the default branch.
     */
    public static final byte HELD = 0;
    public static final byte THROWN = 1;
    public static final byte PINNED = 2;

    /**
     * Key in the target's persistent data holding the absolute game time until which fall damage
     * is capped; markFallCap writes it and onLivingDamage reads and later removes it.
     */
    private static final String FALL_CAP_UNTIL_TAG = "CalnotiaCandyCaneFallCapUntil";
    /**
     * 200 ticks is ten seconds at 20 ticks per second.
     */
    private static final int FALL_CAP_TICKS = 200;
    /**
     * Age limit for the controller itself: once its tick count passes 1200 (one minute), tick
     * releases it whatever the phase.
     */
    private static final int MAX_LIFE_TICKS = 1200;
    /**
     * The hold breaks when the owner is more than this many blocks from the held target.
     */
    private static final double MAX_HOLD_DISTANCE = 8.0D;
    /**
     * Taken off the y velocity every thrown tick, so a level throw at 1.4 blocks per tick has sunk
     * 0.35 blocks per tick after ten ticks.
     */
    private static final double THROW_GRAVITY = 0.035D;

    /**
     * UUIDs of every target that is held, thrown or pinned. It blocks a second grab and cancels
     * knockback. Entries leave only through release, the removal override or a server stop.
     */
    private static final Set<UUID> STUCK = new HashSet<>();
    /**
     * Target UUID to owner UUID, only while HELD. The throw removes the entry, so from then on the
     * owner's hits land again while knockback stays blocked through STUCK.
     */
    private static final Map<UUID, UUID> HELD_BY = new HashMap<>();

    private static final DustParticleOptions CANDY_RED = new DustParticleOptions(new Vector3f(0.86F, 0.14F, 0.16F), 1.0F);
    private static final DustParticleOptions CANDY_WHITE = new DustParticleOptions(new Vector3f(1.0F, 0.97F, 0.97F), 1.0F);
    private static final DustParticleOptions GOLD = new DustParticleOptions(new Vector3f(1.0F, 0.82F, 0.25F), 1.1F);

    /**
     * Owner and target are kept as UUIDs and looked up again on every tick, so a target that has
     * left the level simply resolves to null.
     */
    private UUID ownerId;
    private UUID targetId;
    private byte phase = HELD;
    /** Hold: when the stun runs out. Pin: when the pin releases. */
    private long endTick;
    /**
     * Per-tick displacement in blocks while THROWN; set by throwStuckEnemy and bent down by
     * gravity each tick.
     */
    private Vec3 velocity = Vec3.f_82478_;
    /**
     * Nominal path length flown so far; a throw ends once it reaches 20 blocks.
     */
    private double travelled;
    /**
     * Feet position the pin holds the target at. It stays null until wallImpact, and tickPinned
     * releases if it is missing.
     */
    private Vec3 pinnedFeet;
    /**
     * Set once, by release or by the removal override; it makes release run only once and stops
     * all tick work.
     */
    private boolean released;

    public CandyCaneStuckEnemyEntity(EntityType<? extends CandyCaneStuckEnemyEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_6842_(true);
    }

    // --- Hook -----------------------------------------------------------

    /**
     * Starts the hold when a player strikes a living target with an armed
     * Candy Cane Sword. Runs at lowest priority.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerAttack(final AttackEntityEvent event) {
        // Only server-side player attacks can start a hold.
        if (!(event.getEntity() instanceof ServerPlayer owner)) {
            return;
        }
        if (!(event.getTarget() instanceof LivingEntity target)) {
            return;
        }
        final ItemStack sword = owner.m_21205_();
        // The sword must be in the main hand and report itself armed for this level; otherwise the
        // attack goes on as normal.
        if (!(sword.m_41720_() instanceof ArmoryCandyCaneSwordItem)
                || !ArmoryCandyCaneSwordItem.isArmed(sword, owner.m_9236_())) {
            return;
        }
        // Checking STUCK stops a target that any controller already has from being grabbed a
        // second time.
        if (!canHit(owner, target) || STUCK.contains(target.m_20148_())) {
            return;
        }
        // With Leveling, bosses are refused and the owner only gets a grey status message.
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED && LevelingCompat.isBoss(target)) {
            owner.m_5661_(Component.m_237115_(
                            "item.aylelrpgarmorsandweapons.candy_cane_sword.ability.boss")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        startHolding(owner, sword, target);
    }

    /** Whether {@code e} is a valid foe for {@code owner}: alive, not a
     *  spectator or armor stand, not the owner's pet, and not an ally. */
    private static boolean canHit(LivingEntity owner, LivingEntity e) {
        // Self, dead targets, spectators and armor stands are rejected first, then pets whose
        // owner UUID matches the attacker.
        if (e == owner || !e.m_6084_() || e.m_5833_() || e instanceof ArmorStand) {
            return false;
        }
        if (e instanceof OwnableEntity ownable && owner.m_20148_().equals(ownable.m_21805_())) {
            return false;
        }
        // With Leveling the ally check alone decides, players included; without it every player is
        // refused, so player targets need Leveling.
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return !LevelingCompat.areAllies(owner, e);
        }
        return !(e instanceof Player);
    }

    private static void startHolding(ServerPlayer owner, ItemStack sword, LivingEntity target) {
        final ServerLevel level = owner.m_284548_();
        // A riding target is dismounted first so the controller can move it freely.
        if (target.m_20159_()) {
            target.m_8127_();
        }
        final CandyCaneStuckEnemyEntity hold = new CandyCaneStuckEnemyEntity(
                ArmoryEntityTypes.CANDY_CANE_STUCK_ENEMY.get(), level);
        hold.ownerId = owner.m_20148_();
        hold.targetId = target.m_20148_();
        hold.phase = HELD;
        // Players get a base of 100 stun ticks, everything else 200.
        final int base = target instanceof Player
                ? ArmoryCandyCaneSwordItem.STUCK_PLAYER_TICKS : ArmoryCandyCaneSwordItem.STUCK_MOB_TICKS;
        // endTick is absolute game time; at game time 5000 a mob without Leveling gets endTick
        // 5200.
        hold.endTick = level.m_46467_() + stickFor(owner, target, base);
        hold.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        level.m_7967_(hold);

        // The tables are filled only after the controller is in the level, so a hold that is on
        // record always has a live controller to release it.
        STUCK.add(target.m_20148_());
        HELD_BY.put(target.m_20148_(), owner.m_20148_());
        ArmoryCandyCaneSwordItem.markHolding(sword);

        // Effects play at 60% of the target's height.
        final double y = target.m_20186_() + target.m_20206_() * 0.6D;
        level.m_8767_(CANDY_RED, target.m_20185_(), y, target.m_20189_(), 14, 0.35, 0.35, 0.35, 0);
        level.m_8767_(CANDY_WHITE, target.m_20185_(), y, target.m_20189_(), 14, 0.35, 0.35, 0.35, 0);
        level.m_6263_(null, target.m_20185_(), y, target.m_20189_(),
                SoundEvents.f_12392_, SoundSource.PLAYERS, 1.0F, 1.3F);
        level.m_6263_(null, target.m_20185_(), y, target.m_20189_(),
                SoundEvents.f_11968_, SoundSource.PLAYERS, 1.0F, 1.0F);
        owner.m_5661_(Component.m_237110_(
                        "item.aylelrpgarmorsandweapons.candy_cane_sword.ability.stuck",
                        target.m_5446_())
                .m_130940_(ChatFormatting.GOLD), true);
    }

    /** Stuns the target and returns how many ticks the stun lasts. With
     *  Leveling, the stun and its scaled duration come from
     *  {@link LevelingCompat}; without Leveling, vanilla Slowness VII +
     *  Weakness V are applied for the base duration. */
    private static int stickFor(LivingEntity owner, LivingEntity target, int baseTicks) {
        // Leveling applies its own stun and returns a duration scaled for this owner and target,
        // which becomes the hold or pin length.
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            LevelingCompat.applyStun(owner, target, baseTicks, 0, 0);
            return LevelingCompat.scaleAlterationDuration(target, owner, baseTicks);
        }
        // Amplifiers 6 and 4 are Slowness VII and Weakness V, both lasting baseTicks, with the
        // owner as source.
        target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, baseTicks, 6), owner);
        target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, baseTicks, 4), owner);
        return baseTicks;
    }

    // --- Controller lifecycle --------------------------------------------

    /** The active HELD hook this player owns, if any. */
    @Nullable
    public static CandyCaneStuckEnemyEntity findHeldBy(ServerPlayer owner) {
        // Searches 12 blocks around the owner. The hold breaks beyond 8 blocks and the controller
        // follows its target, so a live hold lies inside this box. Only unreleased HELD
        // controllers of this owner match, and the first one found is returned.
        final List<CandyCaneStuckEnemyEntity> list = owner.m_284548_().m_6443_(
                CandyCaneStuckEnemyEntity.class,
                owner.m_20191_().m_82400_(12.0D),
                e -> e.phase == HELD && !e.released && owner.m_20148_().equals(e.ownerId));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Transitions a HELD hook to THROWN: flies in the aim direction, or
     *  toward the player's locked enemy when one is within 20 blocks of
     *  the held mob. */
    public void throwStuckEnemy(ServerPlayer owner) {
        // With a lost target or a controller that is no longer HELD, nothing is thrown and the
        // controller is released.
        final LivingEntity target = target();
        if (target == null || phase != HELD) {
            release();
            return;
        }
        final Vec3 from = center(target);
        Vec3 direction = owner.m_20252_(1.0F);
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            final LivingEntity locked = LevelingCompat.getLockedEnemy(owner);
            // The 20-block limit is measured from the held target to the locked enemy, not from
            // the owner.
            if (locked != null && locked != target && locked.m_6084_()
                    && locked.m_20270_(target) <= 20.0D) {
                final Vec3 toLocked = center(locked).m_82546_(from);
                // A near-zero vector, with both centres at almost the same point, is not used as a
                // direction, so it is never normalized.
                if (toLocked.m_82556_() > 0.0001D) {
                    direction = toLocked;
                }
            }
        }
        // Direction is normalized, so the throw always starts at 1.4 blocks per tick whatever the
        // vector's length.
        this.velocity = direction.m_82541_().m_82490_(ArmoryCandyCaneSwordItem.THROW_SPEED);
        this.travelled = 0.0D;
        this.phase = THROWN;
        // STUCK keeps the UUID, so knockback stays cancelled through the flight and the pin.
        HELD_BY.remove(target.m_20148_());
        ArmoryCandyCaneSwordItem.finishHolding(owner);
        // Only players get the fall cap; a mob's own landing is not limited.
        if (target instanceof Player) {
            markFallCap(target);
        }
        final ServerLevel level = (ServerLevel) this.m_9236_();
        level.m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.9F);
        level.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_,
                SoundEvents.f_11964_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client copies do nothing; all movement and tables are server-side.
        if (this.m_9236_().m_5776_() || released) {
            return;
        }
        final ServerLevel level = (ServerLevel) this.m_9236_();
        final LivingEntity target = target();
        final Player owner = ownerId == null ? null : level.m_46003_(ownerId);
        // A target that is gone, dead, in another level or held too long ends the controller in
        // any phase.
        if (target == null || !target.m_6084_() || target.m_9236_() != level
                || this.f_19797_ > MAX_LIFE_TICKS) {
            release();
            return;
        }
        switch (phase) {
            case HELD -> tickHeld(level, owner, target);
            case THROWN -> tickThrown(level, owner, target);
            default -> tickPinned(level, target);
        }
        // A phase step may have released the controller; the target is not followed after that.
        if (released) {
            return;
        }
        // The controller follows its target so findHeldBy's box search around the owner finds it.
        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    /** Sweeps the hooked mob with the swing arc while the player holds. */
    private void tickHeld(ServerLevel level, @Nullable Player owner, LivingEntity target) {
        // The hold ends when the owner is absent, dead or in another level, the stun time is up,
        // the sword left the main hand, or the target is more than 8 blocks away.
        if (owner == null || !owner.m_6084_() || owner.m_9236_() != level
                || level.m_46467_() >= endTick
                || !(owner.m_21205_().m_41720_() instanceof ArmoryCandyCaneSwordItem)
                || owner.m_20270_(target) > MAX_HOLD_DISTANCE) {
            release();
            return;
        }
        final Vec3 look = owner.m_20252_(1.0F);
        Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        // Looking straight up or down leaves almost no horizontal part, so the direction falls
        // back to the owner's yaw at zero pitch.
        flat = flat.m_82556_() < 0.0001D
                ? Vec3.m_82498_(0.0F, owner.m_146908_())
                : flat.m_82541_();
        // Reach grows with target width: a 0.6-wide target is held 1.7 blocks ahead.
        final double reach = 1.4D + target.m_20205_() * 0.5D;
        double x = owner.m_20185_() + flat.f_82479_ * reach;
        double z = owner.m_20189_() + flat.f_82481_ * reach;
        // Height is eye level minus 0.25 and 60% of the target's height, raised or lowered by
        // pitch, so looking up lifts the target by up to 1.2 blocks.
        double y = owner.m_20188_() - 0.25D - target.m_20206_() * 0.6D + look.f_82480_ * 1.2D;
        final float swing = owner.m_21324_(1.0F);
        if (swing > 0.0F) {
            // In-world sweep arc mirroring the player's swing progress.
            final double sweep = (0.5D - swing) * 2.0D * reach * 0.8D;
            x += -flat.f_82481_ * sweep;
            z += flat.f_82479_ * sweep;
            y += Math.sin(swing * Math.PI) * 0.4D;
        }
        // If the swept spot is blocked, the owner's foot height is tried; if that is blocked too
        // the target stays where it was this tick.
        if (!moveTarget(target, x, y, z)) {
            moveTarget(target, x, owner.m_20186_(), z);
        }
        // Fall distance is reset every tick so a release after being carried does no fall damage.
        target.f_19789_ = 0.0F;
        if (this.f_19797_ % 3 == 0) {
            candyDrips(level, target);
        }
    }

    /** Continuous collision sweep along the thrown path: foes smash
     *  before walls pin. */
    private void tickThrown(ServerLevel level, @Nullable Player owner, LivingEntity target) {
        if (owner == null) {
            release();
            return;
        }
        final Vec3 from = center(target);
        final Vec3 step = velocity;
        // Lead extends the block ray by half the target's width plus 0.1, so its front edge rather
        // than its centre meets the wall.
        final Vec3 lead = step.m_82541_().m_82490_(target.m_20205_() * 0.5D + 0.1D);
        // The box covers the whole step, grown by 0.3, and foes are checked before blocks, so a
        // foe in front of a wall is smashed instead of the target being pinned.
        final AABB sweep = target.m_20191_().m_82369_(step).m_82400_(0.3D);
        final List<LivingEntity> victims = level.m_6443_(LivingEntity.class, sweep,
                e -> e != target && canHit(owner, e));
        if (!victims.isEmpty()) {
            groupImpact(level, owner, target);
            return;
        }
        // The ray runs from the target's centre through this step plus the lead, against block
        // collision shapes only, with fluids ignored.
        final BlockHitResult block = level.m_45547_(new ClipContext(
                from, from.m_82549_(step).m_82549_(lead),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, target));
        if (block.m_6662_() == HitResult.Type.BLOCK) {
            wallImpact(level, owner, target, block);
            return;
        }
        // Fly on; gravity bends the otherwise straight throw.
        moveTarget(target, target.m_20185_() + step.f_82479_,
                target.m_20186_() + step.f_82480_, target.m_20189_() + step.f_82481_);
        target.f_19789_ = 0.0F;
        travelled += step.m_82553_();
        this.velocity = this.velocity.m_82520_(0.0D, -THROW_GRAVITY, 0.0D);
        level.m_8767_(CANDY_RED, from.f_82479_, from.f_82480_, from.f_82481_, 2, 0.15, 0.15, 0.15, 0);
        level.m_8767_(CANDY_WHITE, from.f_82479_, from.f_82480_, from.f_82481_, 2, 0.15, 0.15, 0.15, 0);
        if (travelled >= ArmoryCandyCaneSwordItem.THROW_RANGE) {
            // Ran out of range: the mob keeps part of its momentum and is let go.
            if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
                LevelingCompat.removeStun(target);
            }
            // Past 20 blocks the target is let go with 60% of the current throw velocity as its
            // own motion.
            target.m_20256_(velocity.m_82490_(0.6D));
            target.f_19864_ = true;
            release();
        }
    }

    /** Holds the wall-pinned mob immobile until the pin runs out. */
    private void tickPinned(ServerLevel level, LivingEntity target) {
        // The pin ends at endTick; a missing pinnedFeet also ends it at once.
        if (level.m_46467_() >= endTick || pinnedFeet == null) {
            release();
            return;
        }
        // Squared distance 0.001 is about 0.03 blocks; any larger drift snaps the target back to
        // the pin.
        if (target.m_20182_().m_82557_(pinnedFeet) > 0.001D) {
            moveTarget(target, pinnedFeet.f_82479_, pinnedFeet.f_82480_, pinnedFeet.f_82481_);
        }
        target.m_20256_(Vec3.f_82478_);
        target.f_19789_ = 0.0F;
        if (this.f_19797_ % 4 == 0) {
            candyDrips(level, target);
        }
    }

    /** The thrown mob smashes a foe: 3-block AoE hurt + brief stagger
     *  across every foe in the cloud, itself included. */
    private void groupImpact(ServerLevel level, Player owner, LivingEntity target) {
        final Vec3 c = center(target);
        // Candidates come from a box of r + 1 = 4 blocks, then centre distance must be at most r
        // plus half the candidate's width, so a 0.6-wide foe counts within 3.3 blocks. The thrown
        // target always counts.
        final double r = ArmoryCandyCaneSwordItem.GROUP_IMPACT_RADIUS;
        final List<LivingEntity> hit = level.m_6443_(LivingEntity.class,
                new AABB(c, c).m_82400_(r + 1.0D),
                e -> (e == target || canHit(owner, e))
                        && center(e).m_82554_(c) <= r + e.m_20205_() * 0.5D);
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            LevelingCompat.removeStun(target);
            LevelingCompat.candyCaneImpact(owner, this, hit, ArmoryCandyCaneSwordItem.GROUP_STUN_TICKS,
                    ArmoryCandyCaneSwordItem.GROUP_BOSS_SLOW_TICKS, ArmoryCandyCaneSwordItem.GROUP_BOSS_SLOW_AMPLIFIER);
        } else {
            for (LivingEntity e : hit) {
                // Without Leveling each one in range takes 10 damage attributed to the owner as a
                // player attack, plus Slowness VII for one second.
                e.m_6469_(level.m_269111_().m_269075_(owner), ArmoryCandyCaneSwordItem.IMPACT_STANDALONE_DAMAGE);
                e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, ArmoryCandyCaneSwordItem.GROUP_STUN_TICKS, 6),
                        owner);
            }
        }
        // Dazed bounce off the body.
        target.m_20256_(velocity.m_82490_(0.15D).m_82520_(0.0D, -0.2D, 0.0D));
        // The controller is released just below, so this small downward-biased motion is all the
        // target keeps.
        target.f_19864_ = true;

        level.m_8767_(CANDY_RED, c.f_82479_, c.f_82480_, c.f_82481_, 40, r * 0.5, 0.6, r * 0.5, 0);
        level.m_8767_(CANDY_WHITE, c.f_82479_, c.f_82480_, c.f_82481_, 40, r * 0.5, 0.6, r * 0.5, 0);
        level.m_8767_(GOLD, c.f_82479_, c.f_82480_ + 0.3, c.f_82481_, 16, 0.6, 0.4, 0.6, 0);
        level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42501_)),
                c.f_82479_, c.f_82480_, c.f_82481_, 24, 0.6, 0.4, 0.6, 0.12);
        level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.4F, 1.6F);
        level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                SoundEvents.f_11964_, SoundSource.PLAYERS, 1.2F, 0.8F);
        level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 1.5F);
        // Ends the throw here; release does not undo the hold stun because the phase is no longer
        // HELD.
        release();
    }

    /** The thrown mob slams a block: hurt it and pin it on that face. */
    private void wallImpact(ServerLevel level, Player owner,
                            LivingEntity target, BlockHitResult block) {
        final Vec3 at = block.m_82450_();
        final Direction face = block.m_82434_();
        double x = at.f_82479_;
        double y;
        double z = at.f_82481_;
        final double halfWidth = target.m_20205_() * 0.5D + 0.02D;
        // On a floor the feet sit at the hit height.
        if (face == Direction.UP) {
            y = at.f_82480_;
        } else if (face == Direction.DOWN) {
            // Ceiling: pin hanging with the head just below the hit point.
            y = at.f_82480_ - target.m_20206_() - 0.02D;
        } else {
            // On a side face the target is pushed out along the face normal by half its width plus
            // 0.02 so its box clears the wall; a 0.6-wide target hitting an east face at x = 10.0
            // is placed at x = 10.32.
            x += face.m_122429_() * halfWidth;
            z += face.m_122431_() * halfWidth;
            // Centred on the hit point's height.
            y = at.f_82480_ - target.m_20206_() * 0.5D;
        }
        // Stored even if the move below is blocked, so tickPinned keeps trying to snap the target
        // there every tick.
        pinnedFeet = new Vec3(x, y, z);
        moveTarget(target, x, y, z);
        target.m_20256_(Vec3.f_82478_);

        // The pin gets a fresh stun from impact time, again 100 ticks base for players and 200 for
        // others.
        final int base = target instanceof Player
                ? ArmoryCandyCaneSwordItem.PINNED_PLAYER_TICKS : ArmoryCandyCaneSwordItem.PINNED_MOB_TICKS;
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            LevelingCompat.removeStun(target);
            LevelingCompat.candyCaneImpact(owner, this, List.of(target), 0, 0, 0);
        } else {
            target.m_6469_(level.m_269111_().m_269075_(owner), ArmoryCandyCaneSwordItem.IMPACT_STANDALONE_DAMAGE);
        }
        // Damage is dealt before the phase changes, so a killed target is only released and never
        // pinned.
        if (!target.m_6084_()) {
            // The impact killed it: ordinary death, no wall pin.
            release();
            return;
        }

        // endTick now marks when the pin expires rather than the hold.
        this.endTick = level.m_46467_() + stickFor(owner, target, base);
        this.phase = PINNED;

        final Vec3 c = center(target);
        level.m_8767_(CANDY_RED, c.f_82479_, c.f_82480_, c.f_82481_, 30, 0.4, 0.6, 0.4, 0);
        level.m_8767_(CANDY_WHITE, c.f_82479_, c.f_82480_, c.f_82481_, 30, 0.4, 0.6, 0.4, 0);
        level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42501_)),
                c.f_82479_, c.f_82480_, c.f_82481_, 16, 0.3, 0.3, 0.3, 0.1);
        level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                SoundEvents.f_12390_, SoundSource.PLAYERS, 1.2F, 0.8F);
        level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                SoundEvents.f_11967_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }

    // --- Helpers ---------------------------------------------------------

    /**
     * Moves {@code target} to {@code (x, y, z)} if its bounding box there
     * is free of collisions, and zeroes its motion.
     *
     * @return {@code true} when unobstructed and moved there
     */
    private static boolean moveTarget(LivingEntity target,
                                      double x, double y, double z) {
        // The collision test uses the current box shifted by the move, so it checks the
        // destination at the target's real size.
        final AABB moved = target.m_20191_().m_82386_(
                x - target.m_20185_(), y - target.m_20186_(), z - target.m_20189_());
        if (!target.m_9236_().m_45756_(target, moved)) {
            return false;
        }
        if (target instanceof ServerPlayer player) {
            // Players are teleported through their connection, keeping
            // their current rotation.
            player.f_8906_.m_9774_(x, y, z, player.m_146908_(), player.m_146909_());
        } else {
            target.m_6021_(x, y, z);
        }
        // Motion is zeroed after every successful move so the target's own velocity does not carry
        // it off between controller steps.
        target.m_20256_(Vec3.f_82478_);
        return true;
    }

    private static Vec3 center(LivingEntity entity) {
        // Feet position raised by half the height, used for all impact, ray and particle origins.
        return entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
    }

    private static void candyDrips(ServerLevel level, LivingEntity target) {
        // Particle spread scales with the target's width and height.
        final Vec3 c = center(target);
        level.m_8767_(CANDY_RED, c.f_82479_, c.f_82480_, c.f_82481_, 2,
                target.m_20205_() * 0.4, target.m_20206_() * 0.35, target.m_20205_() * 0.4, 0);
        level.m_8767_(CANDY_WHITE, c.f_82479_, c.f_82480_, c.f_82481_, 2,
                target.m_20205_() * 0.4, target.m_20206_() * 0.35, target.m_20205_() * 0.4, 0);
    }

    private static void markFallCap(LivingEntity target) {
        // Stores an absolute deadline: thrown at game time 8000, fall damage is capped up to 8200.
        target.getPersistentData().m_128356_(FALL_CAP_UNTIL_TAG,
                target.m_9236_().m_46467_() + FALL_CAP_TICKS);
    }

    @Nullable
    private LivingEntity target() {
        // The lookup is by UUID in this controller's own server level only; any other case returns
        // null, which tick treats as a lost target.
        if (targetId == null || !(this.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        return level.m_8791_(targetId) instanceof LivingEntity living ? living : null;
    }

    /**
     * Runs at most once. Table entries go first so the handlers stop protecting the target at
     * once.
     */
    private void release() {
        if (released) {
            return;
        }
        released = true;
        if (targetId != null) {
            STUCK.remove(targetId);
            HELD_BY.remove(targetId);
        }
        // Only a hold that never became a throw needs its stun undone and the sword's holding
        // state ended; the throw path already called finishHolding.
        if (phase == HELD) {
            final LivingEntity target = target();
            if (target != null && CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
                LevelingCompat.removeStun(target);
            }
            final Player owner = ownerId == null ? null : this.m_9236_().m_46003_(ownerId);
            if (owner != null) {
                ArmoryCandyCaneSwordItem.finishHolding(owner);
            }
        }
        this.m_146870_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Removal without release, by discard or any other reason, still clears the tables, but
        // skips the stun and sword cleanup that release does for HELD.
        if (!this.m_9236_().m_5776_() && !released) {
            released = true;
            if (targetId != null) {
                STUCK.remove(targetId);
                HELD_BY.remove(targetId);
            }
        }
        super.m_142687_(reason);
    }

    // --- Owner protection ------------------------------------------------

    /** The holder's own direct attacks do not hurt the mob they hold. */
    @SubscribeEvent
    public static void onLivingAttack(final LivingAttackEvent event) {
        final LivingEntity target = event.getEntity();
        // The empty-table check skips the UUID lookup for every attack while nobody holds
        // anything.
        if (target.m_9236_().m_5776_() || HELD_BY.isEmpty()) {
            return;
        }
        final UUID holder = HELD_BY.get(target.m_20148_());
        if (holder == null) {
            return;
        }
        final Entity attacker = event.getSource().m_7639_();
        // Cancelled only when the direct entity is the holder too, so the holder's melee is
        // blocked but their projectiles, whose direct entity differs, still hit.
        if (attacker != null && holder.equals(attacker.m_20148_())
                && event.getSource().m_7640_() == attacker) {
            event.setCanceled(true);
        }
    }

    /** Stuck mobs take no knockback. */
    @SubscribeEvent
    public static void onKnockBack(final LivingKnockBackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (STUCK.contains(event.getEntity().m_20148_())) {
            event.setCanceled(true);
        }
    }

    /** A thrown player's fall damage is capped at 10% of max health
     *  while the fall-cap mark is active. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(final LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
            return;
        }
        final CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(FALL_CAP_UNTIL_TAG)) {
            return;
        }
        // Strictly before the deadline check: at deadline 8200 a fall at 8200 is still capped. An
        // expired stamp is removed lazily, on the first fall damage after it.
        if (data.m_128454_(FALL_CAP_UNTIL_TAG) < player.m_9236_().m_46467_()) {
            data.m_128473_(FALL_CAP_UNTIL_TAG);
            return;
        }
        // A player with 20 max health takes at most 2 fall damage.
        final float cap = player.m_21233_() * 0.1F;
        if (event.getAmount() > cap) {
            event.setAmount(cap);
        }
    }

    /** Drops all controller/tag state with the server. */
    @SubscribeEvent
    public static void onServerStopped(final ServerStoppedEvent event) {
        // The static tables live as long as the process, so stale UUIDs would carry into the next
        // server started in it.
        STUCK.clear();
        HELD_BY.clear();
    }

    // --- Boilerplate -----------------------------------------------------

    @Override
    protected void m_8097_() {
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    /**
     * Nothing is read from the tag. A controller built from saved data has null ids, so target()
     * returns null and its first tick releases it.
     */
    @Override
    protected void m_7378_(final CompoundTag tag) {
    }

    @Override
    protected void m_7380_(final CompoundTag tag) {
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
