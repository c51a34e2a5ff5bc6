// Stand-in for Minecraft 1.21.1 (not the game): the attributes an entity type is built with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> values;

    private AttributeSupplier(Map<Holder<Attribute>, Double> values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return values.containsKey(attribute);
    }

    public AttributeInstance createInstance(Holder<Attribute> attribute) {
        // The game's createInstance returns null for a missing attribute instead of throwing.
        if (!values.containsKey(attribute)) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        }
        return new AttributeInstance(attribute, values.get(attribute));
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(new LinkedHashMap<>(values));
        }
    }
}
