// Stand-in for Minecraft 1.21.1 (not the game): a count of one item.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    // Spends the amount, unless the entity has endless materials (a creative player).
    public void consume(int amount, @Nullable LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) {
            shrink(amount);
        }
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return item.use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity livingEntity) {
        return item.finishUsingItem(this, level, livingEntity);
    }

    public int getUseDuration(LivingEntity entity) {
        return item.getUseDuration(this, entity);
    }

    public UseAnim getUseAnimation() {
        return item.getUseAnimation(this);
    }

    @Nullable
    public FoodProperties getFoodProperties(@Nullable LivingEntity entity) {
        return isEmpty() ? null : item.properties.food;
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        return isEmpty() ? ItemAttributeModifiers.EMPTY : item.properties.attributeModifiers;
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.properties.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    // Wears the item; it breaks once the damage reaches its durability.
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike Minecraft, this stub also wears items on the client side and for players with
        // infinite materials, and applies no Unbreaking.
        if (getMaxDamage() > 0) {
            damage += amount;
            if (damage >= getMaxDamage()) {
                entity.level().log(entity.describe() + " breaks " + this + " in " + slot);
                shrink(1);
                damage = 0;
            }
        }
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
