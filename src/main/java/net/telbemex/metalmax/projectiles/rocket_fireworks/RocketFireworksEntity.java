/*
 * Defines a rocket projectile built on Missiles. init sets its power, gravity cutoff and fuse.
 * boom, once called, harms and pushes nearby living entities on the server, plays a firework
 * blast, sends particles and removes the rocket.
 */
package net.telbemex.metalmax.projectiles.rocket_fireworks;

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
 * Rocket that flies straight, with no gravity, and bursts into fireworks on impact or after 60
 * ticks.
 */
public class RocketFireworksEntity extends Missiles {
    public RocketFireworksEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void init() {
        // Runs the base setup first, so the values set next take precedence over any it assigns.
        super.init();
        // boom deals the power field as damage to each target.
        setPower(8f);
        // Gravity is held off for its whole flight.
        setGravityEndTick(60);
        // A fuse of 60 ticks, three seconds at 20 ticks per second.
        setProjectileEnd(60);
    }

    @Override
    protected void boom() {
        // The base burst runs on both sides; everything below runs only on the server.
        super.boom();
        if (!level().isClientSide()) {
            // Grows the rocket's box by 2.5 blocks on every side; a target counts if its own box
            // reaches into that region.
            AABB attackArea = this.getBoundingBox().inflate(2.5, 2.5, 2.5);
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea,
                    e -> e != this.getOwner() && e.isAlive());
            for (LivingEntity target : targets) {
                // An explosion damage source, with the rocket as the direct cause and the owner
                // credited.
                target.hurt(this.damageSources().explosion(this, this.getOwner()), power);
                Vec3 direction = target.position().subtract(this.position()).normalize();
                // Replaces the target's motion rather than adding to it: 0.5 blocks per tick
                // straight away from the rocket. A target at exactly the rocket's position gets a
                // zero vector from normalize and is left still.
                target.setDeltaMovement(direction.scale(0.5));
            }
            this.playSound(SoundEvents.FIREWORK_ROCKET_BLAST, 1.5f, 1.0f);
            ServerLevel serverLevel = (ServerLevel) this.level();
            // 40 firework sparks spread 0.5 on each axis at speed 0.15, then one explosion puff at
            // the exact centre.
            serverLevel.sendParticles(ParticleTypes.FIREWORK,
                    this.getX(), this.getY(), this.getZ(),
                    40, 0.5, 0.5, 0.5, 0.15);
            serverLevel.sendParticles(ParticleTypes.EXPLOSION,
                    this.getX(), this.getY(), this.getZ(),
                    1, 0.0, 0.0, 0.0, 0.0);
            // Removing the rocket after the burst keeps it from exploding again.
            discard();
        }
    }
}
