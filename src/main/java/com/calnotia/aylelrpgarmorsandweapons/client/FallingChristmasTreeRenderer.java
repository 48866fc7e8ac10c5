/*
 * Draws the falling tree entity with GeckoLib. One id gives the model, texture and animation
 * through the defaulted model. An auto-glowing layer adds the emissive parts, and the shadow is
 * widened to fit the tree's size.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.entity.FallingChristmasTreeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/** Falling christmas tree, rendered from the {@code falling_christmas_tree} GeckoLib assets. */
public class FallingChristmasTreeRenderer extends GeoEntityRenderer<FallingChristmasTreeEntity> {

    public FallingChristmasTreeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DefaultedEntityGeoModel<>(new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID, "falling_christmas_tree")));
        // Glowing layer for the emissive parts.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        // Shadow radius of 1.2 blocks.
        this.f_114477_ = 1.2f;
    }
}
