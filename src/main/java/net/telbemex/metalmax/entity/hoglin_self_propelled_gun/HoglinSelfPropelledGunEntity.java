/*
 * Drives a mob that either walks or starts one of five timed attacks, and shares its animation and
 * aim state with clients through synced entity data. Each tick, mode() runs on the server. Only
 * when TICK and ANIMATION_CD have both reached zero does it call walk() or a starter such as
 * A01(), which loads a private hit counter, TICK and ANIMATION_CD and raises one animation flag.
 * misc() counts these values down and then calls every attack method, and each attack acts only
 * when its counter hits set values. setXRotYRot reads the synced Target flag to apply aim on both
 * sides.
 */
package net.telbemex.metalmax.entity.hoglin_self_propelled_gun;

import java.util.List;

import net.telbemex.metalmax.entity.AbsMobs.MachineMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.telbemex.metalmax.projectiles.missile_m.Missile_M_Entity;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HoglinSelfPropelledGunEntity extends MachineMonster {

    @Override
    protected void init() {

    }
    /**
     * The seven animation booleans drive the AnimationState fields below. TICK and ANIMATION_CD
     * gate new choices in mode(), X_ROT, Y_ROT and Target carry aim, and Walk_Speed holds a value
     * derived from horizontal speed while walking.
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Float> Walk_Speed = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A02_TF = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A03_TF = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> C01_TF = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> D01_TF = SynchedEntityData.defineId(HoglinSelfPropelledGunEntity.class, EntityDataSerializers.BOOLEAN);

    public HoglinSelfPropelledGunEntity(EntityType<? extends Monster> entityType,
                                     Level level) {
        super(entityType, level);
    }

    /**
     * At the base ATTACK_DAMAGE of 12, the attacks below deal 12 (A01), 16.2 (A02), 14.4 (A03) and
     * 24 per area hit (C01), and both missiles get power 12.
     */
    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH,100)
                .add(Attributes.MOVEMENT_SPEED, 0.54)
                .add(Attributes.ATTACK_DAMAGE, 12.0)
                .add(Attributes.ARMOR,15)
                .add(Attributes.ARMOR_TOUGHNESS,10)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY,0.4)
                .add(Attributes.FOLLOW_RANGE,20)
                .add(Attributes.STEP_HEIGHT,2.6)
                .add(Attributes.KNOCKBACK_RESISTANCE,1.0);
    }
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The mob starts idle with both gates at zero, and Walk_Speed keeps 1.80 until misc first
        // overwrites it while walking.
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
        builder.define(X_ROT, 0.0f);
        builder.define(Y_ROT, 0.0f);
        builder.define(Target, false);
        builder.define(Walk_Speed, 1.80F);
        builder.define(A01_TF, false);
        builder.define(A02_TF, false);
        builder.define(A03_TF, false);
        builder.define(C01_TF, false);
        builder.define(D01_TF, false);
    }

    @Override
    protected void regAnimationList() {
        // Adds the seven animation flags to animationList, the list handed to the ModFunc helpers
        // and to walk().
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);
        animationList.add(A01_TF);
        animationList.add(A02_TF);
        animationList.add(A03_TF);
        animationList.add(C01_TF);
        animationList.add(D01_TF);
    }

    public final AnimationState idle_animations = new AnimationState();
    public final AnimationState walk_animations = new AnimationState();
    public final AnimationState a01_animations = new AnimationState();
    public final AnimationState a02_animations = new AnimationState();
    public final AnimationState a03_animations = new AnimationState();
    public final AnimationState c01_animations = new AnimationState();
    public final AnimationState d01_animations = new AnimationState();
    @Override
    protected void setupAnimationStates() {
        // Each AnimationState starts, timed from tickCount, when its synced flag turns true and
        // stops when the flag turns false, so clients follow whichever flag the server raised.
        idle_animations.animateWhen(entityData.get(IDLE_TF), tickCount);
        walk_animations.animateWhen(entityData.get(WALK_TF), tickCount);
        a01_animations.animateWhen(entityData.get(A01_TF), tickCount);
        a02_animations.animateWhen(entityData.get(A02_TF), tickCount);
        a03_animations.animateWhen(entityData.get(A03_TF), tickCount);
        c01_animations.animateWhen(entityData.get(C01_TF), tickCount);
        d01_animations.animateWhen(entityData.get(D01_TF), tickCount);
    }

    @Override
    public void setTex() {

    }

    @Override
    public Boolean getTex() {
        return null;
    }
    public Float get_Walk_Speed(){
        return entityData.get(Walk_Speed);
    }

    private void checkIdle(){
        ModFunc.checkIdle(this,animationList,IDLE_TF,ANIMATION_CD);
    }

    public void getLookTarget(){
        ModFunc.getLookTarget(this,getTarget(),X_ROT,Y_ROT,0.25f);
    }

    private void animationStart(EntityDataAccessor<Boolean> animationName){
        ModFunc.animationStart(this,animationList,animationName);
    }

    private void walk(){
        walk(x,z,TICK,10,ANIMATION_CD,10,animationList,WALK_TF);
    }

    private void setXRotYRot(){
        ModFunc.setXRotYRot(this,Target,X_ROT,Y_ROT);
    }

    /**
     * A01Hit is private and unsynced, so it advances only on the side where A01() ran; in this
     * file that is mode(), which runs only on the server.
     */
    private int A01Hit;
    public void A01(){
        // misc decrements before it calls attackA01, so the hit at 15 lands on the tenth misc call
        // after A01(). mode() stays locked until TICK's 26 steps have run out.
        this.A01Hit = 25;
        entityData.set(TICK,26);
        entityData.set(ANIMATION_CD,A01Hit);
        getNavigation().stop();
        animationStart(A01_TF);
    }

    public void attackA01() {
        if (A01Hit == 15) {
            // Single-target hit: only the current target within disV3() 3.4 takes the damage. Its
            // horizontal motion is then replaced by a straight upward push of 0.8.
            if (getTarget() != null && isAlive() && disV3() <= 3.4f) {
                getTarget().hurt(this.damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
                getTarget().setDeltaMovement(0, 0.8, 0);
            }
        }
    }
    private int A02Hit;
    public void A02(){
        this.A02Hit = 20;
        entityData.set(TICK,25);
        entityData.set(ANIMATION_CD,A02Hit);
        getNavigation().stop();
        animationStart(A02_TF);
    }
    public void attackA02() {
        // The strike lands at A02Hit 8, the twelfth misc call after A02(). It hits every living,
        // non-allied entity in the getAabb box, not just the target.
        if (A02Hit == 8) {
            if (getTarget() != null && isAlive()) {
                AABB attackArea = ModFunc.getAabb(this,0,6,4,6,6,3,6);
                List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea,
                        e -> e != this && e.isAlive() && !e.isAlliedTo(this));
                for (LivingEntity target : targets) {
                    target.hurt(damageSources().mobAttack(this),
                            (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.35F);
                    // Knockback points from this mob to each victim and is normalized before
                    // scaling, so every victim is thrown at speed 1.75 whatever its distance.
                    Vec3 knockback = target.position().subtract(this.position()).normalize();
                    target.setDeltaMovement(knockback.scale(1.75D));
                }
            }
        }
    }
    private int A03Hit;
    public void A03(){
        this.A03Hit = 25;
        entityData.set(TICK,30);
        entityData.set(ANIMATION_CD,A03Hit);
        getNavigation().stop();
        animationStart(A03_TF);
    }

    public void attackA03() {
        // At A03Hit 12 (the 13th call) the mob lunges opposite its look direction at 0.8. The
        // lunge is set after this call's zeroing in misc, so only the next misc call clears it.
        // The hit follows at 10 (the 15th call).
        if (A03Hit == 12) {
            if (this.isAlive()) {
                Vec3 look = this.getLookAngle();
                this.setDeltaMovement(look.x * -0.8F,0.005F,look.z * -0.8F);
            }
        }
        if (A03Hit == 10) {
            if (getTarget() != null && isAlive() && disV3() <= 3.4f) {
                getTarget().hurt(this.damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.2F);
                Vec3 knockback = getTarget().position().subtract(this.position()).normalize();
                getTarget().setDeltaMovement(knockback.scale(2.0D));
            }
        }
    }

    private int C01Hit;
    public void C01(){
        // The counter runs 45 steps with TICK at 50. In misc, C01Hit only counts down without
        // zeroing motion, so the recoil set when firing is not cancelled.
        this.C01Hit = 45;
        entityData.set(TICK,50);
        entityData.set(ANIMATION_CD,C01Hit);
        getNavigation().stop();
        animationStart(C01_TF);
    }

    public void attackC01() {
        // At C01Hit 30 (the 15th call) a missile spawns 1.3 blocks ahead along the look vector and
        // 0.55 above eye height. It is shot with pitch getXRot()+5 (5 degrees lower), yaw from
        // yBodyRot, speed 1.2 and inaccuracy 5, and the mob recoils 1.6 backward with 0.3 lift.
        if (this.C01Hit == 30) {
            if (this.isAlive()) {
                Vec3 look = this.getLookAngle();
                Missile_M_Entity missileMEntity = new Missile_M_Entity(ModEntityReg.MISSILE_M_ENTITY.get(), this.level());
                missileMEntity.setOwner(this);
                missileMEntity.setPower((float) getAttributeValue(Attributes.ATTACK_DAMAGE));
                missileMEntity.setProjectileEnd(100);
                missileMEntity.setGravityEndTick(10);
                missileMEntity.setPos(this.getX()+look.x*1.3f,this.getEyeY()+0.55f,this.getZ()+look.z*1.3f);
                missileMEntity.shootFromRotation(this, this.getXRot()+5f, this.yBodyRot, 0.0F, 1.2f, 5);
                this.level().addFreshEntity(missileMEntity);
                this.playSound(ModSounds.FIRE_01.get(), 1.2F, 1.0F);
                this.setDeltaMovement(look.x * -1.6F,0.3F,look.z * -1.6F);
            }
        }
        // From C01Hit 30 down to 16 (15 consecutive calls, starting on the firing call), anything
        // in the getAabb box takes double damage on each call and is pushed straight up at 0.8.
        // This only happens while a target is set.
        if (this.C01Hit <= 30 && this.C01Hit >= 16) {
            if (getTarget() != null && isAlive()) {
                AABB attackArea = ModFunc.getAabb(this,0,3,3,3,3,3,3);
                List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea,
                        e -> e != this && e.isAlive() && !e.isAlliedTo(this));
                for (LivingEntity target : targets) {
                    target.hurt(damageSources().mobAttack(this),
                            (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 2.0F);
                    target.setDeltaMovement(0, 0.8, 0);
                }
            }
        }
    }
    private int D01Hit;
    public void D01(){
        this.D01Hit = 35;
        entityData.set(TICK,40);
        entityData.set(ANIMATION_CD,D01Hit);
        getNavigation().stop();
        animationStart(D01_TF);
    }

    public void attackD01() {
        // At D01Hit 18 (the 17th misc call after D01()) a size-1.6 missile is fired with pitch
        // getXRot()-2 (2 degrees higher), speed 1.4 and inaccuracy 2. The recoil is 1.3 backward
        // with almost no lift.
        if (this.D01Hit == 18) {
            if (this.isAlive()) {
                Vec3 look = this.getLookAngle();
                Missile_M_Entity missileMEntity = new Missile_M_Entity(ModEntityReg.MISSILE_M_ENTITY.get(), this.level());
                missileMEntity.setOwner(this);
                missileMEntity.setPower((float) getAttributeValue(Attributes.ATTACK_DAMAGE));
                missileMEntity.setProjectileEnd(100);
                missileMEntity.setGravityEndTick(2);
                missileMEntity.setSize(1.6F);
                missileMEntity.setPos(this.getX()+look.x*1.3f,this.getEyeY()+0.59f,this.getZ()+look.z*1.3f);
                missileMEntity.shootFromRotation(this, this.getXRot()-2f, this.yBodyRot, 0.0F, 1.4f, 2);
                this.level().addFreshEntity(missileMEntity);
                this.playSound(ModSounds.FIRE_01.get(), 1.2F, 1.0F);
                this.setDeltaMovement(look.x * -1.3F,0.01F,look.z * -1.3F);
            }
        }
    }
    @Override
    protected void misc() {
        checkIdle();
        // Aim tracking is on during A01 16–25, A02 9–20 and D01 19–35, and while walking when
        // ANIMATION_CD is 5. This check reads the counters before they are decremented below, so
        // the aim still updates on the call where A01 hits (15), A02 hits (8) or D01 fires (18).
        // A03 and C01 are not tracked.
        if (this.getTarget() != null && ((A01Hit <= 25 && A01Hit >= 16) || (A02Hit <= 20 && A02Hit >= 9) ||
                (D01Hit <= 35 && D01Hit >= 19) ||
                (entityData.get(WALK_TF) && entityData.get(ANIMATION_CD)==5))) {
            entityData.set(Target, true);
            getLookTarget();
        } else {
            entityData.set(Target, false);
        }
        if (entityData.get(WALK_TF)) {
            // Horizontal speed is scaled so that 0.072 blocks per tick maps to 1.75; for example,
            // 0.036 gives 0.875. Upward motion is capped at 0.02, the same cap the attack branches
            // use.
            float walkSpeed = (float) (this.getDeltaMovement().horizontalDistance() / 0.072 * 1.75);
            Vec3 movement = this.getDeltaMovement();
            setDeltaMovement(movement.x, org.joml.Math.min(getDeltaMovement().y,0.02F),movement.z);
            entityData.set(Walk_Speed, org.joml.Math.max(walkSpeed, 0.0F));
        }
        // While a counter is above zero, horizontal motion is cleared and upward motion capped at
        // 0.02, which holds the mob in place for the attack. The counter then steps down by one.
        if(A01Hit>0){
            setDeltaMovement(0, org.joml.Math.min(getDeltaMovement().y,0.02F),0);
            A01Hit--;
        }
        if(A02Hit>0){
            setDeltaMovement(0, org.joml.Math.min(getDeltaMovement().y,0.02F),0);
            A02Hit--;
        }
        if(A03Hit>0){
            setDeltaMovement(0, org.joml.Math.min(getDeltaMovement().y,0.02F),0);
            A03Hit--;
        }
        if(C01Hit>0){
            C01Hit--;
        }
        if(D01Hit>0){
            setDeltaMovement(0, org.joml.Math.min(getDeltaMovement().y,0.02F),0);
            D01Hit--;
        }
        // Both gates stop at zero. Each starter sets TICK one to five higher than ANIMATION_CD,
        // and mode() waits for both to reach zero.
        if (entityData.get(ANIMATION_CD) > 0) {
            entityData.set(ANIMATION_CD, entityData.get(ANIMATION_CD) - 1);
        }
        if (entityData.get(TICK) > 0) {
            entityData.set(TICK, entityData.get(TICK) - 1);
        }
        // The attacks run after the decrements, so each compares against the already reduced
        // counter. A counter resting at 0 matches no hit value or range.
        attackA01();
        attackA02();
        attackA03();
        attackC01();
        attackD01();
    }


    private void mode() {
        // Branch order sets priority: modeDis(3.15f), then modeDis(3.15f, 8), then modeDis(8, 19),
        // each with its own disY test. If none passes, the mob walks.
        if (entityData.get(TICK) <= 0 && entityData.get(ANIMATION_CD) <= 0) {
            if (modeDis(3.15f) && disY(1.2f)) {
                // Here isBehindTarget(getTarget(), 80) routes to a randomF(0.85f) choice between
                // A03 and A01. Otherwise nested randomF calls pick A01 or A02, or C01 on the outer
                // else.
                if(isBehindTarget(getTarget(),80)){
                    if(randomF(0.85f)){
                        A03();
                    }else {
                        A01();
                    }
                }else{
                    if(randomF(0.95f)){
                        if(randomF(0.75f)){
                            A01();
                        }else {
                            A02();
                        }
                    }else {
                        C01();
                    }
                }
            } else if (modeDis(3.15f,8) && disY(1.2f)) {
                if(isBehindTarget(getTarget(),70)){
                    if(randomF(0.75f)){
                        C01();
                    }else {
                        D01();
                    }
                }else{
                    // In the middle branch, failing the isBehindTarget check means walking instead
                    // of attacking.
                    walk();
                }
            } else if (modeDis(8,19) && disY(1.5f)) {
                D01();
            } else{
                walk();
            }

        }
    }

    @Override
    public void tick() {
        super.tick();
        // The attack choice runs only on the server. Rotation is applied on both sides from the
        // synced Target, X_ROT and Y_ROT.
        if (!this.level().isClientSide()) {
            mode();
        }
        setXRotYRot();
    }

}
