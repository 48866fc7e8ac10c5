/*
 * Draws an effect entity in one of two modes chosen by its phase. In phase 1 it draws a short
 * burst at 55% of the target height: a star flash, then tumbling chunks. In every other phase it
 * draws up to six spikes on the target's outline; these follow the target's interpolated position
 * and turn with its body yaw. All geometry is built from cones by spike, and each cone is drawn
 * twice: once as translucent ice-textured and once as additive white tinted a dim cerulean. The
 * scale s comes from the target height and sizes everything, while ageT (ticks since the event
 * tick) drives the growth of the newest spike and the burst timeline.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.entity.IcicleTeethShardsEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renders Icicle Teeth:
 * Phase 1: an ice burst -- a white star flash, then ice chunks flung out
 *   around the target's chest, falling and fading.
 * Other phases: ice spikes stuck in the target, following its position and
 *   body yaw; the newest shard grows in over a few ticks.
 *
 * Each spike is drawn twice: an ice-textured translucent pass and an
 * additive white pass for the "frozen" glow.
 */
public class IcicleTeethShardsRenderer extends EntityRenderer<IcicleTeethShardsEntity> {

    /**
     * Serves both as the texture reported for the entity and as the texture of every translucent
     * pass.
     */
    private static final ResourceLocation ICE_TEXTURE =
                new ResourceLocation("minecraft", "textures/block/ice.png");
    /**
     * Used for every additive pass and the star flash; the visible colour comes entirely from the
     * vertex colour.
     */
    private static final ResourceLocation WHITE =
            new ResourceLocation("minecraft", "textures/misc/white.png");

    /* Frozen-water palette: pale icy white -> cool cerulean blue. The ice
     * texture holds the surface detail; the tint keeps shards reading blue
     * instead of default-block grey. */
    private static final float ICE_W_R = 0.85F, ICE_W_G = 0.97F, ICE_W_B = 1.0F;
    /**
     * Additive tint, always scaled down before use (×0.1 for stuck spikes, ×0.12·fade for chunks)
     * so the white pass adds only a faint blue glow over the pale translucent colour above.
     */
    private static final float ICE_R = 0.47F, ICE_G = 0.77F, ICE_B = 1.0F;

    /** Target height at which the shards are drawn at scale 1. */
    private static final float MODEL_HEIGHT = 1.95F;
    /** Ticks the newest shard takes to grow to full length. */
    private static final float GROW_TICKS = 3.0F;
    /** Minimum block light so the shards never render pitch black. */
    private static final int MIN_BLOCK_LIGHT = 10;

    /** Per shard: {azimuth (rad), base height fraction, upward tilt, length}. */
    private static final float[][] SHARDS = {
            {-0.45F, 0.6F, 0.35F, 0.46F}, {0.55F, 0.45F, 0.25F, 0.42F},
            {0.05F, 0.8F, 0.55F, 0.4F}, {-1.45F, 0.55F, 0.3F, 0.44F},
            {1.5F, 0.68F, 0.4F, 0.42F}, {-0.2F, 0.3F, 0.15F, 0.38F},
    };
    /** Upper limit of chunks in the burst. */
    private static final int BURST_SHARDS = 22;

