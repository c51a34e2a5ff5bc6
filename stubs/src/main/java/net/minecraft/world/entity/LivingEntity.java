// Stand-in for Minecraft 1.21.1 (not the game): health, the hurt window, armour, knockback, death, effects, walking.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    protected float lastHurt;
    public float yBodyRot;
    public float yHeadRot;
    protected double fallDistanceY;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offHandItem = ItemStack.EMPTY;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private final ItemStack[] armorItems = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(entityType));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY);
    }

    /**
     * Nothing is registered here, so health is a plain field; the game keeps health, effect colour
     * and similar state in synched entity data.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // Attributes

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributes.getBaseValue(attribute);
    }

    public int getArmorValue() {
        return Mth.floor(getAttributeValue(Attributes.ARMOR));
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHandItem : offHandItem;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            // The held item's attribute bonuses move with it.
            for (ItemStack held : List.of(mainHandItem, stack)) {
                for (ItemAttributeModifiers.Entry entry : held.getAttributeModifiers().modifiers()) {
                    AttributeInstance instance = getAttribute(entry.attribute());
                    if (instance != null) {
                        instance.setModifier(EquipmentSlot.MAINHAND, held == stack ? entry.amount() : 0);
                    }
                }
            }
            mainHandItem = stack;
        } else {
            offHandItem = stack;
        }
    }

    // Health

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    // As /kill does: a hit no health survives, so the entity dies as from any other hit.
    @Override
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public boolean canBeSeenAsEnemy() {
        return isAlive();
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public int getMaxAirSupply() {
        return 300;
    }

    /**
     * Air supply is discarded in this stub, whereas the game stores it in synched data and
     * drowning reads it back.
     */
    public void setAirSupply(int air) {
    }

    // Damage

    /**
     * A hit starts a 20-tick window; in its first half a further hit only lands for what it exceeds
     * the last one by.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // This stub skips the shield block and the fire resistance check that the game's hurt
        // applies before any damage lands.
        if (level().isClientSide() || isRemoved() || isDeadOrDying()) {
            return false;
        }
        boolean inWindow = invulnerableTime > 10;
        if (inWindow) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living && attacker != this) {
            lastHurtByMob = living;
            lastHurtByMobTimestamp = tickCount;
        }
        if (!inWindow && source.getDirectEntity() != null && !source.is(DamageTypes.EXPLOSION)
                && !source.is(DamageTypes.PLAYER_EXPLOSION)) {
            Entity direct = source.getDirectEntity();
            knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
        }
        if (isDeadOrDying()) {
            SoundEvent death = getDeathSound();
            if (death != null) {
                playSound(death, 1.0F, 1.0F);
            }
            die(source);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // Only armour reduces the hit here; the game also applies the resistance effect,
        // enchantment protection and absorption hearts before lowering health.
        float damage = bypassesArmor(source) ? amount : getDamageAfterArmor(amount);
        if (damage != 0.0F) {
            setHealth(getHealth() - damage);
        }
        level().log(String.format("hurt %s by %s for %.2f -> %.2f", describe(), source, damage, getHealth()));
    }

    private static boolean bypassesArmor(DamageSource source) {
        return source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.DROWN) || source.is(DamageTypes.GENERIC)
                || source.is(DamageTypes.MAGIC) || source.is(DamageTypes.INDIRECT_MAGIC) || source.is(DamageTypes.FALL)
                || source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL);
    }

    // Armour takes a share that shrinks as the hit grows; toughness slows that shrinking.
    protected float getDamageAfterArmor(float damage) {
        float armor = getArmorValue();
        float toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float f = 2.0F + toughness / 4.0F;
        float g = Mth.clamp(armor - damage / f, armor * 0.2F, 20.0F);
        return damage * (1.0F - g / 25.0F);
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength > 0.0) {
            Vec3 old = getDeltaMovement();
            Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
            setDeltaMovement(old.x / 2.0 - push.x, onGround() ? Math.min(0.4, old.y / 2.0 + strength) : old.y,
                    old.z / 2.0 - push.z);
        }
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return SoundEvents.GENERIC_DEATH;
    }

    public void die(DamageSource damageSource) {
        if (!isRemoved() && !dead) {
            // Death here only logs, broadcasts event 3 and sets the pose, whereas the game also
            // drops loot and experience and credits the killer.
            dead = true;
            level().log(describe() + " dies (" + damageSource + ")");
            level().broadcastEntityEvent(this, (byte) 3);
            setPose(Pose.DYING);
        }
    }

    protected void tickDeath() {
        ++deathTime;
        if (deathTime >= 20 && !level().isClientSide() && !isRemoved()) {
            level().broadcastEntityEvent(this, (byte) 60);
            remove(RemovalReason.KILLED);
        }
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource damageSource) {
        int damage = Mth.floor((fallDistance - 3.0F) * multiplier);
        if (damage > 0) {
            hurt(damageSource, damage);
            return true;
        }
        return false;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    // Effects

    public boolean addEffect(MobEffectInstance effectInstance) {
        return addEffect(effectInstance, null);
    }

    public boolean addEffect(MobEffectInstance effectInstance, @Nullable Entity entity) {
        // Every effect is accepted here; the game's addEffect first checks canBeAffected, so some
        // mobs refuse certain effects.
        return putEffect(effectInstance);
    }

    // Adds the effect even where addEffect is refused.
    public void forceAddEffect(MobEffectInstance effectInstance, @Nullable Entity entity) {
        putEffect(effectInstance);
    }

    // Adds or strengthens the effect; a new one starts through onEffectStarted.
    private boolean putEffect(MobEffectInstance effectInstance) {
        MobEffect effect = effectInstance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null) {
            activeEffects.put(effect, effectInstance);
            level().log("effect " + Level.effectName(effect) + " added to " + describe() + " (" + effectInstance + ")");
            applyEffectModifiers(effect, effectInstance.getAmplifier());
            effect.onEffectStarted(this, effectInstance.getAmplifier());
            return true;
        }
        if (old.update(effectInstance)) {
            level().log("effect " + Level.effectName(effect) + " on " + describe() + " now " + old);
            applyEffectModifiers(effect, old.getAmplifier());
            return true;
        }
        return false;
    }

    private void applyEffectModifiers(MobEffect effect, int amplifier) {
        for (Holder<Attribute> attribute : new Holder[]{Attributes.MOVEMENT_SPEED, Attributes.ATTACK_DAMAGE}) {
            AttributeInstance instance = getAttribute(attribute);
            if (instance != null) {
                instance.setModifier(effect, amplifier < 0 ? 0 : effect.getAttributeModifier(attribute, amplifier));
                instance.setMultiplier(effect, amplifier < 0 ? 0 : effect.getAttributeMultiplier(attribute, amplifier));
            }
        }
    }

    // As the game keeps it: an entity under the invisibility effect is invisible.
    @Override
    public boolean isInvisible() {
        return hasEffect(MobEffects.INVISIBILITY);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) {
            applyEffectModifiers(effect.value(), -1);
            level().log("effect " + Level.effectName(effect.value()) + " removed from " + describe());
        }
        return removed != null;
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect().value()) == instance && !instance.tick(this)) {
                removeEffect(instance.getEffect());
            }
        }
    }

    // Armour

    // What is worn, feet to head.
    public Iterable<ItemStack> getArmorSlots() {
        return List.of(armorItems);
    }

    // Puts the piece on in that armour slot.
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Only armour slots work: MAINHAND gives index -1 and throws. The game's setItemSlot also
        // fills both hands.
        armorItems[slot.ordinal() - EquipmentSlot.FEET.ordinal()] = stack;
    }

    // An armour piece belongs in its own slot, every other item in the hand.
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        // In the game, shields go to the off hand and other equipable items such as heads go to
        // their own slots; here any non-armour item maps to the main hand.
        return stack.getItem() instanceof ArmorItem armor ? armor.getEquipmentSlot() : EquipmentSlot.MAINHAND;
    }

    // Using an item (eating, drinking) over its use duration

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.getUseDuration(this);
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    // Eating or drinking sounds every 4 ticks after the first 7, then the item is finished.
    protected void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        if (useItem != getItemInHand(usedHand)) {
            useItem = ItemStack.EMPTY;
            return;
        }
        int remaining = --useItemRemaining;
        if (remaining <= useItem.getUseDuration(this) - 7 && remaining % 4 == 0) {
            UseAnim anim = useItem.getUseAnimation();
            if (anim == UseAnim.DRINK || anim == UseAnim.EAT) {
                playSound(anim == UseAnim.DRINK ? useItem.getItem().getDrinkingSound() : useItem.getItem().getEatingSound(), 0.5F, 1.0F);
            }
        }
        if (remaining <= 0 && !level().isClientSide()) {
            ItemStack stack = useItem;
            useItem = ItemStack.EMPTY;
            setItemInHand(usedHand, stack.finishUsingItem(level(), this));
        }
    }

    // Eats the food: its sound, each of its effects by its chance, and one item spent.
    public ItemStack eat(Level level, ItemStack food, FoodProperties foodProperties) {
        playSound(food.getItem().getEatingSound(), 1.0F, 1.0F);
        for (FoodProperties.PossibleEffect possible : foodProperties.effects()) {
            if (random.nextFloat() < possible.probability()) {
                addEffect(possible.effect());
            }
        }
        food.consume(1, this);
        return food;
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    // Ticking

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
        if (!level().isClientSide()) {
            tickEffects();
        }
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        aiStep();
    }

    public void aiStep() {
        if (!isDeadOrDying() && !level().isClientSide()) {
            serverAiStep();
        }
        travel();
    }

    protected void serverAiStep() {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    // Applies the motion, gravity, air drag and ground friction, and fall damage on landing.
    protected void travel() {
        if (isPassenger()) {
            return;
        }
        Vec3 motion = getDeltaMovement();
        boolean wasOnGround = onGround();
        move(motion);
        if (!onGround()) {
            fallDistanceY += Math.max(0, -motion.y);
        } else if (!wasOnGround || fallDistanceY > 0) {
            float fallen = (float) fallDistanceY;
            fallDistanceY = 0;
            if (fallen > 3.0F) {
                causeFallDamage(fallen, 1.0F, damageSources().fall());
            }
        }
        // Fixed friction stands in for the game's per-block slipperiness, and water and lava
        // movement is not handled at all.
        double friction = onGround() ? 0.546 : 0.91;
        Vec3 after = getDeltaMovement();
        setDeltaMovement(after.x * friction, (after.y - getGravity()) * 0.98, after.z * friction);
    }

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }
}
