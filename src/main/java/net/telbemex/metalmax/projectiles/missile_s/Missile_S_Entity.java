package net.telbemex.metalmax.projectiles.missile_s;

import java.util.List;

import net.telbemex.metalmax.projectiles.Missiles;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Small missile of the crab's volley: it arcs up, is pulled down by its GravityLevel on top of the
 * normal fall, and bursts where it lands or when its fuse runs out.
 */
public class Missile_S_Entity extends Missiles {

    public Missile_S_Entity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void init() {
        // The shooter never sets a fuse, so the missile carries its own: 100 ticks, five seconds.
        projectileEnd = 100;
    }

    @Override
    protected void ServerSide() {
        // The shared server tick runs first, and the extra pull is then added to whatever velocity
        // it left.
        super.ServerSide();
        // GravityLevel adds to the fall each tick, e.g. 0.003 bends a 0.53 shot down within about
        // 30 ticks.
        setDeltaMovement(getDeltaMovement().add(0, -GravityLevel, 0));
    }

    @Override
    protected void boom() {
        // The shared burst runs first; the area damage below is server only.
        super.boom();
        if (!level().isClientSide()) {
            // Growing the box 1.5 on each side adds 3 blocks to each dimension.
            AABB attackArea = this.getBoundingBox().inflate(1.5, 1.5, 1.5);
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea,
                    e -> e != this.getOwner() && e.isAlive());
            for (LivingEntity target : targets) {
                // Each missile of the volley deals the owner's power and pushes 0.3 away.
                target.hurt(this.damageSources().explosion(this, this.getOwner()), power);
                // A target at the missile's exact position gives a zero vector here, so it is not
                // pushed.
                Vec3 direction = target.position().subtract(this.position()).normalize();
                // Sets the target's velocity outright, wiping its own movement.
                target.setDeltaMovement(direction.scale(0.3));
            }
            this.playSound(SoundEvents.DRAGON_FIREBALL_EXPLODE, 0.8f, 1.2f);
            ((ServerLevel) this.level()).sendParticles(ParticleTypes.EXPLOSION,
                    this.getX(), this.getY() + 0.2f, this.getZ(),
                    1, 0.2, 0.2, 0.2, 0.02);
            // Removing the missile after the burst stops it hitting again on later ticks.
            discard();
        }
    }
}
