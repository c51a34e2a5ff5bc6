// Stand-in for Minecraft 1.21.1 (not the game): a test that picks the entities of one kind.
package net.minecraft.world.level.entity;

import org.jetbrains.annotations.Nullable;

public interface EntityTypeTest<B, T extends B> {
    @Nullable
    T tryCast(B entity);
}
