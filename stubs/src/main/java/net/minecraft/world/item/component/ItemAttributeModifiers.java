// Stand-in for Minecraft 1.21.1 (not the game): the amounts an item adds to its holder's attributes while in the main hand.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public record ItemAttributeModifiers(List<ItemAttributeModifiers.Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public record Entry(Holder<Attribute> attribute, double amount) {
    }
}
