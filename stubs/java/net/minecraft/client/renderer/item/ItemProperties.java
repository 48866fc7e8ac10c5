// Stand-in for Minecraft's ItemProperties: keeps the per-item property functions registered.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ItemProperties {

    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    private ItemProperties() {
    }

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name,
                                                       ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
        return function;
    }

    /** Host: the registered function for an item and property, or null. */
    public static ClampedItemPropertyFunction get(Item item, ResourceLocation name) {
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }

    /** Host: evaluates a registered property for a stack (its item's function), clamped to [0, 1]. */
    public static float evaluate(ResourceLocation name, ItemStack stack, Level level, LivingEntity entity, int seed) {
        ClampedItemPropertyFunction function = get(stack.m_41720_(), name);
        if (function == null) throw new IllegalArgumentException("no property " + name + " on " + stack);
        return Mth.m_14036_(function.compute(stack, level, entity, seed), 0f, 1f);
    }
}
