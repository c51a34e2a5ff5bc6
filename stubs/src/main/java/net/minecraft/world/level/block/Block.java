// Stand-in for Minecraft 1.21.1 (not the game): a block kind with the tags it belongs to.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(String name, TagKey<Block>... tags) {
        this.name = name;
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return name;
    }
}
