// Stand-in for Minecraft's projectile: an owner, a shot from a rotation, and a tick that first looks for
// an entity along the path (never the owner), else a block, else moves, then applies gravity.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }

    /** No spread. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        m_20256_(Vec3.m_82498_(xRot + roll, yRot).m_82490_(speed));
        setRot(yRot, xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    /** Host: gravity taken off the vertical motion each tick. */
    protected abstract float gravity();

    /** Host: whether entities may still be hit. */
    protected boolean hitsEntities() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        // Entities come first and over the whole step, so one behind a wall is still hit;
        // Minecraft clips blocks first and checks for entities only up to that point.
        HitResult hit = hitsEntities() ? entityHit(from, to) : null;
        if (hit == null) {
            BlockHitResult block = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            hit = block.m_6662_() == HitResult.Type.BLOCK ? block : null;
        }
        if (hit instanceof EntityHitResult entity) {
            m_5790_(entity);
        } else if (hit instanceof BlockHitResult block) {
            m_8060_(block);
        } else {
            m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            m_20256_(m_20184_().m_82520_(0, -gravity(), 0));
        }
    }

    private EntityHitResult entityHit(Vec3 from, Vec3 to) {
        // The owner is never hit here, while Minecraft allows it once the projectile has left the
        // owner.
        return m_9236_().m_6443_(Entity.class, m_20191_().m_82369_(m_20184_()).m_82400_(1.0),
                        e -> e != this && e != owner && e.m_6087_() && !e.m_5833_())
                .stream()
                .map(e -> {
                    Optional<Vec3> at = e.m_20191_().m_82400_(0.3).clip(from, to);
                    return at.map(p -> new EntityHitResult(e, p)).orElse(null);
                })
                .filter(r -> r != null)
                .min(Comparator.comparingDouble(r -> r.m_82450_().m_82557_(from)))
                .orElse(null);
    }
}
