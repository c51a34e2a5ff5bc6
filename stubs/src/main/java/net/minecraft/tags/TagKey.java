// Stand-in for Minecraft 1.21.1 (not the game): a named tag of blocks.
package net.minecraft.tags;

public record TagKey<T>(String name) {
}
