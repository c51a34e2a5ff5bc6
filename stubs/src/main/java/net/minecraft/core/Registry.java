// Stand-in for Minecraft 1.21.1 (not the game): a registry of ids to values, filled by the loader.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    /**
     * Never frozen here, so registering works at any time; the game freezes its built-in
     * registries after loading.
     */
    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) {
            if (e.getValue() == value) {
                return e.getKey();
            }
        }
        return null;
    }

    public Map<ResourceLocation, T> entries() {
        return entries;
    }
}
