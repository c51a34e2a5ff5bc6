// Stand-in for Minecraft 1.21.1 (not the game): a render type is a plain name and the texture it binds.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /**
     * A new instance per call; the game caches one per texture.
     */
    public static RenderType entityCutoutNoCull(ResourceLocation location) {
        return new RenderType("entity_cutout_no_cull", location);
    }

    public static RenderType entityTranslucent(ResourceLocation location) {
        return new RenderType("entity_translucent", location);
    }

    public static RenderType itemEntityTranslucentCull(ResourceLocation location) {
        return new RenderType("item_entity_translucent_cull", location);
    }

    @Override
    public String toString() {
        return this.name + " " + this.texture;
    }
}
