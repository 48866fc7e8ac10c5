/*
 * Checks client-side item presentation through one shared Minecraft instance from ClientHost:
 * which extra held models are registered, which model each item resolves to in each display
 * context, the cooldown overlay fills drawn over three ability items, and the blocking and
 * throwing item properties. The overlay test installs a level with a fixed game time on mc before
 * calling overlay, which reads that time to write each ready-at tag. The other tests build their
 * own ids, stacks, levels and players.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryIcicleDaggerItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.PlainBakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ItemVisualsTest {

    private static final String NS = "aylelrpgarmorsandweapons";
    /**
     * Contexts that keep the inventory model; every other context expects the held model.
     */
    private static final Set<ItemDisplayContext> ICON = Set.of(ItemDisplayContext.GUI, ItemDisplayContext.GROUND, ItemDisplayContext.FIXED);

    private final Minecraft mc = ClientHost.mc();

    @Test
    void heldModelsAreRegisteredForExactlyTheLargeWeaponsAndTheFourLargeUniques() {
        // Keeps the registry path strings that end in one of the five large weapon kinds or name
        // one of the four elder guardian uniques.
        Set<String> large = ForgeRegistries.ITEMS.entries().keySet().stream().map(ResourceLocation::m_135815_)
                .filter(p -> p.matches(".*_(greatsword|halberd|warhammer|scythe|spear)")
                        || p.matches("elder_guardian_(sword|mace|oracle_staff|trident)"))
                .collect(Collectors.toSet());
        // Set equality demands a held model for each such item and none for any other item.
        assertEquals(large.stream().map(p -> new ResourceLocation(NS, "item/" + p + "_held")).collect(Collectors.toSet()),
                mc.additionalModels());
        // More than four matches shows the suffix pattern found items too, so the equality is not
        // met by the uniques alone.
        assertTrue(large.size() > 4);
    }

    @Test
    void largeWeaponsSwapToTheHeldModelOutsideGuiGroundAndFixed() {
        for (ResourceLocation id : ForgeRegistries.ITEMS.entries().keySet()) {
            var icon = new PlainBakedModel(new ModelResourceLocation(id, "inventory"));
            var heldId = new ResourceLocation(NS, "item/" + id.m_135815_() + "_held");
            // An item with no held model expects the inventory model in every context, so small
            // items are checked as well.
            var held = mc.additionalModels().contains(heldId) ? new PlainBakedModel(heldId) : icon;
            for (ItemDisplayContext ctx : ItemDisplayContext.values()) {
                assertEquals(ICON.contains(ctx) ? icon : held, mc.itemModel(id).applyTransform(ctx, new PoseStack(), false),
                        id + " in " + ctx);
            }
        }
    }

    @Test
    void cooldownOverlaysFillTheIconInProportionToTheCooldownLeft() {
        Level level = new Level(true);
        // Each ready-at tag overlay writes is this game time plus the cooldown left.
        level.setGameTime(10_000);
        mc.f_91073_ = level;
        overlay(ModItems.CHRISTMAS_TREE_STAFF, "CalnotiaTreeFallReadyAt", 3600);
        overlay(ModItems.CANDY_CANE_SWORD, "CalnotiaCandyCaneReadyAt", 2400);
        overlay(ModItems.ICICLE_DAGGER, ArmoryIcicleDaggerItem.READY_AT_TAG, 2400);
    }

    /**
     * Renders the item once for each cooldown left of 0, a quarter, half, all and twice the full
     * length, and records the top of every fill relative to y 50. The expected tops are 12, 8, 0
     * and 0, four entries for five renders, so the render with 0 left draws no fill. For 3600, 900
     * left fills the lowest 4 of 16 rows (66 - 62) and 1800 fills 8. Both 3600 and 7200 fill all
     * 16, so the fill never exceeds the icon height.
     */
    private void overlay(RegistryObject<Item> item, String readyAtTag, long full) {
        List<Integer> tops = new ArrayList<>();
        for (long left : new long[] {0, full / 4, full / 2, full, full * 2}) {
            ItemStack stack = new ItemStack(item.get());
            stack.m_41784_().m_128356_(readyAtTag, mc.f_91073_.m_46467_() + left);
            GuiGraphics graphics = new GuiGraphics();
            mc.renderDecorations(graphics, stack, 30, 50);
            graphics.fills().forEach(f -> {
                // Each fill must span x 30 to 46 and end at y 66, a 16 by 16 square below and
                // right of the draw position, with this render type and colour.
                assertEquals(List.of(RenderType.m_286086_(), 30, 46, 66, 0x7FFFFFFF),
                        List.of(f.renderType(), f.x1(), f.x2(), f.y2(), f.colour()));
                tops.add(f.y1() - 50);
            });
        }
        assertEquals(List.of(12, 8, 0, 0), tops, item.getId().toString());
    }

    /**
     * The property reads 1 only for the stack in the hand being used; the copy never placed in a
     * hand and a null entity both read 0.
     */
    @Test
    void blockingAndThrowingReadOneOnlyForTheStackInUse() {
        ServerLevel level = new ServerLevel();
        for (var item : List.of(ModItems.ELDER_GUARDIAN_PAVISE, ModItems.ELDER_GUARDIAN_TRIDENT)) {
            var property = new ResourceLocation(item == ModItems.ELDER_GUARDIAN_PAVISE ? "blocking" : "throwing");
            // A fresh player per item keeps the pavise's use from carrying into the trident pass.
            ServerPlayer player = ServerPlayer.spawn(level, "p", 0, 0, 0);
            ItemStack used = new ItemStack(item.get()), other = used.m_41777_();
            player.setItemInHand(InteractionHand.MAIN_HAND, used);
            assertEquals(0f, ItemProperties.evaluate(property, used, level, player, 0));
            player.startUsingItem(InteractionHand.MAIN_HAND);
            assertEquals(1f, ItemProperties.evaluate(property, used, level, player, 0));
            assertEquals(0f, ItemProperties.evaluate(property, other, level, player, 0));
            assertEquals(0f, ItemProperties.evaluate(property, used, level, null, 0));
        }
    }
}
