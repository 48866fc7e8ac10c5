// Stand-in for Minecraft's Registry type; the contents live in Forge's registries.
package net.minecraft.core;

public interface Registry<T> {
}
