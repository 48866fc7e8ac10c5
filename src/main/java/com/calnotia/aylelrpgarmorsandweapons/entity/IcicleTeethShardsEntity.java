/*
 * Tracks ice shards that a player's melee hits stack onto one target, and bursts them for damage
 * that scales with the stack. A lowest-priority damage listener filters the hit, then plant finds
 * or spawns one entity per owner and target and raises its synced shard count. The static BY_OWNER
 * map is filled on spawn and emptied through unregister; detonateAll and plant search only that
 * map. The server tick keeps a planted entity on its target and detonates it at the owner's teeth
 * end time. detonate switches the synced phase to BURST, and the entity is discarded BURST_TICKS
 * later; clients only read the synced values.
 */
package com.calnotia.aylelrpgarmorsandweapons.entity;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryIcicleDaggerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * Icicle Dagger teeth: while the teeth are active, each melee hit of the
 * owner with the dagger plants a shard on the target (up to six on one
 * target). The shards follow the target and burst when detonated or when
 * the teeth run out, dealing damage that grows with the shard count.
 *
 * <p>The entity is not saved, not pickable and not pushable. Planted
 * entities are tracked per owner so they can be detonated together.
 */
@Mod.EventBusSubscriber(modid = "aylelrpgarmorsandweapons")
public class IcicleTeethShardsEntity extends Entity {

    /**
     * Values of the synced PHASE byte; a planted entity only ever moves to BURST, never back.
     */
    public static final byte PLANTED = 0;
    public static final byte BURST = 1;
    /** Burst animation length before the entity is discarded. */
    public static final int BURST_TICKS = 16;

    /** Hard age cap in ticks, so no shards are left behind. */
    private static final int MAX_LIFE_TICKS = 240;

