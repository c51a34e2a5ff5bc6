// Stand-in for Minecraft 1.21.1 (not the game): a player's hunger bar (food, saturation, exhaustion).
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;
    private float exhaustionLevel;

    public void eat(int foodLevelModifier, float saturationLevelModifier) {
        foodLevel = Math.max(0, Math.min(foodLevel + foodLevelModifier, 20));
        saturationLevel = Math.max(0, Math.min(saturationLevel + saturationLevelModifier, foodLevel));
    }

    public void eat(FoodProperties foodProperties) {
        eat(foodProperties.nutrition(), foodProperties.saturation());
    }

    // Every 4 exhaustion costs one saturation, or one food once saturation is gone.
    public void tick(Player player) {
        if (exhaustionLevel > 4.0f) {
            exhaustionLevel -= 4.0f;
            if (saturationLevel > 0) {
                saturationLevel = Math.max(saturationLevel - 1.0f, 0);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
    }

    public void addExhaustion(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0f);
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}
