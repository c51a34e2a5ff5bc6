package net.telbemex.metalmax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import headless.ClientHost;
import headless.Game;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;

class RenderTest {
    @Test
    void everyEntityTypeIsDrawnByItsRegisteredRenderer() {
        Game.load();
        // Every model's layer is registered, or baking it while the renderers are made would fail.
        assertEquals(14, ClientHost.layerLocations().size());
        // Entries have the form "metalmax:id -> renderer".
        List<String> registered = ClientHost.renderers();
        List<String> ids = BuiltInRegistries.ENTITY_TYPE.entries().keySet().stream()
                .filter(key -> key.getNamespace().equals("metalmax")).map(key -> key.getPath()).toList();
        // Must match the 19 entity types the load test counts.
        assertEquals(19, ids.size());
        ids.forEach(id -> {
            ClientHost.Frame frame = ClientHost.draw(id);
            assertTrue(registered.contains("metalmax:" + id + " -> " + frame.renderer()), id + " " + frame);
            // Each type must draw at least one vertex, so a renderer drawing nothing fails.
            assertTrue(frame.vertices() > 0, id + " " + frame);
            // Models draw with their entity texture, the thrown items with their item texture.
            assertTrue(frame.renderTypes().stream().allMatch(type -> type.contains(":textures/entity/") || type.contains(":textures/item/")), id + " " + frame);
        });
    }
}
