/*
 * Implements a hostile mob that fights through timed actions. mode() picks an action from distance
 * bands and cooldowns. Each action method sets the synced TICK and ANIMATION_CD lockouts, usually
 * a hit counter, and passes its animation flag to animationStart. misc() counts these values down
 * and applies movement, damage and effects when a counter reaches fixed values. mode() acts only
 * while both lockouts are at or below zero, so an action plays out before the next is chosen.
 * Synced booleans drive the client AnimationState objects, and synced rotation and Walk_Speed
 * values carry facing and walk pace to the client.
 */
package net.telbemex.metalmax.entity.mantis_ripper;

import java.util.List;
import java.util.Objects;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.BionicMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.joml.Math;

/**
 * Overrides the BionicMonster hooks init, regAnimationList, setupAnimationStates and misc. The
 * inherited animationList it fills is passed to the ModFunc helpers behind checkIdle and
 * animationStart.
 */
public class MantisRipperEntity extends BionicMonster {

    //动画计时器用
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * One synced boolean per animation. defineSynchedData gives each a default, with only IDLE_TF
     * starting true, and setupAnimationStates maps each flag onto the AnimationState of the same
     * name.
     */
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_1_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> JUMP_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A02_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A01_1_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B01_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B02_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> B02_1_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> D01_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DIE_TF = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * TICK and ANIMATION_CD are the two synced lockouts that every action sets, and misc() lowers
     * each by one per call. Actions set TICK above ANIMATION_CD (A01 sets 40 and 35), so TICK is
     * the one that decides when mode() may choose again.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.INT);
    /**
     * X_ROT and Y_ROT receive the facing computed in getLookTarget. Target is the flag misc()
     * raises while an attack's tracking window is open. setXRotYRot reads all three on both sides.
     */
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.BOOLEAN);
    //走路动画数值
    public static final EntityDataAccessor<Float> Walk_Speed = SynchedEntityData.defineId(MantisRipperEntity.class, EntityDataSerializers.FLOAT);

    //定义动画状态
    public final AnimationState idle_animations = new AnimationState();
    /**
     * Each state is started or stopped in setupAnimationStates from its synced flag, with
     * tickCount as the time base.
     */
    public final AnimationState walk_animations = new AnimationState();
    public final AnimationState walk_1_animations = new AnimationState();
    public final AnimationState a01_animations = new AnimationState();
    public final AnimationState a02_animations = new AnimationState();
    public final AnimationState a01_1_animations = new AnimationState();
    public final AnimationState b01_animations = new AnimationState();
    public final AnimationState b02_animations = new AnimationState();
    public final AnimationState b02_1_animations = new AnimationState();
    public final AnimationState d01_animations = new AnimationState();
    public final AnimationState jump_animations = new AnimationState();
    public final AnimationState die_animations = new AnimationState();
    //动画攻击等计时器
    private int A01Hit, A01_1Hit, B01Hit, B01_CD, B02Hit, B02CD, B02_1Hit, D01Hit, D01CD, jumpHit, jumpCD, walk_1_Hit, A01CD;

    /**
     * Static placement test. It rejects the spot if any living entity of the same type is inside a
     * box around pos grown by 128 blocks on every side. Otherwise the block below must carry the
     * VALID_SPAWN tag, raw light must be above 10, and the height must clear sea level by more
     * than 5.
     */
    public static boolean checkMantisRipperSpawnRules(EntityType<? extends BionicMonster> entityType, LevelAccessor level,
                                                      MobSpawnType reason, BlockPos pos, RandomSource random) {
        List<? extends Entity> nearby = level.getEntities(entityType,
                new AABB(pos).inflate(128.0),
                entity -> entity.getType() == entityType && entity.isAlive());
        // One living instance nearby is enough to refuse; the later checks do not run.
        if (!nearby.isEmpty()) return false;
        // With sea level 63, pos.getY() must be 69 or more, and raw brightness 11 or more.
        return level.getBlockState(pos.below()).is(BlockTags.VALID_SPAWN)
                && level.getRawBrightness(pos, 0) > 10
                && pos.getY() > level.getSeaLevel() + 5;
    }

    /**
     * Accepts every attempt at this level. The distance, block, light and height tests live only
     * in checkMantisRipperSpawnRules.
     */
    @Override
    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnType) {
        return true;
    }

    public MantisRipperEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Default attribute set. init() later replaces health, damage, speed, armor and toughness with
     * config values. Water efficiency, follow range, step height and knockback resistance stay as
     * given here.
     */
    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 120)
                .add(Attributes.MOVEMENT_SPEED, 0.435)
                .add(Attributes.ATTACK_DAMAGE, 15)
                .add(Attributes.ARMOR, 8)
                .add(Attributes.ARMOR_TOUGHNESS, 10)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.3)
                .add(Attributes.FOLLOW_RANGE, 22)
                .add(Attributes.STEP_HEIGHT, 2.55)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.75);
    }

    /**
     * Replaces the setAttr defaults with config values.
     */
    @Override
    protected void init() {
        //初始化属性
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(ModConfigs.MantisRipper_MAX_HEALTH.get());//最大血量
        // Runs after the new max health is set, so the mob starts full at the configured maximum
        // rather than at the 120 default.
        this.setHealth(this.getMaxHealth());
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(ModConfigs.MantisRipper_DAMAGE.get());//初始化攻击
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(ModConfigs.MantisRipper_SPEED.get());//初始化速度
        this.getAttribute(Attributes.ARMOR).setBaseValue(ModConfigs.MantisRipper_ARMOR.get());//初始化护甲
        this.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(ModConfigs.MantisRipper_TOUGHNESS.get());//初始化盔甲韧性
        this.xpReward = 100;
    }

    //动画状态存取
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        // Every accessor declared above must be defined here before entityData can read it.
        // Walk_Speed starts at 1, and TICK and ANIMATION_CD start at 0, so mode() may act on the
        // first server tick.
        super.defineSynchedData(pBuilder);
        pBuilder.define(IDLE_TF, true);
        pBuilder.define(WALK_TF, false);
        pBuilder.define(WALK_1_TF, false);
        pBuilder.define(JUMP_TF, false);
        pBuilder.define(A01_TF, false);
        pBuilder.define(A02_TF, false);
        pBuilder.define(A01_1_TF, false);
        pBuilder.define(B01_TF, false);
        pBuilder.define(B02_TF, false);
        pBuilder.define(B02_1_TF, false);
        pBuilder.define(D01_TF, false);
        pBuilder.define(DIE_TF, false);
        pBuilder.define(TICK, 0);
        pBuilder.define(ANIMATION_CD, 0);
        pBuilder.define(X_ROT, 0F);
        pBuilder.define(Y_ROT, 0F);
        pBuilder.define(Target, false);
        pBuilder.define(Walk_Speed, 1F);
    }

    /**
     * During the B02 stance, while B02Hit is between 10 and 55, a hit is handled on the server
     * only. The mob plays metal sounds for any damage with a causing entity. If that entity is
     * within 3.9 blocks, horizontal motion is stopped and a randomD roll against the parry config
     * may start the B02_1 counter. The damage is then dropped unless an exception below applies.
     */
    @Override
    public boolean hurt(DamageSource source, float damage) {
        //格挡期间受到伤害时触发
        if (!level().isClientSide() && this.entityData.get(B02_TF) && B02Hit <= 55 && B02Hit >= 10) {
            // Two overlapping plays of the same sound at different pitches; damage without a
            // causing entity, such as environment damage, stays silent.
            if (source.getEntity() != null) {
                this.playSound(ModSounds.HIT_THE_METAL.get(), 1.5F, 1.7F);
                this.playSound(ModSounds.HIT_THE_METAL.get(), 1.3F, 1F);
            }
            // Keeps the stance in place against close attackers while preserving fall speed.
            if (source.getEntity() != null && source.getEntity().distanceTo(this) <= 3.9F) {
                this.setDeltaMovement(0, this.getDeltaMovement().y, 0);//清除水平上的移动，但保持竖直方向的速度
            }
            // The parry counter needs a causing entity within the same 3.9-block reach. B02_1 sets
            // B02Hit to 0, so the guard window ends as the counter starts.
            if (source.getEntity() != null && randomD(ModConfigs.MantisRipper_Parry.get()) && source.getEntity().distanceTo(this) <= 3.9F) {
                B02_1();
            }
            // Returns false, ignoring the damage, when the source is neither out-of-world nor
            // generic-kill, or when its direct entity is a projectile. Void or kill damage still
            // goes through, unless it arrives through a projectile.
            if (!source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL) || source.getDirectEntity() instanceof Projectile) {
                return false;
            }
        }
        // Outside the stance window, and on the client, damage follows the normal path.
        return super.hurt(source, damage);
    }

    @Override
    public void die(DamageSource pDamageSource) {
        //触发死亡动画
        if (!level().isClientSide()) {
            // With JOYFUL_EFFECT active, the death animation and lockouts are skipped, but
            // super.die still runs below.
            if (!this.hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())) {
                // 1000 on both lockouts keeps mode() from starting any action during the 20 death
                // ticks before removal.
                this.entityData.set(TICK, 1000);//设置计时部分比如攻击的时间
                this.entityData.set(ANIMATION_CD, 1000);//动画开始倒计时攻击CD
                animationStart(DIE_TF);//触发动画
            }
        }
        super.die(pDamageSource);
    }

    @Override
    protected void tickDeath() {
        //死亡时逻辑
        this.deathTime++;
        // On the server, after 20 death ticks the entity broadcasts event 60 and removes itself as
        // KILLED. The isRemoved check prevents a second removal.
        if (this.deathTime >= 20 && !this.level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(RemovalReason.KILLED);
        }
    }

    //动画
    @Override
    protected void regAnimationList() {
        // All twelve flags are added once, in declaration order.
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);
        animationList.add(WALK_1_TF);
        animationList.add(JUMP_TF);
        animationList.add(A01_TF);
        animationList.add(A02_TF);
        animationList.add(A01_1_TF);
        animationList.add(B01_TF);
        animationList.add(B02_TF);
        animationList.add(B02_1_TF);
        animationList.add(D01_TF);
        animationList.add(DIE_TF);
    }

    //播放动画
    @Override
    protected void setupAnimationStates() {
        //播放当前动画
        this.idle_animations.animateWhen(this.entityData.get(IDLE_TF), this.tickCount);
        // animateWhen starts a state when its flag is true and the state is stopped, and stops it
        // when the flag is false. Clearing a flag on the server therefore ends that clip on the
        // client.
        this.walk_animations.animateWhen((this.entityData.get(WALK_TF)), this.tickCount);
        this.walk_1_animations.animateWhen((this.entityData.get(WALK_1_TF)), this.tickCount);
        this.a01_animations.animateWhen((this.entityData.get(A01_TF)), this.tickCount);
        this.a02_animations.animateWhen((this.entityData.get(A02_TF)), this.tickCount);
        this.a01_1_animations.animateWhen((this.entityData.get(A01_1_TF)), this.tickCount);
        this.b01_animations.animateWhen((this.entityData.get(B01_TF)), this.tickCount);
        this.b02_animations.animateWhen((this.entityData.get(B02_TF)), this.tickCount);
        this.b02_1_animations.animateWhen((this.entityData.get(B02_1_TF)), this.tickCount);
        this.d01_animations.animateWhen((this.entityData.get(D01_TF)), this.tickCount);
        this.jump_animations.animateWhen((this.entityData.get(JUMP_TF)), this.tickCount);
        this.die_animations.animateWhen(this.entityData.get(DIE_TF), this.tickCount);
    }

    @Override
    public void setTex() {

    }

    @Override
    public Boolean getTex() {
        return null;
    }

    /**
     * Returns the synced walk pace that misc() writes while WALK_TF is set; it stays at its last
     * value, initially 1, when not walking.
     */
    public Float get_Walk_Speed() {
        return this.entityData.get(Walk_Speed);
    }

    private void checkIdle() {
        // Passes IDLE_TF and ANIMATION_CD along with the full animation list to ModFunc.
        ModFunc.checkIdle(this, animationList, IDLE_TF, ANIMATION_CD);
    }

    //获取攻击实体方向并看向该方向
    public void getLookTarget() {
        // Feeds the current target and 0.35F into ModFunc, which writes X_ROT and Y_ROT. misc()
        // calls it only while a tracking window is open and a target exists.
        ModFunc.getLookTarget(this, this.getTarget(), X_ROT, Y_ROT, 0.35F);
    }

    private void animationStart(EntityDataAccessor<Boolean> animationName) {
        ModFunc.animationStart(this, animationList, animationName);
    }

    private void walk() {
        // Hands the base walk TICK and ANIMATION_CD with 10 each, plus WALK_TF, so walking uses
        // the same lockouts as the attacks.
        super.walk(x, z, TICK, 10, ANIMATION_CD, 10, animationList, WALK_TF);
    }

    //设置x,y轴数值并转向攻击实体头向的方向
    private void setXRotYRot() {
        // Runs each tick on both sides from tick(), using the synced Target flag and angles.
        ModFunc.setXRotYRot(this, Target, X_ROT, Y_ROT);
    }

    /**
     * Pounce. jumpHit starts at 40. After seven misc decrements it reaches 33 and attackJump
     * launches, at 25 it slams down, and at 24 it deals area damage. Target tracking covers 40
     * down to 35, before the launch. jumpCD comes from config, and TICK 50 holds mode() off for
     * ten ticks after ANIMATION_CD ends.
     */
    public void jump() {
        this.getNavigation().stop();
        jumpHit = 40;
        jumpCD = ModConfigs.MantisRipper_Pounce_CD.get();
        this.entityData.set(TICK, 50);
        this.entityData.set(ANIMATION_CD, 40);
        this.getNavigation().stop();
        animationStart(JUMP_TF);
        this.invulnerableTime = 1;//设置无敌时间
    }

    /**
     * Single strike. A01Hit 35 runs down: at 24 a forward lunge, at 20 the hit. Tracking stays on
     * from 35 to 18, so the mob faces the target through the hit.
     */
    public void A01() {
        A01Hit = 35;
        this.entityData.set(TICK, 40);
        this.entityData.set(ANIMATION_CD, 35);
        this.getNavigation().stop();
        animationStart(A01_TF);
    }

    /**
     * Backstep with no hit counter, so misc() never zeroes its horizontal motion. It lowers jumpCD
     * by 20, which may go below zero; mode() treats any value of 0 or less as ready.
     */
    public void A02() {
        this.entityData.set(TICK, 35);
        this.entityData.set(ANIMATION_CD, 30);
        jumpCD -= 20;
        this.getNavigation().stop();
        this.invulnerableTime = 1;//设置无敌时间
        this.stopRiding();
        // Moves opposite the look direction. With a look vector of (0,0,1), the new motion is (0,
        // y+0.32, -1.95).
        this.setDeltaMovement(-1 * this.getLookAngle().x * 1.95f, this.getDeltaMovement().y + 0.32f, -1 * this.getLookAngle().z * 1.95f);
        animationStart(A02_TF);
    }

    /**
     * Double strike. A01_1Hit 50 lunges at 39 and 18 and hits at 35 and 15, each hit at 0.8 of
     * attack damage. Tracking runs from 50 to 15.
     */
    public void A01_1() {
        A01_1Hit = 50;
        this.entityData.set(TICK, 55);
        this.entityData.set(ANIMATION_CD, 50);
        this.getNavigation().stop();
        animationStart(A01_1_TF);
    }

    /**
     * Area smash. B01Hit 30 lunges at 18 and strikes at 15. B01_CD is set from config and counted
     * down in misc(), though mode() does not read it.
     */
    public void B01() {
        B01Hit = 30;
        B01_CD = ModConfigs.MantisRipper_Smite_CD.get();
        this.entityData.set(TICK, 35);
        this.entityData.set(ANIMATION_CD, 30);
        this.getNavigation().stop();
        animationStart(B01_TF);
    }

    /**
     * Guard stance. hurt() treats B02Hit 55 to 10 as the block window. nextInt(0, 60) adds 0 to 59
     * ticks, so a config cooldown of 100 gives 100 to 159.
     */
    public void B02() {
        B02Hit = 60;
        B02CD = ModConfigs.MantisRipper_Parry_CD.get() + random.nextInt(0, 60);
        this.entityData.set(TICK, 65);
        this.entityData.set(ANIMATION_CD, 60);
        this.getNavigation().stop();
        animationStart(B02_TF);
    }

    /**
     * Counter after a parry. Zeroing B02Hit closes the guard window and its movement lock at once.
     * B02_1Hit 25 lunges at 23 and hits at 21.
     */
    public void B02_1() {
        B02Hit = 0;
        B02_1Hit = 25;
        this.entityData.set(TICK, 30);
        this.entityData.set(ANIMATION_CD, 25);
        this.getNavigation().stop();
        animationStart(B02_1_TF);
    }

    /**
     * Roar. D01Hit 40 fires the effect at 24. D01CD is taken from config and gates both D01 and,
     * in the middle band, the pounce.
     */
    public void D01() {
        D01Hit = 40;
        D01CD = ModConfigs.MantisRipper_Intimidate_CD.get();
        this.entityData.set(TICK, 45);
        this.entityData.set(ANIMATION_CD, 40);
        this.getNavigation().stop();
        animationStart(D01_TF);
    }

    /**
     * Projectile swipe started from misc() while walking. TICK 11 and ANIMATION_CD 10 keep mode()
     * idle, and attackWalk_1 acts when walk_1_Hit reaches 7.
     */
    public void Walk_1() {
        walk_1_Hit = 10;
        this.entityData.set(TICK, 11);
        this.entityData.set(ANIMATION_CD, 10);
        this.getNavigation().stop();
        animationStart(WALK_1_TF);
    }

    //攻击A01
    public void attackA01() {
        // Runs after misc() has zeroed horizontal motion for this tick, so the lunge velocity set
        // here survives until the next misc() call zeroes it.
        if (A01Hit == 24 && this.isAlive()) {
            //向前移动攻击
            Vec3 look = this.getLookAngle();
            this.setDeltaMovement(look.x * 0.45f, 0.005f, look.z * 0.45f);
            this.playSound(ModSounds.BRANDISH.get(), 1.1F, 0.5F);
        }
        // The hit lands only if the target is still within 3.9 by disV3 at tick 20. A target that
        // steps out takes nothing, and there is no later retry.
        if ((A01Hit == 20) && this.getTarget() != null && this.isAlive()) {
            if (this.disV3() <= 3.9F) {
                {
                    //攻击到目标
                    this.playSound(SoundEvents.GENERIC_HURT, 1F, 1F);
                    // Full attack damage, which grows after each D01 roar.
                    this.getTarget().hurt(this.damageSources().mobAttack(this), (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE)));
                    //碰撞后根据碰撞位置变化击退方向
                    Vec3 knockback = (this.getTarget().position().subtract(this.position())).normalize();
                    // Overwrites the target's motion with a unit vector from mob to target scaled
                    // to 0.75, rather than adding to it.
                    this.getTarget().setDeltaMovement(knockback.scale(0.75));
                }
            }
        }
    }

    //攻击A01_1
    public void attackA01_1() {
        // Two lunges, one before each hit of the double strike.
        if ((A01_1Hit == 39 || A01_1Hit == 18) && this.isAlive()) {
            //向前移动攻击
            Vec3 look = this.getLookAngle();
            this.setDeltaMovement(look.x * 0.45f, 0.005f, look.z * 0.45f);
            this.playSound(ModSounds.BRANDISH.get(), 1.1F, 0.5F);
        }
        // First hit, at 0.8 of attack damage, with no sound of its own.
        if (A01_1Hit == 35 && this.getTarget() != null && this.isAlive()) {
            if (this.disV3() <= 3.9F) {
                {
                    //攻击到目标
                    this.getTarget().hurt(this.damageSources().mobAttack(this), (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.8));
                    //碰撞后根据碰撞位置变化击退方向
                    Vec3 knockback = (this.getTarget().position().subtract(this.position())).normalize();
                    this.getTarget().setDeltaMovement(knockback.scale(0.75));
                }
            }
        }
        // Second hit, with a metal sound, at the same 0.8 ratio and 0.75 knockback.
        if ((A01_1Hit == 15) && this.getTarget() != null && this.isAlive()) {
            if (this.disV3() <= 3.9F) {
                {
                    //攻击到目标
                    this.playSound(ModSounds.HIT_THE_METAL.get(), 1.5F, 1.3F);
                    this.getTarget().hurt(this.damageSources().mobAttack(this), (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.8));
                    //碰撞后根据碰撞位置变化击退方向
                    Vec3 knockback = (this.getTarget().position().subtract(this.position())).normalize();
                    this.getTarget().setDeltaMovement(knockback.scale(0.75));
                }
            }
        }
    }

    //攻击B01
    public void attackB01() {
        // Short forward push three ticks before the smash lands.
        if (B01Hit == 18 && this.isAlive()) {
            //向前移动攻击
            Vec3 look = this.getLookAngle();
            this.setDeltaMovement(look.x * 0.45f, 0.005f, look.z * 0.45f);
        }
        // Hits every living entity in the box, not just the target, although a target must exist
        // for the strike to fire.
        if ((B01Hit == 15) && this.getTarget() != null && this.isAlive()) {
            //攻击到目标
            this.playSound(ModSounds.HIT_THE_METAL.get(), 1.5F, 0.85F);
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            AABB attackArea = ModFunc.getAabb(this, 1.7f, 3, 4.5, 3, 3, 4.5, 3);
            // Skips the mob itself, dead entities and anything allied to it.
            List<LivingEntity> livingEntities = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            if (!livingEntities.isEmpty()) {
                for (LivingEntity target : livingEntities) {
                    // Damage is attack damage times the smite ratio from config, per entity hit.
                    target.hurt(this.damageSources().mobAttack(this), (float) (damage * ModConfigs.MantisRipper_Smite_Ratio.get()));
                    //碰撞后根据碰撞位置变化击退方向
                    Vec3 knockback = (target.position().subtract(this.position())).normalize();
                    target.setDeltaMovement(knockback.scale(1.0));
                }
            }
        }
    }

    //攻击B02_1
    public void attackB02_1() {
        // The counter swing hits everything in a wider box two ticks after this lunge.
        if (B02_1Hit == 23 && this.isAlive()) {
            //向前移动攻击
            Vec3 look = this.getLookAngle();
            this.setDeltaMovement(look.x * 0.45f, 0.005f, look.z * 0.45f);
        }
        if ((B02_1Hit == 21) && this.getTarget() != null && this.isAlive()) {
            //攻击到目标
            this.playSound(SoundEvents.GENERIC_HURT, 1F, 0.7F);
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            AABB attackArea = ModFunc.getAabb(this, 2.0, 3.5, 4.5, 3.5, 3.5,4.5, 3.5);
            List<LivingEntity> livingEntities = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            if (!livingEntities.isEmpty()) {
                for (LivingEntity target : livingEntities) {
                    // 1.1 times attack damage, with knockback scaled to 1.7.
                    target.hurt(this.damageSources().mobAttack(this), (float) (damage * 1.1F));
                    //碰撞后根据碰撞位置变化击退方向
                    Vec3 knockback = (target.position().subtract(this.position())).normalize();
                    target.setDeltaMovement(knockback.scale(1.7f));
                    // Mob targets get slowness and weakness for 150 ticks. Everything else,
                    // players included, gets 60 ticks, both at amplifier 2.
                    if (target instanceof Mob) {
                        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 150, 2, true, true));
                        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 150, 2, true, true));
                    } else {
                        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2, true, true));
                        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 2, true, true));
                    }

                }
            }
        }
    }

    //攻击Jump
    public void attackJump() {
        // Launch toward the target. The vertical speed is sqrt(2 * 0.09 * max(0, dy + 1)). The
        // horizontal speed is 0.23 times the flat distance, applied along the normalized 3D
        // direction, so a height difference shortens the horizontal push.
        if (jumpHit == 33 && this.isAlive() && this.getTarget() != null) {
            Vec3 toTarget = this.getTarget().position().subtract(this.position());

            Vec3 direction = toTarget.normalize();
            double horizontalDistance = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);

            double gravity = 0.09;
            // For a target one block higher, dy+1 = 2 gives sqrt(0.36) = 0.6. A target two or more
            // blocks below clamps to 0.
            double verticalVelocity = Math.sqrt(2 * gravity * Math.max(0, toTarget.y + 1.0));

            // A target 10 blocks away on flat ground gives 2.3 along the direction.
            double horizontalVelocity = horizontalDistance * 0.23f;

            this.setDeltaMovement(
                    direction.x * horizontalVelocity,
                    verticalVelocity,
                    direction.z * horizontalVelocity
            );
        }
        // Eight ticks after launch, vertical speed is forced to -2 so the mob drops onto the
        // landing area.
        if (jumpHit == 25 && this.isAlive()) {
            Vec3 velocity = this.getDeltaMovement();
            this.setDeltaMovement(velocity.x, -2, velocity.z);
        }
        // One tick after the slam, every non-allied living entity in the box takes attack damage
        // times the pounce ratio from config.
        if ((jumpHit == 24) && this.getTarget() != null && this.isAlive()) {
            //攻击到目标
            this.playSound(SoundEvents.GENERIC_HURT, 1F, 0.7F);
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            AABB attackArea = ModFunc.getAabb(this, 1.2, 4.5, 4.5, 4.5, 4.5,4.5, 4.5);
            List<LivingEntity> livingEntities = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            if (!livingEntities.isEmpty()) {
                for (LivingEntity target : livingEntities) {
                    target.hurt(this.damageSources().mobAttack(this), (float) (damage * ModConfigs.MantisRipper_Pounce_Damage_Ratio.get()));
                    //碰撞后根据碰撞位置变化击退方向
                    Vec3 knockback = (target.position().subtract(this.position())).normalize();
                    target.setDeltaMovement(knockback.scale(1.0));
                }
            }
        }
    }

    //攻击D01
    public void attackD01() {
        // The roar needs a target and fires once, at D01Hit 24.
        if (D01Hit == 24 && this.getTarget() != null && this.isAlive()) {
            //攻击到目标
            this.playSound(ModSounds.SCREAM02.get(), 1.4F, 1F);
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            // Stacks with every roar. The new base is the current modified value plus the config
            // boost, so 15 with a boost of 2 becomes 17, then 19 on the next roar.
            Objects.requireNonNull(this.getAttribute(Attributes.ATTACK_DAMAGE)).setBaseValue((damage + ModConfigs.MantisRipper_AttackBoost.get()));
            // Large box, reaching far beyond the melee reach.
            AABB attackArea = ModFunc.getAabb(this, 5, 10, 10, 10, 10,10, 10);
            List<LivingEntity> livingEntities = level().getEntitiesOfClass(LivingEntity.class, attackArea, e -> e != this && e.isAlive() && !e.isAlliedTo(this));
            if (!livingEntities.isEmpty()) {
                for (LivingEntity target : livingEntities) {
                    Vec3 knockback = (target.position().subtract(this.position())).normalize();
                    // Light push outward, then each target is turned to face the mob's eyes.
                    target.setDeltaMovement(knockback.scale(0.3f));
                    target.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(this.getX(), this.getEyeY(), this.getZ()));
                    // Mob targets get weakness for 200 ticks at amplifier 2 and slowness for 200
                    // at amplifier 3. Others get duration and amplifier from config.
                    if (target instanceof Mob) {
                        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 200, 2, true, true));
                        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 3, true, true));
                    } else {
                        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, ModConfigs.MantisRipper_Intimidate_Add_Potion_Time.get(), ModConfigs.MantisRipper_Intimidate_Add_Potion_Level.get(), true, true));
                        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, ModConfigs.MantisRipper_Intimidate_Add_Potion_Time.get(), ModConfigs.MantisRipper_Intimidate_Add_Potion_Level.get(), true, true));
                    }
                }
            }
        }
    }

    //攻击Walk_1
    public void attackWalk_1() {
        // Only projectiles whose owner is the current target, that are not allied and are not yet
        // tagged MrExclude, are swiped.
        if ((walk_1_Hit == 7) && this.getTarget() != null && this.isAlive()) {
            //攻击到目标
            AABB attackArea = ModFunc.getAabb(this, 1.0, 4.5, 5.0, 4.5, 4.5,5.0, 4.5);
            List<Projectile> Projectiles = level().getEntitiesOfClass(Projectile.class, attackArea, e -> e.getOwner() == this.getTarget() && !e.isAlliedTo(this) && !e.getPersistentData().getBoolean("MrExclude"));
            if (!Projectiles.isEmpty()) {
                for (Projectile target : Projectiles) {
                    // The tag keeps this projectile out of both this filter and the walking scan
                    // in misc(), so it is never swiped twice.
                    target.getPersistentData().putBoolean("MrExclude", true);
                    // The cast needs a server level; on a client level it would throw
                    // ClassCastException.
                    ServerLevel serverLevel = (ServerLevel) this.level();
                    serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY() + target.getBbHeight() / 2.0F, target.getZ(), 1, 0.0, 0.0, 0.0, 0D);
                    this.playSound(SoundEvents.SWEET_BERRY_BUSH_BREAK, 1F, 0.7F);
                    lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(target.getX(), target.getEyeY(), target.getZ()));
                    // Tridents are tagged and get the effect but are not discarded; every other
                    // projectile is removed.
                    if (!(target instanceof ThrownTrident)) {
                        target.discard();
                    }
                }
            }
        }
    }

    /**
     * Per-tick combat update. The order matters: the idle check, tracking flag, walk pace and
     * projectile scan run first. Every counter is then decremented, and only after that do the
     * attack methods read the counters. So A01Hit set to 35 is seen by attackA01 as 34 on the
     * first call and as 24 after eleven calls.
     */
    @Override
    protected void misc() {
        checkIdle();//检查是否闲置
        // Tracking windows. While any counter is in its range and a target exists, Target is
        // raised and the facing is recomputed. Each window ends at or just after its hit tick;
        // jump tracks only 40 to 35, before the launch.
        if (this.getTarget() != null && (A01Hit <= 35 && A01Hit >= 18 ||
                A01_1Hit <= 50 && A01_1Hit >= 15 ||
                B01Hit <= 30 && B01Hit >= 10 ||
                B02Hit <= 60 && B02Hit >= 10 ||
                D01Hit <= 40 && D01Hit >= 10 ||
                jumpHit <= 40 && jumpHit >= 35)) {
            this.entityData.set(Target, true);
            getLookTarget();
        } else {
            this.entityData.set(Target, false);
        }
        if (this.entityData.get(WALK_TF)) {
            // Walk pace from horizontal speed. A speed of 0.084 gives 0.084 / 0.042 * 1.5 = 3.0,
            // and negative results clamp to 0.
            float walkSpeed = (float) (this.getDeltaMovement().horizontalDistance() / 0.042 * 1.5);
            Vec3 velocity = this.getDeltaMovement();
            // Caps upward motion at 0.02 while walking, keeping any falling speed.
            this.setDeltaMovement(velocity.x, Math.min(this.getDeltaMovement().y, 0.02f), velocity.z);
            this.entityData.set(Walk_Speed, Math.max(walkSpeed, 0.0f));
        }
        // While walking and not already swiping, the first matching projectile nearby freezes
        // horizontally, using the mob's own vertical speed, and the mob faces it.
        if (this.entityData.get(WALK_TF) && walk_1_Hit <= 0) {
            AABB attackArea = ModFunc.getAabb(this, 1.0, 4.5, 5.0, 4.5, 4.5,5.0, 4.5);
            List<Projectile> Projectiles = level().getEntitiesOfClass(Projectile.class, attackArea, e -> e.getOwner() == this.getTarget() && !e.isAlliedTo(this) && !e.getPersistentData().getBoolean("MrExclude"));
            if (!Projectiles.isEmpty()) {
                for (Projectile target : Projectiles) {
                    if (!target.getPersistentData().getBoolean("MrExclude")) {
                        target.setDeltaMovement(0, this.getDeltaMovement().y, 0);
                        lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(target.getX(), target.getY() + target.getBbHeight() / 2.0F, target.getZ()));
                        // If randomF(0.05f) passes, the mob guards with B02 or backsteps with A02,
                        // split by randomF(0.75F). Otherwise it starts the Walk_1 swipe.
                        if (randomF(0.05f)) {
                            if (randomF(0.75F)) {
                                B02();
                            } else {
                                A02();
                            }
                        } else {
                            Walk_1();
                        }
                        // Only one projectile is handled per tick, and Walk_1 then blocks this
                        // scan until walk_1_Hit drops to 0.
                        break;
                    }
                }
            }
        }
        // While a hit counter runs, horizontal motion is cleared and upward motion capped at 0.02,
        // which pins the mob in place. jumpHit is not in this group, so the pounce keeps its
        // launch velocity.
        if (A01Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            A01Hit -= 1;
        }
        if (A01_1Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            A01_1Hit -= 1;
        }
        if (B01Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            B01Hit -= 1;
        }
        if (B01_CD > 0) {
            B01_CD -= 1;
        }
        if (B02Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            B02Hit -= 1;
        }
        if (B02CD > 0) {
            B02CD -= 1;
        }
        if (B02_1Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            B02_1Hit -= 1;
        }
        if (D01Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            D01Hit -= 1;
        }
        if (D01CD > 0) {
            D01CD -= 1;
        }
        if (jumpHit > 0) {
            jumpHit -= 1;
        }
        if (jumpCD > 0) {
            jumpCD -= 1;
        }
        if (walk_1_Hit > 0) {
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f), 0);
            walk_1_Hit -= 1;
        }
        if (A01CD > 0) {
            A01CD -= 1;
        }
        // Both lockouts only fall toward zero and never below it.
        if (this.entityData.get(ANIMATION_CD) > 0) {
            this.entityData.set(ANIMATION_CD, this.entityData.get(ANIMATION_CD) - 1);
        }
        if (this.entityData.get(TICK) > 0) {
            this.entityData.set(TICK, this.entityData.get(TICK) - 1);
        }
        // Each attack method checks its own counter, so at most the ones whose counters match this
        // tick act.
        attackA01();
        attackA01_1();
        attackB01();
        attackB02_1();
        attackD01();
        attackJump();
        attackWalk_1();
    }

    //根据与目标的距离选择动作
    protected void mode() {
        // Chooses only when both lockouts have run out. Then mode() branches on modeDis and disY,
        // from the 3.85 band outward to 9 and then 15, and walks in any other case.
        if (this.entityData.get(TICK) <= 0 && this.entityData.get(ANIMATION_CD) <= 0) {
            // Close band. When the first randomF passes and B02CD has expired, a randomD dodge
            // roll picks A02, otherwise B02. With the guard still cooling, A01_1 or A01 is used.
            // When the first randomF fails, B02 or the B01 smash is used.
            if (modeDis(3.85F) && disY(1.2F)) {
                if (randomF(0.7f)) {
                    if (B02CD <= 0) {
                        if (randomD(ModConfigs.MantisRipper_Dodge_Probability.get())) {
                            A02();
                        } else {
                            B02();
                        }
                    } else {
                        if (randomF(0.35F)) {
                            A01_1();
                        } else {
                            A01();
                        }
                    }
                } else {
                    if (B02CD <= 0 && randomF(0.35F)) {
                        B02();
                    } else {
                        B01();
                    }
                }
            } else if (modeDis(3.85F, 9.0F) && disY(1.2F)) {
                if (D01CD <= 0) {
                    if (randomF(0.35F) && jumpCD <= 0) {
                        jump();
                    } else {
                        D01();
                    }
                } else {
                    if (randomF(0.03f)) {
                        A02();
                    }else {
                        walk();
                    }
                }
            } else if (modeDis(9.0F, 15.0F) && disY(1.2F)) {
                if (jumpCD > 0) {
                    walk();
                } else {
                    if (randomF(0.1f) && D01CD <= 0){
                        D01();
                    }else {
                        jump();
                    }
                }
            } else {
                walk();
            }
        }
    }

    /**
     * mode() runs after super.tick, so a choice made here uses lockout values that are current for
     * this tick.
     */
    @Override
    public void tick() {
        // Mode selection runs after the base tick, on the server only. Rotation sync runs on both
        // sides, so the client follows the synced X_ROT, Y_ROT and Target values.
        super.tick();
        //服务端
        if (!level().isClientSide()) {
            mode();
        }
        // Runs on both sides, so client facing follows the synced X_ROT, Y_ROT and Target values.
        setXRotYRot();
    }

    @Override
    protected SoundEvent getDeathSound() {
        // Death sound resolved from the mod sound registry on each call.
        return ModSounds.SCREAM.get();
    }

}
