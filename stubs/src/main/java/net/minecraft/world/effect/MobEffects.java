// Stand-in for Minecraft 1.21.1 (not the game): the vanilla effects the mod gives, with their plain rules.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = modifying("speed", MobEffectCategory.BENEFICIAL, Attributes.MOVEMENT_SPEED, 0.0, 0.2);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = modifying("slowness", MobEffectCategory.HARMFUL, Attributes.MOVEMENT_SPEED, 0.0, -0.15);
    public static final Holder<MobEffect> DAMAGE_BOOST = modifying("strength", MobEffectCategory.BENEFICIAL, Attributes.ATTACK_DAMAGE, 3.0, 0.0);
    public static final Holder<MobEffect> WEAKNESS = modifying("weakness", MobEffectCategory.HARMFUL, Attributes.ATTACK_DAMAGE, -4.0, 0.0);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF6F6F6));
    /**
     * Does nothing here; in Minecraft hunger adds food exhaustion to a player on every tick, 0.005
     * per level.
     */
    public static final Holder<MobEffect> HUNGER = register("hunger", new MobEffect(MobEffectCategory.HARMFUL, 0x587653));
    // Poison takes one health every 25 >> amplifier ticks, never the last one.
    public static final Holder<MobEffect> POISON = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363) {
        @Override
        public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
            if (livingEntity.getHealth() > 1.0F) {
                livingEntity.hurt(livingEntity.damageSources().magic(), 1.0F);
            }
            return true;
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
    });
    // Instant health heals 4 << amplifier on its one tick.
    public static final Holder<MobEffect> HEAL = register("instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF82423) {
        @Override
        public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
            // Always heals here; Minecraft's instant health instead hurts undead mobs, by 6 <<
            // amplifier.
            livingEntity.heal(Math.max(4 << amplifier, 0));
            return true;
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            return duration >= 1;
        }
    });
    // Regeneration heals one health every 50 >> amplifier ticks.
    public static final Holder<MobEffect> REGENERATION = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB) {
        @Override
        public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
            livingEntity.heal(1.0F);
            return true;
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int interval = 50 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
    });

    // Each level adds perLevel to the attribute and multiplies its total by 1 + sharePerLevel.
    private static Holder<MobEffect> modifying(String name, MobEffectCategory category, Holder<Attribute> attribute,
                                               double perLevel, double sharePerLevel) {
        MobEffect effect = new MobEffect(category, 0);
        effect.attributeModifiers.put(attribute, perLevel);
        effect.attributeMultipliers.put(attribute, sharePerLevel);
        return register(name, effect);
    }

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(name), effect);
        return Holder.direct(effect);
    }
}
