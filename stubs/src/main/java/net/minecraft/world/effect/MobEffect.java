// Stand-in for Minecraft 1.21.1 (not the game): an effect kind; its ticks run through the hooks below.
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class MobEffect {
    // Amount added to an attribute for each level of the effect.
    final Map<Holder<Attribute>, Double> attributeModifiers = new HashMap<>();
    // Share of an attribute's total that each level of the effect multiplies in.
    final Map<Holder<Attribute>, Double> attributeMultipliers = new HashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
    }

    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
    }

    public double getAttributeModifier(Holder<Attribute> attribute, int amplifier) {
        return attributeModifiers.getOrDefault(attribute, 0.0) * (amplifier + 1);
    }

    public double getAttributeMultiplier(Holder<Attribute> attribute, int amplifier) {
        return attributeMultipliers.getOrDefault(attribute, 0.0) * (amplifier + 1);
    }
}
