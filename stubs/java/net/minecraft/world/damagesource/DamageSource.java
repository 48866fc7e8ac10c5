// Stand-in for Minecraft's damage source: a type, its tags, the direct and the causing entity.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(ResourceKey<DamageType> type, Set<TagKey<DamageType>> tags, Entity direct, Entity causing) {
    public Entity m_7640_() {
        return direct;
    }

    public Entity m_7639_() {
        return causing;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }
}
