/*
 * Missile projectile built on Missiles. Flight, the gravity cut-off and the fuse come from the
 * base tick and onHit; this class adds a size value synced to clients and the actual blast. When
 * boom runs on the server, it deals explosion damage equal to power to living entities within 2
 * blocks other than the owner. It also throws each of them away from the missile at speed 0.5,
 * plays a fireball explosion sound, sends flame and lava particles and discards itself.
 */
package net.telbemex.metalmax.projectiles.missile_m;

import java.util.List;

import net.telbemex.metalmax.projectiles.Missiles;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Missile_M_Entity extends Missiles {
    /**
     * Synced entity data slot that the server writes through setSize and Missile_M_Render reads to
     * scale the model.
     */
    public static final EntityDataAccessor<Float> Size = SynchedEntityData.defineId(Missile_M_Entity.class, EntityDataSerializers.FLOAT);

    public Missile_M_Entity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The default of 1 leaves the model at its natural size.
        builder.define(Size, 1f);
    }

    public void setSize(float setSize) {
        if (!level().isClientSide()) {
            this.getEntityData().set(Size, setSize);
        }
    }

    @Override
    protected void boom() {
        super.boom();
        if (!level().isClientSide()) {
            AABB attackArea = this.getBoundingBox().inflate(2.0, 2.0, 2.0);
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea,
                    e -> e != this.getOwner() && e.isAlive() && e.getType() != ModEntityReg.MISSILE_M_ENTITY.get());
            for (LivingEntity target : targets) {
                // The explosion source names the missile as the direct cause and its owner as the
                // attacker; power is 0 if setPower was never called.
                target.hurt(this.damageSources().explosion(this, this.getOwner()), power);
                Vec3 direction = target.position().subtract(this.position()).normalize();
                // Replaces the target's velocity rather than adding to it: a target directly east
                // ends up with (0.5, 0, 0).
                target.setDeltaMovement(direction.scale(0.5));
            }
            this.playSound(SoundEvents.DRAGON_FIREBALL_EXPLODE, 1.5f, 0.8f);
            ServerLevel serverLevel = (ServerLevel) this.level();
            serverLevel.sendParticles(ParticleTypes.FLAME,
                    this.getX(), this.getY() + 0.3f, this.getZ(),
                    20, 0.7, 0.3, 0.7, 0.05);
            serverLevel.sendParticles(ParticleTypes.LAVA,
                    this.getX(), this.getY() + 0.3f, this.getZ(),
                    20, 0.7, 0.3, 0.5, 0.05);
            discard();
        }
    }
}
