// Stand-in for Minecraft 1.21.1 (not the game): walks a mob in a straight line over the flat ground.
package net.minecraft.world.entity.ai.navigation;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Path path;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    // The ground is flat, so any point on it within follow range is reached in a straight line.
    @Nullable
    public Path createPath(BlockPos pos, int accuracy) {
        // The accuracy argument is ignored here, unlike Minecraft, which ends the path that close.
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE) + 16.0;
        boolean reachable = mob.position().distanceTo(new Vec3(pos.getX() + 0.5, mob.getY(), pos.getZ() + 0.5)) <= range;
        return new Path(new BlockPos(pos.getX(), Mth.floor(level.getGroundY()), pos.getZ()), reachable);
    }

    public boolean moveTo(@Nullable Path path, double speed) {
        if (path == null) {
            this.path = null;
            return false;
        }
        this.path = path;
        this.speedModifier = speed;
        return true;
    }

    public boolean moveTo(double x, double y, double z, int accuracy, double speed) {
        return moveTo(createPath(BlockPos.containing(x, y, z), accuracy), speed);
    }

    public void stop() {
        path = null;
    }

    // Each tick the mob turns toward the path's end and is pushed toward it as hard as walking on
    // the ground's friction (0.546) allows: about 1.6 times its speed a tick once under way.
    public void tick() {
        if (path == null) {
            return;
        }
        double dx = path.getTarget().getX() + 0.5 - mob.getX();
        double dz = path.getTarget().getZ() + 0.5 - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5) {
            stop();
            return;
        }
        float speed = (float) (mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier * 0.216 / (0.546 * 0.546 * 0.546));
        mob.setYRot(Mth.rotLerp(0.5F, mob.getYRot(), (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F));
        mob.addDeltaMovement(new Vec3(dx / dist * speed, 0.0, dz / dist * speed));
    }
}
