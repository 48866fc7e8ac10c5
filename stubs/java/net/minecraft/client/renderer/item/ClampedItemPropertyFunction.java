// Stand-in for Minecraft's item property function: a number read from a stack and its holder.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface ClampedItemPropertyFunction {

    float compute(ItemStack stack, Level level, LivingEntity entity, int seed);
}
