/*
 * Wraps the inventory models of large weapons so that in-hand contexts render a separate held
 * model. The name list combines weapon entries whose kind reports isHeldLarge with the unique
 * names from ModItems. onRegisterAdditional must add each held model first so that it is present
 * in the baked map seen by onModifyBakingResult. A name missing either model keeps its plain icon.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Held-mode model swap for large weapons and large unique weapons.
 * This registers a parallel {@code <name>_held} model. The wrapper swaps to it for every display
 * context except GUI/GROUND/FIXED, which keep rendering with the existing icon.
 */
@Mod.EventBusSubscriber(modid = CalnotiaRPGArmorsAndWeaponsMod.MOD_ID,
        bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ArmoryHeldWeaponModels {

    private ArmoryHeldWeaponModels() {}

    private static ResourceLocation heldModel(String registryName) {
        // A registry name such as claymore maps to item/claymore_held in the mod namespace.
        return new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID, "item/" + registryName + "_held");
    }

    /**
     * Built fresh on each call, so both events see the same list as long as ModItems returns the
     * same contents.
     */
    private static List<String> largeHeldWeaponNames() {
        List<String> out = new ArrayList<>();
        for (ModItems.WeaponEntry w : ModItems.getWeapons())
            if (w.kind().isHeldLarge()) out.add(w.registryName());
        out.addAll(ModItems.getLargeHeldUniqueWeaponNames());
        return out;
    }

    @SubscribeEvent
    public static void onRegisterAdditional(ModelEvent.RegisterAdditional event) {
        for (String reg : largeHeldWeaponNames())
            event.register(heldModel(reg));
    }

    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        Map<ResourceLocation, BakedModel> models = event.getModels();
        for (String reg : largeHeldWeaponNames()) {
            // The key uses the inventory variant, the one looked up for the item stack.
            var iconKey = new ModelResourceLocation(
                    new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID, reg), "inventory");
            BakedModel icon = models.get(iconKey);
            BakedModel held = models.get(heldModel(reg));
            // Skipping keeps a weapon with no held model or no icon rendering as before, rather
            // than wrapping a null.
            if (icon == null || held == null) continue;
            models.put(iconKey, new IconOrHeldModel(icon, held));
        }
    }

    private static final class IconOrHeldModel extends BakedModelWrapper<BakedModel> {
        private final BakedModel held;
        /**
         * The icon becomes the delegate of the wrapper, so every call not overridden goes to the
         * icon model.
         */
        IconOrHeldModel(BakedModel icon, BakedModel held) { super(icon); this.held = held; }

        @Override
        public BakedModel applyTransform(ItemDisplayContext ctx, PoseStack ps, boolean lh) {
            if (ctx == ItemDisplayContext.GUI || ctx == ItemDisplayContext.GROUND
                    || ctx == ItemDisplayContext.FIXED)
                return super.applyTransform(ctx, ps, lh);
            // Returns whatever the held model yields, so that model's transforms and geometry are
            // used for hands and any other remaining context.
            return held.applyTransform(ctx, ps, lh);
        }
    }
}
