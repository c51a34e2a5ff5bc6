/*
 * Runs a boss mob in three phases, tracked by the synced MODE_COUNT, which counts down from 3 to 1
 * and selects the attack set, the animations and the damage rules. On the server, tick calls
 * mode(), which starts an attack or a walk step once TICK and ANIMATION_CD have both run out. An
 * attack starter arms a private hit counter. misc() counts that counter down, holds the mob in
 * place, aims during set windows and deals damage on one exact counter value. hurt() turns a
 * lethal blow in phases 3 and 2 into a phase change, and die() passes on to the parent only in
 * phase 1.
 */
package net.telbemex.metalmax.entity.giant_pudding;

import java.util.List;
import java.util.Objects;

import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.BionicMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import static org.joml.Math.acos;
import static org.joml.Math.max;
import static org.joml.Math.min;
import static org.joml.Math.toDegrees;

public class GiantPuddingEntity extends BionicMonster {

    /**
     * Synced animation flags. Each _TF accessor is also added to animationList in
     * regAnimationList, and setupAnimationStates reads the flags to start or stop the matching
     * AnimationState on the client.
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * TICK and ANIMATION_CD are countdowns. Each action starter sets them, and misc lowers each by
     * one per call. mode() starts nothing new until both are zero, so for example A_A01's TICK of
     * 45 holds off the next choice for 45 decrements.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.INT);
    /**
     * Current phase: 3 runs A_Mode, 2 runs B_Mode and 1 runs C_Mode. hurt only calls Mode_Change
     * while the value is above 1, so that path never lowers it below 1.
     */
    public static final EntityDataAccessor<Integer> MODE_COUNT = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.FLOAT);
    /**
     * True only while a target exists and an attack counter is inside its aiming window in misc.
     * setXRotYRot reads it on both sides.
     */
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Starts at 1.5 and is rewritten by misc from the measured horizontal speed while WALK_TF is
     * set.
     */
    public static final EntityDataAccessor<Float> Walk_Speed = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Boolean> MODE_CHANGE_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A02_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B_A01_L_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B_A01_R_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B_A02_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B_B01_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> C_A01_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> C_B01_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> C_B02_TF = SynchedEntityData.defineId(GiantPuddingEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * A red bar with 20 notches. startSeenByPlayer and stopSeenByPlayer add and remove viewers,
     * and aiStep sets the fill from health.
     */
    public final ServerBossEvent bossEvent = new ServerBossEvent(Objects.requireNonNull(this.getDisplayName()), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_20);
    public final AnimationState mode_a_idle_animations = new AnimationState();
    public final AnimationState mode_a_walk_animations = new AnimationState();
    public final AnimationState mode_a_a01_animations = new AnimationState();
    public final AnimationState mode_a_a02_animations = new AnimationState();
    public final AnimationState mode_a_b_animations = new AnimationState();
    public final AnimationState mode_b_idle_animations = new AnimationState();
    public final AnimationState mode_b_walk_animations = new AnimationState();
    public final AnimationState mode_b_c_animations = new AnimationState();
    public final AnimationState mode_b_a01_l_animations = new AnimationState();
    public final AnimationState mode_b_a01_r_animations = new AnimationState();
    public final AnimationState mode_b_a02_animations = new AnimationState();
    public final AnimationState mode_b_b01_animations = new AnimationState();
    public final AnimationState mode_c_idle_animations = new AnimationState();
    public final AnimationState mode_c_walk_animations = new AnimationState();
    public final AnimationState mode_c_a01_animations = new AnimationState();
    public final AnimationState mode_c_b01_animations = new AnimationState();
    public final AnimationState mode_c_b02_animations = new AnimationState();
    /**
     * Per-attack countdowns, held only on this object and not synced. A starter sets its counter,
     * misc lowers it by one per call and pins horizontal motion while it is above zero, and the
     * matching attack method deals damage when the counter hits its value.
     */
    private int A_A01Hit;
    private int A_A02Hit;
    private int B_A01Hit;
    private int B_A02Hit;
    private int B_B01Hit;
    private int C_A01Hit;
    private int C_B01Hit;
    private int C_B02Hit;

    public GiantPuddingEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The 200 base health is what the 5% reset in hurt (10) and the 3% regen in misc (6 per call)
     * are taken from. Knockback resistance 1.0 and a step height of 4 shape how the mob moves
     * under hits and over terrain.
     */
    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 200.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.48D)
                .add(Attributes.ATTACK_DAMAGE, 20)
                .add(Attributes.ARMOR, 3)
                .add(Attributes.ARMOR_TOUGHNESS, 30)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.6D)
                .add(Attributes.FOLLOW_RANGE, 20.0D)
                .add(Attributes.STEP_HEIGHT, 4.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    @Override
    public boolean addEffect(MobEffectInstance effectInstance, @Nullable Entity entity) {
        // Rejects every effect offered through this overload and reports that none was added.
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {

        // Out-of-world damage on the server, or any GENERIC_KILL source, discards the mob at once
        // rather than letting a phase change absorb the blow. The checks below still run
        // afterwards.
        if (!level().isClientSide() && source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL)) {
            discard();
        }
        // While a phase change is playing, every hit is refused.
        if (!level().isClientSide() && entityData.get(MODE_CHANGE_TF)) {
            return false;
        }
        /*防御*/
        if (!level().isClientSide() && C_B01Hit <= 40 && C_B01Hit >= 10 && entityData.get(C_B01_TF)) {
            Entity attacker = source.getEntity();
            // This is the C_B01 guard window: C_B01Hit runs from 40 down to 10, which is the 15th
            // to 45th misc call after C_B01 sets 55. A hit from an attacker within 4 blocks that
            // passes randomF(0.2F) starts the C_B02 counter. C_B02 zeroes C_B01Hit, so at most one
            // counter fires per guard. The hit itself is still processed below.
            if (attacker != null && randomF(0.2F) && attacker.distanceTo(this) <= 4.0F) {
                C_B02();
            }
        }

        // Caps each hit at 25 before armor, which is 12.5% of the base 200 health. From a full
        // 200, the eighth capped hit is the one that triggers the phase check.
        if (!level().isClientSide() && amount > 25.0F) {
            amount = 25.0F;
        }
        // An attacker standing within 3 blocks is pushed away at 0.8 along the line from the mob
        // to it. This happens even if the hit is refused further down.
        if (!level().isClientSide() && source.getEntity() != null && source.getEntity().distanceTo(this) <= 3.0F) {
            Vec3 knockback = source.getEntity().position().subtract(this.position()).normalize();
            source.getEntity().setDeltaMovement(knockback.scale(0.8F));
        }

        // In phase 1, hits from the front half are ignored: with 180, isInFrontOfEntity accepts
        // attackers within 90 degrees of the look direction. The guard drops while C_A01Hit is
        // between 40 and 10, which is the 10th to 40th misc call after C_A01 sets 50.
        if (!level().isClientSide() && entityData.get(MODE_COUNT) == 1 && (C_A01Hit > 40 || C_A01Hit < 10)) {
            Entity attacker = source.getEntity();
            if (attacker != null) {

                boolean isInFront = isInFrontOfEntity(attacker, 180);
                if (isInFront) {
                    return false;
                }
            }
        }

        // Projectile hits are refused when random.nextFloat() is at most 0.5, roughly half of
        // them. Because this check comes before the phase check, a refused projectile cannot
        // trigger a phase change.
        if (!level().isClientSide() && source.getDirectEntity() instanceof Projectile && random.nextFloat() <= 0.5F) {
            return false;
        }

        /*转换模式*/
        if (!level().isClientSide() && entityData.get(MODE_COUNT) > 1 && getHealth() <= amount) {
            setHealth(getMaxHealth() * 0.05F);
            Mode_Change();
            return false;
        }

        return super.hurt(source, amount);
    }

    @Override
    public void die(DamageSource damageSource) {

        // In earlier phases nothing happens here, so only phase 1 reaches the parent's death
        // handling.
        if (!level().isClientSide() && entityData.get(MODE_COUNT) <= 1) {
            // Unless JOYFUL_EFFECT is active, both cooldowns are set to 1000 so mode() starts no
            // new action during death, and the idle flag is raised.
            if (!level().isClientSide() && !hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())) {
                entityData.set(TICK, 1000);
                entityData.set(ANIMATION_CD, 1000);
                animationStart(IDLE_TF);
            }
            super.die(damageSource);
        }
    }

    @Override
    protected void tickDeath() {
        // Death lasts 30 ticks. After that the server broadcasts entity event 60 and removes the
        // mob as KILLED, and the isRemoved check keeps this to one removal.
        ++this.deathTime;
        if (this.deathTime >= 30 && !level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    protected void init() {
    }

    // The phase is saved with the remaining health, so a reload does not replay the earlier phases.
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("MODE_COUNT", entityData.get(MODE_COUNT));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // If the key is absent, MODE_COUNT keeps its defined default of 3, so the fight starts in
        // phase A.
        if (compound.contains("MODE_COUNT")) {
            entityData.set(MODE_COUNT, compound.getInt("MODE_COUNT"));
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults are: no cooldowns, phase 3, IDLE_TF as the only raised flag, and Walk_Speed 1.5
        // until misc measures real movement.
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
        builder.define(MODE_COUNT, 3);
        builder.define(X_ROT, 0.0F);
        builder.define(Y_ROT, 0.0F);
        builder.define(Target, false);
        builder.define(Walk_Speed, 1.5F);
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(MODE_CHANGE_TF, false);
        builder.define(A01_TF, false);
        builder.define(A02_TF, false);
        builder.define(B_A01_L_TF, false);
        builder.define(B_A01_R_TF, false);
        builder.define(B_A02_TF, false);
        builder.define(B_B01_TF, false);
        builder.define(C_A01_TF, false);
        builder.define(C_B01_TF, false);
        builder.define(C_B02_TF, false);

    }

    @Override
    protected void regAnimationList() {
        // Every flag added here becomes part of animationList, the list that animationStart,
        // checkIdle and walk hand on with the flag they act on.
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);

        animationList.add(MODE_CHANGE_TF);

        animationList.add(A01_TF);
        animationList.add(A02_TF);

        animationList.add(B_A01_L_TF);
        animationList.add(B_A01_R_TF);
        animationList.add(B_A02_TF);
        animationList.add(B_B01_TF);

        animationList.add(C_A01_TF);
        animationList.add(C_B01_TF);
        animationList.add(C_B02_TF);


    }

    @Override
    protected void setupAnimationStates() {
        // Idle, walk and transition each start the AnimationState for the current phase and stop
        // the other phases' versions, so a phase change swaps loops without overlap. MODE_COUNT
        // values outside 1 to 3 fall back to the phase A animations.
        if (this.entityData.get(IDLE_TF)) {
            if (this.entityData.get(MODE_COUNT) == 3) {
                mode_b_idle_animations.stop();
                mode_c_idle_animations.stop();
                this.mode_a_idle_animations.startIfStopped(this.tickCount);

            } else if (this.entityData.get(MODE_COUNT) == 2) {
                mode_a_idle_animations.stop();
                mode_c_idle_animations.stop();
                this.mode_b_idle_animations.startIfStopped(this.tickCount);

            } else if (this.entityData.get(MODE_COUNT) == 1) {
                mode_a_idle_animations.stop();
                mode_b_idle_animations.stop();
                this.mode_c_idle_animations.startIfStopped(this.tickCount);

            } else {
                mode_b_idle_animations.stop();
                mode_c_idle_animations.stop();
                this.mode_a_idle_animations.startIfStopped(this.tickCount);

            }
        } else {
            mode_b_idle_animations.stop();
            mode_a_idle_animations.stop();
            mode_c_idle_animations.stop();
        }
        if (this.entityData.get(WALK_TF)) {
            if (this.entityData.get(MODE_COUNT) == 3) {
                mode_b_walk_animations.stop();
                mode_c_walk_animations.stop();
                this.mode_a_walk_animations.startIfStopped(this.tickCount);

            } else if (this.entityData.get(MODE_COUNT) == 2) {
                mode_a_walk_animations.stop();
                mode_c_walk_animations.stop();
                this.mode_b_walk_animations.startIfStopped(this.tickCount);
            } else if (this.entityData.get(MODE_COUNT) == 1) {
                mode_a_walk_animations.stop();
                mode_b_walk_animations.stop();
                this.mode_c_walk_animations.startIfStopped(this.tickCount);
            } else {
                mode_b_walk_animations.stop();
                mode_c_walk_animations.stop();
                this.mode_a_walk_animations.startIfStopped(this.tickCount);

            }
        } else {

            mode_c_walk_animations.stop();
            mode_b_walk_animations.stop();
            mode_a_walk_animations.stop();

        }
        if (this.entityData.get(MODE_CHANGE_TF)) {

            // Mode_Change lowers MODE_COUNT in the same call that raises MODE_CHANGE_TF. During
            // the first transition the count already reads 2, so 2 plays A-to-B and 1 plays
            // B-to-C.
            if (this.entityData.get(MODE_COUNT) == 2) {
                mode_b_c_animations.stop();
                this.mode_a_b_animations.startIfStopped(this.tickCount);

            } else if (this.entityData.get(MODE_COUNT) == 1) {
                mode_a_b_animations.stop();
                this.mode_b_c_animations.startIfStopped(this.tickCount);

            } else {
                mode_b_c_animations.stop();
                this.mode_a_b_animations.startIfStopped(this.tickCount);
            }
        } else {

            mode_b_c_animations.stop();
            mode_a_b_animations.stop();

        }

        // animateWhen starts each attack state when its flag is set and it is stopped, and stops
        // it once the flag clears.
        mode_a_a01_animations.animateWhen(this.entityData.get(A01_TF), this.tickCount);
        mode_a_a02_animations.animateWhen(this.entityData.get(A02_TF), this.tickCount);
        mode_b_a01_r_animations.animateWhen(this.entityData.get(B_A01_R_TF), this.tickCount);
        mode_b_a01_l_animations.animateWhen(this.entityData.get(B_A01_L_TF), this.tickCount);
        mode_b_a02_animations.animateWhen(this.entityData.get(B_A02_TF), this.tickCount);
        mode_b_b01_animations.animateWhen(this.entityData.get(B_B01_TF), this.tickCount);
        mode_c_a01_animations.animateWhen(this.entityData.get(C_A01_TF), this.tickCount);
        mode_c_b01_animations.animateWhen(this.entityData.get(C_B01_TF), this.tickCount);
        mode_c_b02_animations.animateWhen(this.entityData.get(C_B02_TF), this.tickCount);


    }

    @Override
    public void setTex() {

    }

    @Override
    public Boolean getTex() {
        return null;
    }

    /**
     * Returns the synced speed that misc writes while walking, so the value is also available on
     * the client.
     */
    public Float get_Walk_Speed() {
        return this.entityData.get(Walk_Speed);
    }

    /**
     * Called first in every misc call. It hands animationList, the idle flag and ANIMATION_CD to
     * ModFunc.checkIdle.
     */
    private void checkIdle() {
        ModFunc.checkIdle(this, animationList, IDLE_TF, ANIMATION_CD);
    }

    public void getLookTarget() {
        // Aims at the current target with a step of 0.25. Results go to X_ROT and Y_ROT for
        // setXRotYRot.
        ModFunc.getLookTarget(this, this.getTarget(), X_ROT, Y_ROT, 0.25F);

    }


    private void animationStart(EntityDataAccessor<Boolean> animationName) {
        ModFunc.animationStart(this, animationList, animationName);
    }

    /**
     * Passes TICK and ANIMATION_CD, each with 10, along with WALK_TF and animationList, to the
     * parent walk; x and z are used as they stand.
     */
    private void walk() {
        walk(x, z, TICK, 10, ANIMATION_CD, 10, animationList, WALK_TF);
    }


    private void setXRotYRot() {
        ModFunc.setXRotYRot(this, Target, X_ROT, Y_ROT);
    }


    /**
     * Sets both cooldowns to 40, stops pathing and raises the transition flag before lowering
     * MODE_COUNT. While the flag stays set, hurt refuses damage, misc heals 3% of max health per
     * call, and every attack method skips its hit.
     */
    public void Mode_Change() {
        entityData.set(TICK, 40);
        entityData.set(ANIMATION_CD, 40);
        getNavigation().stop();
        animationStart(MODE_CHANGE_TF);
        entityData.set(MODE_COUNT, entityData.get(MODE_COUNT) - 1);

    }


    /**
     * Counter 36 with the hit at 22, so damage lands on the 14th misc call, because misc
     * decrements before it calls the attack checks.
     */
    public void A_A01() {
        this.A_A01Hit = 36;
        entityData.set(TICK, 45);
        entityData.set(ANIMATION_CD, 36);
        getNavigation().stop();
        animationStart(A01_TF);

    }

    public void attackA_A01() {
        // The damage lands on exactly one tick, and never during a phase change.
        if (this.A_A01Hit == 22&&!entityData.get(MODE_CHANGE_TF)&&isAlive()) {
            AABB attackArea = ModFunc.getAabb(this, 3.5, 5, 8, 5, 5, 8, 5);
            // Targets are all living entities in the box that are not this mob and not allied to
            // it. Each takes full ATTACK_DAMAGE (20 at base) and is launched straight up at 0.8
            // with its horizontal motion cleared.
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            for (LivingEntity target : targets) {
                target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.0F);
                target.setDeltaMovement(0, 0.8F, 0);


            }
        }
    }

    /**
     * Counter 51 with the hit at 19, on the 32nd misc call. The aiming window in misc covers the
     * whole wind-up from 51 down to 19.
     */
    public void A_A02() {
        this.A_A02Hit = 51;
        entityData.set(TICK, 55);
        entityData.set(ANIMATION_CD, 51);
        getNavigation().stop();
        animationStart(A02_TF);

    }

    public void attackA_A02() {
        if (this.A_A02Hit == 19&&!entityData.get(MODE_CHANGE_TF)&&isAlive()) {
            AABB attackArea = ModFunc.getAabb(this, 3.5, 5, 6, 5, 5, 6, 5);
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            for (LivingEntity target : targets) {
                target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.0F);
                // Knockback follows the normalized vector from this mob's position to the
                // target's, including any height difference, scaled to 2.0.
                Vec3 knockback = target.position().subtract(this.position()).normalize();
                target.setDeltaMovement(knockback.scale(2.0F));

            }
        }
    }

    /**
     * Counter 29 with the hit at 18, on the 11th misc call. randomF(0.5F) picks the right or left
     * swing animation, and both use the same attackB_A01 damage.
     */
    public void B_A01() {
        this.B_A01Hit = 29;
        entityData.set(TICK, 30);
        entityData.set(ANIMATION_CD, 29);
        getNavigation().stop();
        if (randomF(0.5F)) {
            animationStart(B_A01_R_TF);
        } else {
            animationStart(B_A01_L_TF);
        }

    }

    public void attackB_A01() {
        if (this.B_A01Hit == 18&&!entityData.get(MODE_CHANGE_TF)&&isAlive()) {
            // Uses smaller box arguments than the other attacks (3.8 where they pass 5 or 6) and a
            // knockback of 1.35.
            AABB attackArea = ModFunc.getAabb(this, 3.2F, 3.8, 6, 3.8, 3.8, 6, 3.8);
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            for (LivingEntity target : targets) {
                target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.0F);
                Vec3 knockback = target.position().subtract(this.position()).normalize();
                target.setDeltaMovement(knockback.scale(1.35F));


            }
        }
    }

    /**
     * Same counter and hit value as B_A01, but a TICK of 40 leaves a longer pause before the next
     * action.
     */
    public void B_A02() {
        this.B_A02Hit = 29;
        entityData.set(TICK, 40);
        entityData.set(ANIMATION_CD, 29);
        getNavigation().stop();
        animationStart(B_A02_TF);

    }

    public void attackB_A02() {
        if (this.B_A02Hit == 18&&!entityData.get(MODE_CHANGE_TF)&&isAlive()) {
            AABB attackArea = ModFunc.getAabb(this, 3.5, 5, 6, 5, 5, 6, 5);
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            for (LivingEntity target : targets) {
                // Deals 1.2 times ATTACK_DAMAGE, 24 at base before the target's armor, and lifts
                // targets straight up at 1.2.
                target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.2F);
                target.setDeltaMovement(0, 1.2F, 0);


            }
        }
    }

    /**
     * Two-hit combo: counter 60, first hit at 48 (12th misc call), second hit at 30 (30th call).
     * misc aims during both wind-ups.
     */
    public void B_B01() {
        this.B_B01Hit = 60;
        entityData.set(TICK, 65);
        entityData.set(ANIMATION_CD, 60);
        getNavigation().stop();
        animationStart(B_B01_TF);

    }

    public void attackB_B01() {
        if (this.B_B01Hit == 48&&!entityData.get(MODE_CHANGE_TF)&&isAlive()) {
            AABB attackArea = ModFunc.getAabb(this, 3, 6, 6, 6, 6, 6, 6);
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            for (LivingEntity target : targets) {
                target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.0F);
                target.setDeltaMovement(0, 0.8F, 0);
            }
        }
        // The second strike uses the same box but pushes targets away at 1.8 instead of lifting
        // them.
        if (this.B_B01Hit == 30&&!entityData.get(MODE_CHANGE_TF)&&isAlive()) {
            AABB attackArea = ModFunc.getAabb(this, 3, 6, 6, 6, 6, 6, 6);
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            for (LivingEntity target : targets) {
                target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.0F);
                Vec3 knockback = target.position().subtract(this.position()).normalize();
                target.setDeltaMovement(knockback.scale(1.8F));

            }
        }
    }

    /**
     * Counter 50 with the hit at 38, on the 12th misc call. From 40 down to 10, hurt also drops
     * the phase 1 frontal guard.
     */
    public void C_A01() {
        this.C_A01Hit = 50;
        entityData.set(TICK, 60);
        entityData.set(ANIMATION_CD, 50);
        getNavigation().stop();
        animationStart(C_A01_TF);

    }

    public void attackC_A01() {
        if (this.C_A01Hit == 38&&!entityData.get(MODE_CHANGE_TF)&&isAlive()) {
            AABB attackArea = ModFunc.getAabb(this, 3.5, 5, 6, 5, 5, 6, 5);
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            for (LivingEntity target : targets) {
                target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.0F);
                Vec3 knockback = target.position().subtract(this.position()).normalize();
                target.setDeltaMovement(knockback.scale(0.8F));
            }
        }
    }

    /**
     * Guard stance with a counter of 55 and no damage step in misc. While the counter is between
     * 40 and 10 and C_B01_TF is set, hurt may answer a close attacker with C_B02.
     */
    public void C_B01() {
        this.C_B01Hit = 55;
        entityData.set(TICK, 65);
        entityData.set(ANIMATION_CD, 55);
        getNavigation().stop();
        animationStart(C_B01_TF);

    }

    /**
     * Called from hurt. Zeroing C_B01Hit closes the guard window, and a C_B02Hit of 31 makes
     * attackC_B02 hit on the very next misc call, when the counter reaches 30.
     */
    public void C_B02() {
        this.C_B01Hit = 0;
        this.C_B02Hit = 31;
        entityData.set(TICK, 40);
        entityData.set(ANIMATION_CD, 30);
        getNavigation().stop();
        animationStart(C_B02_TF);

    }

    public void attackC_B02() {
        if (this.C_B02Hit == 30&&!entityData.get(MODE_CHANGE_TF)&&isAlive()) {
            AABB attackArea = ModFunc.getAabb(this, 3.5, 5, 6, 5, 5, 6, 5);
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            for (LivingEntity target : targets) {
                target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.0F);
                Vec3 knockback = target.position().subtract(this.position()).normalize();
                target.setDeltaMovement(knockback.scale(2.0F));
            }
        }
    }

    @Override
    protected void misc() {

        // Order matters here: idle check, aiming, movement locks, countdowns, regen, then attack
        // checks. Each attack therefore sees its counter after this call's decrement.
        this.checkIdle();

        // Aiming is on only while a target exists and some counter is inside its wind-up window.
        // A_A01 aims from 36 down to 20, just past its hit at 22, while B_A01 stops at 24, before
        // its hit at 18.
        if (getTarget() != null &&
                (A_A01Hit <= 36 && A_A01Hit >= 20 ||
                        A_A02Hit <= 51 && A_A02Hit >= 19 ||
                        B_A01Hit <= 29 && B_A01Hit >= 24 ||
                        B_A02Hit <= 29 && B_A02Hit >= 18 ||
                        B_B01Hit <= 60 && B_B01Hit >= 48 ||
                        B_B01Hit <= 38 && B_B01Hit >= 30 ||
                        C_A01Hit <= 50 && C_A01Hit >= 38 ||
                        C_B01Hit <= 55 && C_B01Hit >= 10 ||
                        C_B02Hit <= 30 && C_B02Hit >= 15
        )) {
            entityData.set(Target, true);
            getLookTarget();
        } else {
            entityData.set(Target, false);
        }

        if (this.entityData.get(WALK_TF)) {
            // Maps horizontal speed to an animation speed: 0.065 blocks per tick gives 1.6, and
            // standing still gives 0. Vertical velocity is capped at 0.02 while walking.
            float walkSpeed = (float) (this.getDeltaMovement().horizontalDistance() / 0.065 * 1.6);
            Vec3 velocity = this.getDeltaMovement();
            setDeltaMovement(velocity.x, min(getDeltaMovement().y, 0.02F), velocity.z);
            entityData.set(Walk_Speed, max(walkSpeed, 0.0F));
        }
        // Each active counter clears horizontal motion and caps upward speed at 0.02, rooting the
        // mob for the attack. Several counters can run at once, and each is lowered on its own.
        if (this.A_A01Hit > 0) {
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
            --A_A01Hit;
        }
        if (this.A_A02Hit > 0) {
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
            --A_A02Hit;
        }
        if (this.B_A01Hit > 0) {
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
            --B_A01Hit;
        }
        if (this.B_A02Hit > 0) {
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
            --B_A02Hit;
        }
        if (this.B_B01Hit > 0) {
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
            --B_B01Hit;
        }
        if (this.C_A01Hit > 0) {
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
            --C_A01Hit;
        }
        if (this.C_B01Hit > 0) {
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
            --C_B01Hit;
        }
        if (this.C_B02Hit > 0) {
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
            --C_B02Hit;
        }

        // Both cooldowns stop at zero rather than going negative, and zero on both is what mode()
        // waits for.
        if (entityData.get(ANIMATION_CD) > 0) {
            entityData.set(ANIMATION_CD, entityData.get(ANIMATION_CD) - 1);
        }
        if (entityData.get(TICK) > 0) {
            entityData.set(TICK, entityData.get(TICK) - 1);
        }

        // Transition regen adds 3% of max health per call (6 at 200) on top of the 5% set by hurt,
        // and the mob is held in place.
        if (entityData.get(MODE_CHANGE_TF)) {
            setHealth(getHealth() + getMaxHealth() * 0.03F);
            setDeltaMovement(0, min(getDeltaMovement().y, 0.02F), 0);
        }
        // Each attack method acts only on its own counter value, so calling all of them every time
        // does nothing while idle.
        attackA_A01();
        attackA_A02();
        attackB_A01();
        attackB_A02();
        attackB_B01();
        attackC_A01();

        attackC_B02();

    }

    /**
     * Acts only when both cooldowns are zero. When the modeDis(5.5F) and disY(4) checks pass,
     * randomF(0.5F) picks A_A01 or A_A02; otherwise the mob takes a walk step.
     */
    private void A_Mode() {

        if (entityData.get(TICK) <= 0 && entityData.get(ANIMATION_CD) <= 0) {
            if (modeDis(5.5F) && disY(4)) {
                if (randomF(0.5F)) {
                    A_A01();
                } else {
                    A_A02();
                }
            } else {
                walk();
            }
        }
    }

    /**
     * Same gate as A_Mode, but with modeDis(5).
     */
    private void B_Mode() {

        if (entityData.get(TICK) <= 0 && entityData.get(ANIMATION_CD) <= 0) {

            if (modeDis(5) && disY(4)) {

                // 85% chance of a single swing (split evenly between B_A01 and B_A02) and 15%
                // chance of the two-hit B_B01.
                if (randomF(0.85F)) {
                    if (randomF(0.5F)) {
                        B_A01();
                    } else {
                        B_A02();
                    }
                } else {
                    B_B01();
                }
            } else {
                walk();
            }
        }
    }

    /**
     * Same gate as B_Mode. randomF(0.6F) picks the C_A01 strike; otherwise the mob enters the
     * C_B01 guard.
     */
    private void C_Mode() {

        if (entityData.get(TICK) <= 0 && entityData.get(ANIMATION_CD) <= 0) {

            if (modeDis(5) && disY(4)) {

                if (randomF(0.6F)) {
                    C_A01();


                } else {
                    C_B01();

                }
            } else {
                walk();
            }
        }
    }

    /**
     * Dispatches on MODE_COUNT. Any value outside 1 to 3 runs no phase, so the mob starts no
     * actions.
     */
    private void mode() {
        if (entityData.get(MODE_COUNT) == 3) {
            A_Mode();
        } else if (entityData.get(MODE_COUNT) == 2) {
            B_Mode();
        } else if (entityData.get(MODE_COUNT) == 1) {
            C_Mode();
        }
    }


    @Override
    public void tick() {
        super.tick();
        // mode() runs only on the server because it starts actions by writing synced data.
        if (!level().isClientSide()) {
            this.mode();
        }
        // Runs on both sides, so rotation follows the synced Target, X_ROT and Y_ROT.
        this.setXRotYRot();
    }

    @Override
    public void startSeenByPlayer(ServerPlayer serverPlayer) {
        super.startSeenByPlayer(serverPlayer);
        // Each player who starts tracking the mob joins the boss bar, and stopSeenByPlayer removes
        // them, so only tracking players see it.
        this.bossEvent.addPlayer(serverPlayer);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer serverPlayer) {
        super.stopSeenByPlayer(serverPlayer);
        this.bossEvent.removePlayer(serverPlayer);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // The fill is health over max health, so 50 of 200 shows 0.25. During a transition it
        // climbs back up from 0.05 as misc heals.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
    }

    /**
     * Compares horizontal directions only. The angle between the flattened look vector and the
     * flattened vector to the target must be at most half of angleDegrees, so 180 accepts up to 90
     * degrees either side. A target straight above or below flattens to a zero vector, which gives
     * a dot product of 0 and an angle of 90 degrees, so it counts as in front at 180.
     */
    public boolean isInFrontOfEntity(Entity target, float angleDegrees) {
        // 获取当前生物的视角方向并忽略垂直分量
        Vec3 entityLook = this.getLookAngle();
        Vec3 entityLookHorizontal = new Vec3(entityLook.x, 0, entityLook.z).normalize();

        // 计算从当前生物到目标生物的方向向量并忽略垂直分量
        Vec3 toTarget = target.position().subtract(this.position());
        Vec3 toTargetHorizontal = new Vec3(toTarget.x, 0, toTarget.z).normalize();

        // 计算两者之间的夹角
        double dotProduct = entityLookHorizontal.dot(toTargetHorizontal);
        double angleRad = acos(dotProduct);
        double angleDeg = toDegrees(angleRad);

        // 判断目标是否在视角的指定范围内
        return angleDeg <= (angleDegrees / 2);
    }
}
