// Stand-in for Minecraft 1.21.1 (not the game): what spawn rules read of a level.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);

    int getRawBrightness(BlockPos pos, int amount);

    int getSeaLevel();

    <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate);
}
