// Stand-in for Minecraft 1.21.1 (not the game): the vanilla tool materials (uses, attack bonus).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(59, 0.0f),
    STONE(131, 1.0f),
    IRON(250, 2.0f),
    DIAMOND(1561, 3.0f),
    GOLD(32, 0.0f),
    NETHERITE(2031, 4.0f);

    private final int uses;
    private final float damage;

    Tiers(int uses, float damage) {
        this.uses = uses;
        this.damage = damage;
    }

    @Override
    public int getUses() {
        return uses;
    }

    @Override
    public float getAttackDamageBonus() {
        return damage;
    }
}
