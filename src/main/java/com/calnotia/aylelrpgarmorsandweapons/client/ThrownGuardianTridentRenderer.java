/*
 * Draws the thrown trident entity by rendering the trident item twice in crossed orientation at
 * the entity's position and rotation. The entity's isThrownStackFoil choice selects between two
 * cached stacks, one plain and one enchanted. All transforms are bracketed so that the closing
 * super call draws with the entity's original pose.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.entity.ThrownGuardianTridentEntity;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

import org.joml.Vector3f;

public class ThrownGuardianTridentRenderer extends EntityRenderer<ThrownGuardianTridentEntity> {

    private final ItemRenderer itemRenderer;
    /**
     * Both stacks are created together on first use in stackFor; until then both are null.
     */
    private ItemStack plainStack;
    private ItemStack foilStack;

    public ThrownGuardianTridentRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        itemRenderer = ctx.m_174025_();
    }

    @Override public ResourceLocation m_5478_(ThrownGuardianTridentEntity e) {
        // Item quads are drawn from the block atlas, so that atlas is reported as the texture.
        return TextureAtlas.f_118259_;
    }

    @Override
    public void m_7392_(ThrownGuardianTridentEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        ItemStack stack = stackFor(entity.isThrownStackFoil());

        poseStack.m_85836_();
        // The previous and current yaw are combined by partialTick; subtracting 90 turns the item
        // model to face along the flight direction, so a yaw of 0 gives a -90 rotation.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(
                Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));
        // Shifts the model along its own axis and tilts it 45 degrees so the diagonal item sprite
        // lines up with the flight path, then scales it by 1.3.
        poseStack.m_252880_(-0.35f, 0.0f, 0.0f);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-45.0f));
        poseStack.m_85841_(1.3f, 1.3f, 1.3f);

        itemRenderer.m_269128_(stack, ItemDisplayContext.NONE, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        // The axis (0.7071, 0.7071, 0) has unit length; a 90 degree turn about it makes the second
        // copy cross the first, so the flat sprite shows from any side.
        poseStack.m_252781_(Axis.m_253057_(new Vector3f(0.70710677f, 0.70710677f, 0.0f)).m_252977_(90.0f));
        itemRenderer.m_269128_(stack, ItemDisplayContext.NONE, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());

        // Restoring before the super call keeps these transforms from leaking into what the base
        // renderer draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private ItemStack stackFor(boolean foil) {
        // Lazy creation defers the RegistryObject get until the first frame rather than the
        // constructor.
        if (plainStack == null) {
            plainStack = new ItemStack(ModItems.ELDER_GUARDIAN_TRIDENT.get());
            foilStack = new ItemStack(ModItems.ELDER_GUARDIAN_TRIDENT.get());
            // Adding an enchantment at level 1 gives the foil stack the enchantment glint.
            foilStack.m_41663_(Enchantments.f_44955_, 1);
        }
        return foil ? foilStack : plainStack;
    }
}
