// Stand-in for Forge's registries: plain ordered maps, filled when the launcher posts RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /** Host: every registry, in the order the launcher fills them. */
    public static final List<IForgeRegistry<?>> ALL = new ArrayList<>();

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create(ResourceKey.of("sound_event"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(ResourceKey.of("entity_type"));
    public static final IForgeRegistry<Item> ITEMS = create(ResourceKey.of("item"));
    /** Host: the registry behind Registries.f_279569_. */
    public static final IForgeRegistry<net.minecraft.world.item.CreativeModeTab> TABS = create(Registries.f_279569_);

    /**
     * These are plain maps that never freeze, so entries can be put at any time; Forge registries
     * refuse changes once frozen.
     */
    private static <T> IForgeRegistry<T> create(ResourceKey<?> key) {
        Map<ResourceLocation, T> entries = new LinkedHashMap<>();
        IForgeRegistry<T> registry = new IForgeRegistry<>() {
            public ResourceKey<?> registryKey() {
                return key;
            }

            public Map<ResourceLocation, T> entries() {
                return entries;
            }
        };
        ALL.add(registry);
        return registry;
    }

    /** Host: the registry a key names. */
    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<?> key) {
        return (IForgeRegistry<T>) ALL.stream().filter(r -> r.registryKey().equals(key)).findFirst().orElseThrow();
    }
}
