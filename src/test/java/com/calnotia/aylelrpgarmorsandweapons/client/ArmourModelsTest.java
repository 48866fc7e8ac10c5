/*
 * Checks the armour models the mod's client item extensions hand out for a worn piece, with a
 * spawned Mob as the wearer and an empty HumanoidModel as the base model. Plain sets give an
 * ArmoryArmorModel whose child parts show only when their name prefix matches the slot. The oracle
 * set's crown, orbs, cape and front cloth are checked against the wearer's f_19797_, its walk
 * speed and the base model's part angles. GeckoLib looks give a GeckoArmorRenderer whose resource
 * paths and idle animation follow from the look.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryArmorSet;
import com.calnotia.aylelrpgarmorsandweapons.item.GeckoArmorItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.renderer.GeoRenderer;

class ArmourModelsTest {

    private static final String NS = "aylelrpgarmorsandweapons";
    /**
     * Child part names start with one letter per slot (h, c, l or b), and a child is expected to
     * be visible exactly when its letter matches the worn slot.
     */
    private static final Map<EquipmentSlot, Character> PREFIX =
            Map.of(EquipmentSlot.HEAD, 'h', EquipmentSlot.CHEST, 'c', EquipmentSlot.LEGS, 'l', EquipmentSlot.FEET, 'b');

    /**
     * JUnit makes a new instance for each test method, so each test starts with its own wearer and
     * base model.
     */
    private final Mob wearer = Mob.spawn(new ServerLevel(), 0, 0, 0);
    private final HumanoidModel<LivingEntity> original = new HumanoidModel<>(HumanoidModel.emptyRoot());

    @BeforeAll
    static void boot() {
        // mc() boots the game with the client before any item's client extension is asked for, and
        // the frame time is set to 0 before any model is built.
        ClientHost.mc().setFrameTime(0f);
    }

    private HumanoidModel<?> worn(Item item, EquipmentSlot slot) {
        // A fresh ItemStack is made on each call, and the result is whatever the item's extension
        // builds for this wearer, slot and base model.
        return IClientItemExtensions.of(item).getHumanoidArmorModel(wearer, new ItemStack(item), slot, original);
    }

    private HumanoidModel<?> oracle(EquipmentSlot slot) {
        // orElseThrow fails the test if the oracle set has no piece for the slot.
        return ModItems.getArmors().stream().filter(a -> a.set() == ArmoryArmorSet.ELDER_GUARDIAN_ORACLE && a.type().slot() == slot)
                .map(a -> worn(a.item().get(), slot)).findFirst().orElseThrow();
    }

    private static ModelPart part(HumanoidModel<?> model, String parent, String name) {
        return model.part(parent).m_171324_(name);
    }

    @Test
    void eachPlainSetAndSlotShowsOnlyThatSlotsParts() {
        // All 8 plain pieces go through the same visibility check.
        assertEquals(8, ModItems.getArmors().size());
        for (var armour : ModItems.getArmors()) {
            EquipmentSlot slot = armour.type().slot();
            HumanoidModel<?> model = worn(armour.item().get(), slot);
            assertInstanceOf(ArmoryArmorModel.class, model);
            for (String parent : HumanoidModel.PART_NAMES) {
                // f_104207_ must be true exactly when the name's first letter is the slot's
                // letter; the message names the piece and the part path.
                model.part(parent).children().forEach((name, child) -> assertEquals(name.charAt(0) == PREFIX.get(slot),
                        child.f_104207_, armour.registryName() + " " + parent + "/" + name));
            }
            // At least one cube must still be visible, so a model that hides everything fails.
            assertFalse(model.root().visibleCubes().isEmpty(), armour.registryName());
        }
    }

    @Test
    void crownAndOrbsFollowTimeCapeFollowsWalkSpeedFrontClothFollowsTheLegs() {
        // At f_19797_ = 0 the crown and orb positions are recorded as the bases for the later
        // comparisons.
        wearer.f_19797_ = 0;
        HumanoidModel<?> head = oracle(EquipmentSlot.HEAD);
        float crownBase = part(head, "head", "h_crown").f_104201_;
        HumanoidModel<?> chest = oracle(EquipmentSlot.CHEST);
        float orbBase = part(chest, "right_arm", "c_orbs").f_104201_;

        wearer.f_19797_ = 20;
        wearer.f_267362_.setSpeed(0.5f);
        head = oracle(EquipmentSlot.HEAD);
        // At f_19797_ = 20 the crown must sit sin(1.6) × 0.6, about 0.60, above its base.
        assertEquals(crownBase + Math.sin(1.6) * 0.6, part(head, "head", "h_crown").f_104201_, 1e-4);
        chest = oracle(EquipmentSlot.CHEST);
        ModelPart right = part(chest, "right_arm", "c_orbs"), left = part(chest, "left_arm", "c_orbs");
        assertEquals(Math.sin(1.0) * 0.5, right.f_104204_, 1e-4);
        // The left orb mirrors the right, with the opposite f_104204_ and the opposite offset from
        // the base.
        assertEquals(-right.f_104204_, left.f_104204_, 1e-6);
        assertEquals(Math.sin(2.0) * 0.6, right.f_104201_ - orbBase, 1e-4);
        assertEquals(orbBase - right.f_104201_, left.f_104201_ - orbBase, 1e-4);
        // The cape angle rises with walk speed: 0.41 at speed 0.5 and 0.76 at speed 3.
        assertEquals(0.41f, part(chest, "body", "c_cape").f_104203_, 1e-5);
        wearer.f_267362_.setSpeed(3f);
        assertEquals(0.76f, part(oracle(EquipmentSlot.CHEST), "body", "c_cape").f_104203_, 1e-5);

        original.f_102813_.f_104203_ = -0.5f;
        original.f_102814_.f_104203_ = 0.3f;
        // The three cases, (-0.5, 0.3) giving -0.5, (-0.5, -2) giving -1.3 and (0.4, 0.4) giving
        // 0, match the smaller of the two base-model angles kept between -1.3 and 0.
        assertEquals(-0.5f, part(oracle(EquipmentSlot.LEGS), "body", "l_front_cloth").f_104203_, 1e-6);
        original.f_102814_.f_104203_ = -2f;
        assertEquals(-1.3f, part(oracle(EquipmentSlot.LEGS), "body", "l_front_cloth").f_104203_, 1e-6);
        original.f_102813_.f_104203_ = original.f_102814_.f_104203_ = 0.4f;
        assertEquals(0f, part(oracle(EquipmentSlot.LEGS), "body", "l_front_cloth").f_104203_, 1e-6);
    }

    @Test
    void geckoLookRendersItsOwnModelTextureAndAnimationAndLoopsIdle() {
        // For each of the 16 Gecko pieces, the model, texture and animation paths are rebuilt from
        // look.getId and getAnimationId and compared.
        assertEquals(16, ModItems.getGeckoArmors().size());
        for (var entry : ModItems.getGeckoArmors()) {
            GeckoArmorItem item = (GeckoArmorItem) entry.item().get();
            EquipmentSlot slot = entry.type().slot();
            var renderer = assertInstanceOf(GeckoArmorRenderer.class, worn(item, slot));
            var look = entry.look();
            var model = renderer.getGeoModel();
            assertEquals(new ResourceLocation(NS, "geo/armor/" + look.getId() + ".geo.json"), model.getModelResource(item));
            ResourceLocation texture = new ResourceLocation(NS, "textures/models/armor/" + look.getId() + ".png");
            assertEquals(texture, model.getTextureResource(item));
            assertEquals(new ResourceLocation(NS, "animations/armor/" + look.getAnimationId() + ".animation.json"),
                    model.getAnimationResource(item));
            // The renderer keeps the wearer, slot and base model that were passed to worn.
            assertSame(wearer, renderer.getCurrentEntity());
            assertSame(slot, renderer.getCurrentSlot());
            assertSame(original, renderer.getBaseModel());

            RecordingBufferSource drawn = new RecordingBufferSource();
            renderer.render(new PoseStack(), drawn, ClientHost.LIGHT);
            // One render pass records exactly one type, the model type for the look's texture.
            assertEquals(List.of(GeoRenderer.modelRenderType(texture)), drawn.renderTypes());
            // The controller named idle holds a single looping stage named after the look's
            // animation id.
            assertEquals(List.of(new RawAnimation.Stage("animation." + look.getAnimationId() + ".idle", RawAnimation.LoopType.LOOP)),
                    item.getAnimatableInstanceCache().manager().controller("idle").getCurrentRawAnimation().getAnimationStages());
        }
        // CHRISTMAS_HARNESS takes its animation from christmas_armor.
        assertEquals("christmas_armor", GeckoArmorItem.Look.CHRISTMAS_HARNESS.getAnimationId());
    }
}
