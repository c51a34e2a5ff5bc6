// Stand-in for Minecraft 1.21.1 (not the game): the factory of the damage sources the mod uses.
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource source(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(type, direct, causing);
    }

    /**
     * A new source on each call here; Minecraft builds these entity-free sources once and returns
     * that instance.
     */
    public DamageSource generic() {
        return source(DamageTypes.GENERIC, null, null);
    }

    public DamageSource magic() {
        return source(DamageTypes.MAGIC, null, null);
    }

    public DamageSource inFire() {
        return source(DamageTypes.IN_FIRE, null, null);
    }

    public DamageSource onFire() {
        return source(DamageTypes.ON_FIRE, null, null);
    }

    public DamageSource genericKill() {
        return source(DamageTypes.GENERIC_KILL, null, null);
    }

    public DamageSource fall() {
        return source(DamageTypes.FALL, null, null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) {
        return source(DamageTypes.THROWN, projectile, thrower);
    }

    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
