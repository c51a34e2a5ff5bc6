// Stand-in for Minecraft 1.21.1 (not the game): an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB inflate(double value) {
        return inflate(value, value, value);
    }

    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(v.x, 0), minY + Math.min(v.y, 0), minZ + Math.min(v.z, 0),
                maxX + Math.max(v.x, 0), maxY + Math.max(v.y, 0), maxZ + Math.max(v.z, 0));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    // Where the segment from one point to the other first enters this box, if it does.
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double tMin = 0.0;
        double tMax = 1.0;
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(delta[i]) < 1.0E-7) {
                if (start[i] < min[i] || start[i] > max[i]) {
                    return Optional.empty();
                }
            } else {
                double t1 = (min[i] - start[i]) / delta[i];
                double t2 = (max[i] - start[i]) / delta[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) {
                    return Optional.empty();
                }
            }
        }
        // A segment that starts inside the box hits at its start point here, because tMin stays 0,
        // whereas Minecraft's clip gives no hit then.
        return Optional.of(from.add(to.subtract(from).scale(tMin)));
    }

    public Vec3 getCenter() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }
}
