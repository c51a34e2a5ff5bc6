// Stand-in for Minecraft 1.21.1 (not the game): a particle kind.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
