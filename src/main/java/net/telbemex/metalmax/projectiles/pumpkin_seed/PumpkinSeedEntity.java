/*
 * A small thrown projectile whose hit damage comes from Power, which setPower fills before it
 * flies; the hit handling below and every removal run only on the server. Each server tick adds a
 * growing downward pull and removes the seed at age 100 ticks, and hitting a block removes it at
 * once.
 */
package net.telbemex.metalmax.projectiles.pumpkin_seed;

import net.telbemex.metalmax.ModConfigs;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class PumpkinSeedEntity extends ThrowableProjectile {

    public float Power;

    public PumpkinSeedEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);

    }

    /**
     * No synched fields are defined, so Power exists only on the instance where setPower ran and
     * is not sent to clients.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // 设置威力
    public void setPower(float Power) {

        this.Power = Power;
    }


    // 命中逻辑
    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // 只在服务端执行
        if (!level().isClientSide()) {

            double ratio = ModConfigs.PumpkinGhost_PumpkinSeedDamageRatio.get();
            // Power 5 with ratio 0.5 gives 2.5, so a Mob takes 10 and any other entity 2.5; a seed
            // whose Power was never set stays at 0 and deals nothing.
            float damage = (float) (Power * ratio);
            // 对生物造成四倍伤害，并摔到地面，其余情况一倍伤害
            if (result.getEntity() instanceof Mob) {
                result.getEntity().hurt(damageSources().thrown(this,this.getOwner()),  damage * 4);
                // The target's velocity is replaced, not added to, so any sideways motion is
                // cancelled and it is pushed straight down.
                result.getEntity().setDeltaMovement(0,-1,0);
                // Overwrites the cooldown left by hurt so the next seed can land sooner: 2 ticks
                // for mobs, 6 for everything else.
                result.getEntity().invulnerableTime = 2;
            } else {
                result.getEntity().hurt(damageSources().thrown(this,this.getOwner()), damage);
                result.getEntity().setDeltaMovement(0,-1,0);
                result.getEntity().invulnerableTime = 6;
            }

            // 移除自己
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!level().isClientSide()) {
            this.discard();
        }
    }

    @Override
    public void tick() {
        super.tick();

        // 下坠
        if (!level().isClientSide()) {
            // The pull grows with age: at tick 10 vertical speed drops by 0.01 that tick, at tick
            // 50 by 0.05.
            this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y - this.tickCount * 0.001f, this.getDeltaMovement().z);
            if (this.tickCount >= 100) {
                this.discard();
            }
        }
    }

}
