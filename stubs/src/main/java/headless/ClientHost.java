// Stand-in host for Minecraft 1.21.1 (not the game): the client side of the launcher; bakes the registered layers,
// makes the registered renderers and has them draw one frame into a buffer that counts vertices.
package headless;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class ClientHost {
    /** Full sky and block light, as packed by the game's LightTexture. */
    private static final int FULL_BRIGHT = 15728880;
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new LinkedHashMap<>();

    private ClientHost() {
    }

    public static void registerLayers(IEventBus modBus) {
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(LAYERS));
    }

    public static List<String> layerLocations() {
        return LAYERS.keySet().stream().map(ModelLayerLocation::toString).toList();
    }

    /** "entity type id -> renderer class" for every type with a registered renderer. */
    public static List<String> renderers() {
        List<String> lines = new ArrayList<>();
        createRenderers().forEach((type, renderer) -> lines.add(BuiltInRegistries.ENTITY_TYPE.getKey(type) + " -> " + renderer.getClass().getName()));
        return lines;
    }

    /** {@code render <entity>} (args hold what follows the command): prints the renderer, what it draws with and the vertices. */
    public static void render(String[] args) {
        Frame frame = draw(args[0]);
        System.out.println("renderer: " + frame.renderer());
        frame.renderTypes().forEach(type -> System.out.println("draws: " + type));
        System.out.println("vertices: " + frame.vertices());
    }

    /** One frame of an entity: its renderer's class, the render types (with their textures) it asked for, the vertices. */
    public record Frame(String renderer, List<String> renderTypes, int vertices) {
    }

    /** Creates the entity of that registered type on the client side, ticks it once and draws it. */
    @SuppressWarnings("unchecked")
    public static Frame draw(String entityId) {
        Level level = Game.clientWorld();
        EntityType<?> type = Game.entityType(entityId);
        Entity entity = type.create(level);
        entity.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        level.tick();
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) createRenderers().get(type);
        CountingBuffer buffer = new CountingBuffer();
        renderer.render(entity, entity.getYRot(), 0.0F, new PoseStack(), buffer, FULL_BRIGHT);
        return new Frame(renderer.getClass().getName(), buffer.renderTypes, buffer.vertices);
    }

    private static Map<EntityType<?>, EntityRenderer<?>> createRenderers() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        LAYERS.forEach((location, definition) -> roots.put(location, definition.get()));
        return EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(roots, new ItemRenderer()));
    }

    private static final class CountingBuffer implements MultiBufferSource, VertexConsumer {
        private final List<String> renderTypes = new ArrayList<>();
        private int vertices;

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            this.renderTypes.add(renderType.toString());
            return this;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            this.vertices++;
            return this;
        }

        @Override
        public VertexConsumer setColor(int color) {
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int packedOverlay) {
            return this;
        }

        @Override
        public VertexConsumer setLight(int packedLight) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float normalX, float normalY, float normalZ) {
            return this;
        }
    }
}
