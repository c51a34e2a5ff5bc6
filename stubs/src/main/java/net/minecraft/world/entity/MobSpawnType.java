// Stand-in for Minecraft 1.21.1 (not the game): the MobSpawnType values.
package net.minecraft.world.entity;

/**
 * Fewer values than Minecraft's MobSpawnType.
 */
public enum MobSpawnType {
    NATURAL,
    SPAWN_EGG
}
