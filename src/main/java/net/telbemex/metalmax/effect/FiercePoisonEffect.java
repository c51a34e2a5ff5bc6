/*
 * Effect that absorbs vanilla poison and deals magic damage, server side only. When it starts, an
 * existing poison is swapped for this effect using the poison's duration and amplifier. On every
 * tick, any poison that appears is removed, after raising this effect's level if the poison is
 * stronger. Damage lands once per 20 ticks of the entity's age.
 */
package net.telbemex.metalmax.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class FiercePoisonEffect extends MobEffect {
    protected FiercePoisonEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectStarted(LivingEntity livingEntity,int amplifier){
        if(!livingEntity.level().isClientSide() && livingEntity.hasEffect(MobEffects.POISON)){
            //转换剧毒药水效果
            MobEffectInstance poisonEffect = livingEntity.getEffect(MobEffects.POISON);
            if(poisonEffect!=null){
                int poisonAmplifier = poisonEffect.getAmplifier();
                int poisonDuration = poisonEffect.getDuration();
                livingEntity.removeEffect(MobEffects.POISON);
                // The swap keeps the poison's level and duration, not this effect's own; both the
                // ambient and visible flags are set.
                livingEntity.addEffect(new MobEffectInstance(ModEffects.FIERCE_POISON, poisonDuration, poisonAmplifier, true, true));
            }
        }
        super.onEffectStarted(livingEntity, amplifier);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        if(!livingEntity.level().isClientSide() ){
            if(livingEntity.hasEffect(MobEffects.POISON)){
                //转换剧毒药水效果
                MobEffectInstance poisonEffect = livingEntity.getEffect(MobEffects.POISON);
                if(poisonEffect!=null){
                    int poisonAmplifier = poisonEffect.getAmplifier();
                    int poisonDuration = poisonEffect.getDuration();
                    // Poison at the same or a lower level is only removed, so weaker poison cannot
                    // replace this effect. Poison level 2 against current level 1 adds level 2
                    // with the poison's duration.
                    if(poisonAmplifier > amplifier){//新效果等级大于当前剧毒等级时
                        livingEntity.addEffect(new MobEffectInstance(ModEffects.FIERCE_POISON, poisonDuration, poisonAmplifier, true, true));
                    }
                }
                livingEntity.removeEffect(MobEffects.POISON);
            }

            // tickCount is the entity's age, not time under the effect, so the first hit comes
            // anywhere from 0 to 19 ticks after the effect starts.
            if(livingEntity.tickCount % 20 == 0){//每20刻给予一次魔法伤害
                //伤害计算 至少为2 例：amplifier=2时，伤害3
                double damage = Math.max((3 * amplifier) * 0.5, 2);
                livingEntity.hurt(livingEntity.damageSources().magic(), (float) damage);
            }
        }
        return super.applyEffectTick(livingEntity, amplifier);
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Running every tick converts poison the tick it appears and evaluates the tickCount % 20
        // check on every tick, so no hit is skipped.
        return true;
    }
}
