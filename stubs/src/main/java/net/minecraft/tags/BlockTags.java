// Stand-in for Minecraft 1.21.1 (not the game): the block tags the spawn rules read.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> DIRT = new TagKey<>("dirt");
    public static final TagKey<Block> FROGS_SPAWNABLE_ON = new TagKey<>("frogs_spawnable_on");
    public static final TagKey<Block> SAND = new TagKey<>("sand");
    public static final TagKey<Block> VALID_SPAWN = new TagKey<>("valid_spawn");
}
