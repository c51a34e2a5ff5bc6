// Stand-in for Minecraft 1.21.1 (not the game): makes a renderer from the baked layers and the item renderer.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> roots;
        private final ItemRenderer itemRenderer;

        public Context(Map<ModelLayerLocation, LayerDefinition> roots, ItemRenderer itemRenderer) {
            this.roots = roots;
            this.itemRenderer = itemRenderer;
        }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            LayerDefinition definition = this.roots.get(layer);
            if (definition == null) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return definition.bakeRoot();
        }

        public ItemRenderer getItemRenderer() {
            return this.itemRenderer;
        }
    }
}
