// Stand-in for Minecraft 1.21.1 (not the game): the attribute instances of one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    @Nullable
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        if (!supplier.hasAttribute(attribute)) {
            return null;
        }
        // Instances here report no changes for syncing, unlike the game's map, which records
        // modified attributes.
        return instances.computeIfAbsent(attribute, supplier::createInstance);
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        }
        return instance.getValue();
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        }
        return instance.getBaseValue();
    }
}
