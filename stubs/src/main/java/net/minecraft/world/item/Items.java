// Stand-in for Minecraft 1.21.1 (not the game): vanilla items, registered under minecraft: as the game's bootstrap does.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class Items {
    public static final Item PUMPKIN_SEEDS = registerItem("pumpkin_seeds", new Item(new Item.Properties()));
    public static final Item IRON_CHESTPLATE = registerItem("iron_chestplate",
            new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().durability(240)));

    public static Item registerItem(String key, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(key), item);
        return item;
    }
}
