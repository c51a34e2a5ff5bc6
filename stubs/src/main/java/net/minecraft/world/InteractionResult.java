// Stand-in for Minecraft 1.21.1 (not the game): the outcome of using something.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
