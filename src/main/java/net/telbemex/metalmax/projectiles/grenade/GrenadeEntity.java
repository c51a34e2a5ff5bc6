package net.telbemex.metalmax.projectiles.grenade;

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
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Hand grenade: falls under gravity from the throw, bursts at once on an entity hit, and
 * otherwise rests where it lands until its 40-tick fuse runs out.
 */
public class GrenadeEntity extends Missiles {
    public GrenadeEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void init() {
        super.init();
        // GravityEndTick stays 0, so gravity pulls from the first tick.
        setPower(10f);
        setProjectileEnd(40);
    }

    @Override
    protected void onHit(HitResult result) {
        // A block hit and a miss both take the else branch, so only an entity hit bursts early.
        if (result.getType() == HitResult.Type.ENTITY) {
            super.onHit(result);
        } else {
            // Stops on the ground and waits for the fuse.
            setDeltaMovement(Vec3.ZERO);
        }
    }

    @Override
    protected void boom() {
        super.boom();
        if (!level().isClientSide()) {
            // The area reaches 3 blocks past the grenade's own box on every side.
            AABB attackArea = this.getBoundingBox().inflate(3.0, 3.0, 3.0);
            // If the owner is gone, getOwner is null and no one is spared.
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea,
                    e -> e != this.getOwner() && e.isAlive());
            for (LivingEntity target : targets) {
                // Each target takes power, 10 here, as explosion damage credited to the owner.
                target.hurt(this.damageSources().explosion(this, this.getOwner()), power);
                // Pushed away from the blast centre, replacing their motion.
                Vec3 direction = target.position().subtract(this.position()).normalize();
                // This is set after hurt and replaces any knockback that hurt gave, at 0.6 blocks
                // per tick. A target exactly at the centre gets a zero direction and is stopped.
                target.setDeltaMovement(direction.scale(0.6));
            }
            this.playSound(SoundEvents.DRAGON_FIREBALL_EXPLODE, 1.5f, 1.0f);
            // The cast holds because this branch runs only on the server.
            ServerLevel serverLevel = (ServerLevel) this.level();
            serverLevel.sendParticles(ParticleTypes.EXPLOSION,
                    this.getX(), this.getY() + 0.3f, this.getZ(),
                    3, 0.5, 0.3, 0.5, 0.05);
            serverLevel.sendParticles(ParticleTypes.SMOKE,
                    this.getX(), this.getY() + 0.3f, this.getZ(),
                    20, 0.7, 0.3, 0.7, 0.05);
            // Only the server removes it; clients drop their copy when the server tells them.
            discard();
        }
    }
}
