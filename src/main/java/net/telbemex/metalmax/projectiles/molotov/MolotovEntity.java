package net.telbemex.metalmax.projectiles.molotov;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

/**
 * Fire bottle: on impact, or after the same 60-tick fuse as the flasks, every living entity
 * within about 2 blocks catches fire and takes a little fire damage.
 */
public class MolotovEntity extends ThrowableProjectile {
    public MolotovEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The bottle has no state of its own to sync to clients.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {

    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Hits on the first tick are ignored so the bottle does not burst on its thrower.
        if (!level().isClientSide && tickCount >= 1) {
            boom();
        }
    }

    /**
     * Burns the area around the bottle and removes it; all of it happens on the server only.
     */
    private void boom() {
        if (!level().isClientSide()) {
            // Growing the box 2 on each side adds 4 blocks to each dimension.
            AABB attackArea = this.getBoundingBox().inflate(2.0, 2.0, 2.0);
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea,
                    e -> e != this.getOwner() && e.isAlive());
            for (LivingEntity target : targets) {
                // Five seconds of burning besides 2 fire damage at once.
                target.igniteForSeconds(5.0f);
                // The fire damage source names no attacker, so the thrower is not credited.
                target.hurt(damageSources().onFire(), 2.0f);
            }
            this.playSound(SoundEvents.GLASS_BREAK, 1.3f, 1.0f);
            ServerLevel serverLevel = (ServerLevel) this.level();
            // The spread of 1.0, 0.3 and 1.0 lays the flames out as a wide, low sheet.
            serverLevel.sendParticles(ParticleTypes.FLAME, this.getX(), this.getY() + 0.3f, this.getZ(), 40, 1.0, 0.3, 1.0, 0.05);
            serverLevel.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY() + 0.3f, this.getZ(), 20, 1.0, 0.3, 1.0, 0.05);
            this.discard();
        }
    }

    @Override
    public void tick() {
        super.tick();
        // The fuse is 60 ticks, three seconds.
        if (!level().isClientSide && tickCount >= 60) {
            boom();
        }
    }
}
