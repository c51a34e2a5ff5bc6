// Stand-in for Minecraft 1.21.1 (not the game): the spawn placement kinds.
package net.minecraft.world.entity;

/**
 * Only ON_GROUND; Minecraft also has water, lava, unrestricted.
 */
public interface SpawnPlacementTypes {
    SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
        @Override
        public String toString() {
            return "on_ground";
        }
    };
}
