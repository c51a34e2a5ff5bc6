/*
 * Base projectile whose tick splits into a client hook and a server hook. On the server, each tick
 * turns gravity off while tickCount is below GravityEndTick and calls boom once tickCount reaches
 * projectileEnd. onHit also calls boom, but only after the first tick. The base boom does nothing,
 * so subclasses such as Missile_M_Entity supply the blast.
 */
package net.telbemex.metalmax.projectiles;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Missiles extends ThrowableProjectile {
    /**
     * Damage amount that Missile_M_Entity's boom passes to hurt; it stays 0 unless setPower is
     * called on the server.
     */
    public float power;
    public float GravityLevel;/*重力*/
    public int GravityEndTick;/*来控制重力抵消在什么时候结束*/
    public float projectileEnd;/*在哪刻爆炸*/

    public Missiles(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
        // Runs from the constructor, so an overriding init in a subclass executes before that
        // subclass's own field initializers.
        init();
    }

    protected void init() {
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {

    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide && tickCount >= 1) {
            boom();
        }
    }

    public void setPower(float setPower) {
        if (!level().isClientSide()) {
            power = setPower;
        }
    }

    public void setGravityLevel(float setGravityLevel) {
        if (!level().isClientSide()) {
            GravityLevel = setGravityLevel;
        }
    }

    public void setGravityEndTick(int setGravityEndTick) {
        if (!level().isClientSide()) {
            GravityEndTick = setGravityEndTick;
        }
    }

    public void setProjectileEnd(int setProjectileEnd) {
        if (!level().isClientSide()) {
            projectileEnd = setProjectileEnd;
        }
    }

    protected void boom() {
    }

    protected void ClientSide() {
    }

    protected void ServerSide() {
        setNoGravity(tickCount < GravityEndTick);
        // If projectileEnd is left at 0, this fires on the very first server tick.
        if (tickCount >= projectileEnd) boom();
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            ClientSide();
        }
        if (!level().isClientSide()) {
            ServerSide();
        }
    }
}
