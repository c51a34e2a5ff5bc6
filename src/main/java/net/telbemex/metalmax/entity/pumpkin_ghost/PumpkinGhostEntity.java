/*
 * Drives the pumpkin ghost's combat on the server and syncs state for its client animations and
 * aim. Each server tick, tick calls mode, which starts a volley (A01), a charge (A02) or a walk
 * when the synced TICK and ANIMATION_CD counters are both zero. misc turns the ghost toward its
 * target during wind-ups, counts the private hit and cooldown counters down, then runs attackA01
 * and attackA02, which act at set counter values. hurt can turn a close melee hit into a back-step
 * (A03) that cancels the other two. setXRotYRot runs every tick on both sides.
 */
package net.telbemex.metalmax.entity.pumpkin_ghost;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.BionicMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.telbemex.metalmax.projectiles.pumpkin_seed.PumpkinSeedEntity;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Math;

/**
 * Pumpkin ghost: spits volleys of pumpkin seeds (A01), charges its target (A02) and steps back
 * from melee hits (A03).
 */
public class PumpkinGhostEntity extends BionicMonster {

    /**
     * Animation flags: the client runs whichever AnimationState matches, through
     * setupAnimationStates.
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A02_TF = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A03_TF = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DIE_TF = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * TICK gates the next decision in mode and ANIMATION_CD the animation; misc counts both down.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.INT);
    /**
     * Aim angles handed to ModFunc.getLookTarget and setXRotYRot, synced so the client has them
     * too.
     */
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.FLOAT);
    /**
     * True only while misc sees a target during a wind-up; it is passed to setXRotYRot along with
     * the angles.
     */
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(PumpkinGhostEntity.class, EntityDataSerializers.BOOLEAN);

    public final AnimationState idle_animations = new AnimationState();
    public final AnimationState walk_animations = new AnimationState();
    public final AnimationState a01_animations = new AnimationState();
    public final AnimationState a02_animations = new AnimationState();
    public final AnimationState a03_animations = new AnimationState();
    public final AnimationState die_animations = new AnimationState();
    // A01 seed volley, A02 charge, A03 back-step; the CDs count down to the next volley or charge.
    private int A01Hit, A01CD, A02Hit, A02CD, A03Hit;

    public PumpkinGhostEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 150)
                .add(Attributes.MOVEMENT_SPEED, 0.6)
                .add(Attributes.ATTACK_DAMAGE, 10)
                .add(Attributes.ARMOR, 2)
                .add(Attributes.ARMOR_TOUGHNESS, 2)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.3)
                .add(Attributes.FOLLOW_RANGE, 18)
                .add(Attributes.STEP_HEIGHT, 1.5)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.5);
    }

    @Override
    protected void init() {
        // Config replaces the setAttr defaults, and health is reset after the new max so the ghost
        // starts full whatever value is configured.
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(ModConfigs.PumpkinGhost_MAX_HEALTH.get());
        this.setHealth(this.getMaxHealth());
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(ModConfigs.PumpkinGhost_ATTACK_DAMAGE.get());
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(ModConfigs.PumpkinGhost_MOVEMENT_SPEED.get());
        this.getAttribute(Attributes.ARMOR).setBaseValue(ModConfigs.PumpkinGhost_ARMOR.get());
        this.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(ModConfigs.PumpkinGhost_ARMOR_TOUGHNESS.get());
        this.xpReward = 60;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // IDLE_TF starts true so a new ghost idles; the other flags start cleared.
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(A01_TF, false);
        builder.define(A02_TF, false);
        builder.define(A03_TF, false);
        builder.define(DIE_TF, false);
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
        builder.define(X_ROT, 0F);
        builder.define(Y_ROT, 0F);
        builder.define(Target, false);
    }

    @Override
    protected void regAnimationList() {
        // These are the flags handed to the ModFunc animation helpers; a flag missing here is not
        // passed to them.
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);
        animationList.add(A01_TF);
        animationList.add(A02_TF);
        animationList.add(A03_TF);
        animationList.add(DIE_TF);
    }

    @Override
    protected void setupAnimationStates() {
        idle_animations.animateWhen(entityData.get(IDLE_TF), tickCount);
        walk_animations.animateWhen(entityData.get(WALK_TF), tickCount);
        a01_animations.animateWhen(entityData.get(A01_TF), tickCount);
        a02_animations.animateWhen(entityData.get(A02_TF), tickCount);
        a03_animations.animateWhen(entityData.get(A03_TF), tickCount);
        die_animations.animateWhen(entityData.get(DIE_TF), tickCount);
    }

    @Override
    public void setTex() {

    }

    @Override
    public Boolean getTex() {
        return null;
    }

    @Override
    public boolean hurt(DamageSource source, float damage) {
        // A hit struck by hand from within 3.9 blocks may be dodged: the ghost steps back and the
        // hit does not land. A dodge already under way is not interrupted.
        if (!level().isClientSide() && isAlive() && A03Hit <= 0 && source.getEntity() != null
                && source.getEntity() == source.getDirectEntity() && source.getEntity().distanceTo(this) <= 3.9F
                && randomD(ModConfigs.PumpkinGhost_Dodge_Probability.get())) {
            A03();
            return false;
        }
        return super.hurt(source, damage);
    }

    @Override
    public void die(DamageSource damageSource) {
        // Under JOYFUL_EFFECT the death animation is skipped.
        if (!level().isClientSide() && !this.hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())) {
            // Counters at 1000 keep mode from starting anything while the die flag plays;
            // super.die runs in every case.
            this.entityData.set(TICK, 1000);
            this.entityData.set(ANIMATION_CD, 1000);
            animationStart(DIE_TF);
        }
        super.die(damageSource);
    }

    @Override
    protected void tickDeath() {
        this.deathTime++;
        // The body is removed after 20 death ticks, and event 60 is sent to clients first, with
        // the timing the base LivingEntity uses.
        if (this.deathTime >= 20 && !this.level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    private void checkIdle() {
        ModFunc.checkIdle(this, animationList, IDLE_TF, ANIMATION_CD);
    }

    public void getLookTarget() {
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
        // TICK 35 against a 30-tick volley leaves 5 idle ticks before mode chooses again. A01CD
        // starts from config, so the next volley waits that many misc calls.
        A01Hit = 30;
        A01CD = ModConfigs.PumpkinGhost_PumpkinSeedCD.get();
        this.entityData.set(TICK, 35);
        this.entityData.set(ANIMATION_CD, 30);
        this.getNavigation().stop();
        animationStart(A01_TF);
    }

    public void A02() {
        // Same timing as A01; A02CD holds off the next charge for the configured number of ticks.
        A02Hit = 30;
        A02CD = ModConfigs.PumpkinGhost_ChargeCD.get();
        this.entityData.set(TICK, 35);
        this.entityData.set(ANIMATION_CD, 30);
        this.getNavigation().stop();
        animationStart(A02_TF);
    }

    public void A03() {
        // Back-step: a push of 1.95 times the look vector backwards with 0.32 of lift, as the
        // mantis dodges; a volley or charge under way is broken off.
        A01Hit = 0;
        A02Hit = 0;
        // A03Hit at 20 keeps hurt from starting another dodge for 20 misc calls.
        A03Hit = 20;
        this.entityData.set(TICK, 25);
        this.entityData.set(ANIMATION_CD, 20);
        this.getNavigation().stop();
        this.invulnerableTime = 1;
        Vec3 look = this.getLookAngle();
        // getLookAngle includes pitch. Facing along +z with level pitch, look is (0,0,1) and the
        // push is (0, y+0.32, -1.95); at 60 degrees of pitch the horizontal push halves to 0.975.
        this.setDeltaMovement(-look.x * 1.95f, this.getDeltaMovement().y + 0.32f, -look.z * 1.95f);
        this.playSound(ModSounds.BRANDISH.get(), 1.0F, 1.2F);
        animationStart(A03_TF);
    }

    public void attackA01() {
        // At 15 the volley leaves: PumpkinSeedLevel seeds fanned around the facing, each carrying
        // ATTACK_DAMAGE as power (the seed applies its own damage ratio).
        if (A01Hit == 15 && this.isAlive()) {
            // Each seed starts 0.6 block ahead at eye height; since look includes pitch, the
            // offset shrinks when the ghost looks up or down.
            Vec3 look = this.getLookAngle();
            float power = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            for (int i = 0; i < ModConfigs.PumpkinGhost_PumpkinSeedLevel.get(); i++) {
                PumpkinSeedEntity seed = new PumpkinSeedEntity(ModEntityReg.PUMPKIN_SEED.get(), this.level());
                seed.setOwner(this);
                seed.setPower(power);
                seed.setPos(getX() + look.x * 0.6f, getEyeY(), getZ() + look.z * 0.6f);
                // The shot aims 3 degrees higher (negative pitch is up) at body yaw plus a whole
                // number from -8 to 8, with speed 1.2 and spread 2.0. A seed level of 0 fires
                // nothing, though A01CD is already set.
                seed.shootFromRotation(this, getXRot() - 3f, yBodyRot + random.nextInt(-8, 9), 0.0F, 1.2F, 2.0F);
                this.level().addFreshEntity(seed);
            }
            // With updatePumpkinSeedCDTProbability the cooldown is cleared at once, so another
            // volley may follow.
            if (randomD(ModConfigs.updatePumpkinSeedCDTProbability.get())) {
                A01CD = 0;
            }
        }
    }

    public void attackA02() {
        // From 20 to 12 the ghost rushes along its facing; the first tick the target is within 2
        // blocks it takes ATTACK_DAMAGE * ChargeDamageRatio and the rush ends.
        if (A02Hit <= 20 && A02Hit >= 12 && this.isAlive()) {
            // Each rush tick sets horizontal speed to 0.7 times the look vector and keeps vertical
            // motion, so gravity still acts.
            Vec3 look = this.getLookAngle();
            this.setDeltaMovement(look.x * 0.7f, this.getDeltaMovement().y, look.z * 0.7f);
            if (getTarget() != null && disV3() <= 2.0F) {
                getTarget().hurt(this.damageSources().mobAttack(this),
                        (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfigs.PumpkinGhost_ChargeDamageRatio.get()));
                // The knockback points from the ghost to the target and replaces the target's
                // motion with a length of 1.2. If both stand on the same spot, the normalized
                // vector is zero and the target simply stops.
                Vec3 knockback = getTarget().position().subtract(this.position()).normalize();
                getTarget().setDeltaMovement(knockback.scale(1.2));
                this.setDeltaMovement(0, this.getDeltaMovement().y, 0);
                // 11 is below the rush window, so the rest of the rush is skipped while the
                // counter runs out.
                A02Hit = 11;
            }
        }
    }

    @Override
    protected void misc() {
        checkIdle();
        // The ghost turns to its target while winding up a volley (30..16) or a charge (30..21).
        if (getTarget() != null && (A01Hit <= 30 && A01Hit >= 16 || A02Hit <= 30 && A02Hit >= 21)) {
            // misc checks the counters before decrementing them. After A01 the ghost faces its
            // target on misc calls 1 to 15, and the volley leaves on the 15th, when A01Hit drops
            // to 15. After A02 it turns on calls 1 to 10, and the rush starts on the 10th.
            this.entityData.set(Target, true);
            getLookTarget();
        } else {
            this.entityData.set(Target, false);
        }
        if (A01Hit > 0) {
            // During a volley, sideways motion is zeroed and upward motion capped at 0.02, so the
            // ghost fires standing; the charge and back-step have no such hold.
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            A01Hit--;
        }
        if (A01CD > 0) {
            A01CD--;
        }
        if (A02Hit > 0) {
            A02Hit--;
        }
        if (A02CD > 0) {
            A02CD--;
        }
        if (A03Hit > 0) {
            A03Hit--;
        }
        if (this.entityData.get(ANIMATION_CD) > 0) {
            this.entityData.set(ANIMATION_CD, this.entityData.get(ANIMATION_CD) - 1);
        }
        if (this.entityData.get(TICK) > 0) {
            this.entityData.set(TICK, this.entityData.get(TICK) - 1);
        }
        // The attacks run after the decrements, so attackA02 rushes while A02Hit goes from 20 down
        // to 12: nine misc calls unless a hit ends it early.
        attackA01();
        attackA02();
    }

    protected void mode() {
        // Volley within 12 blocks when the seeds are ready, else a charge within 8 when it is
        // ready, else close in.
        if (this.entityData.get(TICK) <= 0 && this.entityData.get(ANIMATION_CD) <= 0) {
            // The volley is tried first, so a target within both ranges, with both cooldowns at 0,
            // gets a volley.
            if (modeDis(12F) && disY(2F) && A01CD <= 0) {
                A01();
            } else if (modeDis(8F) && disY(1.5F) && A02CD <= 0) {
                A02();
            } else {
                walk();
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Decisions are made only on the server; clients follow the synced flags.
        if (!level().isClientSide()) {
            mode();
        }
        // This runs outside the server check, on both sides each tick, with the synced Target flag
        // and angles.
        setXRotYRot();
    }
}
