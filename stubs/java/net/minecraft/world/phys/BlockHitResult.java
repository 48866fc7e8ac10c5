// Stand-in for Minecraft's block hit: where and on which face, or a miss at the end of the ray.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction face;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction face, boolean miss) {
        super(location);
        this.face = face;
        this.miss = miss;
    }

    public Direction m_82434_() {
        return face;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
