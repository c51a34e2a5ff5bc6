// Stand-in for Minecraft 1.21.1 (not the game): an item kind and what using it does.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    protected final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // A food is eaten over its use duration, if the player may eat it now.
        FoodProperties food = player.getItemInHand(hand).getFoodProperties(player);
        if (food != null) {
            if (!player.canEat(food.canAlwaysEat())) {
                return InteractionResultHolder.fail(player.getItemInHand(hand));
            }
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(player.getItemInHand(hand));
        }
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        FoodProperties food = stack.getFoodProperties(livingEntity);
        return food != null ? livingEntity.eat(level, stack, food) : stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        FoodProperties food = stack.getFoodProperties(entity);
        return food != null ? food.eatDurationTicks() : 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return stack.getFoodProperties(null) != null ? UseAnim.EAT : UseAnim.NONE;
    }

    public SoundEvent getDrinkingSound() {
        return SoundEvents.GENERIC_DRINK;
    }

    public SoundEvent getEatingSound() {
        return SoundEvents.GENERIC_EAT;
    }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key != null ? key.toString() : getClass().getSimpleName();
    }

    public static class Properties {
        FoodProperties food;
        int maxDamage;
        ItemAttributeModifiers attributeModifiers = ItemAttributeModifiers.EMPTY;

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        /**
         * This stub ignores the rarity, as fireResistant and stacksTo below ignore theirs, whereas
         * Minecraft stores each one on the item.
         */
        public Properties rarity(Rarity rarity) {
            return this;
        }

        public Properties fireResistant() {
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            return this;
        }

        /**
         * Minecraft also limits a damageable item to a stack of one, and this stub stores only the
         * durability.
         */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers attributeModifiers) {
            this.attributeModifiers = attributeModifiers;
            return this;
        }
    }
}
