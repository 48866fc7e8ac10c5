// Stand-in for Minecraft's Entity: position, rotation, motion, box, ids, tick count, random, removal,
// persistent and synced data, save and load. No physics beyond what the callers move.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's Entity, moving and the ground check here ignore collisions.
 */
public abstract class Entity {
    private static int nextId = 1;

    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    protected final RandomSource f_19796_;
    public int f_19797_;
    public boolean f_19794_;
    public float f_19789_;
    public boolean f_19864_;
    public float f_19859_;
    public float f_19860_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;

    private final EntityType<?> type;
    private final Level level;
    private final int id;
    private final UUID uuid;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.f_82478_;
    private RemovalReason removed;
    private CompoundTag persistentData;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.id = nextId++;
        // Name-based from the id, so the same creation order gives the same UUID each run; the
        // game draws it at random.
        this.uuid = UUID.nameUUIDFromBytes(("entity-" + id).getBytes());
        this.f_19796_ = new RandomSource(id);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_8119_() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20188_() {
        // Eye height is 0.85 of the height for every entity here, players included, where the game
        // gives players and other kinds their own.
        return y + m_20206_() * 0.85;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public Vec3 m_20252_(float partialTick) {
        // partialTick is ignored; the game blends the previous and current rotation.
        return Vec3.m_82498_(xRot, yRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_5997_(double dx, double dy, double dz) {
        motion = motion.m_82520_(dx, dy, dz);
        f_19864_ = true;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** Without collision. */
    public void m_6478_(MoverType type, Vec3 by) {
        m_6034_(x + by.f_82479_, y + by.f_82480_, z + by.f_82481_);
    }

    public AABB m_20191_() {
        double half = m_20205_() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public float m_20205_() {
        return type.width();
    }

    public float m_20206_() {
        return type.height();
    }

    public UUID m_20148_() {
        return uuid;
    }

    public int m_19879_() {
        return id;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        if (removed == null) {
            removed = reason;
        }
    }

    public boolean m_213877_() {
        return removed != null;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_5833_() {
        return false;
    }

    public double m_20270_(Entity other) {
        return m_20182_().m_82554_(other.m_20182_());
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public void m_8127_() {
        vehicle = null;
    }

    /**
     * Empty here; the game sets the invisible flag in the synced data.
     */
    public void m_6842_(boolean invisible) {
    }

    public Component m_5446_() {
        ResourceLocation id = type.id();
        return Component.m_237115_("entity." + id.m_135827_() + "." + id.m_135815_());
    }

    public boolean m_20096_() {
        return level.isSolid(x, y - 0.01, z);
    }

    public boolean m_20070_() {
        // Rain anywhere in the level counts here; the game counts it only where it falls on the
        // entity.
        return level.isRaining() || level.isWater(x, y, z);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public boolean m_142391_() {
        return true;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    // --- Host members ---

    public EntityType<?> getType() {
        return type;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
    }

    /** Saves position, rotation, persistent data and the entity's own data. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Pos", x + "," + y + "," + z + "," + yRot + "," + xRot);
        tag.m_128365_("ForgeData", getPersistentData().copy());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        String[] p = tag.getString("Pos").split(",");
        m_6034_(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
        setRot(Float.parseFloat(p[3]), Float.parseFloat(p[4]));
        persistentData = tag.m_128469_("ForgeData").copy();
        m_7378_(tag);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
