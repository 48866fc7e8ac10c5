// Stand-in for GeckoLib's GeoRenderLayer: an extra pass drawn after a GeckoLib model.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {

    protected final GeoRenderer<T> renderer;

    public GeoRenderLayer(GeoRenderer<T> renderer) {
        this.renderer = renderer;
    }

    /** Host: the renderer this layer belongs to. */
    public GeoRenderer<T> getRenderer() {
        return renderer;
    }

    /** Host: draws the layer for the animatable. */
    public abstract void render(PoseStack poseStack, T animatable, MultiBufferSource buffer, int packedLight);
}
