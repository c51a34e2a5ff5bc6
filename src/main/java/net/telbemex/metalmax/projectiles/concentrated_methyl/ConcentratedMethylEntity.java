/*
 * Thrown acid flask, the weaker twin of ConcentratedMethylDXEntity, that bursts on the server when
 * it hits something after its first tick or once 60 ticks have passed. Each living entity near the
 * burst, other than the owner, gets ACID_ETCHING at amplifier 0 for 200 ticks and 1 generic
 * damage. A splash sound and particles then play, and the entity is discarded.
 */
package net.telbemex.metalmax.projectiles.concentrated_methyl;

import java.util.List;

import net.telbemex.metalmax.effect.ModEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

public class ConcentratedMethylEntity extends ThrowableProjectile {
    private int Hit_Count = 1;
    public ConcentratedMethylEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {

    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // tickCount starts at 0, so a hit registered on the spawn tick does not trigger a burst.
        if (!level().isClientSide && tickCount >= 1) {
            boom();
        }
    }

    private void boom() {
        if (!level().isClientSide()) {
            AABB attackArea = this.getBoundingBox().inflate(2.2, 2.2, 2.2);
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea,
                    e -> e != this.getOwner() && e.isAlive());
            for (LivingEntity target : targets) {
                // 20 * 10 is 200 ticks, or 10 seconds; amplifier 0 is level I.
                target.addEffect(new MobEffectInstance(ModEffects.ACID_ETCHING, 20 * 10, 0, false, true));
                target.hurt(damageSources().generic(), 1.0f);
            }
            this.playSound(SoundEvents.SPLASH_POTION_BREAK, 1.3f, 1.0f);
            ServerLevel serverLevel = (ServerLevel) this.level();
            // Forty particles scattered 0.6 blocks horizontally and 0.5 vertically around a point
            // 0.3 above the flask, with speed 0.05.
            serverLevel.sendParticles(ParticleTypes.EFFECT, this.getX(), this.getY() + 0.3f, this.getZ(), 40, 0.6, 0.5, 0.6, 0.05);
            serverLevel.sendParticles(ParticleTypes.INSTANT_EFFECT, this.getX(), this.getY() + 0.3f, this.getZ(), 40, 0.6, 0.5, 0.6, 0.05);
            this.discard();
        }
    }

    @Override
    public void tick() {
        super.tick();
        // 60 ticks gives a three-second fuse at 20 ticks per second.
        if (!level().isClientSide && tickCount >= 60) {
            boom();
        }
    }
}
