// Stand-in for NeoForge 21.1 (not the loader): mod-bus events of the entity renderers.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Collects the layer definitions the entity models are baked from. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions;

        public RegisterLayerDefinitions(Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions) {
            this.layerDefinitions = layerDefinitions;
        }

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            this.layerDefinitions.put(layerLocation, supplier);
        }
    }
}
