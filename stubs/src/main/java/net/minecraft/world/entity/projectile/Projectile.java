// Stand-in for Minecraft 1.21.1 (not the game): a projectile with an owner, shot along a rotation, hitting through onHit.
package net.minecraft.world.entity.projectile;

import org.jetbrains.annotations.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        // Each axis gets Gaussian noise of 0.0075 times the inaccuracy; the game adds triangular
        // noise of 0.0172275 times it.
        Vec3 dir = new Vec3(x, y, z).normalize().add(
                random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(dir);
        setYRot((float) (Mth.atan2(dir.x, dir.z) * Mth.RAD_TO_DEG));
        setXRot((float) (Mth.atan2(dir.y, dir.horizontalDistance()) * Mth.RAD_TO_DEG));
    }

    // Shoots along the given pitch and yaw, carrying the shooter's own horizontal motion.
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        float x = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        float y = -Mth.sin((xRot + zRot) * Mth.DEG_TO_RAD);
        float z = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0.0 : shooterMotion.y, shooterMotion.z));
    }

    protected boolean canHitEntity(Entity target) {
        // The owner is never hit here; the game lets a projectile hit its owner once it has flown
        // clear of it.
        return target.canBeHitByProjectile() && target != owner && !(owner != null && owner.isPassenger() && owner.getVehicle() == target);
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) result);
        } else if (result.getType() == HitResult.Type.BLOCK) {
            onHitBlock((BlockHitResult) result);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}
