// Stand-in for Minecraft 1.21.1 (not the game): the hand and armour slots of an entity.
package net.minecraft.world.entity;

/**
 * Lacks Minecraft's OFFHAND and BODY slots.
 */
public enum EquipmentSlot {
    MAINHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
