// Stand-in for Minecraft 1.21.1 (not the game): one explosion: where, how strong, caused by whom.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(@Nullable Entity source, Vec3 center, float radius) {
}
