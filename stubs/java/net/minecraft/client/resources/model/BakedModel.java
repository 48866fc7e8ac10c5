// Stand-in for Minecraft's BakedModel: a baked item model that can pick its transform per display context.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;

public interface BakedModel {

    /** Applies the model's own transform for the context (none in the stand-in) and returns the model to draw. */
    default BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand) {
        return this;
    }
}
