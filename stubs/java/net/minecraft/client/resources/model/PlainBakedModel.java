// Stand-in for Minecraft's baked models: a model known only by the id it was baked for.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record PlainBakedModel(ResourceLocation id) implements BakedModel {
}
