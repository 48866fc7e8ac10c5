// Stand-in for GeckoLib's GeoRenderer: what GeckoLib renderers share, plus the stand-in's asset check and marker quad.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {

    GeoModel<T> getGeoModel();

    /** Host: the texture the animatable is drawn with. */
    default ResourceLocation getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    /**
     * Host: the common render path. Refuses when the geo, texture or animation file is missing from the
     * class path, runs the animatable's controllers, then draws one marker quad for the model itself.
     */
    default void renderModel(T animatable, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        GeoModel<T> model = getGeoModel();
        requireAsset(model.getModelResource(animatable));
        requireAsset(getTextureLocation(animatable));
        requireAsset(model.getAnimationResource(animatable));
        animatable.getAnimatableInstanceCache().manager().animate();
        drawMarker(buffer.m_6299_(modelRenderType(getTextureLocation(animatable))), poseStack, packedLight);
    }

    /** Host: the render type the model itself is recorded under. */
    static RenderType modelRenderType(ResourceLocation texture) {
        return RenderType.named("geo_model", texture);
    }

    /** Host: throws IllegalStateException unless assets/namespace/path is on the class path. */
    static void requireAsset(ResourceLocation id) {
        String name = "assets/" + id.m_135827_() + "/" + id.m_135815_();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = GeoRenderer.class.getClassLoader();
        if (loader.getResource(name) == null) throw new IllegalStateException("missing GeckoLib asset " + name);
    }

    /** Host: one unit quad at the pose origin, standing for a drawn model or layer. */
    static void drawMarker(VertexConsumer consumer, PoseStack poseStack, int packedLight) {
        Matrix4f m = poseStack.m_85850_().m_252922_();
        Matrix3f n = poseStack.m_85850_().m_252943_();
        float[][] corners = {{-0.5f, 0f, 0f, 1f}, {0.5f, 0f, 1f, 1f}, {0.5f, 1f, 1f, 0f}, {-0.5f, 1f, 0f, 0f}};
        for (float[] c : corners) {
            consumer.m_252986_(m, c[0], c[1], 0f).m_6122_(255, 255, 255, 255).m_7421_(c[2], c[3])
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(n, 0f, 0f, 1f).m_5752_();
        }
    }
}
