package net.telbemex.metalmax.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A drink: its food and effects come from ModFoods.ROYAL_JELLY, and finishing it also restores
 * full health.
 */
public class RoyalJellyItem extends Item {
    public RoyalJellyItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        // Only the server sets health, and the client gets the new value from it. Healing comes
        // before super, which applies the food and uses up the drink.
        if (!level.isClientSide()) {
            //回满血
            livingEntity.setHealth(livingEntity.getMaxHealth());
        }
        return super.finishUsingItem(stack, level, livingEntity);
    }

    /**
     * DRINK gives the drinking pose rather than the eating one.
     */
    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    // The last gulp, played when the drink is finished, sounds like drinking too.
    @Override
    public SoundEvent getEatingSound() {
        return SoundEvents.GENERIC_DRINK;
    }
}
