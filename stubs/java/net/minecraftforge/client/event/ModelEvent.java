// Stand-in for Forge's ModelEvent family: extra model ids and the baked model map.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public abstract class ModelEvent extends Event {

    public static class RegisterAdditional extends ModelEvent {
        private final Set<ResourceLocation> models;

        /** Host: an event whose registrations go into the given set. */
        public RegisterAdditional(Set<ResourceLocation> models) {
            this.models = models;
        }

        public void register(ResourceLocation model) {
            models.add(model);
        }
    }

    public static class ModifyBakingResult extends ModelEvent {
        private final Map<ResourceLocation, BakedModel> models;

        /** Host: an event over the given (mutable) baked model map. */
        public ModifyBakingResult(Map<ResourceLocation, BakedModel> models) {
            this.models = models;
        }

        public Map<ResourceLocation, BakedModel> getModels() {
            return models;
        }
    }
}
