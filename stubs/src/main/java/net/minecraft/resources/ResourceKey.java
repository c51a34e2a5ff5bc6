// Stand-in for Minecraft 1.21.1 (not the game): the key of a registry entry or of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), location);
    }

    /**
     * Minecraft also prints the registry; this stub gives the location only.
     */
    @Override
    public String toString() {
        return location.toString();
    }
}
