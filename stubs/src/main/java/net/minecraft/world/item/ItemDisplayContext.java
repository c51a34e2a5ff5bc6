// Stand-in for Minecraft 1.21.1 (not the game): where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND
}
