// Stand-in for Minecraft 1.21.1 (not the game): a tool material.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
