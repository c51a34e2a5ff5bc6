// Stand-in for Minecraft 1.21.1 (not the game): the vanilla particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType CRIT = new SimpleParticleType("crit");
    public static final SimpleParticleType EFFECT = new SimpleParticleType("effect");
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType FIREWORK = new SimpleParticleType("firework");
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType GUST = new SimpleParticleType("gust");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType INSTANT_EFFECT = new SimpleParticleType("instant_effect");
    public static final SimpleParticleType LAVA = new SimpleParticleType("lava");
    public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
    public static final SimpleParticleType SWEEP_ATTACK = new SimpleParticleType("sweep_attack");
}
