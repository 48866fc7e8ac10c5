/*
 * Builds per-set, per-slot armor models from layer definitions and animates their decorative
 * parts. onRegisterLayerDefinitions supplies one layer per set, and get bakes a model lazily from
 * that layer and caches it in BAKED. onAddLayers empties the cache so models are rebuilt from
 * fresh layer roots. Because one cached instance serves each set and slot, animate overwrites its
 * part values on every get call, using the entity passed last.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryArmorSet;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = CalnotiaRPGArmorsAndWeaponsMod.MOD_ID,
        bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ArmoryArmorModel extends HumanoidModel<LivingEntity> {

    /**
     * One layer location per armor set, keyed by set.getId() with layer name main; filled once in
     * the static block.
     */
    private static final Map<ArmoryArmorSet, ModelLayerLocation> LAYERS = new EnumMap<>(ArmoryArmorSet.class);
    /**
     * Lazily filled cache of set to slot to baked model; emptied by onAddLayers.
     */
    private static final Map<ArmoryArmorSet, Map<EquipmentSlot, ArmoryArmorModel>> BAKED =
            new EnumMap<>(ArmoryArmorSet.class);

    static {
        for (ArmoryArmorSet set : ArmoryArmorSet.values())
            LAYERS.put(set, new ModelLayerLocation(
                    new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID, set.getId()), "main"));
    }

    @Nullable private final ModelPart crown;
    @Nullable private final ModelPart cape;
    @Nullable private final ModelPart frontCloth;
    @Nullable private final ModelPart orbsRight;
    @Nullable private final ModelPart orbsLeft;
    /**
     * Resting values read at construction so animate adds offsets to a fixed base instead of
     * accumulating them frame after frame.
     */
    private final float crownBaseY;
    private final float orbsBaseY;

    private ArmoryArmorModel(ModelPart root, String[][] parts, EquipmentSlot slot) {
        super(root);
        // Part ids carry a slot letter as their first character; slots other than HEAD, CHEST and
        // LEGS fall back to 'b'.
        char prefix = switch (slot) {
            case HEAD -> 'h';
            case CHEST -> 'c';
            case LEGS -> 'l';
            default -> 'b';
        };
        ModelPart foundCrown = null;
        ModelPart foundCape = null;
        ModelPart foundFrontCloth = null;
        ModelPart foundOrbsRight = null;
        ModelPart foundOrbsLeft = null;
        for (String[] pathAndId : parts) {
            // Each entry of parts is a pair of parent child name and part id, for example
            // {"right_arm", "c_orbs"}.
            ModelPart part = root.m_171324_(pathAndId[0]).m_171324_(pathAndId[1]);
            // For slot CHEST, "c_orbs" matches prefix 'c' and stays on while "h_crown" is turned
            // off, so each slot model shows only its own pieces.
            boolean visible = (pathAndId[1].charAt(0) == prefix);
            part.f_104207_ = visible;
            if (visible) {
                switch (pathAndId[1]) {
                    case "h_crown" -> foundCrown = part;
                    case "c_cape" -> foundCape = part;
                    case "l_front_cloth" -> foundFrontCloth = part;
                    // The same id appears under two parents; right_arm goes to orbsRight and any
                    // other parent to orbsLeft.
                    case "c_orbs" -> {
                        if (pathAndId[0].equals("right_arm")) foundOrbsRight = part;
                        else foundOrbsLeft = part;
                    }
                    default -> {}
                }
            }
        }
        this.crown = foundCrown;
        this.cape = foundCape;
        this.frontCloth = foundFrontCloth;
        this.orbsRight = foundOrbsRight;
        this.orbsLeft = foundOrbsLeft;
        this.crownBaseY = (foundCrown != null) ? foundCrown.f_104201_ : 0f;
        // Both orb sides share the right side's base value, or 0 when no right orb was found.
        this.orbsBaseY = (foundOrbsRight != null) ? foundOrbsRight.f_104201_ : 0f;
    }

    public static HumanoidModel<?> get(ArmoryArmorSet set, EquipmentSlot slot, LivingEntity entity,
                                       HumanoidModel<?> original) {
        // The constructor runs only on the first request for a set and slot; later calls reuse
        // that instance.
        ArmoryArmorModel model = BAKED
                .computeIfAbsent(set, s -> new EnumMap<>(EquipmentSlot.class))
                .computeIfAbsent(slot, s -> new ArmoryArmorModel(
                        Minecraft.m_91087_().m_167973_().m_171103_(LAYERS.get(set)),
                        ArmoryArmorGeometry.parts(set), s));
        model.animate(entity, original);
        return model;
    }

    private void animate(LivingEntity entity, HumanoidModel<?> original) {
        float pt = Minecraft.m_91087_().m_91296_();
        // Tick count plus partial tick gives a smooth time value between ticks.
        float t = entity.f_19797_ + pt;
        if (crown != null) {
            crown.f_104201_ = crownBaseY + Mth.m_14031_(t * 0.08f) * 0.6f;
            // Spin wraps at 2π: at t=100 this is 3.0, at t=300 it is 9 minus 2π, about 2.72.
            crown.f_104204_ = (t * 0.03f) % ((float) Math.PI * 2f);
        }
        if (orbsRight != null || orbsLeft != null) {
            float h = Mth.m_14031_(t * 0.05f) * 0.5f;
            float y = Mth.m_14031_(t * 0.1f) * 0.6f;
            if (orbsRight != null) { orbsRight.f_104204_ = h;  orbsRight.f_104201_ = orbsBaseY + y; }
            // The left orb gets the negated offsets, so the two sides move as mirror images.
            if (orbsLeft != null)  { orbsLeft.f_104204_  = -h; orbsLeft.f_104201_  = orbsBaseY - y; }
        }
        if (cape != null) {
            // Speed is capped at 1, so the cape value tops out at 0.06 plus 0.7, about 0.76; at
            // speed 0.5 it is 0.41.
            float speed = Math.min(1f, entity.f_267362_.m_267711_(pt));
            cape.f_104203_ = 0.06f + speed * 0.7f;
        }
        if (frontCloth != null) {
            // The smaller of the two parts' values from the vanilla model is kept, then bounded by
            // -1.3 and 0.0.
            float fw = Math.min(original.f_102813_.f_104203_, original.f_102814_.f_104203_);
            frontCloth.f_104203_ = Mth.m_14036_(fw, -1.3f, 0.0f);
        }
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        for (ArmoryArmorSet set : ArmoryArmorSet.values())
            event.registerLayerDefinition(LAYERS.get(set), () -> ArmoryArmorGeometry.create(set));
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Cached models hold parts from the old layer roots, so they are dropped and rebuilt on
        // the next get.
        BAKED.clear();
    }
}
