// Stand-in for Minecraft 1.21.1 (not the game): a player's hunger bar (food and saturation).
package net.minecraft.world.food;

/**
 * There is no exhaustion or tick here, so the bar never drains as the game's does.
 */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public void eat(int foodLevelModifier, float saturationLevelModifier) {
        foodLevel = Math.max(0, Math.min(foodLevel + foodLevelModifier, 20));
        saturationLevel = Math.max(0, Math.min(saturationLevel + saturationLevelModifier, foodLevel));
    }

    public void eat(FoodProperties foodProperties) {
        eat(foodProperties.nutrition(), foodProperties.saturation());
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
}
