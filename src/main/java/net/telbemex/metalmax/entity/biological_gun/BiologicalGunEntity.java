/*
 * Runs the biological gun's attack loop on the server. tick calls mode, which starts A01 when both
 * the TICK and ANIMATION_CD counters are at zero and the target is close enough, and otherwise
 * calls walk. A01 arms the private A01Hit countdown. Each misc call aims during the wind-up,
 * counts the countdown and both counters down, and lets attackA01 land the shot at 15. The first
 * misc call also makes the go-bad roll, which decides whether later shots inject PARALYSIS or
 * FIERCE_POISON. The synced animation flags tell the client which AnimationState to play.
 */
package net.telbemex.metalmax.entity.biological_gun;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.BionicMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import org.joml.Math;

/**
 * Biological gun: shoots its target (A01), injecting PARALYSIS, or FIERCE_POISON once it has gone
 * bad (TEX); while BiologicalGun_Harm is on, every shot costs it some of its own health.
 */
public class BiologicalGunEntity extends BionicMonster {

    /**
     * At most one of the four animation flags is true at a time, because animationStart sets the
     * chosen flag and clears the others.
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DIE_TF = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * TICK holds mode off until it reaches zero, and ANIMATION_CD returns the gun to idle once it
     * reaches zero; misc lowers both by one per call.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.FLOAT);
    /**
     * True only while a target exists and A01Hit is between 16 and 30; setXRotYRot applies X_ROT
     * and Y_ROT only while it is set.
     */
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.BOOLEAN);
    // True once the gun has gone bad (venomous); the render shows it with the second texture.
    public static final EntityDataAccessor<Boolean> TEX = SynchedEntityData.defineId(BiologicalGunEntity.class, EntityDataSerializers.BOOLEAN);

    public final AnimationState idle_animations = new AnimationState();
    public final AnimationState walk_animations = new AnimationState();
    public final AnimationState a01_animations = new AnimationState();
    public final AnimationState die_animations = new AnimationState();
    /**
     * Shot countdown held as a plain field: A01 sets it to 30, misc lowers it, and the shot lands
     * at 15.
     */
    private int A01Hit;
    // Set on the first server tick, when the go-bad roll is made.
    private boolean goBadRolled;

    public BiologicalGunEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Defaults used when the type is registered; init replaces health, damage and speed from
     * config, and no armor is given.
     */
    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 25)
                .add(Attributes.MOVEMENT_SPEED, 0.355)
                .add(Attributes.ATTACK_DAMAGE, 7)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.3)
                .add(Attributes.FOLLOW_RANGE, 16)
                .add(Attributes.STEP_HEIGHT, 1.1)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.3);
    }

    @Override
    protected void init() {
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(ModConfigs.BiologicalGun_MAX_HEALTH.get());
        // Health is set after the new maximum, so the gun starts at the configured full health.
        this.setHealth(this.getMaxHealth());
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(ModConfigs.BiologicalGun_ATTACK_DAMAGE.get());
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(ModConfigs.BiologicalGun_MOVEMENT_SPEED.get());
        this.xpReward = 10;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(A01_TF, false);
        builder.define(DIE_TF, false);
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
        builder.define(X_ROT, 0F);
        builder.define(Y_ROT, 0F);
        builder.define(Target, false);
        // TEX starts false, so the gun uses the normal texture and PARALYSIS until the roll sets
        // it.
        builder.define(TEX, false);
    }

    @Override
    protected void regAnimationList() {
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);
        animationList.add(A01_TF);
        animationList.add(DIE_TF);
    }

    @Override
    protected void setupAnimationStates() {
        idle_animations.animateWhen(entityData.get(IDLE_TF), tickCount);
        walk_animations.animateWhen(entityData.get(WALK_TF), tickCount);
        a01_animations.animateWhen(entityData.get(A01_TF), tickCount);
        die_animations.animateWhen(entityData.get(DIE_TF), tickCount);
    }

    /**
     * Every call stores a new randomD result, so calling it again would reroll; misc calls it only
     * once per instance through goBadRolled.
     */
    @Override
    public void setTex() {
        // The go-bad roll: with BiologicalGun_GoBadProbability the gun turns venomous.
        this.entityData.set(TEX, randomD(ModConfigs.BiologicalGun_GoBadProbability.get()));
    }

    @Override
    public Boolean getTex() {
        // The boxed result is unboxed where attackA01 picks the effect.
        return this.entityData.get(TEX);
    }

    @Override
    public void die(DamageSource damageSource) {
        // Only on the server and only without JOYFUL_EFFECT: both counters go to 1000 so that mode
        // and checkIdle cannot replace DIE_TF before removal. Unlike the armadillo gun, this gun
        // sends no particles.
        if (!level().isClientSide() && !this.hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())) {
            this.entityData.set(TICK, 1000);
            this.entityData.set(ANIMATION_CD, 1000);
            animationStart(DIE_TF);
        }
        super.die(damageSource);
    }

    @Override
    protected void tickDeath() {
        this.deathTime++;
        // This 20-tick death countdown matches the vanilla timing before the event is sent and the
        // body is removed.
        if (this.deathTime >= 20 && !this.level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    private void checkIdle() {
        ModFunc.checkIdle(this, animationList, IDLE_TF, ANIMATION_CD);
    }

    public void getLookTarget() {
        // A lerp of 0.35 turns the gun through 28 degrees of an 80-degree gap on each call.
        ModFunc.getLookTarget(this, getTarget(), X_ROT, Y_ROT, 0.35F);
    }

    private void animationStart(EntityDataAccessor<Boolean> animationName) {
        ModFunc.animationStart(this, animationList, animationName);
    }

    private void walk() {
        walk(x, z, TICK, 10, ANIMATION_CD, 10, animationList, WALK_TF);
    }

    private void setXRotYRot() {
        ModFunc.setXRotYRot(this, Target, X_ROT, Y_ROT);
    }

    public void A01() {
        // ANIMATION_CD and A01Hit are both 30, so the animation ends with the countdown; TICK is
        // set to 40, which adds 10 more ticks before mode may act again.
        A01Hit = 30;
        this.entityData.set(TICK, 40);
        this.entityData.set(ANIMATION_CD, 30);
        this.getNavigation().stop();
        animationStart(A01_TF);
    }

    public void attackA01() {
        // The shot lands at 15 if the target is still within 9 blocks: ATTACK_DAMAGE and the
        // injected effect, at BiologicalGun_potionLevel for BiologicalGun_potionTime ticks.
        if (A01Hit == 15 && this.isAlive() && getTarget() != null && disV3() <= 9F) {
            // The two false and true arguments to the effect mark it as not ambient and with
            // visible particles; the effect's amplifier comes from potionLevel, where 0 means
            // level I.
            getTarget().hurt(this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
            getTarget().addEffect(new MobEffectInstance(getTex() ? ModEffects.FIERCE_POISON : ModEffects.PARALYSIS,
                    ModConfigs.BiologicalGun_potionTime.get(), ModConfigs.BiologicalGun_potionLevel.get(), false, true));
            // Each shot spends a tenth of its own max health.
            if (ModConfigs.BiologicalGun_Harm.get()) {
                // With the default maximum of 25 each shot costs 2.5 health, so without any
                // healing the tenth shot kills the gun through this generic damage.
                this.hurt(this.damageSources().generic(), this.getMaxHealth() * 0.1F);
            }
        }
    }

    @Override
    protected void misc() {
        // The roll happens before attackA01 runs later in this same call, so getTex is already
        // decided for every shot.
        if (!goBadRolled) {
            goBadRolled = true;
            setTex();
        }
        checkIdle();
        // A01Hit is checked before its decrement, so the last aim update comes on the call that
        // lowers A01Hit to 15 and fires.
        if (getTarget() != null && A01Hit <= 30 && A01Hit >= 16) {
            this.entityData.set(Target, true);
            getLookTarget();
        } else {
            this.entityData.set(Target, false);
        }
        if (A01Hit > 0) {
            // While the countdown runs, horizontal motion is zeroed and upward motion is capped at
            // 0.02, which keeps the gun in place during the shot.
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            A01Hit--;
        }
        if (this.entityData.get(ANIMATION_CD) > 0) {
            this.entityData.set(ANIMATION_CD, this.entityData.get(ANIMATION_CD) - 1);
        }
        if (this.entityData.get(TICK) > 0) {
            this.entityData.set(TICK, this.entityData.get(TICK) - 1);
        }
        // The attack check comes after the decrement, so it sees the value A01Hit has just
        // reached.
        attackA01();
    }

    protected void mode() {
        // Shoots from up to 8 blocks, otherwise closes in.
        if (this.entityData.get(TICK) <= 0 && this.entityData.get(ANIMATION_CD) <= 0) {
            // The shot starts within 8 blocks, while attackA01 accepts up to 9, so a target that
            // steps back by one block during the wind-up is still hit.
            if (modeDis(8F) && disY(2F)) {
                A01();
            } else {
                walk();
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        // The inherited tick runs first. mode runs only on the server, while setXRotYRot runs on
        // both sides so the client turns the body from the synced angles.
        if (!level().isClientSide()) {
            mode();
        }
        setXRotYRot();
    }
}
