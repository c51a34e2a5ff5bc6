// Stand-in for Minecraft 1.21.1 (not the game): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent DRAGON_FIREBALL_EXPLODE = create("entity.dragon_fireball.explode");
    public static final SoundEvent FIRECHARGE_USE = create("item.firecharge.use");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = create("entity.firework_rocket.blast");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = create("entity.firework_rocket.launch");
    public static final SoundEvent FIRE_AMBIENT = create("block.fire.ambient");
    public static final SoundEvent FIRE_EXTINGUISH = create("block.fire.extinguish");
    public static final SoundEvent GENERIC_DRINK = create("entity.generic.drink");
    public static final SoundEvent GENERIC_EAT = create("entity.generic.eat");
    public static final SoundEvent GENERIC_DEATH = create("entity.generic.death");
    public static final SoundEvent GENERIC_HURT = create("entity.generic.hurt");
    public static final SoundEvent GLASS_BREAK = create("block.glass.break");
    public static final SoundEvent IRON_GOLEM_HURT = create("entity.iron_golem.hurt");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = create("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_BURP = create("entity.player.burp");
    public static final SoundEvent SLIME_JUMP = create("entity.slime.jump");
    public static final SoundEvent SNOWBALL_THROW = create("entity.snowball.throw");
    public static final SoundEvent SPLASH_POTION_BREAK = create("entity.splash_potion.break");
    public static final SoundEvent SPLASH_POTION_THROW = create("entity.splash_potion.throw");
    public static final SoundEvent SWEET_BERRY_BUSH_BREAK = create("block.sweet_berry_bush.break");

    /**
     * Nothing is registered here; Minecraft registers each sound event under its id.
     */
    private static SoundEvent create(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
