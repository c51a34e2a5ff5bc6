/*
 * Runs the armadillo gun's attack loop on the server. tick calls mode, and mode only acts once
 * both the TICK and ANIMATION_CD counters have reached zero: it then either starts D01 or falls
 * back to walk. D01 arms the private D01Hit countdown and the synced counters. Each misc call
 * counts them down, aims the stored angles at the target during the wind-up, and lets attackD01
 * fire the shell when D01Hit reaches 18. The synced flags in animationList pick the AnimationState
 * the client plays, setXRotYRot turns the body on every tick, and on death DIE_TF plays until the
 * body is removed 30 ticks later.
 */
package net.telbemex.metalmax.entity.armadillo_self_propelled_gun;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.MachineCreature;
import net.telbemex.metalmax.entity.ModFunc;
import net.telbemex.metalmax.projectiles.missile_m.Missile_M_Entity;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Math;

/**
 * Armadillo gun: a peaceful machine that wanders until something hurts it, then answers with
 * Missile_M shells (D01) at its attacker.
 */
public class ArmadilloSelfPropelledGunEntity extends MachineCreature {

    /**
     * At most one of the four animation flags is true at a time, because animationStart sets the
     * chosen flag and clears the others; IDLE_TF starts out true.
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> D01_TF = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DIE_TF = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Ticks left before mode may choose another action; misc lowers it by one per call and never
     * below zero.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.INT);
    /**
     * Ticks left in the current animation; checkIdle switches back to IDLE_TF once it reaches
     * zero.
     */
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.INT);
    /**
     * The pitch and yaw that getLookTarget computes on the server, synced so that setXRotYRot can
     * apply the same angles on the client.
     */
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.FLOAT);
    /**
     * True only while a target exists and D01Hit is between 19 and 35; setXRotYRot copies the
     * stored angles onto the mob only while it is set.
     */
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(ArmadilloSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);

    public final AnimationState idle_animations = new AnimationState();
    public final AnimationState walk_animations = new AnimationState();
    public final AnimationState d01_animations = new AnimationState();
    public final AnimationState die_animations = new AnimationState();
    /**
     * Countdown for the shell attack, held as a plain field rather than synced data: D01 sets it
     * to 35, misc lowers it, and the shell fires at 18.
     */
    private int D01Hit;

    public ArmadilloSelfPropelledGunEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Defaults used when the type is registered. init overwrites health, damage, speed, armor and
     * toughness from config, so only follow range, step height, water efficiency and knockback
     * resistance keep these values; a knockback resistance of 1.0 cancels all knockback.
     */
    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 35)
                .add(Attributes.MOVEMENT_SPEED, 0.4)
                .add(Attributes.ATTACK_DAMAGE, 10)
                .add(Attributes.ARMOR, 15)
                .add(Attributes.ARMOR_TOUGHNESS, 20)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.2)
                .add(Attributes.FOLLOW_RANGE, 16)
                .add(Attributes.STEP_HEIGHT, 1.1)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void init() {
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(ModConfigs.ArmadilloSelfPropelledGun_MAX_HEALTH.get());
        // Health is set after the new maximum; otherwise a larger configured maximum would leave
        // the current health at its earlier value.
        this.setHealth(this.getMaxHealth());
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(ModConfigs.ArmadilloSelfPropelledGun_DAMAGE.get());
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(ModConfigs.ArmadilloSelfPropelledGun_SPEED.get());
        this.getAttribute(Attributes.ARMOR).setBaseValue(ModConfigs.ArmadilloSelfPropelledGun_ARMOR.get());
        this.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(ModConfigs.ArmadilloSelfPropelledGun_TOUGHNESS.get());
        this.xpReward = 20;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Only a hit gives it a target.
        this.targetSelector.addGoal(0, new HurtByTargetGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // With IDLE_TF true and both counters at 0, a fresh gun plays idle and mode may act on its
        // first server tick.
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(D01_TF, false);
        builder.define(DIE_TF, false);
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
        builder.define(X_ROT, 0F);
        builder.define(Y_ROT, 0F);
        builder.define(Target, false);
    }

    @Override
    protected void regAnimationList() {
        // animationStart and checkIdle only go through this list, so a flag left out of it would
        // never be cleared when another animation starts.
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);
        animationList.add(D01_TF);
        animationList.add(DIE_TF);
    }

    @Override
    protected void setupAnimationStates() {
        // animateWhen starts each state on the tick its flag turns true and stops it when the flag
        // turns false, so the client plays whatever the synced flags say.
        idle_animations.animateWhen(entityData.get(IDLE_TF), tickCount);
        walk_animations.animateWhen(entityData.get(WALK_TF), tickCount);
        d01_animations.animateWhen(entityData.get(D01_TF), tickCount);
        die_animations.animateWhen(entityData.get(DIE_TF), tickCount);
    }

    @Override
    public void setTex() {

    }

    @Override
    public boolean getTex() {
        // The gun has a single texture, so the variant flag is always false and setTex does
        // nothing.
        return false;
    }

    @Override
    public void die(DamageSource damageSource) {
        // Both counters are set to 1000, far beyond the 30-tick death, so neither mode nor
        // checkIdle can replace DIE_TF before the body is removed. A gun under JOYFUL_EFFECT skips
        // the animation and the gust. The ServerLevel cast is valid because this branch runs only
        // on the server.
        if (!this.level().isClientSide() && !this.hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())) {
            this.entityData.set(TICK, 1000);
            this.entityData.set(ANIMATION_CD, 1000);
            this.animationStart(DIE_TF);
            ((ServerLevel) this.level()).sendParticles(ParticleTypes.GUST, this.getX(), this.getY() + 0.3F, this.getZ(),
                    3, 0.5F, 0.5F, 0.5F, 0.1F);
        }
        // The inherited death handling runs in both branches.
        super.die(damageSource);
    }

    @Override
    protected void tickDeath() {
        // Replaces the vanilla death countdown. The vanilla countdown sends event 60 and removes
        // the body after 20 ticks; here the same steps come after 30, which gives the die
        // animation time to play.
        deathTime++;
        // The isRemoved check makes the event and the removal happen only once.
        if (deathTime >= 30 && !level().isClientSide() && !isRemoved()) {
            level().broadcastEntityEvent(this, (byte) 60);
            remove(Entity.RemovalReason.KILLED);
        }
    }

    private void checkIdle() {
        ModFunc.checkIdle(this, animationList, IDLE_TF, ANIMATION_CD);
    }

    public void getLookTarget() {
        // A lerp of 0.25 closes a quarter of the gap on each call, for example 20 degrees of an
        // 80-degree turn.
        ModFunc.getLookTarget(this, getTarget(), X_ROT, Y_ROT, 0.25F);
    }

    private void animationStart(EntityDataAccessor<Boolean> animationName) {
        ModFunc.animationStart(this, animationList, animationName);
    }

    private void walk() {
        walk(x, z, TICK, 20, ANIMATION_CD, 20, animationList, WALK_TF);
    }

    private void setXRotYRot() {
        ModFunc.setXRotYRot(this, Target, X_ROT, Y_ROT);
    }

    public void D01() {
        // ANIMATION_CD takes D01Hit's 35, so the animation lasts as long as the attack countdown.
        // TICK is set to 40, which leaves 5 more ticks after the animation before mode may act
        // again. Stopping the navigation drops any current path.
        this.D01Hit = 35;
        entityData.set(TICK, 40);
        entityData.set(ANIMATION_CD, D01Hit);
        getNavigation().stop();
        animationStart(D01_TF);
    }

    public void attackD01() {
        // At 18 one shell leaves with ATTACK_DAMAGE as power, then the gun recoils backwards.
        if (this.D01Hit == 18 && this.isAlive()) {
            Vec3 look = this.getLookAngle();
            Missile_M_Entity missileMEntity = new Missile_M_Entity(ModEntityReg.MISSILE_M_ENTITY.get(), this.level());
            missileMEntity.setOwner(this);
            missileMEntity.setPower((float) getAttributeValue(Attributes.ATTACK_DAMAGE));
            missileMEntity.setProjectileEnd(100);
            missileMEntity.setGravityEndTick(2);
            // The shell spawns 0.8 blocks ahead along the look direction, horizontally only, and
            // 0.2 above eye height.
            missileMEntity.setPos(this.getX() + look.x * 0.8f, this.getEyeY() + 0.2f, this.getZ() + look.z * 0.8f);
            // The shell's pitch is 2 degrees above the mob's pitch, and its yaw is the body yaw
            // that setXRotYRot set from Y_ROT. It travels at speed 1.4 with an inaccuracy of 2.
            missileMEntity.shootFromRotation(this, this.getXRot() - 2f, this.yBodyRot, 0.0F, 1.4f, 2);
            this.level().addFreshEntity(missileMEntity);
            this.playSound(ModSounds.FIRE_01.get(), 1.2F, 1.0F);
            // Recoil pushes the gun 0.8 against its look direction. D01Hit is still above zero
            // afterwards, so the next misc call zeroes the horizontal motion again and the push
            // lasts only until then.
            this.setDeltaMovement(look.x * -0.8F, 0.01F, look.z * -0.8F);
        }
    }

    @Override
    protected void misc() {
        // checkIdle runs first, so an animation whose counter has run out returns to idle before
        // this call does anything else.
        checkIdle();
        if (this.getTarget() != null && D01Hit <= 35 && D01Hit >= 19) {
            entityData.set(Target, true);
            getLookTarget();
        } else {
            entityData.set(Target, false);
        }
        if (D01Hit > 0) {
            // While the countdown runs, horizontal motion is zeroed and upward motion is capped at
            // 0.02, which keeps the gun planted while still letting it fall.
            setDeltaMovement(0, Math.min(getDeltaMovement().y, 0.02F), 0);
            D01Hit--;
        }
        if (entityData.get(ANIMATION_CD) > 0) {
            entityData.set(ANIMATION_CD, entityData.get(ANIMATION_CD) - 1);
        }
        if (entityData.get(TICK) > 0) {
            entityData.set(TICK, entityData.get(TICK) - 1);
        }
        // The attack check comes after the decrement, so it sees the value D01Hit has just
        // reached.
        attackD01();
    }

    private void mode() {
        // With an attacker within 14 blocks it shells it; otherwise it wanders (or closes in).
        if (entityData.get(TICK) <= 0 && entityData.get(ANIMATION_CD) <= 0) {
            if (modeDis(14f) && disY(2f)) {
                D01();
            } else {
                walk();
            }
        }
    }

    @Override
    public void tick() {
        // The inherited tick runs first. mode runs only on the server, while setXRotYRot runs on
        // both sides so the client turns the body from the synced angles.
        super.tick();
        if (!this.level().isClientSide()) {
            mode();
        }
        setXRotYRot();
    }
}
