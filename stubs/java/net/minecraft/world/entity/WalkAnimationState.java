// Stand-in for Minecraft's walk animation state: a walk speed.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public float m_267711_(float partialTick) {
        return speed;
    }

    /** Host. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
