// Stand-in for GeckoLib's GeoArmorRenderer: a humanoid model that draws a GeckoLib armour item.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;

public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel<LivingEntity> implements GeoRenderer<T> {

    protected final GeoModel<T> model;
    private T animatable;
    private Entity currentEntity;
    private ItemStack currentStack;
    private EquipmentSlot currentSlot;
    private HumanoidModel<?> baseModel;

    public GeoArmorRenderer(GeoModel<T> model) {
        super(HumanoidModel.emptyRoot());
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public void prepForRender(Entity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> baseModel) {
        this.currentEntity = entity;
        this.currentStack = stack;
        this.currentSlot = slot;
        this.baseModel = baseModel;
        this.animatable = (T) stack.m_41720_();
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    /** Host: the item last prepared for. */
    public T getAnimatable() {
        return animatable;
    }

    /** Host: the wearer last prepared for. */
    public Entity getCurrentEntity() {
        return currentEntity;
    }

    /** Host: the stack last prepared for. */
    public ItemStack getCurrentStack() {
        return currentStack;
    }

    /** Host: the slot last prepared for. */
    public EquipmentSlot getCurrentSlot() {
        return currentSlot;
    }

    /** Host: the wearer's own model last prepared with. */
    public HumanoidModel<?> getBaseModel() {
        return baseModel;
    }

    /** Host: draws the prepared item; refuses when not prepared or when an asset is missing. */
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (animatable == null) throw new IllegalStateException("prepForRender was not called");
        poseStack.m_85836_();
        try {
            renderModel(animatable, poseStack, buffer, packedLight);
        } finally {
            poseStack.m_85849_();
        }
    }
}
