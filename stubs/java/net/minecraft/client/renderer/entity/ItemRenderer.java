// Stand-in for Minecraft's ItemRenderer: draws each item as one flat quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ItemRenderer {

    /**
     * Draws a unit quad centred on the pose origin, under the render type {@link #renderTypeFor}
     * gives for the stack.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        if (stack.isEmpty()) return;
        VertexConsumer consumer = buffer.m_6299_(renderTypeFor(stack));
        Matrix4f m = poseStack.m_85850_().m_252922_();
        Matrix3f n = poseStack.m_85850_().m_252943_();
        float[][] corners = {{-0.5f, -0.5f, 0f, 1f}, {0.5f, -0.5f, 1f, 1f}, {0.5f, 0.5f, 1f, 0f}, {-0.5f, 0.5f, 0f, 0f}};
        for (float[] c : corners) {
            consumer.m_252986_(m, c[0], c[1], 0f).m_6122_(255, 255, 255, 255).m_7421_(c[2], c[3])
                    .m_86008_(overlay).m_85969_(light).m_252939_(n, 0f, 0f, 1f).m_5752_();
        }
    }

    /** Host: the render type a stack is drawn under: "item" or "item_foil", textured with the item's id. */
    public static RenderType renderTypeFor(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return RenderType.named(stack.m_41790_() ? "item_foil" : "item", id);
    }
}
