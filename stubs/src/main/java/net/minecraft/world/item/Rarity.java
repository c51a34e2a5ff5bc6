// Stand-in for Minecraft 1.21.1 (not the game): how rare an item looks.
package net.minecraft.world.item;

public enum Rarity {
    RARE,
    EPIC
}