    public IcicleTeethShardsRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0f;
    }

    @Override
    public ResourceLocation m_5478_(IcicleTeethShardsEntity e) {
        return ICE_TEXTURE;
    }

    @Override
    public boolean m_5523_(IcicleTeethShardsEntity e, Frustum frustum,
                         double camX, double camY, double camZ) {
        // The entity's box gets a margin of 3.0 before the frustum test, because spikes and burst
        // chunks reach well outside the entity's own box.
        return frustum.m_113029_(e.m_20191_().m_82400_(3.0));
    }

    @Override
    public void m_7392_(IcicleTeethShardsEntity e, float entityYaw, float partialTick,
                      PoseStack pose, MultiBufferSource buffer, int packedLight) {
        // Raises the block-light part to at least MIN_BLOCK_LIGHT and keeps the sky part: block
        // light 3 becomes 10, while 14 stays 14.
        int light = LightTexture.m_109885_(
                Math.max(LightTexture.m_109883_(packedLight), MIN_BLOCK_LIGHT),
                LightTexture.m_109894_(packedLight));
        // s is the target height relative to MODEL_HEIGHT, held between 0.5 and 3.0: height 1.95
        // gives 1.0, height 0.9 gives 0.46 and is raised to 0.5, and height 7.0 gives 3.59 and is
        // cut to 3.0.
        float s = Mth.m_14036_(e.getTargetHeight() / MODEL_HEIGHT, 0.5F, 3.0F);
        // Ticks since the event, with sub-tick precision; it is negative if the event tick lies
        // ahead.
        float ageT = e.f_19797_ + partialTick - e.getEventTick();
        // The burst does not follow the target; it is only lifted to chest height and scaled, and
        // ageT/20 converts ticks to seconds.
        if (e.getPhase() == IcicleTeethShardsEntity.BURST) {                       // burst around the target's chest
            pose.m_85836_();
            pose.m_252880_(0.0F, e.getTargetHeight() * 0.55F, 0.0F);
            pose.m_85841_(s, s, s);
            renderBurst(pose, buffer, ageT / 20F, e.getShardCount(), light);
            pose.m_85849_();
            return;
        }
        // The target is looked up by its network id in this entity's level; if it isn't found,
        // nothing is drawn for this phase.
        Entity target = e.m_9236_().m_6815_(e.getTargetNetId());
        if (target == null) return;
        pose.m_85836_();
        // follow the target: interpolated offset from this entity to it
        pose.m_85837_(Mth.m_14139_(partialTick, target.f_19854_, target.m_20185_())
                        - Mth.m_14139_(partialTick, e.f_19854_, e.m_20185_()),
                Mth.m_14139_(partialTick, target.f_19855_, target.m_20186_())
                        - Mth.m_14139_(partialTick, e.f_19855_, e.m_20186_()),
                Mth.m_14139_(partialTick, target.f_19856_, target.m_20189_())
                        - Mth.m_14139_(partialTick, e.f_19856_, e.m_20189_()));
        // Turning by the negative interpolated body yaw keeps each SHARDS azimuth fixed relative
        // to the body; targets that are not living get no turn.
        if (target instanceof LivingEntity living) {
            pose.m_252781_(Axis.f_252436_.m_252977_(
                    -Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_)));
        }
        float halfWidth = e.getTargetWidth() * 0.5F;
        // Caps the index at SHARDS.length (6), so a larger shard count cannot read past the table.
        int count = Math.min(e.getShardCount(), SHARDS.length);
        PoseStack.Pose mat = pose.m_85850_();
        // The translucent pass is issued first, over the full set of spikes.
        VertexConsumer ice = buffer.m_6299_(RenderType.m_110473_(ICE_TEXTURE));
        for (int i = 0; i < count; i++) {
            // Only the newest spike grows: at ageT 1.5 its grow is 0.5, and from 3 ticks on it is
            // 1, like the rest.
            float grow = i == count - 1 ? Math.min(1.0F, ageT / GROW_TICKS) : 1.0F;
            shard(ice, mat, i, halfWidth, e.getTargetHeight(), s, grow, false, light);
        }
        // The additive pass repeats the same geometry with the same grow values, so the glow
        // matches the spikes exactly.
        VertexConsumer white = buffer.m_6299_(RenderType.m_110488_(WHITE));
        for (int i = 0; i < count; i++) {
            float grow = i == count - 1 ? Math.min(1.0F, ageT / GROW_TICKS) : 1.0F;
            shard(white, mat, i, halfWidth, e.getTargetHeight(), s, grow, true, light);
        }
        pose.m_85849_();
    }

    /**
     * One tooth stuck in the target: a main spike at the body's edge along
     * {@code SHARDS[i]}, plus two smaller side prongs from the same base.
     */
    private static void shard(VertexConsumer vc, PoseStack.Pose pose, int i, float halfWidth,
                              float height, float s, float grow, boolean additive, int light) {
        // The base lies on a circle of radius 0.85·halfWidth at height d[1]·height. For SHARDS[0]
        // on a target 0.6 wide, sin(-0.45)≈-0.435 and cos≈0.900, so bx≈-0.111 and bz≈0.230. Height
        // is not multiplied by s again, but length and radius are.
        float[] d = SHARDS[i];
        float sa = Mth.m_14031_(d[0]), ca = Mth.m_14089_(d[0]);
        float bx = sa * halfWidth * 0.85F;
        float by = d[1] * height;
        float bz = ca * halfWidth * 0.85F;
        // The direction points horizontally outward along the azimuth, plus d[2] upward; spike
        // normalizes it.
        float dx = sa, dy = d[2], dz = ca;
        float len = d[3] * s * grow;
        // While growing, the radius never drops below 40% of full: at grow 0.2 it is 0.055·s·0.4.
        float r = 0.055F * s * Math.max(0.4F, grow);
        // The translucent pass uses the pale colour at alpha 0.72; the additive pass uses cerulean
        // at 10% with alpha 1.
        float k = additive ? 0.1F : 1.0F;
        float cr = additive ? ICE_R * k : ICE_W_R;
        float cg = additive ? ICE_G * k : ICE_W_G;
        float cb = additive ? ICE_B * k : ICE_W_B;
        float a = additive ? 1.0F : 0.72F;
        // main spike, base sunk slightly into the body
        spike(vc, pose, bx - dx * 0.06F, by - dy * 0.06F, bz - dz * 0.06F, r, len, dx, dy, dz, 5, i * 1.3F,
                cr, cg, cb, a, light);
        // (ca, 0, -sa) has a zero dot product with (sa, ·, ca), so it is horizontal and square to
        // the spike.
        float px = ca, pz = -sa;                       // horizontal perpendicular to the spike
        // Side -1 gives a prong tilted up by 0.1 at 60% of the length; side +1 gives one tilted up
        // by 0.4 at 50%. The rot offsets i-1 and i+1 turn their rings differently.
        for (int side = -1; side <= 1; side += 2) {
            float ex = dx + px * 0.55F * side;
            float ey = dy + 0.25F + 0.15F * side;
            float ez = dz + pz * 0.55F * side;
            spike(vc, pose, bx, by, bz, r * 0.55F, len * (side < 0 ? 0.6F : 0.5F), ex, ey, ez, 4, i + side,
                    cr, cg, cb, a, light);
        }
    }

    /** Ice burst: a white star flash, then chunks flung out along
     * golden-angle directions, falling under gravity and fading out. */
    private void renderBurst(PoseStack pose, MultiBufferSource buffer, float timeSeconds,
                             int count, int packedLight) {
        // The flash lasts the first 0.35 s while fade runs from 1 to 0. The length grows from 0.5
        // to 1.1 times (0.7 + 0.06·count): with count 5 that factor is 1.0.
        if (timeSeconds < 0.35F) {
            float fade = 1F - timeSeconds / 0.35F;
            float flashLen = (0.5F + 0.6F * timeSeconds / 0.35F) * (0.7F + 0.06F * count);
            float flashW = 0.03F + fade * 0.09F;
            pose.m_85836_();
            pose.m_252781_(this.f_114476_.f_114358_.m_253121_());    // face the camera
            VertexConsumer white = buffer.m_6299_(RenderType.m_110488_(WHITE));
            // Four bars at 0°, 45°, 90° and 135° make an eight-armed star; the even bars are full
            // length and the odd ones 70%.
            for (int k = 0; k < 4; k++) {
                pose.m_85836_();
                pose.m_252781_(Axis.f_252403_.m_252977_(k * 45F));
                bar(white, pose.m_85850_(), k % 2 == 0 ? flashLen : flashLen * 0.7F, flashW, fade);
                pose.m_85849_();
            }
            pose.m_85849_();
        }
        // After 0.8 s nothing is drawn at all.
        if (timeSeconds > 0.8F) return;
        // Chunks stay fully visible until 0.55 s, then fade linearly to 0 at 0.8 s: at 0.675 s,
        // fade is 0.5.
        float fade = timeSeconds < 0.55F ? 1F : 1F - (timeSeconds - 0.55F) / 0.25F;
        // count 2 gives 14 chunks; count 5 would give 23, which is cut to 22.
        int chunks = Math.min(BURST_SHARDS, 8 + count * 3);
        PoseStack.Pose mat = pose.m_85850_();
        for (int k = 0; k < chunks; k++) {
            float az = k * 2.39996F;                   // golden-angle spray
            // Elevation spans -0.3 to 1.0 rad and speed spans 2.2 to 4.2, both from frac of k
            // times a fixed irrational. The values depend only on k, so every frame places each
            // chunk the same way.
            float el = -0.3F + 1.3F * frac(k * 0.618034F);
            float speed = 2.2F + 2.0F * frac(k * 0.414214F);
            float ax = Mth.m_14089_(az) * Mth.m_14089_(el);
            float ay = Mth.m_14031_(el);
            float az2 = Mth.m_14031_(az) * Mth.m_14089_(el);
            // At t = 0.5 s, a chunk with elevation 0 and speed 3 is 1.5 out and 1.125 down, in
            // units already scaled by s.
            float px = ax * speed * timeSeconds;
            float py = ay * speed * timeSeconds - 4.5F * timeSeconds * timeSeconds; // launch, fall
            float pz = az2 * speed * timeSeconds;
            float tx = ax + 0.4F * Mth.m_14031_(timeSeconds * 9F + k);  // tumble via cross-spike tilt
            float ty = ay + 0.6F;
            float tz = az2 + 0.4F * Mth.m_14089_(timeSeconds * 7F + k);
            float r = 0.05F, h = 0.13F;
            // Each chunk is two opposed cones from one point, forming a double point; the
            // translucent pair is drawn first, then the additive pair. Each pair fetches its buffer
            // just before drawing, since fetching the other one ends the batch before it.
            VertexConsumer ice = buffer.m_6299_(RenderType.m_110473_(ICE_TEXTURE));
            spike(ice, mat, px, py, pz, r, h, tx, ty, tz, 4, k,
                    ICE_W_R, ICE_W_G, ICE_W_B, 0.8F * fade, packedLight);
            spike(ice, mat, px, py, pz, r, h, -tx, -ty, -tz, 4, k,
                    ICE_W_R, ICE_W_G, ICE_W_B, 0.8F * fade, packedLight);
            // The additive pair keeps alpha 1 and folds fade into its colour, so it dims to black,
            // which adds nothing.
            float a = 0.12F * fade;
            VertexConsumer white = buffer.m_6299_(RenderType.m_110488_(WHITE));
            spike(white, mat, px, py, pz, r, h, tx, ty, tz, 4, k,
                    ICE_R * a, ICE_G * a, ICE_B * a, 1f, packedLight);
            spike(white, mat, px, py, pz, r, h, -tx, -ty, -tz, 4, k,
                    ICE_R * a, ICE_G * a, ICE_B * a, 1f, packedLight);
        }
    }

    /**
     * Used only with non-negative multiples of k, as a repeatable per-index spread value.
     */
    private static float frac(float v) {
        return v - Mth.m_14143_(v);
    }

    /**
     * A pointed cone: a ring of {@code sides} base points of the given
     * radius around (bx,by,bz), each face closed at the apex lying
     * {@code height} along the (normalized) direction.
     */
    private static void spike(VertexConsumer vc, PoseStack.Pose pose,
                              float bx, float by, float bz, float radius, float height,
                              float dx, float dy, float dz, int sides, float rot,
                              float r, float g, float b, float a, int light) {
        // Zero height is skipped: the newest spike at ageT 0 has grow 0, so its length is 0 and no
        // vertices are emitted.
        if (height <= 0F) return;
        // The tiny addend prevents division by zero for a zero-length direction, which then stays
        // near zero.
        float dl = Mth.m_14116_(dx * dx + dy * dy + dz * dz) + 1.0E-6F;
        dx /= dl; dy /= dl; dz /= dl;
        /* ring basis perpendicular to dir */
        float rx = Math.abs(dx) < 0.9F ? 1F : 0F;
        // The reference axis is X unless the direction is close to X (|dx| ≥ 0.9), in which case
        // it is Z. a = dir × ref and c = dir × a then form a ring basis square to the direction.
        float rz = Math.abs(dx) < 0.9F ? 0F : 1F;
        float ax = dy * rz, ay = dz * rx - dx * rz, az = -dy * rx;
        float al = Mth.m_14116_(ax * ax + ay * ay + az * az) + 1.0E-6F;
        ax /= al; ay /= al; az /= al;
        float cx = dy * az - dz * ay, cy = dz * ax - dx * az, cz = dx * ay - dy * ax;
        // The apex lies height along the unit direction from the base centre.
        float ox = bx + dx * height, oy = by + dy * height, oz = bz + dz * height;
        Matrix4f m = pose.m_252922_();
        Matrix3f n = pose.m_252943_();
        // Stuck main spikes use 5 sides; prongs and chunks use 4.
        float step = (float) (Math.PI * 2.0) / sides;
        for (int i = 0; i < sides; i++) {
            // rot turns the whole ring, so neighbouring spikes don't show aligned edges.
            float c0 = Mth.m_14089_(rot + i * step), s0 = Mth.m_14031_(rot + i * step);
            float c1 = Mth.m_14089_(rot + (i + 1) * step), s1 = Mth.m_14031_(rot + (i + 1) * step);
            float ux0 = bx + radius * (ax * c0 + cx * s0), uy0 = by + radius * (ay * c0 + cy * s0), uz0 = bz + radius * (az * c0 + cz * s0);
            float ux1 = bx + radius * (ax * c1 + cx * s1), uy1 = by + radius * (ay * c1 + cy * s1), uz1 = bz + radius * (az * c1 + cz * s1);
            float e1x = ux1 - ux0, e1y = uy1 - uy0, e1z = uz1 - uz0;
            float e2x = ox - ux0, e2y = oy - uy0, e2z = oz - uz0;
            // The face normal is e1 × e2, one flat normal per face, so faces look faceted rather
            // than smooth.
            float nx = e1y * e2z - e1z * e2y, ny = e1z * e2x - e1x * e2z, nz = e1x * e2y - e1y * e2x;
            float nl = Mth.m_14116_(nx * nx + ny * ny + nz * nz) + 1.0E-6F;
            nx /= nl; ny /= nl; nz /= nl;
            // u runs from 0 to 1 around the ring; v is 1 at the base and 0 at the apex, which
            // takes the middle u of its face.
            float uA = (float) i / sides, uB = (float) (i + 1) / sides, uM = (uA + uB) * 0.5F;
            vertex(vc, m, n, ux0, uy0, uz0, r, g, b, a, uA, 1f, light, nx, ny, nz);
            vertex(vc, m, n, ux1, uy1, uz1, r, g, b, a, uB, 1f, light, nx, ny, nz);
            vertex(vc, m, n, ox, oy, oz, r, g, b, a, uM, 0f, light, nx, ny, nz);
            vertex(vc, m, n, ox, oy, oz, r, g, b, a, uM, 0f, light, nx, ny, nz); // apex repeated: quad as triangle
        }
    }

    /** One flat double-sided bar centered on the origin, full bright -- an
     * arm of the burst's star flash. */
    private static void bar(VertexConsumer vc, PoseStack.Pose pose, float len, float w, float a) {
        Matrix4f m = pose.m_252922_();
        Matrix3f n = pose.m_252943_();
        int light = 15728880;
        // len and w are full sizes, halved here so the bar is centred on the origin.
        float l = len * 0.5F, w2 = w * 0.5F;
        // Fade is carried only in the colour; alpha stays 1 because this draws into the additive
        // buffer.
        vertex(vc, m, n, -l, -w2, 0F, ICE_W_R * a, ICE_W_G * a, ICE_W_B * a, 1f, 0f, 1f, light, 0f, 0f, 1f);
        vertex(vc, m, n,  l, -w2, 0F, ICE_W_R * a, ICE_W_G * a, ICE_W_B * a, 1f, 1f, 1f, light, 0f, 0f, 1f);
        vertex(vc, m, n,  l,  w2, 0F, ICE_W_R * a, ICE_W_G * a, ICE_W_B * a, 1f, 1f, 0f, light, 0f, 0f, 1f);
        vertex(vc, m, n, -l,  w2, 0F, ICE_W_R * a, ICE_W_G * a, ICE_W_B * a, 1f, 0f, 0f, light, 0f, 0f, 1f);
        // The back face repeats the corners in reverse order with normal -Z, so the bar shows from
        // both sides.
        vertex(vc, m, n, -l,  w2, 0F, ICE_W_R * a, ICE_W_G * a, ICE_W_B * a, 1f, 0f, 0f, light, 0f, 0f, -1f);
        vertex(vc, m, n,  l,  w2, 0F, ICE_W_R * a, ICE_W_G * a, ICE_W_B * a, 1f, 1f, 0f, light, 0f, 0f, -1f);
        vertex(vc, m, n,  l, -w2, 0F, ICE_W_R * a, ICE_W_G * a, ICE_W_B * a, 1f, 1f, 1f, light, 0f, 0f, -1f);
        vertex(vc, m, n, -l, -w2, 0F, ICE_W_R * a, ICE_W_G * a, ICE_W_B * a, 1f, 0f, 1f, light, 0f, 0f, -1f);
    }

    private static void vertex(VertexConsumer vc, Matrix4f m, Matrix3f n,
                               float x, float y, float z, float r, float g, float b, float a,
                               float u, float v, int light, float nx, float ny, float nz) {
        // Every vertex gets the same overlay constant; position and normal are passed with the
        // current pose matrices.
        vc.m_252986_(m, x, y, z).m_85950_(r, g, b, a).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(n, nx, ny, nz).m_5752_();
    }
}
