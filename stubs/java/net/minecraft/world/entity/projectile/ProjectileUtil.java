// Stand-in for Minecraft's projectile helper: the nearest matching entity whose box the segment crosses.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter,
                                           double maxDistanceSqr) {
        EntityHitResult best = null;
        double bestDistance = maxDistanceSqr;
        for (Entity e : shooter.m_9236_().m_6443_(Entity.class, box, filter)) {
            // Unlike Minecraft, the target's box is not grown by its pick radius.
            AABB target = e.m_20191_();
            Optional<Vec3> at = target.contains(from) ? Optional.of(from) : target.clip(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < bestDistance) {
                bestDistance = from.m_82557_(at.get());
                best = new EntityHitResult(e, at.get());
            }
        }
        return best;
    }
}
