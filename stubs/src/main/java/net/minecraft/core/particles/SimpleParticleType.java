// Stand-in for Minecraft 1.21.1 (not the game): a particle kind known by its name.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
    @Override
    public String toString() {
        return name;
    }
}
