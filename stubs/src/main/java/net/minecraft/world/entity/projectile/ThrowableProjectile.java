// Stand-in for Minecraft 1.21.1 (not the game): a thrown projectile: flies, falls by its gravity, hits what its path meets.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        Vec3 from = position();
        Vec3 to = from.add(motion);
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) {
            to = hit.getLocation();
        }
        // The nearest entity whose box the path crosses is hit before the ground.
        AABB swept = getBoundingBox().expandTowards(motion).inflate(1.0);
        Entity nearest = null;
        for (Entity e : level().getEntities(this, swept, this::canHitEntity)) {
            if (e.getBoundingBox().inflate(0.3).intersects(getBoundingBox().expandTowards(to.subtract(from)))
                    && (nearest == null || e.distanceToSqr(from) < nearest.distanceToSqr(from))) {
                nearest = e;
            }
        }
        if (nearest != null) {
            hit = new EntityHitResult(nearest);
        }
        if (hit.getType() != HitResult.Type.MISS && isAlive()) {
            onHit(hit);
        }
        if (isRemoved()) {
            return;
        }
        // A block hit leaves the projectile resting where it struck; the game's throwable keeps
        // flying unless its own hit handling removes or stops it.
        if (hit.getType() == HitResult.Type.BLOCK) {
            setPos(to);
            setDeltaMovement(Vec3.ZERO);
            onGround = true;
            return;
        }
        setPos(to);
        // The game slows it by 0.8 instead of 0.99 while it is in water.
        setDeltaMovement(motion.scale(0.99).add(0, -getGravity(), 0));
    }
}
