// Stand-in for Minecraft 1.21.1 (not the game): a player, driven by the host instead of a client.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private boolean creative;
    private final FoodData foodData = new FoodData();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED);
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean canEat(boolean canAlwaysEat) {
        return creative || canAlwaysEat || foodData.needsFood();
    }

    @Override
    public ItemStack eat(Level level, ItemStack food, FoodProperties foodProperties) {
        foodData.eat(foodProperties);
        // The pitch is fixed here; the game varies the burp pitch at random.
        playSound(SoundEvents.PLAYER_BURP, 0.5F, 1.0F);
        return super.eat(level, food, foodProperties);
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return creative;
    }

    // A melee hit for the attack damage, held item included.
    public void attack(Entity target) {
        // Only the attack damage is dealt; the game's attack also scales it by the attack cooldown
        // and adds critical hits, sweeps, knockback and enchantment bonuses.
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return !creative && super.canBeSeenAsEnemy();
    }

    // Creative players take no damage but from falling out of the world or a kill.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (creative && !source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL)) {
            return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    public String describe() {
        return "player#" + getId();
    }
}
