package net.telbemex.metalmax.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Harmful effect that holds an entity in place: every tick its horizontal motion is dropped and a
 * mob's path is cleared. Falling is left alone.
 */
public class ParalysisEffect extends MobEffect {
    protected ParalysisEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        //清除水平移动
        livingEntity.setDeltaMovement(0, livingEntity.getDeltaMovement().y, 0);
        // A mob's path would give it new motion on its next move, so mobs also get their
        // navigation stopped; other entities, such as players, only lose horizontal motion.
        if (livingEntity instanceof Mob mob) {
            mob.getNavigation().stop();
        }
        // The base result is passed on unchanged, so stopping motion never ends the effect by
        // itself.
        return super.applyEffectTick(livingEntity, amplifier);
    }

    /**
     * Runs every tick, on both sides, so no motion slips through between ticks.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
