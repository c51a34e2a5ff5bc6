// Stand-in for Minecraft 1.21.1 (not the game): the MobCategory values.
package net.minecraft.world.entity;

/**
 * Fewer values than Minecraft's MobCategory.
 */
public enum MobCategory {
    MONSTER,
    CREATURE,
    MISC
}
