// Stand-in for Minecraft's ResourceKey: a typed id.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    /** Host: a key for the given id. */
    public static <T> ResourceKey<T> of(String id) {
        return new ResourceKey<>(new ResourceLocation(id));
    }
}
