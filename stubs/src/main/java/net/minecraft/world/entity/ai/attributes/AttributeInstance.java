// Stand-in for Minecraft 1.21.1 (not the game): one attribute of one entity: a base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;
    private final Map<Object, Double> modifiers = new HashMap<>();
    private final Map<Object, Double> multipliers = new HashMap<>();

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    // Added amounts (from effects or items) keyed by what gave them.
    public void setModifier(Object key, double amount) {
        put(modifiers, key, amount);
    }

    // Shares of the total (from effects) keyed by what gave them: each multiplies the value by 1 + share.
    public void setMultiplier(Object key, double share) {
        put(multipliers, key, share);
    }

    /**
     * A zero amount removes the entry, while Minecraft keeps a zero modifier.
     */
    private static void put(Map<Object, Double> map, Object key, double amount) {
        if (amount == 0) {
            map.remove(key);
        } else {
            map.put(key, amount);
        }
    }

    public double getValue() {
        double value = baseValue;
        for (double amount : modifiers.values()) {
            value += amount;
        }
        for (double share : multipliers.values()) {
            value *= 1.0 + share;
        }
        return attribute.value().sanitizeValue(value);
    }
}
