// Stand-in for Minecraft 1.21.1 (not the game): names one model layer (model id + layer name).
package net.minecraft.client.model.geom;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayerLocation {
    private final ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModelLayerLocation location && this.model.equals(location.model) && this.layer.equals(location.layer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.model, this.layer);
    }

    @Override
    public String toString() {
        return this.model + "#" + this.layer;
    }
}
