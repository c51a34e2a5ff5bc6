/*
 * Defines a biting monster whose server-side tick has mode() start either the A01 bite or a walk
 * once the TICK and ANIMATION_CD timers have both run out. misc() counts those timers down and
 * counts A01Hit down, and it calls attackA01 every time it runs. attackA01 only acts on the hit
 * frame: it swallows weak mobs, which grows the monster up to the 1.8 size cap and chains into
 * A01_1. It finishes weak non-mob targets, or otherwise deals damage and pulls the target in.
 * Animation flags, look angles and size are synced data, so the client can play the right
 * AnimationState and ChomperRender can scale the model.
 */
package net.telbemex.metalmax.entity.chomper;

import java.util.Objects;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.BionicMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ChomperEntity extends BionicMonster {

    /**
     * Each _TF flag selects one animation and is read on both sides by setupAnimationStates; TICK
     * and ANIMATION_CD are countdowns that gate mode().
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Float> Walk_Speed = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Chomper_Size = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A01_1_TF = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DIE_TF = SynchedEntityData.defineId(ChomperEntity.class, EntityDataSerializers.BOOLEAN);


    public final AnimationState idle_animations = new AnimationState();
    public final AnimationState walk_animations = new AnimationState();
    public final AnimationState a01_animations = new AnimationState();
    public final AnimationState die_animations = new AnimationState();
    public final AnimationState a01_1_animations = new AnimationState();

    /**
     * Set to 35 when a bite starts; while it is positive misc() freezes horizontal motion, and
     * attackA01 strikes when it reaches 15.
     */
    private int A01Hit; // 攻击判定帧数

    public ChomperEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static boolean checkChomperSpawnRules(EntityType<? extends BionicMonster> pEntityType, LevelAccessor pLevel, MobSpawnType pSpawnType, BlockPos pPos, RandomSource pRandom) {
        // Refuses a spawn while any living entity of the same type is within 64 blocks on each
        // axis of pPos.
        if (!pLevel.getEntities(pEntityType, new AABB(pPos).inflate(64.0),
                entity -> entity.getType() == pEntityType && entity.isAlive()).isEmpty()) {
            return false;
        }
        // Otherwise it needs a dirt-tagged block below, raw brightness above 9 and a Y above sea
        // level minus 2; with sea level 63 that means Y 62 or higher.
        return pLevel.getBlockState(pPos.below()).is(BlockTags.DIRT) && pLevel.getRawBrightness(pPos, 0) > 9
                && pPos.getY() > pLevel.getSeaLevel() - 2;
    }

    /**
     * Accepts every position and spawn reason; the density, ground and light limits are only in
     * checkChomperSpawnRules.
     */
    @Override
    public boolean checkSpawnRules(LevelAccessor iLevel, MobSpawnType spawnReason) {
        return true;
    }

    /**
     * init replaces the base health, damage, speed, armor and toughness with config values, so
     * only the other entries here keep these defaults.
     */
    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 180)
                .add(Attributes.MOVEMENT_SPEED, 0.432)
                .add(Attributes.ATTACK_DAMAGE, 15)
                .add(Attributes.ARMOR, 2)
                .add(Attributes.ARMOR_TOUGHNESS, 2)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.3)
                .add(Attributes.FOLLOW_RANGE, 17)
                .add(Attributes.STEP_HEIGHT, 2.1)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0f);
    }

    @Override
    protected void init() {
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(ModConfigs.Chomper_MAX_HEALTH.get());
        // Runs after the config max health is applied, so the entity starts at full configured
        // health rather than the old cap.
        this.setHealth(this.getMaxHealth());
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(ModConfigs.Chomper_ATTACK_DAMAGE.get());
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(ModConfigs.Chomper_MOVEMENT_SPEED.get());
        // 应用ARMOR配置值
        this.getAttribute(Attributes.ARMOR).setBaseValue(ModConfigs.Chomper_ARMOR.get());
        // 应用ARMOR_TOUGHNESS配置值
        this.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(ModConfigs.Chomper_TOUGHNESS.get());
        this.xpReward = 180;
    }

    @Override
    public void die(DamageSource damageSource) {
        // Both timers are set to 1000 so mode() cannot start a bite or walk while the death
        // animation plays; an entity with JOYFUL_EFFECT skips the death animation.
        if (!this.level().isClientSide() && !this.hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())) {
            this.entityData.set(TICK, 1000);
            this.entityData.set(ANIMATION_CD, 1000);
            this.animationStart(DIE_TF);
        }
        super.die(damageSource);
    }

    @Override
    protected void tickDeath() {
        ++this.deathTime;
        // The client only counts deathTime; the server waits 35 ticks, broadcasts entity event 60,
        // then removes the entity.
        if (this.deathTime >= 35 && !this.level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }


    /**
     * Read by ChomperRender each frame; it can exceed 1.8 by less than one step, since growth
     * checks the cap before adding 0.025.
     */
    public float getSize() {
        return this.entityData.get(Chomper_Size);
    }

    // The size is saved with the grown health and damage, so the 1.8 cap still bounds the growth
    // after a reload.
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putFloat("Chomper_Size", this.getSize());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Saves without the key keep the defined default of 1.0.
        if (compound.contains("Chomper_Size")) {
            this.entityData.set(Chomper_Size, compound.getFloat("Chomper_Size"));
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Only IDLE starts true, so a fresh entity begins in the idle animation, at size 1.0 and
        // with a walk speed of 1.5.
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(A01_TF, false);
        builder.define(DIE_TF, false);
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
        builder.define(X_ROT, 0F);
        builder.define(Y_ROT, 0F);
        builder.define(Target, false);
        builder.define(Walk_Speed, 1.5F);
        builder.define(Chomper_Size, 1.0F);
        builder.define(A01_1_TF, false);
    }

    @Override
    protected void regAnimationList() {
        // ModFunc.animationStart and checkIdle receive this list together with the flag to act on.
        this.animationList.add(IDLE_TF);
        this.animationList.add(WALK_TF);
        this.animationList.add(A01_TF);
        this.animationList.add(DIE_TF);
        this.animationList.add(A01_1_TF);
    }

    @Override
    protected void setupAnimationStates() {
        // Each state starts or stops with its synced flag, and tickCount is used as the start
        // time.
        this.idle_animations.animateWhen(this.entityData.get(IDLE_TF), this.tickCount);
        this.walk_animations.animateWhen(this.entityData.get(WALK_TF), this.tickCount);
        this.a01_animations.animateWhen(this.entityData.get(A01_TF), this.tickCount);
        this.die_animations.animateWhen(this.entityData.get(DIE_TF), this.tickCount);
        this.a01_1_animations.animateWhen(this.entityData.get(A01_1_TF), this.tickCount);
    }

    @Override
    public void setTex() {

    }

    @Override
    public Boolean getTex() {
        return null;
    }

    /**
     * Returns the value misc() derives from horizontal speed while the walk flag is set.
     */
    public Float get_Walk_Speed() {
        return this.entityData.get(Walk_Speed);
    }

    private void checkIdle() {
        ModFunc.checkIdle(this, animationList, IDLE_TF, ANIMATION_CD);
    }

    public void getLookTarget() {
        ModFunc.getLookTarget(this, this.getTarget(), X_ROT, Y_ROT, 0.25F);
    }

    private void animationStart(EntityDataAccessor<Boolean> animationName) {
        ModFunc.animationStart(this, animationList, animationName);
    }

    private void walk() {
        // Hands both timers to the inherited walk with 10 each, plus WALK_TF.
        walk(x, z, TICK, 10, ANIMATION_CD, 10, animationList, WALK_TF);
    }

    private void setXRotYRot() {
        ModFunc.setXRotYRot(this, Target, X_ROT, Y_ROT);
    }

    /**
     * TICK 45 outlasts ANIMATION_CD 35, so mode() cannot pick a new action until 45 ticks later,
     * unless A01_1 takes over first.
     */
    public void A01() {
        this.A01Hit = 35;
        this.entityData.set(TICK, 45);
        this.entityData.set(ANIMATION_CD, 35);
        this.getNavigation().stop();
        this.animationStart(A01_TF);
    }

    public void attackA01() {
        // A01() sets A01Hit to 35 and misc() decrements it before calling this, so the bite lands
        // once, on the 20th tick after A01 starts.
        if (this.A01Hit == 15 && this.getTarget() != null && this.isAlive()) {
            // Reach is 4.3 × max(size × 0.8, 1): at size 1.0 this is 4.3 blocks, and at 1.8 it is
            // 1.44 × 4.3, about 6.19.
            if (this.disV3() <= 4.3F * Math.max(this.entityData.get(Chomper_Size) * 0.8f, 1)) {
                if (this.getTarget() instanceof Mob) {
                    LivingEntity prey = this.getTarget();

                    // 只有当目标生命值不高于20%或不高于攻击力时才能被吞
                    if (prey.getHealth() <= prey.getMaxHealth() * 0.2f || prey.getHealth() <= (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE)) {
                        if (this.entityData.get(Chomper_Size) < 1.8F) {
                            // Each swallow adds 0.025 to size and compounds base max health by 2%
                            // and base damage by 2.5%, so growing from 1.0 to the cap takes about
                            // 32 swallows; current health is not raised, only healed by the
                            // regeneration below.
                            this.entityData.set(Chomper_Size, this.entityData.get(Chomper_Size) + 0.025F);
                            Objects.requireNonNull(this.getAttribute(Attributes.MAX_HEALTH)).setBaseValue(this.getAttributeBaseValue(Attributes.MAX_HEALTH) + this.getAttributeBaseValue(Attributes.MAX_HEALTH) * 0.02D);
                            Objects.requireNonNull(this.getAttribute(Attributes.ATTACK_DAMAGE)).setBaseValue(this.getAttributeBaseValue(Attributes.ATTACK_DAMAGE) + this.getAttributeBaseValue(Attributes.ATTACK_DAMAGE) * 0.025D);
                        }

                        this.playSound(ModSounds.SWALLOW.get(), 1.3F, 1.1F);
                        // Regeneration with amplifier 3 for 200 ticks, not ambient and without
                        // particles.
                        this.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 3, false, false));
                        // The prey is removed with discard() instead of taking damage.
                        prey.discard();
                        // A01_1 zeroes A01Hit, so this bite cannot strike again, and it sets
                        // longer timers for the follow-up animation.
                        A01_1();
                        return;
                    }
                } else {
                    // Non-Mob targets qualify at 20% of max health or at 5 health or less; health
                    // is dropped to 0.5 first, so any of the huge damage that gets through is
                    // lethal.
                    if (this.getTarget().getHealth() <= this.getTarget().getMaxHealth() * 0.2f || this.getTarget().getHealth() <= 5f) {
                        this.getTarget().setHealth(0.5F);
                        this.getTarget().hurt(this.damageSources().mobAttack(this), 1e9F);
                        this.playSound(ModSounds.SWALLOW.get(), 1.3F, 1.1F);
                        return;
                    }
                }

                // Reached by any target in reach that was not finished above, including a Mob that
                // is too healthy to swallow.
                this.getTarget().hurt(this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
                this.playSound(ModSounds.SWALLOW_1.get(), 1.3F, 1.1F);

                // direction points from the chomper to the target; negating it sets the target
                // moving back toward the chomper at one block per tick.
                Vec3 direction = this.getTarget().position().subtract(this.position()).normalize();
                this.getTarget().setDeltaMovement(direction.scale(-1));
            }
        }
    }


    /**
     * Timers of 85 and 80 hold mode() off until the swallow animation has finished.
     */
    public void A01_1() {
        this.A01Hit = 0;
        this.entityData.set(TICK, 85);
        this.entityData.set(ANIMATION_CD, 80);
        this.getNavigation().stop();
        this.animationStart(A01_1_TF);
    }

    @Override
    protected void misc() {
        this.checkIdle();
        // A01Hit is tested before this tick's decrement, so the look target tracks from the bite's
        // start until just before the strike at 15, and also on the single walk tick when
        // ANIMATION_CD equals 5.
        if (this.getTarget() != null &&
                ((this.A01Hit <= 35 && this.A01Hit >= 16) ||
                        (this.entityData.get(WALK_TF) && this.entityData.get(ANIMATION_CD) == 5))
        ) {
            this.entityData.set(Target, true);
            this.getLookTarget();
        } else {
            this.entityData.set(Target, false);
        }

        if (this.entityData.get(WALK_TF)) {
            // Turns blocks per tick into an animation rate: horizontal speed 0.12 gives 0.12 /
            // 0.024 × 2.5 = 12.5.
            float walkSpeed = (float) (this.getDeltaMovement().horizontalDistance() / 0.024 * 2.5);
            Vec3 velocity = this.getDeltaMovement();

            // Upward velocity is capped at 0.02 while walking, so the walk cannot carry the mob
            // upward faster than that.
            this.setDeltaMovement(velocity.x,
                    Math.min(this.getDeltaMovement().y, 0.02f),
                    velocity.z);

            this.entityData.set(Walk_Speed, Math.max(walkSpeed, 0));
        }

        if (this.A01Hit > 0) {
            // Horizontal motion is zeroed for the whole bite, so the mob stays in place until the
            // strike frame.
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            --this.A01Hit;
        }
        // Both timers stop at 0; mode() needs both at 0 or below before acting.
        if (this.entityData.get(ANIMATION_CD) > 0) {
            this.entityData.set(ANIMATION_CD, this.entityData.get(ANIMATION_CD) - 1);
        }
        if (this.entityData.get(TICK) > 0) {
            this.entityData.set(TICK, this.entityData.get(TICK) - 1);
        }
        // Called on every misc() run, but attackA01 only acts when A01Hit is exactly 15.
        this.attackA01();
    }

    private void mode() {
        if (this.entityData.get(TICK) <= 0 && this.entityData.get(ANIMATION_CD) <= 0) {
            // The trigger range uses the same size factor as the bite reach but 4.2 instead of
            // 4.3, so a target that starts a bite is still inside reach if it stays put; 1.5 is
            // passed to disY.
            if (modeDis(4.2F * Math.max(this.entityData.get(Chomper_Size) * 0.8f, 1)) && disY(1.5F)) {
                this.A01();
            } else {
                this.walk();
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Action choice runs only on the server, while the synced look angles are applied on both
        // sides.
        if (!this.level().isClientSide()) {
            this.mode();
        }
        this.setXRotYRot();
    }

    protected SoundEvent getDeathSound() {
        return ModSounds.CHOMPER_DEATH.get();
    }
}
