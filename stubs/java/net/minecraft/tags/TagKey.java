// Stand-in for Minecraft's tag key: a named tag of some registry's values.
package net.minecraft.tags;

public record TagKey<T>(String id) {
}
