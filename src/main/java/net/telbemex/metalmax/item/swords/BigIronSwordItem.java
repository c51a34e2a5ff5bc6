package net.telbemex.metalmax.item.swords;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * Iron sword with 2 more attack damage than the vanilla one (8 in all) and a slower swing, one
 * blow a second.
 */
public class BigIronSwordItem extends SwordItem {
    /**
     * Damage 5 plus iron's 2 plus the base 1 makes 8; speed 4.0 - 3.0 = 1.0 blows a second.
     */
    public BigIronSwordItem() {
        super(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 5, -3.0f)));
    }
}
