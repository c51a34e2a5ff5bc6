package net.telbemex.metalmax.entity;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/**
 * Helpers shared by AbsModMonster and AbsModCreature and their mobs: animation flags, aiming and
 * attack boxes.
 */
public class ModFunc {

    // Sets the given flag and clears every other flag in the list, so one animation plays at a time.
    public static void animationStart(Mob mob, List<EntityDataAccessor<Boolean>> animationList,
                                      EntityDataAccessor<Boolean> animationName) {
        // Every flag is written, the chosen one true and the rest false, so a stale true cannot
        // linger. The == match works because the accessors are shared static constants.
        for (EntityDataAccessor<Boolean> animation : animationList) {
            mob.getEntityData().set(animation, animation == animationName);
        }
    }

    // Back to idle once the running animation's ANIMATION_CD has run out.
    public static void checkIdle(Mob mob, List<EntityDataAccessor<Boolean>> animationList,
                                 EntityDataAccessor<Boolean> IDLE_TF, EntityDataAccessor<Integer> ANIMATION_CD) {
        // Zero or negative both count as finished, so this rewrites the flags to idle on every
        // tick the countdown stays at zero.
        if (mob.getEntityData().get(ANIMATION_CD) <= 0) {
            animationStart(mob, animationList, IDLE_TF);
        }
    }

    /**
     * Stores the pitch (xAcc) and yaw (yAcc) toward the target's eyes, eased from the mob's current
     * rotation by lerp, e.g. 0.25 closes a quarter of the gap each tick.
     */
    public static void getLookTarget(Mob mob, Entity target, EntityDataAccessor<Float> xAcc,
                                     EntityDataAccessor<Float> yAcc, float lerp) {
        if (target == null) {
            return;
        }
        double dx = target.getX() - mob.getX();
        double dy = target.getEyeY() - mob.getEyeY();
        double dz = target.getZ() - mob.getZ();
        // atan2 measures from +X while yaw 0 faces +Z, hence the 90 degree shift; e.g. a target
        // due +Z gives atan2 = 90 and yaw 0.
        float yRot = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
        // Negated because looking up is a negative pitch; a target level with the eyes gives 0.
        float xRot = (float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG);
        SynchedEntityData data = mob.getEntityData();
        // rotLerp takes the short way round, so easing from 350 toward 10 passes through 0, not
        // back through 180.
        data.set(xAcc, Mth.rotLerp(lerp, mob.getXRot(), xRot));
        data.set(yAcc, Mth.rotLerp(lerp, mob.getYRot(), yRot));
    }

    // While the Target flag is set, the head, body and facing follow the stored angles.
    public static void setXRotYRot(Mob mob, EntityDataAccessor<Boolean> TargetAcc,
                                   EntityDataAccessor<Float> xAcc, EntityDataAccessor<Float> yAcc) {
        SynchedEntityData data = mob.getEntityData();
        if (data.get(TargetAcc)) {
            mob.setXRot(data.get(xAcc));
            mob.setYRot(data.get(yAcc));
            mob.setYHeadRot(data.get(yAcc));
            mob.yBodyRot = data.get(yAcc);
        }
    }

    // Turns the body toward the heading by the fraction lerp each tick.
    public static void rotLerpY(Mob mob, float lerp) {
        mob.yBodyRot = Mth.rotLerp(lerp, mob.yBodyRot, mob.getYRot());
    }

    /**
     * Box around the point `forward` blocks ahead of the body yaw, at half the mob's height: it
     * reaches (x1, y1, z1) below that point and (x2, y2, z2) above it.
     */
    public static AABB getAabb(Mob mob, double forward, double x1, double y1, double z1,
                               double x2, double y2, double z2) {
        float bodyYawRad = mob.yBodyRot * Mth.DEG_TO_RAD;
        // Minus sine and plus cosine give the facing vector: yaw 0 puts the box toward +Z, yaw 90
        // toward -X.
        double centerX = mob.getX() - Mth.sin(bodyYawRad) * forward;
        double centerY = mob.getY() + mob.getBbHeight() * 0.5F;
        double centerZ = mob.getZ() + Mth.cos(bodyYawRad) * forward;
        return new AABB(centerX - x1, centerY - y1, centerZ - z1,
                centerX + x2, centerY + y2, centerZ + z2);
    }
}
