// Stand-in for Minecraft 1.21.1 (not the game): an armour piece, worn in its own slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, Properties properties) {
        super(properties);
        this.slot = slot;
    }

    public EquipmentSlot getEquipmentSlot() {
        return slot;
    }
}
