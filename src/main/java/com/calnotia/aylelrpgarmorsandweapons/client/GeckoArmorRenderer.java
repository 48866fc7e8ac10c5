/*
 * Builds a GeckoLib worn-armor renderer for one look. The model, texture and animation locations
 * are fixed when the renderer is constructed. The getters ignore the item passed in, so every
 * piece sharing a look renders with the same assets.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.item.GeckoArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * Per-look GeckoLib worn-armor renderer. Model, texture and animation paths come from the look's ids.
 */
public class GeckoArmorRenderer extends GeoArmorRenderer<GeckoArmorItem> {

    public GeckoArmorRenderer(GeckoArmorItem.Look look) {
        super(new GeoModel<GeckoArmorItem>() {
            // The model and texture both come from the look's id. The animation comes from a
            // separate animation id, so several looks can share one animation file.
            private final ResourceLocation geo = new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID,
                    "geo/armor/" + look.getId() + ".geo.json");
            private final ResourceLocation texture = new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID,
                    "textures/models/armor/" + look.getId() + ".png");
            private final ResourceLocation animation = new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID,
                    "animations/armor/" + look.getAnimationId() + ".animation.json");
            // These getters only return the locations built at construction and never check the
            // animatable, so changing a look's ids later does not affect an existing renderer.
            @Override
            public ResourceLocation getModelResource(GeckoArmorItem animatable) {
                return geo;
            }

            @Override
            public ResourceLocation getTextureResource(GeckoArmorItem animatable) {
                return texture;
            }

            @Override
            public ResourceLocation getAnimationResource(GeckoArmorItem animatable) {
                return animation;
            }
        });
    }

}
