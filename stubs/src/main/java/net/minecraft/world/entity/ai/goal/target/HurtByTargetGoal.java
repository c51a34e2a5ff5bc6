// Stand-in for Minecraft 1.21.1 (not the game): targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp;

    /**
     * toIgnoreDamage is ignored here; the game skips attackers of these classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        return attacker != null && attacker.canBeSeenAsEnemy() && mob.getLastHurtByMobTimestamp() != timestamp
                && !attacker.isAlliedTo(mob);
    }

    @Override
    public void start() {
        targetMob = mob.getLastHurtByMob();
        timestamp = mob.getLastHurtByMobTimestamp();
        super.start();
    }
}
