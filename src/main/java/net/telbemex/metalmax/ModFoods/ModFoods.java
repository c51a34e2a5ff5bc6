package net.telbemex.metalmax.ModFoods;

import net.telbemex.metalmax.effect.ModEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;

/**
 * Food values of the mod's edible items. Effects are given as suppliers so each bite gets a fresh
 * instance; the float after each one is the chance it is applied.
 */
public class ModFoods {
    //复活胶囊 Instant health I, 4 health; edible even when full.
    public static final FoodProperties RECOVERY_CAPSULE = new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f)
            .alwaysEdible().fast().effect(() -> new MobEffectInstance(MobEffects.HEAL, 1, 0), 1.0f).build();
    //残桓的复活胶囊 Instant health III, 16 health.
    public static final FoodProperties EX_RECOVERY_CAPSULE = new FoodProperties.Builder().nutrition(4).saturationModifier(0.6f)
            .alwaysEdible().fast().effect(() -> new MobEffectInstance(MobEffects.HEAL, 1, 2), 1.0f).build();
    //麻醉胶囊 Ten seconds of paralysis.
    public static final FoodProperties ANESTHETIC_CAPSULE = new FoodProperties.Builder().nutrition(1).saturationModifier(0.1f)
            .alwaysEdible().fast().effect(() -> new MobEffectInstance(ModEffects.PARALYSIS, 20 * 10, 0), 1.0f).build();
    //奇怪的肉块 Half of the bites give thirty seconds of hunger.
    public static final FoodProperties STRANGE_MEAT = new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f)
            .effect(() -> new MobEffectInstance(MobEffects.HUNGER, 20 * 30, 0), 0.5f).build();
    //熟的奇怪的肉块
    public static final FoodProperties STRANGE_COOKED_MEAT = new FoodProperties.Builder().nutrition(7).saturationModifier(0.8f).build();
    //圣女果浆 One minute of the joyful effect; RoyalJellyItem adds the full heal.
    public static final FoodProperties ROYAL_JELLY = new FoodProperties.Builder().nutrition(6).saturationModifier(1.2f)
            .alwaysEdible().effect(() -> new MobEffectInstance(ModEffects.JOYFUL_EFFECT, 20 * 60, 0), 1.0f).build();
}
