/*
 * Draws a flying bolt out of boxes measured in 1/16-block units, all through one translucent
 * render type. The pose is lifted 0.15 and turned by the interpolated yaw (minus 90°) and pitch.
 * Within that frame, a core and a tip spin about X at 17°/tick, a pulsing envelope counter-spins
 * at 9°/tick, and two ribbons of drops spiral around the X axis. Every vertex is full-bright, and
 * only the colour varies per box.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.entity.OracleWaterBoltEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Flight read: a hard-edged spinning core with a softer counter-rotating envelope,
 * followed by two spiralling ribbons of drops.
 */
public class OracleWaterBoltRenderer extends EntityRenderer<OracleWaterBoltEntity> {

    /**
     * Package-visible, as is box, so other code in this package can reuse them.
     */
    static final ResourceLocation TEXTURE =
            new ResourceLocation("aylelrpgarmorsandweapons", "textures/entity/oracle_water_bolt.png");
    /**
     * Built once and shared by every box this renderer draws.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110473_(TEXTURE);
    /**
     * One sixteenth: box coordinates are given in these units.
     */
    private static final float PX = 0.0625F;
    /**
     * Drops per ribbon; two ribbons are drawn.
     */
    private static final int RIBBON_DROPS = 12;

    public OracleWaterBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(OracleWaterBoltEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(OracleWaterBoltEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Age in ticks with sub-tick precision; it drives the spin, the breathing and the spiral
        // angles.
        float age = entity.f_19797_ + partialTick;
        VertexConsumer consumer = buffer.m_6299_(RENDER_TYPE);

        poseStack.m_85836_();
        poseStack.m_85837_(0.0, OracleWaterBoltEntity.CENTER_HEIGHT, 0.0);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(
                Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));

        // spinning core and tip
        poseStack.m_85836_();
        // Spins 17° per tick about X; the core is 9 units long and the tip sits further along +X.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(age * 17.0F));
        box(consumer, poseStack, 0.0F, 0.0F, 0.0F, 4.5F, 1.2F, 1.2F,
                242, 255, 255, 255);
        box(consumer, poseStack, 5.6F, 0.0F, 0.0F, 1.2F, 0.7F, 0.7F,
                242, 255, 255, 230);
        poseStack.m_85849_();
        poseStack.m_85836_();
        // Counter-spins at 9° per tick, with size breathing ±8% over about 14 ticks (2π/0.45) and
        // alpha 95 for a soft shell.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-age * 9.0F));
        float breath = 1.0F + 0.08F * Mth.m_14031_(age * 0.45F);
        box(consumer, poseStack, 0.0F, 0.0F, 0.0F, 5.0F,
                2.1F * breath, 2.1F * breath, 63, 180, 240, 95);
        poseStack.m_85849_();

        for (int ribbon = 0; ribbon < 2; ribbon++) {
            // The second ribbon turns the other way and starts half a turn (π) apart.
            float direction = ribbon == 0 ? 1.0F : -1.0F;
            for (int i = 0; i < RIBBON_DROPS; i++) {
                // Each drop lags its neighbour by 0.75 rad: at age 0, drop 0 of ribbon 1 sits at
                // angle π.
                float angle = direction * age * 0.45F + i * 0.75F
                        + ribbon * (float) Math.PI;
                // Radius widens from 3.2 to 4.52 units at drop 11, while the half size shrinks
                // from 0.75 to about 0.38.
                float radius = 3.2F + i * 0.12F;
                float half = 0.75F * (1.0F - i * 0.045F);
                // Colour changes in bands of four drops: light first, then mid, then deep.
                int red = i < 4 ? 159 : i < 8 ? 63 : 31;
                int green = i < 4 ? 232 : i < 8 ? 180 : 111;
                int blue = i < 4 ? 255 : i < 8 ? 240 : 200;
                // Drops step back along X from 5.0 to -5.45.
                box(consumer, poseStack,
                        5.0F - i * 0.95F,
                        Mth.m_14031_(angle) * radius,
                        Mth.m_14089_(angle) * radius,
                        half, half, half, red, green, blue, 230);
            }
        }
        poseStack.m_85849_();
        // Called after the pose is restored, so the superclass draws in the entity's own frame.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Takes a centre and half extents in sixteenths, then scales by PX: hx 4.5 spans ±0.28125
     * blocks.
     */
    static void box(VertexConsumer consumer, PoseStack poseStack,
                    float x, float y, float z, float hx, float hy, float hz,
                    int red, int green, int blue, int alpha) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f m = pose.m_252922_();
        Matrix3f n = pose.m_252943_();
        float x0 = (x - hx) * PX, x1 = (x + hx) * PX;
        float y0 = (y - hy) * PX, y1 = (y + hy) * PX;
        float z0 = (z - hz) * PX, z1 = (z + hz) * PX;

        // Six faces, each given four corners and its outward axis normal.
        quad(consumer, m, n, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1,
                0, 0, 1, red, green, blue, alpha);
        quad(consumer, m, n, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0,
                0, 0, -1, red, green, blue, alpha);
        quad(consumer, m, n, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1,
                1, 0, 0, red, green, blue, alpha);
        quad(consumer, m, n, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0,
                -1, 0, 0, red, green, blue, alpha);
        quad(consumer, m, n, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0,
                0, 1, 0, red, green, blue, alpha);
        quad(consumer, m, n, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1,
                0, -1, 0, red, green, blue, alpha);
    }

    private static void quad(VertexConsumer consumer, Matrix4f m, Matrix3f n,
                             float ax, float ay, float az,
                             float bx, float by, float bz,
                             float cx, float cy, float cz,
                             float dx, float dy, float dz,
                             float nx, float ny, float nz,
                             int red, int green, int blue, int alpha) {
        // Every face maps the whole texture, with (0,1) at the first corner and (0,0) at the last.
        vertex(consumer, m, n, ax, ay, az, 0, 1, nx, ny, nz, red, green, blue, alpha);
        vertex(consumer, m, n, bx, by, bz, 1, 1, nx, ny, nz, red, green, blue, alpha);
        vertex(consumer, m, n, cx, cy, cz, 1, 0, nx, ny, nz, red, green, blue, alpha);
        vertex(consumer, m, n, dx, dy, dz, 0, 0, nx, ny, nz, red, green, blue, alpha);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f m, Matrix3f n,
                               float x, float y, float z, float u, float v,
                               float nx, float ny, float nz, int red, int green, int blue,
                               int alpha) {
        // Colour is passed as 0–255 integers, and every vertex uses the same light constant.
        consumer.m_252986_(m, x, y, z).m_6122_(red, green, blue, alpha).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880).m_252939_(n, nx, ny, nz).m_5752_();
    }
}
