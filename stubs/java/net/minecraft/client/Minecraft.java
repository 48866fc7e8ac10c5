// Stand-in for Minecraft's client: the singleton holding the client level, frame time and client registrations.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.PlainBakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;

public class Minecraft {

    private static Minecraft instance;

    public Level f_91073_;

    private float frameTime;
    private EntityModelSet modelSet = new EntityModelSet(Map.of());
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Font font = new Font();
    private final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new LinkedHashMap<>();
    private final Set<ResourceLocation> additionalModels = new LinkedHashSet<>();
    private final Map<ResourceLocation, BakedModel> bakedModels = new LinkedHashMap<>();
    private final Map<Item, List<IItemDecorator>> decorators = new HashMap<>();

    private Minecraft() {
    }

    public static Minecraft m_91087_() {
        // Unlike the game's client getter, which just returns the stored instance, this stub
        // throws until startClient has run.
        if (instance == null) throw new IllegalStateException("the client has not been started");
        return instance;
    }

    public float m_91296_() {
        // This reports only the value last given to setFrameTime, which is zero until then,
        // whereas the game reads the partial tick from its running timer.
        return frameTime;
    }

    public EntityModelSet m_167973_() {
        return modelSet;
    }

    /**
     * Host: creates the client and posts the client registration events on every mod bus, in this order:
     * renderers, layer definitions, add-layers, additional models, baking result, item decorations.
     */
    public static void startClient(List<IEventBus> modBuses) {
        Minecraft mc = new Minecraft();
        instance = mc;
        modBuses.forEach(bus -> bus.post(new EntityRenderersEvent.RegisterRenderers(mc.rendererProviders)));

        Map<ModelLayerLocation, Supplier<LayerDefinition>> layerSuppliers = new LinkedHashMap<>();
        modBuses.forEach(bus -> bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layerSuppliers)));
        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
        layerSuppliers.forEach((layer, supplier) -> layers.put(layer, supplier.get()));
        mc.modelSet = new EntityModelSet(layers);
        modBuses.forEach(bus -> bus.post(new EntityRenderersEvent.AddLayers()));

        modBuses.forEach(bus -> bus.post(new ModelEvent.RegisterAdditional(mc.additionalModels)));
        for (ResourceLocation itemId : ForgeRegistries.ITEMS.entries().keySet()) {
            ModelResourceLocation inventory = new ModelResourceLocation(itemId, "inventory");
            mc.bakedModels.put(inventory, new PlainBakedModel(inventory));
        }
        for (ResourceLocation extra : mc.additionalModels) mc.bakedModels.put(extra, new PlainBakedModel(extra));
        modBuses.forEach(bus -> bus.post(new ModelEvent.ModifyBakingResult(mc.bakedModels)));

        modBuses.forEach(bus -> bus.post(new RegisterItemDecorationsEvent(mc.decorators)));
    }

    /** Host: sets the partial tick that m_91296_ reports. */
    public void setFrameTime(float partialTick) {
        this.frameTime = partialTick;
    }

    /** Host: a new renderer for an entity type, from the factory registered for it. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> createRenderer(EntityType<T> type) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) rendererProviders.get(type);
        if (provider == null) throw new IllegalStateException("no renderer registered for " + type);
        return provider.create(new EntityRendererProvider.Context(dispatcher, itemRenderer));
    }

    /** Host: the extra model ids registered through ModelEvent.RegisterAdditional. */
    public Set<ResourceLocation> additionalModels() {
        return additionalModels;
    }

    /** Host: the baked model an item is drawn with. */
    public BakedModel itemModel(ResourceLocation itemId) {
        return bakedModels.get(new ModelResourceLocation(itemId, "inventory"));
    }

    /** Host: the decorators registered for an item. */
    public List<IItemDecorator> decorators(Item item) {
        return decorators.getOrDefault(item, List.of());
    }

    /** Host: runs a stack's decorators over an icon drawn at (x, y). */
    public void renderDecorations(GuiGraphics graphics, ItemStack stack, int x, int y) {
        for (IItemDecorator decorator : new ArrayList<>(decorators(stack.m_41720_()))) {
            decorator.render(graphics, font, stack, x, y);
        }
    }
}
