// Stand-in for Minecraft's ownable (tamed) entity.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID m_21805_();
}
