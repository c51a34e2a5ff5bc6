// Stand-in for Minecraft 1.21.1 (not the game): a straight path over the flat ground to a block.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
    private final BlockPos target;
    private final boolean reached;

    public Path(BlockPos target, boolean reached) {
        this.target = target;
        this.reached = reached;
    }

    public BlockPos getTarget() {
        return target;
    }

    public boolean canReach() {
        return reached;
    }
}
