// Stand-in for Minecraft 1.21.1 (not the game): the hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
