// Stand-in for Minecraft 1.21.1 (not the game): the ground blocks a flat world can be made of.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.tags.BlockTags;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block GRASS_BLOCK = new Block("grass_block", BlockTags.DIRT, BlockTags.FROGS_SPAWNABLE_ON, BlockTags.VALID_SPAWN);
    public static final Block DIRT = new Block("dirt", BlockTags.DIRT);
    public static final Block MUD = new Block("mud", BlockTags.DIRT, BlockTags.FROGS_SPAWNABLE_ON);
    public static final Block SAND = new Block("sand", BlockTags.SAND);
    public static final Block STONE = new Block("stone");
    public static final List<Block> ALL = List.of(AIR, GRASS_BLOCK, DIRT, MUD, SAND, STONE);
}
