// Stand-in for Minecraft 1.21.1 (not the game): the pose a held item is used with.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK
}
