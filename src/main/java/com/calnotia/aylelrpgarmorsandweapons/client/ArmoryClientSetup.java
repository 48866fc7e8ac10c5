/*
 * Client-side setup on the mod bus. It gives each custom projectile or effect entity a renderer
 * and draws cooldown overlays on three item icons. It also adds a "blocking" or "throwing" model
 * property to the pavise and trident while they are in use. Each overlay reads the remaining
 * cooldown from the item stack and the client level and scales a translucent fill to it.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.entity.ArmoryEntityTypes;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryCandyCaneSwordItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryChristmasTreeStaffItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryIcicleDaggerItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only setup (mod bus): entity renderers, cooldown overlays on item icons
 * and item properties.
 */
@Mod.EventBusSubscriber(modid = CalnotiaRPGArmorsAndWeaponsMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ArmoryClientSetup {

    private ArmoryClientSetup() {
    }

    /**
     * Every entity type the mod registers needs a renderer here; a type with none has nothing to
     * draw it on the client.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ArmoryEntityTypes.ORACLE_WATER_BOLT.get(), OracleWaterBoltRenderer::new);
        event.registerEntityRenderer(ArmoryEntityTypes.THROWN_ELDER_GUARDIAN_TRIDENT.get(), ThrownGuardianTridentRenderer::new);
        event.registerEntityRenderer(ArmoryEntityTypes.CHRISTMAS_STAR_BOLT.get(), ChristmasStarBoltRenderer::new);
        event.registerEntityRenderer(ArmoryEntityTypes.FALLING_CHRISTMAS_TREE.get(), FallingChristmasTreeRenderer::new);
        // Fara model propriu.
        event.registerEntityRenderer(ArmoryEntityTypes.CANDY_CANE_STUCK_ENEMY.get(),
                net.minecraft.client.renderer.entity.NoopRenderer::new);
        event.registerEntityRenderer(ArmoryEntityTypes.ICICLE_TEETH_SHARDS.get(), IcicleTeethShardsRenderer::new);
    }

    /** Suprapunere peste iconita cat timp abilitatea e in reincarcare; scade pe masura ce timpul trece. */
    @SubscribeEvent
    public static void onRegisterItemDecorations(net.minecraftforge.client.event.RegisterItemDecorationsEvent event) {
        // The three decorators share one shape and differ only in the item, the full-cooldown
        // length and the cooldown source. The fill starts at the full 16-pixel height and shrinks
        // from the top down as the cooldown runs out.
        net.minecraftforge.client.IItemDecorator treeFallCooldown = (graphics, font, stack, x, y) -> {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            // This runs every frame for every visible stack, so remainingCooldown is queried
            // against the current client level each time.
            long left = ArmoryChristmasTreeStaffItem.remainingCooldown(stack, mc.f_91073_);
            if (left <= 0) return false;
            // The full length is the staff's 3-minute cooldown. A larger remaining value is capped
            // at 1, so the icon is simply fully covered.
            float part = Math.min(1F, (float) left / ArmoryChristmasTreeStaffItem.TREE_FALL_COOLDOWN_TICKS);
            // Worked case: with 1800 left, part is 0.5, so top is y + 8 and only the lower half of
            // the 16x16 icon is covered. With 3600 or more left, top is y and the whole icon is
            // covered.
            int top = y + net.minecraft.util.Mth.m_14143_(16F * (1F - part));
            // 0x7FFFFFFF is white at about half alpha, so the icon still shows through the
            // overlay.
            graphics.m_285944_(net.minecraft.client.renderer.RenderType.m_286086_(), x, top, x + 16, y + 16,
                    0x7FFFFFFF);
            return false;
        };
        event.register(ModItems.CHRISTMAS_TREE_STAFF.get(), treeFallCooldown);

        net.minecraftforge.client.IItemDecorator candyCaneCooldown = (graphics, font, stack, x, y) -> {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            long left = ArmoryCandyCaneSwordItem.remainingCooldown(stack, mc.f_91073_);
            if (left <= 0) return false;
            // 2400 ticks is the 2-minute full length. At 1200 left the fill covers the lower 8
            // pixels.
            float part = Math.min(1F, (float) left / ArmoryCandyCaneSwordItem.STICKY_COOLDOWN_TICKS);
            int top = y + net.minecraft.util.Mth.m_14143_(16F * (1F - part));
            graphics.m_285944_(net.minecraft.client.renderer.RenderType.m_286086_(), x, top, x + 16, y + 16,
                    0x7FFFFFFF);
            return false;
        };
        event.register(ModItems.CANDY_CANE_SWORD.get(), candyCaneCooldown);

        net.minecraftforge.client.IItemDecorator icicleTeethCooldown = (graphics, font, stack, x, y) -> {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            long left = ArmoryIcicleDaggerItem.remainingCooldown(stack, mc.f_91073_);
            if (left <= 0) return false;
            // The dagger's own 2-minute cooldown is the full length.
            float part = Math.min(1F, (float) left / ArmoryIcicleDaggerItem.TEETH_COOLDOWN_TICKS);
            int top = y + net.minecraft.util.Mth.m_14143_(16F * (1F - part));
            graphics.m_285944_(net.minecraft.client.renderer.RenderType.m_286086_(), x, top, x + 16, y + 16,
                    0x7FFFFFFF);
            return false;
        };
        event.register(ModItems.ICICLE_DAGGER.get(), icicleTeethCooldown);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread, outside the parallel setup
        // phase.
        event.enqueueWork(() -> {
            // Item-properties: "blocking" pentru paviză, "throwing" pentru trident, cât timp sunt folosite.
            ItemProperties.register(ModItems.ELDER_GUARDIAN_PAVISE.get(), new ResourceLocation("blocking"),
                    (stack, world, entity, seed) -> entity != null && entity.m_6117_()
                            && entity.m_21211_() == stack ? 1.0F : 0.0F);
            // The property is 1 only while the holder is using an item and that item is this exact
            // stack instance, compared by reference. Another identical trident in the inventory
            // stays at 0.
            ItemProperties.register(ModItems.ELDER_GUARDIAN_TRIDENT.get(), new ResourceLocation("throwing"),
                    (stack, world, entity, seed) -> entity != null && entity.m_6117_()
                            && entity.m_21211_() == stack ? 1.0F : 0.0F);
        });
    }
}
