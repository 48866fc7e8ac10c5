// Stand-in for Minecraft's level: game time, entities and players, solid and water block positions, rain,
// ray clips through solid blocks, box collision, entity look-ups, and recorded sounds and particles.
// A level is either the server's or a client's.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final boolean clientSide;
    private final RandomSource random = new RandomSource(42L);
    private final DamageSources damageSources = new DamageSources();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<Pos> solid = new HashSet<>();
    private final Set<Pos> water = new HashSet<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private long gameTime;
    private boolean raining;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /**
     * Adds on either side and even when the entity is already present, always reporting true;
     * Minecraft's level adds only on the server and refuses an entity whose UUID is already there.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    /**
     * The except player is ignored and every call is recorded, while Minecraft leaves that player
     * out of those who hear the sound.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, new Vec3(x, y, z), volume, pitch));
    }

    public void m_6269_(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, at.m_20185_(), at.m_20186_(), at.m_20189_(), sound, source, volume, pitch);
    }

    /**
     * Recorded on either side with a count of 1 and dx, dy, dz dropped; Minecraft's server level
     * shows nothing for this call.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, new Vec3(x, y, z), 1));
    }

    /**
     * Each solid position is a full cube, and the context's block, fluid and entity settings are
     * ignored, unlike Minecraft, which clips against each block's shape.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 d = context.to().m_82546_(from);
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = dir[i] > 0 ? 1 : dir[i] < 0 ? -1 : 0;
            delta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dir[i]);
            double edge = step[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i];
            next[i] = step[i] == 0 ? Double.MAX_VALUE : edge * delta[i];
        }
        double t = 0;
        int axis = Math.abs(dir[1]) >= Math.abs(dir[0]) && Math.abs(dir[1]) >= Math.abs(dir[2]) ? 1
                : Math.abs(dir[0]) >= Math.abs(dir[2]) ? 0 : 2;
        while (t <= 1.0) {
            if (solid.contains(new Pos(cell[0], cell[1], cell[2]))) {
                return new BlockHitResult(from.m_82549_(d.m_82490_(t)), Direction.facing(axis, dir[axis]), false);
            }
            axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += delta[axis];
            cell[axis] += step[axis];
        }
        return new BlockHitResult(context.to(), Direction.UP, true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public Player m_46003_(UUID id) {
        return entities.stream().filter(e -> e instanceof Player && e.m_20148_().equals(id) && !e.m_213877_())
                .map(Player.class::cast).findFirst().orElse(null);
    }

    public Entity m_6815_(int id) {
        return entities.stream().filter(e -> e.m_19879_() == id && !e.m_213877_()).findFirst().orElse(null);
    }

    /** Only solid blocks collide. */
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    if (solid.contains(new Pos(x, y, z))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // --- Host members ---

    /** Advances game time and ticks every entity and player; removed ones leave the level. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) {
                e.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    public void tick(int times) {
        for (int i = 0; i < times; i++) {
            tick();
        }
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public void setSolid(int x, int y, int z) {
        solid.add(new Pos(x, y, z));
    }

    /** Fills the box of block positions from (x1, y1, z1) to (x2, y2, z2) inclusive. */
    public void fillSolid(int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    setSolid(x, y, z);
                }
            }
        }
    }

    public boolean isSolid(double x, double y, double z) {
        return solid.contains(Pos.at(x, y, z));
    }

    public void setWater(int x, int y, int z) {
        water.add(new Pos(x, y, z));
    }

    public boolean isWater(double x, double y, double z) {
        return water.contains(Pos.at(x, y, z));
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public boolean isRaining() {
        return raining;
    }

    public <T extends Entity> List<T> entities(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(e -> e.m_20148_().equals(id) && !e.m_213877_()).findFirst().orElse(null);
    }

    public List<Sound> sounds() {
        return sounds;
    }

    public List<Particle> particles() {
        return particles;
    }

    public void recordParticles(ParticleOptions particle, Vec3 at, int count) {
        particles.add(new Particle(particle, at, count));
    }

    public record Sound(SoundEvent sound, Vec3 at, float volume, float pitch) {
    }

    public record Particle(ParticleOptions options, Vec3 at, int count) {
    }

    private record Pos(int x, int y, int z) {
        static Pos at(double x, double y, double z) {
            return new Pos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }
    }
}
