// Stand-in for Forge's registry interface.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    /** Host: the key naming this registry. */
    ResourceKey<?> registryKey();

    /** Host: every entry, in registration order. */
    Map<ResourceLocation, T> entries();

    default T getValue(ResourceLocation id) {
        return entries().get(id);
    }

    default ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : entries().entrySet()) {
            if (e.getValue() == value) {
                return e.getKey();
            }
        }
        return null;
    }
}
