/*
 * Drives the landmine turtle on the server and syncs flags for its client animations. Each server
 * tick, tick calls mode, which starts a hide (A01) or a walk only once the synced TICK and
 * ANIMATION_CD counters are both zero. misc counts those counters and the private A01Hit down,
 * then runs attackA01 and attackB01. The boolean flags choose which AnimationState
 * setupAnimationStates runs. die parks both counters at 1000 so no new action starts, and
 * tickDeath removes the body after 20 ticks.
 */
package net.telbemex.metalmax.entity.landmine_turtle;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.MachineCreature;
import net.telbemex.metalmax.entity.ModFunc;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import org.joml.Math;

/**
 * Landmine turtle: wanders and now and then hides (A01, sneaking, sometimes invisible); any living
 * thing but another turtle that comes within a block of it sets it off (B01).
 */
public class LandmineTurtleEntity extends MachineCreature {

    /**
     * Animation flags: the client runs the AnimationState whose flag is set, through
     * setupAnimationStates.
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(LandmineTurtleEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(LandmineTurtleEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(LandmineTurtleEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DIE_TF = SynchedEntityData.defineId(LandmineTurtleEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * TICK gates the next choice in mode and ANIMATION_CD the animation; both are synced ints that
     * misc counts down.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(LandmineTurtleEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(LandmineTurtleEntity.class, EntityDataSerializers.INT);

    public final AnimationState idle_animations = new AnimationState();
    public final AnimationState walk_animations = new AnimationState();
    public final AnimationState a01_animations = new AnimationState();
    public final AnimationState die_animations = new AnimationState();
    /**
     * Server-side hide timer, not synced: A01 sets it to 200 and misc counts it down.
     */
    private int A01Hit;

    public LandmineTurtleEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .add(Attributes.ARMOR, 10)
                .add(Attributes.ARMOR_TOUGHNESS, 5)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.2)
                .add(Attributes.STEP_HEIGHT, 1.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void init() {
        // The blast power that B01 uses is read from config here.
        explosionLevel = ModConfigs.LandmineTurtleExplosionLevel.get();
        this.xpReward = 5;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // IDLE_TF starts true, so a new turtle shows its idle animation until checkIdle or an
        // action changes the flags.
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(A01_TF, false);
        builder.define(DIE_TF, false);
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
    }

    @Override
    protected void regAnimationList() {
        // These are the flags handed to the ModFunc helpers along with the accessor to start; a
        // flag not added here is not passed to them.
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);
        animationList.add(A01_TF);
        animationList.add(DIE_TF);
    }

    @Override
    protected void setupAnimationStates() {
        // animateWhen starts each state on the tick its flag turns true and stops it while the
        // flag is false.
        idle_animations.animateWhen(entityData.get(IDLE_TF), tickCount);
        walk_animations.animateWhen(entityData.get(WALK_TF), tickCount);
        a01_animations.animateWhen(entityData.get(A01_TF), tickCount);
        die_animations.animateWhen(entityData.get(DIE_TF), tickCount);
    }

    @Override
    public void setTex() {

    }

    /**
     * The turtle has one texture, so no flag is kept and this always answers false.
     */
    @Override
    public boolean getTex() {
        return false;
    }

    @Override
    public void die(DamageSource damageSource) {
        // This runs only on the server and only without JOYFUL_EFFECT. Counters at 1000 keep mode
        // from starting anything while the die flag plays; super.die runs either way.
        if (!this.level().isClientSide() && !this.hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())) {
            this.entityData.set(TICK, 1000);
            this.entityData.set(ANIMATION_CD, 1000);
            this.animationStart(DIE_TF);
        }
        super.die(damageSource);
    }

    @Override
    protected void tickDeath() {
        deathTime++;
        // The body is removed after 20 death ticks, and entity event 60 is sent to clients first,
        // the same timing and event the base LivingEntity uses.
        if (deathTime >= 20 && !level().isClientSide() && !isRemoved()) {
            level().broadcastEntityEvent(this, (byte) 60);
            remove(Entity.RemovalReason.KILLED);
        }
    }

    private void checkIdle() {
        ModFunc.checkIdle(this, animationList, IDLE_TF, ANIMATION_CD);
    }

    private void animationStart(EntityDataAccessor<Boolean> animationName) {
        ModFunc.animationStart(this, animationList, animationName);
    }

    private void walk() {
        walk(x, z, TICK, 20, ANIMATION_CD, 20, animationList, WALK_TF);
    }

    public void A01() {
        // Hides for 200 ticks, sneaking; with LandmineTurtle_potion_of_Invisibility it also turns
        // invisible for that long (forced, since machines refuse addEffect).
        A01Hit = 200;
        // TICK at 210 outlasts the 200-tick hide, so mode waits 10 more ticks before choosing
        // again.
        entityData.set(TICK, 210);
        entityData.set(ANIMATION_CD, A01Hit);
        // Stopping navigation keeps an earlier walk path from moving the turtle while it hides.
        getNavigation().stop();
        setShiftKeyDown(true);
        animationStart(A01_TF);
        if (randomD(ModConfigs.LandmineTurtle_potion_of_Invisibility.get())) {
            forceAddEffect(new MobEffectInstance(MobEffects.INVISIBILITY, A01Hit, 0, false, false), this);
        }
    }

    public void attackA01() {
        // misc decrements A01Hit before it calls this, so the turtle stands up on the 199th misc
        // call after A01, one tick before the hide timer reaches 0.
        if (A01Hit == 1) {
            setShiftKeyDown(false);
        }
    }

    public void B01() {
        // The blast breaks no blocks; the turtle is gone with it.
        this.level().explode(this, getX(), getY(), getZ(), explosionLevel, Level.ExplosionInteraction.NONE);
        this.remove(Entity.RemovalReason.KILLED);
    }

    public void attackB01() {
        // Set off by any living thing but a turtle within a block of its shell.
        if (this.isAlive() && !level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(1.0),
                e -> e.isAlive() && !(e instanceof LandmineTurtleEntity)).isEmpty()) {
            B01();
        }
    }

    @Override
    protected void misc() {
        checkIdle();
        // While it hides, sideways motion is zeroed and upward motion is capped at 0.02, so it can
        // fall but cannot drift or jump.
        if (A01Hit > 0) {
            setDeltaMovement(0, Math.min(getDeltaMovement().y, 0.02F), 0);
            A01Hit--;
        }
        if (entityData.get(ANIMATION_CD) > 0) {
            entityData.set(ANIMATION_CD, entityData.get(ANIMATION_CD) - 1);
        }
        if (entityData.get(TICK) > 0) {
            entityData.set(TICK, entityData.get(TICK) - 1);
        }
        // The hide release and the trigger check run after the counters move, and attackB01 runs
        // even during a hide.
        attackA01();
        attackB01();
    }

    private void mode() {
        // Whenever it is free it hides one time in twenty, otherwise it goes on wandering.
        if (entityData.get(TICK) <= 0 && entityData.get(ANIMATION_CD) <= 0) {
            if (randomF(0.05f)) {
                A01();
            } else {
                walk();
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Behaviour is chosen on the server only; clients follow through the synced flags.
        if (!this.level().isClientSide()) {
            mode();
        }
    }
}