    /**
     * Network id of the target, synced so the client can find the entity it follows; -1 until
     * plant sets it.
     */
    private static final EntityDataAccessor<Integer> TARGET_NET_ID =
            SynchedEntityData.m_135353_(IcicleTeethShardsEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Shard count, kept from 0 to 6 by plant; it is 0 only between spawn and the first increment.
     */
    private static final EntityDataAccessor<Byte> SHARDS =
            SynchedEntityData.m_135353_(IcicleTeethShardsEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Holds PLANTED or BURST; detonate and the tick branch on it.
     */
    private static final EntityDataAccessor<Byte> PHASE =
            SynchedEntityData.m_135353_(IcicleTeethShardsEntity.class, EntityDataSerializers.f_135027_);
    /** Entity age (tickCount) at the last stack change or at the burst start. */
    private static final EntityDataAccessor<Integer> EVENT_TICK =
            SynchedEntityData.m_135353_(IcicleTeethShardsEntity.class, EntityDataSerializers.f_135028_);
    /** Target's bounding size at plant time. */
    private static final EntityDataAccessor<Float> TARGET_WIDTH =
            SynchedEntityData.m_135353_(IcicleTeethShardsEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Defaults to 1.95 like the width default of 0.6, used only if plant never set them.
     */
    private static final EntityDataAccessor<Float> TARGET_HEIGHT =
            SynchedEntityData.m_135353_(IcicleTeethShardsEntity.class, EntityDataSerializers.f_135029_);

    /** Entities with planted (not yet detonated) shards, by the planting owner's uuid. */
    private static final Map<UUID, List<IcicleTeethShardsEntity>> BY_OWNER = new HashMap<>();

    /**
     * Server-only identity fields, never synced or saved; target() resolves targetId by uuid.
     */
    private UUID ownerId;
    private UUID targetId;
    /**
     * Game time at which the tick detonates the stack, copied once from the owner's teeth when the
     * entity is spawned; later hits do not extend it.
     */
    private long endTick;
    /**
     * True while this entity is in BY_OWNER, so unregister removes it at most once.
     */
    private boolean registered;

    public IcicleTeethShardsEntity(EntityType<? extends IcicleTeethShardsEntity> type, Level level) {
        super(type, level);
        // Turns off collision for this entity, since its position is set directly each tick.
        this.f_19794_ = true;
    }

    /** Plants a shard when the owner's own melee hit with the dagger lands while the teeth are active. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        // Zero or negative damage plants nothing, so a fully absorbed or cancelled hit adds no
        // shard.
        if (event.getAmount() <= 0) {
            return;
        }
        LivingEntity target = event.getEntity();
        // The owner map and spawning are server-side only.
        if (target.m_9236_().m_5776_()) {
            return;
        }
        // Requires a player to be both causer and direct source of a player-attack damage, so
        // projectiles or indirect damage from the same player are ignored.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer owner)
                || event.getSource().m_7640_() != owner
                || !event.getSource().m_276093_(DamageTypes.f_268464_)) {
            return;
        }
        // Either hand holding the dagger is enough.
        if (!(owner.m_21205_().m_41720_() instanceof ArmoryIcicleDaggerItem)
                && !(owner.m_21206_().m_41720_() instanceof ArmoryIcicleDaggerItem)) {
            return;
        }
        if (ArmoryIcicleDaggerItem.isTeethActive(owner) && canHit(owner, target)) {
            plant(owner, target);
        }
    }

    /** Adds one shard to the owner's planted entity on the target, spawning one if none exists. */
    private static void plant(ServerPlayer owner, LivingEntity target) {
        ServerLevel level = owner.m_284548_();
        IcicleTeethShardsEntity shards = null;
        // Looks for this owner's entity on this target that is still planted and not removed;
        // another owner's shards on the same target are kept separate.
        List<IcicleTeethShardsEntity> list = BY_OWNER.get(owner.m_20148_());
        if (list != null) {
            for (IcicleTeethShardsEntity e : list) {
                if (target.m_20148_().equals(e.targetId)
                        && e.getPhase() == PLANTED
                        && !e.m_213877_()) {
                    shards = e;
                    break;
                }
            }
        }
        if (shards == null) {
            // A new entity starts with 0 shards; the increment below makes it 1 on the first hit.
            shards = new IcicleTeethShardsEntity(ArmoryEntityTypes.ICICLE_TEETH_SHARDS.get(), level);
            shards.ownerId = owner.m_20148_();
            shards.targetId = target.m_20148_();
            // Entities spawned in the same teeth window share one end time; they do not extend it.
            shards.endTick = ArmoryIcicleDaggerItem.teethActiveUntil(owner);
            shards.f_19804_.m_135381_(TARGET_NET_ID, target.m_19879_());
            shards.f_19804_.m_135381_(TARGET_WIDTH, target.m_20205_());
            shards.f_19804_.m_135381_(TARGET_HEIGHT, target.m_20206_());
            shards.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            // Must be registered in the map right after spawning, or detonateAll and plant would
            // not find it.
            level.m_7967_(shards);
            BY_OWNER.computeIfAbsent(owner.m_20148_(), k -> new ArrayList<>()).add(shards);
            shards.registered = true;
        }
        int count = shards.getShardCount();
        if (count >= ArmoryIcicleDaggerItem.MAX_SHARDS_PER_TARGET) {
            // A seventh hit does nothing at all, not even the plant effects.
            return; // full stack, nothing more fits
        }
        shards.f_19804_.m_135381_(SHARDS, (byte) (count + 1));
        // Records the entity's own age, not game time, so clients can time the stack animation
        // against tickCount.
        shards.f_19804_.m_135381_(EVENT_TICK, shards.f_19797_);
        // Plant particles and sounds
        double y = target.m_20186_() + target.m_20206_() * 0.6;
        level.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), y, target.m_20189_(),
                4, 0.2, 0.2, 0.2, 0.02);
        level.m_6263_(null, target.m_20185_(), y, target.m_20189_(),
                SoundEvents.f_11985_, SoundSource.PLAYERS, 0.9F, 1.5F + count * 0.08F);
        level.m_6263_(null, target.m_20185_(), y, target.m_20189_(),
                SoundEvents.f_144245_, SoundSource.PLAYERS, 0.7F, 1.6F + count * 0.06F);
    }

    /** Detonates everything planted by this player. */
    public static void detonateAll(ServerPlayer owner) {
        List<IcicleTeethShardsEntity> list = BY_OWNER.get(owner.m_20148_());
        if (list == null) {
            return;
        }
        // Iterates a copy because detonate calls unregister, which removes from this list and may
        // drop it from the map.
        for (IcicleTeethShardsEntity e : new ArrayList<>(list)) {
            e.detonate();
        }
    }

    /** Server side: the burst. */
    private void detonate() {
        // Guards against a second burst, for example detonateAll after the tick already detonated,
        // and against client calls.
        if (getPhase() != PLANTED || !(m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Unregisters before the phase change so plant can no longer add to this entity.
        unregister();
        f_19804_.m_135381_(PHASE, BURST);
        f_19804_.m_135381_(EVENT_TICK, f_19797_);
        LivingEntity target = target();
        // The owner is looked up among this level's players; if they are offline or elsewhere,
        // nothing is ended and no damage is dealt.
        Player owner = ownerId == null ? null : level.m_46003_(ownerId);
        int count = getShardCount();
        if (owner != null) {
            // The teeth are spent
            ArmoryIcicleDaggerItem.endTeeth(owner);
        }
        if (target == null || !target.m_6084_() || count <= 0) {
            // The entity stays in BURST and is still discarded by the tick after BURST_TICKS.
            return; // target gone or no shards: nothing to burst
        }
        // Move to the target for the burst
        m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        if (owner != null) {
            if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
                LevelingCompat.icicleTeethBurst(owner, this, target, count);
            } else {
                // Without Leveling: plain player-attack damage per shard
                target.m_6469_(level.m_269111_().m_269075_(owner),
                        ArmoryIcicleDaggerItem.SHARD_STANDALONE_DAMAGE * count);
            }
        }
        // Burst particles and sounds
        double cx = target.m_20185_();
        double cy = target.m_20186_() + target.m_20206_() * 0.55;
        double cz = target.m_20189_();
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50126_.m_49966_()),
                cx, cy, cz, 10 + count * 5, 0.3, 0.4, 0.3, 0.15);
        level.m_8767_(ParticleTypes.f_175821_, cx, cy, cz, 8 + count * 3, 0.4, 0.4, 0.4, 0.06);
        level.m_8767_(ParticleTypes.f_123810_, cx, cy, cz, 3 + count, 0.25, 0.3, 0.25, 0.05);
        level.m_6263_(null, cx, cy, cz, SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 1.2F);
        level.m_6263_(null, cx, cy, cz, SoundEvents.f_144050_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) {
            return;
        }
        // Hard age cap (see MAX_LIFE_TICKS)
        if (this.f_19797_ > MAX_LIFE_TICKS) {
            m_146870_();
            return;
        }
        if (getPhase() == BURST) {
            // BURST_TICKS counts from the EVENT_TICK set by detonate, so a burst at age 100 is
            // discarded at age 116.
            if (this.f_19797_ - getEventTick() >= BURST_TICKS) {
                m_146870_();
            }
            return;
        }
        // PLANTED: follow the target until it is gone or the teeth run out
        LivingEntity target = target();
        // A dead, missing or dimension-changed target discards the shards silently, without a
        // burst or ending the teeth.
        if (target == null || !target.m_6084_() || target.m_9236_() != m_9236_()) {
            m_146870_();
            return;
        }
        // Compares world game time with endTick, unlike the age-based checks above.
        if (m_9236_().m_46467_() >= endTick) {
            detonate(); // teeth expired: burst on their own
            return;
        }
        // Follows the target's feet position each tick; no velocity is used.
        m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    public int getShardCount() {
        return f_19804_.m_135370_(SHARDS);
    }

    public byte getPhase() {
        return f_19804_.m_135370_(PHASE);
    }

    public int getEventTick() {
        return f_19804_.m_135370_(EVENT_TICK);
    }

    public int getTargetNetId() {
        return f_19804_.m_135370_(TARGET_NET_ID);
    }

    public float getTargetWidth() {
        return f_19804_.m_135370_(TARGET_WIDTH);
    }

    public float getTargetHeight() {
        return f_19804_.m_135370_(TARGET_HEIGHT);
    }

    @Nullable
    private LivingEntity target() {
        // Resolves on the server only; on the client this is always null, and clients use
        // getTargetNetId instead.
        if (targetId == null || !(m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        return level.m_8791_(targetId) instanceof LivingEntity e ? e : null;
    }

    /** Friendly-fire rules for planting. */
    private static boolean canHit(LivingEntity owner, LivingEntity target) {
        // Rejects self, dead or spectating targets and armor stands.
        if (target == owner || !target.m_6084_() || target.m_5833_() || target instanceof ArmorStand) {
            return false;
        }
        // Pets owned by the attacker are spared.
        if (target instanceof OwnableEntity tamed && owner.m_20148_().equals(tamed.m_21805_())) {
            return false;
        }
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            // With Leveling loaded its ally check decides alone, so other players can be hit if
            // not allied; without it every player is excluded.
            return !LevelingCompat.areAllies(owner, target);
        }
        return !(target instanceof Player);
    }

    private void unregister() {
        if (!registered || ownerId == null) {
            return;
        }
        registered = false;
        List<IcicleTeethShardsEntity> list = BY_OWNER.get(ownerId);
        if (list == null) {
            return;
        }
        list.remove(this);
        // Empty lists are dropped so the map keeps no key for owners with nothing planted.
        if (list.isEmpty()) {
            BY_OWNER.remove(ownerId);
        }
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        if (!m_9236_().m_5776_()) {
            // Every removal path, including discard from the tick and unloading, clears the map
            // entry on the server.
            unregister();
        }
        super.m_142687_(reason);
    }

    /** Drops all tracked shards when the server stops. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The map is static and outlives a server, so this drops references to entities of the
        // stopped world.
        BY_OWNER.clear();
    }

    // --- Synced data defaults; not saved; not pickable or pushable

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(TARGET_NET_ID, -1);
        f_19804_.m_135372_(SHARDS, (byte) 0);
        f_19804_.m_135372_(PHASE, PLANTED);
        f_19804_.m_135372_(EVENT_TICK, 0);
        f_19804_.m_135372_(TARGET_WIDTH, 0.6F);
        f_19804_.m_135372_(TARGET_HEIGHT, 1.95F);
    }

    @Override
    public boolean m_142391_() {
        // Not saved, so a reload leaves no orphan shards, and the owner map need not be rebuilt
        // from disk.
        return false; // not saved with the world
    }

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }
}
