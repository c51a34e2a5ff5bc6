// Stand-in for Minecraft 1.21.1 (not the game): a goal that picks the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
    }

    // The target is kept while it lives and stays within the follow range.
    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target == targetMob && target.isAlive()
                && mob.distanceTo(target) <= mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public void start() {
        mob.setTarget(targetMob);
    }

    @Override
    public void stop() {
        // Clears only its own target, while Minecraft clears the mob's target regardless.
        if (mob.getTarget() == targetMob) {
            mob.setTarget(null);
        }
        targetMob = null;
    }
}
