// Stand-in for Minecraft's attribute: a named stat.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id) {
}
