// Stand-in for Minecraft 1.21.1 (not the game): a kind of damage, known by its registry key.
package net.minecraft.world.damagesource;

public record DamageType() {
}
