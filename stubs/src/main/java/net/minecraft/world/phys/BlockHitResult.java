// Stand-in for Minecraft 1.21.1 (not the game): a hit on the ground (or a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final boolean miss;

    /**
     * The block position is dropped here; the game's class keeps it for getBlockPos.
     */
    public BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
        super(location);
        this.miss = miss;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
