// Stand-in for GeckoLib's AutoGlowingGeoLayer: redraws the model full-bright with the texture's glowmask.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {

    /** Host: the light value the glow pass is drawn with. */
    public static final int FULL_BRIGHT = 0xF000F0;

    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** Host: the glowmask texture: the base texture with "_glowmask" before ".png". */
    public ResourceLocation glowTexture(T animatable) {
        ResourceLocation base = renderer.getTextureLocation(animatable);
        String path = base.m_135815_();
        String stem = path.endsWith(".png") ? path.substring(0, path.length() - 4) : path;
        return new ResourceLocation(base.m_135827_(), stem + "_glowmask.png");
    }

    @Override
    public void render(PoseStack poseStack, T animatable, MultiBufferSource buffer, int packedLight) {
        ResourceLocation glow = glowTexture(animatable);
        GeoRenderer.requireAsset(glow);
        GeoRenderer.drawMarker(buffer.m_6299_(RenderType.m_110488_(glow)), poseStack, FULL_BRIGHT);
    }
}
