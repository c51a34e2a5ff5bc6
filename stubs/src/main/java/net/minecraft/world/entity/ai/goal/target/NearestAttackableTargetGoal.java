// Stand-in for Minecraft 1.21.1 (not the game): targets the nearest living entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    private final boolean mustSee;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
        this.mustSee = mustSee;
    }

    @Override
    public boolean canUse() {
        // This searches on every call; the game's goal skips most calls at random before
        // searching.
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        targetMob = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range),
                        e -> e != mob && e.canBeSeenAsEnemy()
                                && mob.distanceTo(e) <= range && (!mustSee || mob.hasLineOfSight(e)))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return targetMob != null;
    }
}
