// Stand-in for Minecraft 1.21.1 (not the game): the state of one block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean is(TagKey<Block> tag) {
        return block.isIn(tag);
    }
}
