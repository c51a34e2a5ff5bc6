/*
 * Runs a monster with five timed attacks. tick() lets mode() pick one by the target's distance on
 * the server. Each starter (A01, A03, B01, B02, C01) arms a private hit counter, a cooldown and a
 * synced animation flag. misc() counts these down on each call, holds horizontal motion at zero
 * while any hit counter runs, and then calls every attackXxx method, each of which acts only at
 * set counter values. The synced flags drive the client AnimationStates, while X_ROT, Y_ROT and
 * Target carry the aiming.
 */
package net.telbemex.metalmax.entity.shark_bear;

import java.util.List;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.entity.AbsMobs.BionicMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class SharkBearEntity extends BionicMonster {
    public static final EntityDataAccessor<Boolean> IDLE_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Decision lock: mode() starts nothing while this is above zero. Each starter sets it one to
     * five ticks past its animation length (A03 sets 32 against an ANIMATION_CD of 25), which adds
     * a short pause after the move.
     */
    public static final EntityDataAccessor<Integer> TICK =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.INT);
    /**
     * Also blocks mode() while positive. It is handed, with the animation list, to the idle check
     * and the walk helper.
     */
    public static final EntityDataAccessor<Integer> ANIMATION_CD =
             SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.INT);

    /**
     * Pitch and yaw written by getLookTarget and applied together with the Target flag by
     * setXRotYRot on both sides.
     */
    public static final EntityDataAccessor<Float> X_ROT =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Set true by misc() only while some attack counter is inside its aiming window. Outside those
     * windows the target is not tracked.
     */
    public static final EntityDataAccessor<Boolean> Target =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Rate for the walk animation, written by misc() from horizontal speed while WALK_TF is set.
     */
    public static final EntityDataAccessor<Float> Walk_Speed =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.FLOAT);


    /**
     * One flag per clip. A01_TF and A02_TF are two looks of the same swipe, and both are timed by
     * A01Hit.
     */
    public static final EntityDataAccessor<Boolean> A01_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A02_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A03_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B01_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B02_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);

    public static final EntityDataAccessor<Boolean> C01_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Not added to animationList, so animationStart and checkIdle do not switch it. attackC01
     * raises it at counter 35 and clears it from 15 downward.
     */
    public static final EntityDataAccessor<Boolean> C01_FIRE_TF =
            SynchedEntityData.defineId(SharkBearEntity.class, EntityDataSerializers.BOOLEAN);

public  final AnimationState idle_animations = new AnimationState();
public  final AnimationState walk_animations = new AnimationState();
public  final AnimationState a01_animations = new AnimationState();
public  final AnimationState a02_animations = new AnimationState();
public  final AnimationState a03_animations = new AnimationState();
public  final AnimationState b01_animations = new AnimationState();
public  final AnimationState b02_animations = new AnimationState();
public  final AnimationState c01_animations = new AnimationState();

/**
 * Per-attack countdowns. A starter sets one to the attack length, and misc() lowers it by one per
 * call before the attackXxx method checks exact values, for example A01Hit 16 for the lunge and 14
 * for the strike.
 */
private int A01Hit;
private int A03Hit;
private int B01Hit;
private int B02Hit;
private int C01Hit;

/**
 * Cooldowns read by mode(): an attack may start only at zero or below. A01 has none, which makes
 * it the close-range fallback.
 */
private int A03CD;
private int B01CD;
private int B02CD;
private int C01CD;

