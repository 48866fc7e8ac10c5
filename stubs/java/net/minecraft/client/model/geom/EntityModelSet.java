// Stand-in for Minecraft's EntityModelSet: bakes the registered layer definitions into part trees.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {

    private final Map<ModelLayerLocation, LayerDefinition> layers;

    /** Host: a set over the given layer definitions. */
    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> layers) {
        this.layers = new LinkedHashMap<>(layers);
    }

    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition definition = layers.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.bakeRoot();
    }

    /** Host: the layers this set knows. */
    public Map<ModelLayerLocation, LayerDefinition> layers() {
        return layers;
    }
}
