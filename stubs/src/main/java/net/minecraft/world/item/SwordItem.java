// Stand-in for Minecraft 1.21.1 (not the game): a sword: its tier's uses, and attack bonuses while held.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {
    public SwordItem(Tier tier, Item.Properties properties) {
        super(properties.durability(tier.getUses()));
    }

    // Adds attackDamage plus the tier's bonus to the holder's attack damage, attackSpeed to its attack speed.
    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return new ItemAttributeModifiers(List.of(
                new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, attackDamage + tier.getAttackDamageBonus()),
                new ItemAttributeModifiers.Entry(Attributes.ATTACK_SPEED, attackSpeed)));
    }
}
