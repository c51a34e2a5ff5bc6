// Stand-in for Minecraft 1.21.1 (not the game): the Pose values.
package net.minecraft.world.entity;

/**
 * Fewer values than Minecraft's Pose, so ordinals differ.
 */
public enum Pose {
    STANDING,
    SLEEPING,
    DYING
}