public SharkBearEntity(EntityType<? extends Monster> entityType, Level level) {
    super(entityType, level);
}
    /**
     * A block-sized AABB inflated by 128 on every side is a 257-block cube, and any living entity
     * of this type inside it blocks the spawn. Otherwise the block below must be a valid spawn
     * block, raw light must be above 10, and Y must exceed sea level by more than 5, so Y 69
     * passes at sea level 63.
     */
    public static boolean checkSharkBearSpawnRules(EntityType<? extends BionicMonster> entityType, LevelAccessor level,
                                                      MobSpawnType spawnType, BlockPos pos, RandomSource random) {

        // 检查生成范围内是否已有同类实体
        if (!level.getEntities(entityType, new AABB(pos).inflate(128),
                entity -> entity.getType() == entityType && entity.isAlive()).isEmpty()) {
            return false;
        }

        // 基础生成条件
        return level.getBlockState(pos.below()).is(BlockTags.VALID_SPAWN)
                && level.getRawBrightness(pos, 0) > 10
                && pos.getY() > level.getSeaLevel() + 5;
    }
    /**
     * The instance check always passes, so placement is limited only by the static rule above.
     */
    @Override
    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnReason) {
        return true;
    }

    /**
     * Defaults only. init() overwrites health, damage, speed, armor and toughness from config; the
     * remaining values here stay as written.
     */
    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 300)
                .add(Attributes.MOVEMENT_SPEED, 0.48)
                .add(Attributes.ATTACK_DAMAGE, 14)
                .add(Attributes.ARMOR, 5)
                .add(Attributes.ARMOR_TOUGHNESS, 10)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY,0.3)
                .add(Attributes.FOLLOW_RANGE, 22)
                .add(Attributes.STEP_HEIGHT, 2.55D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1);
    }
    @Override
    protected void init() {
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(ModConfigs.SharkBear_MAX_HEALTH.get());
        // setHealth clamps to the current maximum, so it has to follow the new MAX_HEALTH base
        // value for the mob to start at the configured full health.
        this.setHealth(this.getMaxHealth());
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(ModConfigs.SharkBear_DAMAGE.get());
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(ModConfigs.SharkBear_SPEED.get());
        this.getAttribute(Attributes.ARMOR).setBaseValue(ModConfigs.SharkBear_ARMOR.get());
        this.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(ModConfigs.SharkBear_TOUGHNESS.get());
        this.xpReward = 300;
    }
    @Override
    public boolean hurt(DamageSource pSource, float pAmount) {
            // B02 (Roar) 发动中，受到伤害减少 90% (保留 10%)
            if (!this.level().isClientSide && B02Hit > 0) {
                // A 20-point hit becomes 2.0 before super.hurt applies armor. B02Hit is set by
                // B02(), which mode() calls only on the server.
                return super.hurt(pSource, pAmount * 0.10F);
            }

            return super.hurt(pSource, pAmount);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
        // IDLE_TF starts true so the idle clip plays before any attack flag is raised.
        // Walk_Speed's default of 1.5 equals what misc() computes for 0.0625 blocks per tick.
        pBuilder.define(IDLE_TF, true);
        pBuilder.define(WALK_TF, false);
        pBuilder.define(A01_TF, false);
        pBuilder.define(A02_TF, false);
        pBuilder.define(A03_TF, false);
        pBuilder.define(B01_TF, false);
        pBuilder.define(B02_TF, false);
        pBuilder.define(C01_TF, false);
        pBuilder.define(C01_FIRE_TF, false);
        pBuilder.define(TICK, 0);
        pBuilder.define(ANIMATION_CD, 0);
        pBuilder.define(X_ROT, 0.0F);
        pBuilder.define(Y_ROT, 0.0F);
        pBuilder.define(Target, false);
        pBuilder.define(Walk_Speed, 1.5F);
    }

    @Override
    protected void regAnimationList() {
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);
        animationList.add(A01_TF);
        animationList.add(A02_TF);
        animationList.add(A03_TF);
        animationList.add(B01_TF);
        animationList.add(B02_TF);
        animationList.add(C01_TF);
    }
    @Override
    protected void setupAnimationStates() {
        // animateWhen starts a state when its flag becomes true and stops it when false, so each
        // synced flag alone decides whether its clip runs.
        idle_animations.animateWhen(this.entityData.get(IDLE_TF),this.tickCount);
        walk_animations.animateWhen(this.entityData.get(WALK_TF),this.tickCount);
        a01_animations.animateWhen(this.entityData.get(A01_TF),this.tickCount);
        a02_animations.animateWhen(this.entityData.get(A02_TF),this.tickCount);
        a03_animations.animateWhen(this.entityData.get(A03_TF),this.tickCount);
        b01_animations.animateWhen(this.entityData.get(B01_TF),this.tickCount);
        b02_animations.animateWhen(this.entityData.get(B02_TF),this.tickCount);
        c01_animations.animateWhen(this.entityData.get(C01_TF),this.tickCount);
    }

    @Override
    public void setTex() {

    }

    @Override
    public Boolean getTex() {
        return null;
    }
    public Boolean C01Fire(){
        return this.entityData.get(C01_FIRE_TF);
    }
    public Float get_Walk_Speed() {
        return this.entityData.get(Walk_Speed);
    }
    private void checkIdle(){ ModFunc.checkIdle(this,this.animationList,IDLE_TF,ANIMATION_CD);
    }
    public void getLookTarget() { ModFunc.getLookTarget(this,this.getTarget(),X_ROT,Y_ROT,0.35F);
    }
    private void animationStart(EntityDataAccessor<Boolean> animationName){ ModFunc.animationStart(this,this.animationList,animationName);
    }
    private void walk() {
        walk(this.x, this.z, TICK, 10, ANIMATION_CD, 10, this.animationList, WALK_TF);
    }
    private void setXRotYRot(){ModFunc.setXRotYRot(this, Target, X_ROT, Y_ROT);
    }

    /**
     * randomF(0.50F) chooses between the A01_TF and A02_TF clips. Both run against the same
     * 25-step A01Hit, so attackA01 times and damages them identically.
     */
    public void A01() {
        this.A01Hit = 25;
        this.entityData.set(TICK, 26);
        this.entityData.set(ANIMATION_CD, 25);
        this.getNavigation().stop();
        if(randomF(0.50F)) {
            animationStart(A01_TF);
        }
        else{
            animationStart(A02_TF);
        }
    }
    /**
     * A01Hit is lowered before this runs, so the lunge comes on the ninth misc() call after A01()
     * and the strike on the eleventh. The strike needs a target within disV3() 2.55. Its knockback
     * replaces the target's velocity with the unit vector from the bear, scaled by 0.3.
     */
    public void attackA01() {
        if (A01Hit == 16 && this.isAlive()) {
            Vec3 look = this.getLookAngle();
            // misc() zeroes horizontal motion before calling this, so the lunge velocity set here
            // lasts until the next call zeroes it again.
            this.setDeltaMovement(look.x * 0.4F, 0.005F, look.z * 0.4F);
            this.playSound(ModSounds.BRANDISH.get(), 1.1F,0.30F);
        }
        if (A01Hit == 14 && this.getTarget()!= null && this.isAlive() && disV3()<=2.55F) {
            this.playSound(SoundEvents.GENERIC_HURT, 1.0F,1.0F);
            this.getTarget().hurt(damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
            Vec3 knockback = this.getTarget().position().subtract(this.position()).normalize();
            this.getTarget().setDeltaMovement(knockback.scale(0.3F));
        }
    }
    public void A03() {
        this.A03Hit = 25;
        this.A03CD = ModConfigs.SharkBear_BiteCD.get();  // CD
        this.entityData.set(TICK, 32);
        this.entityData.set(ANIMATION_CD, 25);
        this.getNavigation().stop();
        animationStart(A03_TF);
    }
    /**
     * The bite lunges at counter 13 and strikes at 11 under the same 2.55 reach check as the
     * swipe. It also heals the bear after the target is hurt.
     */
    public void attackA03() {
        if (A03Hit == 13 && this.isAlive()) {
            Vec3 look = this.getLookAngle();
            this.setDeltaMovement(look.x * 0.4F, 0.005F, look.z * 0.4F);
        }
        if (A03Hit == 11 && this.getTarget()!= null && this.isAlive() && disV3()<=2.55F) {
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE); // 记录原始攻击力
            this.playSound(SoundEvents.GENERIC_HURT, 1.0F,1.0F);
            this.getTarget().hurt(damageSources().mobAttack(this), damage);
            float heal = (float)((this.getMaxHealth() - this.getHealth()) * ModConfigs.SharkBear_Bite_Restore_Health.get()); // 按配置比例恢复自身缺失的生命值
            // Example: max 300, health 200, configured share 0.5, damage 14 gives heal 50 and a
            // requested 264. setHealth caps the result at the maximum.
            this.setHealth(this.getHealth() + damage + heal);
            Vec3 knockback = this.getTarget().position().subtract(this.position()).normalize();
            this.getTarget().setDeltaMovement(knockback.scale(0.2F));
            // The cast depends on running on the server. A03() is reached from mode(), which
            // tick() calls only there, so on the client A03Hit stays zero and this branch is
            // skipped.
            ServerLevel serverLevel = (ServerLevel) this.level();
            serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, this.getX(), this.getEyeY(), this.getZ(),5,0.2, 0.5, 0.2, 0.1);
        }
    }
    public void B01() {
        this.B01Hit = 40;
        this.B01CD = ModConfigs.SharkBear_Tail_WhipCD.get();// CD
        this.entityData.set(TICK, 45);
        this.entityData.set(ANIMATION_CD, 40);
        this.getNavigation().stop();
        animationStart(B01_TF);
    }
    /**
     * Sounds at counter 25, lunge at 23, sweep at 21. The sweep has no reach check: once a target
     * exists, every living, non-allied entity in the getAabb box is hit for attack damage times
     * the configured multiplier, for example 14 × 1.5 = 21.
     */
    public void attackB01() {
        if (B01Hit == 25 && this.isAlive()) {
            this.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.1F,0.50F);
            this.playSound(ModSounds.BRANDISH.get(),1.1F,0.50F);
        }
        if (B01Hit == 23 && this.isAlive()) {
            Vec3 look = this.getLookAngle();
            this.setDeltaMovement(look.x * 0.4F, 0.005F, look.z * 0.4F);
        }
        if (B01Hit == 21 && this.getTarget() != null && this.isAlive()) {
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            AABB attackArea = ModFunc.getAabb(this ,0.8F,6.0,5.5,6.0,6.0,5.5,6.0);
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, attackArea, e ->
                    e != this && e.isAlive() && !e.isAlliedTo(this)
            );
            for (LivingEntity target : targets) {
                target.hurt(damageSources().mobAttack(this),(float)(damage * ModConfigs.SharkBear_Tail_Whip_Damage_Multiplier.get()));
                Vec3 knockback = target.position().subtract(this.position()).normalize();
                // Knockback of 2.0 away from the bear, then an upward 0.3 on top of it.
                target.setDeltaMovement(knockback.scale(2.0F));
                Vec3 motion = target.getDeltaMovement();
                target.setDeltaMovement(motion.x, 0.3F, motion.z);
                // Slowness for 60 ticks at amplifier 2, that is level III, flagged ambient and
                // visible.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2, true, true));
            }
        }
    }
    /**
     * Lasts 55 counter steps, during which hurt() keeps only a tenth of incoming damage. Adding 40
     * to C01CD pushes back the fire breath.
     */
    public void B02() {
        this.B02Hit = 55;
        this.B02CD = ModConfigs.SharkBear_RoarCD.get();// CD
        this.C01CD+=40;
        this.entityData.set(TICK, 57);
        this.entityData.set(ANIMATION_CD, 55);
        this.getNavigation().stop();
        animationStart(B02_TF);
    }
    /**
     * At counter 25 this buffs the bear and shoves everything nearby. getEntitiesOfClass uses
     * Entity rather than LivingEntity, so non-living entities in the 30-block box are pushed too.
     */
    public void attackB02() {
        if (B02Hit == 25 && this.isAlive()) {
            // These are set to exactly 100, which replaces any larger or smaller remaining
            // cooldown.
            A03CD = 100;
            B01CD = 100;
            this.playSound(ModSounds.ROAR.get(), 1.5F,1.0F);
            // Speed and strength use the configured duration and amplifier, with ambient and
            // visible both false.
            this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED,ModConfigs.SharkBear_Roar_Add_Potion_Time.get(), ModConfigs.SharkBear_Roar_Add_Potion_Level.get(), false, false));
            this.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST,ModConfigs.SharkBear_Roar_Add_Potion_Time.get(), ModConfigs.SharkBear_Roar_Add_Potion_Level.get(), false, false));
            AABB attackArea = ModFunc.getAabb(this ,1,30.0,30.0,30.0,30.0,30.0,30.0);
            List<Entity> targets = this.level().getEntitiesOfClass(Entity.class, attackArea, e ->
                    e != this && e.isAlive() && !e.isAlliedTo(this)
            );
            for (Entity target : targets) {
                Vec3 knockback = target.position().subtract(this.position()).normalize();
                // A 0.5 push away from the bear, then a downward 5 on top of it.
                target.setDeltaMovement(knockback.scale(0.5F));
                Vec3 motion = target.getDeltaMovement();
                target.setDeltaMovement(motion.x, -5, motion.z);
            }
        }
    }
    public void C01() {
        this.C01Hit = 60;
        this.C01CD = ModConfigs.SharkBear_Fire_BreathCD.get();// CD
        this.entityData.set(TICK, 65);
        this.entityData.set(ANIMATION_CD, 60);
        this.getNavigation().stop();
        animationStart(C01_TF);
    }
    /**
     * Timeline as seen here: from 41 to 16, each call with a target re-aims and casts the ray;
     * sounds play from 35; damage applies only from 25 to 16, which is ten calls.
     */
    public void attackC01() {
        if (C01Hit == 35) {
            this.entityData.set(C01_FIRE_TF, true);
        }
        if (C01Hit <= 41 && C01Hit >= 16 && this.isAlive() && this.getTarget() != null) {
            if (C01Hit <= 35) {this.playSound(SoundEvents.FIRE_EXTINGUISH, 1.0F, 4.0F);
                this.playSound(SoundEvents.FIRE_AMBIENT, 1.0F, 4.0F);
            }
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            Vec3 eyePos = this.getEyePosition();
            Vec3 targetCenter = this.getTarget().getBoundingBox().getCenter();
            Vec3 diff = targetCenter.subtract(eyePos);
            double dh = Math.sqrt(diff.x * diff.x + diff.z * diff.z);
            double dy = diff.y;
            // Pitch from the eye to the target's box center. With the center 3 higher over a
            // horizontal 4, atan2 gives 36.87°, stored as -36.87 so the head tilts up.
            float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, dh));
            this.setXRot(targetPitch);
            Vec3 start = this.getEyePosition();
            // setXRot ran first, so getLookAngle already includes the new pitch, while yaw keeps
            // its current value. The 16-block ray stops at the first solid collider and ignores
            // fluids.
            Vec3 end = this.getLookAngle().normalize().scale(16.0).add(start);
            BlockHitResult blockHitResult = this.level().clip(  // 射线检测方块阻挡
                    new ClipContext(
                            start,
                            end,
                            ClipContext.Block.COLLIDER,
                            ClipContext.Fluid.NONE,
                            this
                    )
            );
            end = blockHitResult.getLocation();
            // Coarse search: the bear's own box is stretched along the clipped ray. The per-target
            // clip below then keeps only entities the segment actually crosses.
            AABB looks = this.getBoundingBox().expandTowards(end.subtract(start));
            List<LivingEntity> targets = this.level().getEntitiesOfClass(
                    LivingEntity.class,
                    looks,
                    e -> e != this && e.isAlive() && !e.isAlliedTo(this)
            );
            if(C01Hit <= 25) {
                for (LivingEntity target : targets) {
                    Vec3 vec3 = target.getBoundingBox().clip(start, end)
                            .orElse(null);  // 返回 null 如果没有交点
                    if (vec3 != null) {
                        target.hurt(damageSources().inFire(), (float) (damage * ModConfigs.SharkBear_Fire_Breath_Damage_Multiplier.get()));
                        target.setRemainingFireTicks(120);
                        // The velocity is zeroed on every damaging call, which holds targets in
                        // the stream for up to ten calls.
                        target.setDeltaMovement(0, 0, 0);
                    }
                }
            }
        }
        // This sits outside the target check, so the flame flag still clears after the counter
        // passes 15 when the target is lost mid-breath.
        if (C01Hit <= 15) {
            this.entityData.set(C01_FIRE_TF, false);
        }
    }

    /**
     * Each call runs the idle check, updates aiming and walk speed, freezes motion during attacks,
     * lowers every counter and then runs the attack steps.
     */
    @Override
    protected void misc() {
        this.checkIdle();
        // Aiming windows by counter: A01 25–14, A03 25–11, B01 40–30, B02 55–35, C01 60–15. B01's
        // window closes before its sweep at 21.
        if(this.getTarget()!=null && ((A01Hit<=25&&A01Hit>=14)
                                   || (A03Hit<=25&&A03Hit>=11)
                                   || (B01Hit<=40&&B01Hit>=30)
                                   || (B02Hit<=55&&B02Hit>=35)
                                   || (C01Hit<=60&&C01Hit>=15))
        ){this.entityData.set(Target,true); this.getLookTarget();
        }else{this.entityData.set(Target,false);
        }
        if (this.entityData.get(WALK_TF)) {
            // Horizontal blocks per tick scaled so that 0.0625 maps to 1.5. For example, 0.125
            // gives 3.0.
            float walkSpeed = (float)(
                    this.getDeltaMovement().horizontalDistance() / 0.0625 * 1.5
            );
            Vec3 velocity = this.getDeltaMovement();
            // Upward speed is capped at 0.02 while walking, keeping the bear grounded even with a
            // 2.55 step height.
            this.setDeltaMovement(velocity.x, Math.min(this.getDeltaMovement().y, 0.02F), velocity.z);
            this.entityData.set(Walk_Speed, Math.max(walkSpeed, 0.0F));
        }
        if (A01Hit > 0) {
            // Horizontal motion is zeroed while a counter runs. The cap on upward speed still lets
            // the bear fall.
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02F), 0);
            A01Hit--;
        }
        if (A03Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02F), 0);
            A03Hit--;
        }
        if (B01Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02F), 0);
            B01Hit--;
        }
        if (B02Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02F), 0);
            B02Hit--;
        }
        if (C01Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02F), 0);
            C01Hit--;
        }
        if (A03CD > 0) {
            A03CD--;
        }
        if (B01CD > 0) {
            B01CD--;
        }
        if (B02CD > 0) {
            B02CD--;
        }
        if (C01CD > 0) {
            C01CD--;
        }
        if (this.entityData.get(ANIMATION_CD) > 0) {
            this.entityData.set(ANIMATION_CD, this.entityData.get(ANIMATION_CD) - 1);
        }
        if (this.entityData.get(TICK) > 0) {
            this.entityData.set(TICK, this.entityData.get(TICK) - 1);
        }
        // The attack steps run last, after every counter has dropped. Each counter value is
        // therefore seen once, and lunges set here outlast this call's freeze.
        this.attackA01();
        this.attackA03();
        this.attackB01();
        this.attackB02();
        this.attackC01();

    }

    /**
     * Picks one action when both TICK and ANIMATION_CD are zero. The bands are tested in order:
     * near, 2.65 to 9, 9 to 12, then anything else.
     */
    private void mode() {
        if (this.entityData.get(TICK) > 0 || this.entityData.get(ANIMATION_CD) > 0) {
            return;
        }
        // Near band: B01 and A03 are weighed against their cooldowns. The last fallback, A01, has
        // no condition, so this band always starts an attack.
        if (this.modeDis(2.65F) && this.disY(1.1F)) {
            if (randomF(0.80F) && B01CD <= 0) {
                if (randomF(0.125F) && A03CD <= 0) {
                    A03();
                } else {
                    B01();
                }
            } else if (randomF(0.80F) && A03CD <= 0) {
                if (randomF(0.125F) && B01CD <= 0) {
                    B01();
                } else {
                    A03();
                }
            } else {
                if (randomF(0.10F) && C01CD <= 0) {
                    C01();
                } else if (randomF(0.125F) && A03CD <= 0) {
                    A03();
                } else {
                    A01();
                }
            }
        } else if (this.modeDis(2.65F,9.0F) && this.disY(2.5F)) {
            if (B02CD <= 0) {
                if (randomF(0.18F) && C01CD <= 0) {
                    C01();
                } else {
                    B02();
                }
            } else {
                this.walk();
            }
        } else if (this.modeDis(9.0F,12.0F) && this.disY(1.5F)) {
            if (C01CD <= 0) {
                C01();
            } else if (randomF(0.70F) && B02CD <= 0) {
                B02();
            } else {
                this.walk();
            }
        } else {
            this.walk();
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide()) {
            mode();
        }
        this.setXRotYRot();
    }


    }
