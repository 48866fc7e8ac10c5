/*
 * A projectile renderer that draws a spinning golden star out of coloured boxes, with no model
 * file. It aligns the pose to the bolt's interpolated yaw and pitch, then rolls it around the
 * travel axis over time. Each 'X' in the 7x7 pattern becomes one box, and a translucent, pulsing
 * box surrounds them all.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.entity.ChristmasStarBoltEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Procedural christmas star: a golden five-point star built from boxes,
 * twirling as it flies.
 * <p>7x7 silhouette (each lit cell = a box at a 0.9 step), centre cells highlighted
 * cream, plus a translucent golden corona box. */
public class ChristmasStarBoltRenderer extends EntityRenderer<ChristmasStarBoltEntity> {

    /**
     * The star reuses the water bolt's texture and render type, and all its colour comes from the
     * vertex colours passed to box.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110473_(OracleWaterBoltRenderer.TEXTURE);

    /** 5-point star, row r (top->bottom) + column c (left->right). */
    private static final String[] STAR = {
            "...X...",
            "..XXX..",
            "XXXXXXX",
            ".XXXXX.",
            "..XXX..",
            ".XX.XX.",
            "XX...XX"
    };

    public ChristmasStarBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(ChristmasStarBoltEntity entity) {
        return OracleWaterBoltRenderer.TEXTURE;
    }

    @Override
    public void m_7392_(ChristmasStarBoltEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Adding partialTick to the tick count keeps the spin and pulse smooth between game ticks.
        float time = entity.f_19797_ + partialTick;
        VertexConsumer vc = buffer.m_6299_(RENDER_TYPE);

        poseStack.m_85836_();
        poseStack.m_85837_(0.0, ChristmasStarBoltEntity.CENTER_HEIGHT, 0.0);
        // Yaw and pitch are interpolated between the previous and current tick. The -90 turn lines
        // the star's local axes up with its heading before the roll.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));
        // Rolling spin in flight (axis = travel direction after the heading alignment).
        poseStack.m_252781_(Axis.f_252529_.m_252977_(time * 24.0F));

        for (int r = 0; r < STAR.length; r++) {
            for (int c = 0; c < STAR[r].length(); c++) {
                if (STAR[r].charAt(c) != 'X') {
                    continue;
                }
                // Rows run along x and columns along y, both centred on index 3 with 0.9 spacing.
                // For example, the top tip at r=0, c=3 sits at x=2.7, y=0, and the bottom-left
                // foot at r=6, c=0 sits at x=-2.7, y=-2.7.
                float x = (3 - r) * 0.9F;
                float y = (c - 3) * 0.9F;
                // The highlighted centre is the 3x2 block in rows 2-3 and columns 2-4. It is drawn
                // slightly larger and in cream, so it stands out from the gold points.
                boolean eye = r >= 2 && r <= 3 && c >= 2 && c <= 4;
                if (eye) {
                    OracleWaterBoltRenderer.box(vc, poseStack, 0, x, y, 0.6F, 0.48F, 0.48F,
                            255, 250, 210, 255);
                } else {
                    OracleWaterBoltRenderer.box(vc, poseStack, 0, x, y, 0.5F, 0.46F, 0.46F,
                            255, 205, 70, 255);
                }
            }
        }

        // Faint pulsing corona.
        float pulse = 1.0F + 0.12F * Mth.m_14031_(time * 0.5F);
        // pulse swings between 0.88 and 1.12, so the corona's size varies by about 12% either way.
        // An alpha of 60 keeps it faint over the solid boxes.
        OracleWaterBoltRenderer.box(vc, poseStack, 0, 0, 0, 1.0F, 3.6F * pulse, 3.6F * pulse,
                255, 214, 90, 60);

        // The pose is popped before calling super, so the inherited rendering such as name tags
        // does not get the star's spin.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
