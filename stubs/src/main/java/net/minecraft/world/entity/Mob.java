// Stand-in for Minecraft 1.21.1 (not the game): a mob with goals, a target and navigation.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected PathNavigation navigation;
    protected int xpReward;
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
        this.navigation = createNavigation(level);
        if (!level.isClientSide()) {
            registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        if (target != this.target && target != null) {
            level().log(describe() + " targets " + target.describe());
        }
        this.target = target;
    }

    // Turns toward the entity by at most the given degrees a tick.
    public void lookAt(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        double dx = entity.getX() - getX();
        double dy = entity.getEyeY() - getEyeY();
        double dz = entity.getZ() - getZ();
        float yRot = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
        float xRot = (float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG);
        setXRot(getXRot() + Mth.clamp(Mth.wrapDegrees(xRot - getXRot()), -maxXRotIncrease, maxXRotIncrease));
        setYRot(getYRot() + Mth.clamp(Mth.wrapDegrees(yRot - getYRot()), -maxYRotIncrease, maxYRotIncrease));
    }

    /**
     * The game's version passes only where the walk target value at the mob's block is zero or
     * more; this stub always allows the spawn.
     */
    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnReason) {
        return true;
    }

    // True when nothing on the ground lies between the two pairs of eyes.
    public boolean hasLineOfSight(Entity entity) {
        Vec3 from = new Vec3(getX(), getEyeY(), getZ());
        Vec3 to = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());
        return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType()
                == HitResult.Type.MISS;
    }

    @Override
    protected void serverAiStep() {
        // The game also ticks sensing and the move, look and jump controls here; this stub runs
        // only the selectors and navigation.
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }
}
