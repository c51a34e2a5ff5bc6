/*
 * Implements a slime-like bionic monster that bites, swallows targets as riders and splits into
 * two smaller copies when hit. Synced boolean flags select which AnimationState runs on the
 * client. The TICK and ANIMATION_CD countdowns gate mode(), which on the server picks either the
 * A01 attack or walking. misc decrements those countdowns, holds the mob still during an attack
 * and handles any rider. The A01 hit lands when A01Hit reaches 7. The synced size scales reach and
 * damage and decides whether this amoeba can still split, swallow or attack.
 */
package net.telbemex.metalmax.entity.amoeba;

import java.util.Iterator;
import java.util.List;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.AbsModMonster;
import net.telbemex.metalmax.entity.AbsMobs.BionicMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class AmoebaEntity extends BionicMonster {//变形虫
    /**
     * The animation flags, together with ANIMATION_CD, are registered in animationList, and
     * animationStart switches between them through ModFunc.
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.BOOLEAN);
    /**
     * Countdowns that mode() waits on. A01 sets them to 30 and 20, and die sets both to 1000 so no
     * new action is chosen.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.INT);
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.FLOAT);
    /**
     * True while the attack is aiming, so setXRotYRot follows the look angles in X_ROT and Y_ROT.
     */
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Float> Walk_Speed = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.FLOAT);
    /**
     * Scale of the body relative to a swallowed rider, written by setRider and 1 when empty.
     */
    public static final EntityDataAccessor<Float> Get_BbHeight = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Get_BbWidth = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.FLOAT);
    /**
     * Size factor. It starts at 1 and each split multiplies it by 0.8, giving 0.8, 0.64, 0.512 and
     * then 0.4096, which is below the 0.45 needed to split again.
     */
    public static final EntityDataAccessor<Float> Get_Size = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DIE_TF = SynchedEntityData.defineId(AmoebaEntity.class
            , EntityDataSerializers.BOOLEAN);

    //动画状态
    public final AnimationState idle_animations = new AnimationState();
    public final AnimationState walk_animations = new AnimationState();
    public final AnimationState a01_animations = new AnimationState();
    public final AnimationState die_animations = new AnimationState();
    //其他
    private int A01Hit;

    public AmoebaEntity(EntityType<? extends AbsModMonster> entityType, Level level) {
        super(entityType, level);
    }

    //生成规则
    public static boolean checkAmoebaSpawnRules(EntityType<? extends BionicMonster> entityType, LevelAccessor level,
                                               MobSpawnType spawnType, BlockPos pos, RandomSource random) {
      // Spawning is allowed above a block in the frog-spawnable tag, or where the raw light level
      // is 10 or less.
      return  (level.getBlockState(pos.below()).is(BlockTags.FROGS_SPAWNABLE_ON)||
              level.getBlockState(pos.below()).is(BlockTags.FROGS_SPAWNABLE_ON)) || level.getRawBrightness(pos, 0) <= 10;
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor levelAccessor, MobSpawnType mobSpawnType) {
        // Always accepts, so only checkAmoebaSpawnRules limits natural spawns.
        return true;
    }

    //属性
    public static AttributeSupplier.Builder setAttr(){
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 35.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.ARMOR, 1f)
                .add(Attributes.ARMOR_TOUGHNESS, 5.0f)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY,0.3)
                .add(Attributes.FOLLOW_RANGE,15)
                .add(Attributes.STEP_HEIGHT, 1.5f)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1f);
    }

    @Override
    protected void init() {
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(ModConfigs.Amoeba_MAX_HEALTH.get());
        // Health is refilled after the configured max is set, so the amoeba spawns at full
        // configured health rather than the 35 default.
        this.setHealth(this.getMaxHealth());
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(ModConfigs.Amoeba_ATTACK_DAMAGE.get());
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(ModConfigs.Amoeba_MOVEMENT_SPEED.get());
        this.xpReward = 1;
    }

    //目标
    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Also hunts slimes, alongside whatever targets the base class registers.
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Slime.class, true));
    }

    //同步数据
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The idle flag starts on, so the idle animation plays from spawn.
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(A01_TF, false);
        builder.define(DIE_TF, false);
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
        builder.define(X_ROT,0F);
        builder.define(Y_ROT,0F);
        builder.define(Target,false);
        builder.define(Walk_Speed, 1.5f);
        builder.define(Get_BbHeight, 1f);
        builder.define(Get_BbWidth, 1f);
        builder.define(Get_Size, 1f);
    }

    //使用regAnimationList();时，将所有动画使用 "animationStart(animation变量名);"启动。
    @Override
    protected void regAnimationList() {
        this.animationList.add(IDLE_TF);//待机
        this.animationList.add(WALK_TF);//移动
        this.animationList.add(A01_TF);//攻击
        this.animationList.add(DIE_TF);//死亡
    }

    @Override
    protected void setupAnimationStates() {
            // Each animation runs only while its synced flag is true, and all four are checked
            // every call.
            this.idle_animations.animateWhen(this.entityData.get(IDLE_TF), this.tickCount);
            this.walk_animations.animateWhen(this.entityData.get(WALK_TF), this.tickCount);
            this.a01_animations.animateWhen(this.entityData.get(A01_TF), this.tickCount);
            this.die_animations.animateWhen(this.entityData.get(DIE_TF), this.tickCount);
    }

    @Override
    public void die(DamageSource damageSource) {
        // Under JOYFUL_EFFECT no death animation starts. Otherwise both countdowns go to 1000 so
        // mode() stays idle during the animation.
        if(!level().isClientSide() && !this.hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())){
            this.entityData.set(TICK, 1000);
            this.entityData.set(ANIMATION_CD, 1000);
            animationStart(DIE_TF);
        }super.die(damageSource);
    }

    @Override
    protected void tickDeath(){
        this.deathTime += 1;
        // The body stays 25 ticks for the death animation, then the server sends entity event 60
        // and removes it.
        if (this.deathTime >= 25 && !this.level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte)60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only hits with a causing entity can split or swallow. Hits without one just go to the
        // base hurt.
        if (!this.level().isClientSide && source.getEntity() != null) {
            // A split cancels the hit entirely; it needs the configured chance, not burning, and
            // size at least 0.45. One that AmoebaSplit refuses (a rider held, or under 10% health)
            // lets the hit through.
            if (this.random.nextDouble() < ModConfigs.Amoeba_Split_Probability.get() && !this.isOnFire() &&  this.entityData.get(Get_Size) >= 0.45f) {
                AmoebaSplit();
                if (this.isRemoved()) {
                    return false;
                }
            } else {
                // When the attacker is the current target, within 1.2 blocks, and this amoeba has
                // size 0.8 or more, the attacker is pulled in as a rider.
                if(this.getTarget() == source.getEntity() && source.getEntity().distanceTo(this) <= 1.2f && this.entityData.get(Get_Size) >= 0.8f){
                source.getEntity().startRiding(this);
                }
                // A rider hitting from inside deals an extra 5% hit before the full hit below is
                // applied; the hurt window it opens is cleared so the full hit still lands whole.
                if(source.getEntity().getVehicle() == this){
                    super.hurt(source,amount * 0.05f);
                    this.invulnerableTime = 0;
                }
            }
        }
        return super.hurt(source, amount);
    }

    private void AmoebaSplit() {
        // A split needs at least 10% health, size 0.45 or more and no rider. The parent is
        // discarded only after both children have been added.
        if(this.isAlive() && this.getHealth() >= this.getMaxHealth() * 0.1f && this.entityData.get(Get_Size) >= 0.45f && !this.isVehicle()){
            this.playSound(SoundEvents.SLIME_JUMP, 1.0F, 1.3F);
            LivingEntity target = this.getTarget();
            for(int i = 0; i < 2; i++) {
            AmoebaEntity newAmoeba = new AmoebaEntity(ModEntityReg.AMOEBA_ENTITY.get(), this.level());
            // Children get 60% of the parent's max, with a floor of 1. A max of 35 gives 21, then
            // 12.6, then 7.56.
            float newHealth = Math.max(this.getMaxHealth() * 0.6F, 1.0F);
            newAmoeba.getAttribute(Attributes.MAX_HEALTH).setBaseValue(newHealth);
            newAmoeba.setHealth(newAmoeba.getMaxHealth());
            // The two children are placed 0.5 to the left and right on X, each with a random lift
            // of up to 0.5.
            double offsetX = (i == 0) ? -0.5 : 0.5;
            newAmoeba.setPos(this.getX() + offsetX,this.getY() + this.random.nextFloat() *0.5f, this.getZ());
            if (target != null) {
                newAmoeba.setTarget(target);
                newAmoeba.lookAt(target, 30.0F, 30.0F);
            }
                newAmoeba.setSize(this.entityData.get(Get_Size) * 0.8f);
            this.level().addFreshEntity(newAmoeba);
            }this.discard();
        }
    }

    public float getSize(){
        return this.entityData.get(Get_Size);
    }

    public void setSize(float size){
        this.entityData.set(Get_Size,size);
    }

    // The size is saved with the smaller health a split gave, so a reload does not make a child
    // whole again and able to split anew.
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putFloat("Get_Size", this.getSize());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        // Older saves without the key keep the default size of 1.
        super.readAdditionalSaveData(compound);
        if (compound.contains("Get_Size")) {
            this.setSize(compound.getFloat("Get_Size"));
        }
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        super.positionRider(passenger, callback);
        // Each time the rider is positioned, its yaw turns by 0.8 degrees, so it slowly spins
        // inside.
        passenger.setYRot(passenger.getYRot() - 0.8F);
    }

    public float getBbHeights(){
        // These return the rider-based scale written by setRider.
        return this.entityData.get(Get_BbHeight);
    }

    public float getBbWidths(){
        return this.entityData.get(Get_BbWidth);
    }

    public void setRider(){
        // Only the first passenger counts. While carrying one and not dying, the amoeba and its
        // rider are both pinned down and pathing stops.
        if(this.isVehicle() && deathTime <= 0 && !this.entityData.get(DIE_TF)){
            List<Entity> passengers = this.getPassengers();
            Iterator<Entity> iterator = passengers.iterator();
            if (iterator.hasNext()) {
                Entity passenger = iterator.next();
                // The scales come from the rider's box compared with this one. With a 1×1 box, a
                // 1.8-tall, 0.6-wide rider gives a height scale of 2.16 and a width scale of 1.26.
                float heightScale = (passenger.getBbHeight()/ this.getBbHeight()) * 1.2f;
                float widthScale = (passenger.getBbWidth()/ this.getBbWidth()) *2.1f;
                this.entityData.set(Get_BbHeight, heightScale);
                this.entityData.set(Get_BbWidth, widthScale);
                this.getNavigation().stop();
                this.setDeltaMovement(0,-1,0);
                passenger.setDeltaMovement(0,-1,0);
                // Every 20 ticks the rider takes 20% of attack damage, so 5 attack deals 1. If
                // health has fallen to 2% of max or less, 2% of max is restored.
                if(tickCount % 20 == 0){
                    passenger.hurt(this.damageSources().mobAttack(this),(float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.2F);
                    if (this.isAlive() && this.getHealth() <= this.getMaxHealth() * 0.02f){
                        this.setHealth((float) (this.getHealth() + this.getMaxHealth() * 0.02));
                    }
                }
            }
        } else{
            // With no rider, both scales go back to 1.
            this.entityData.set(Get_BbHeight, 1f);
            this.entityData.set(Get_BbWidth, 1f);
        }
    }

    @Override
    public void setTex() {

    }

    @Override
    public Boolean getTex() {
        return null;
    }

    public Float get_Walk_Speed(){
        return this.entityData.get(Walk_Speed);
    }

    private void checkIdle() {
        ModFunc.checkIdle(this,this.animationList,IDLE_TF,ANIMATION_CD);
    }

    //通用函数

    public void getLookTarget(){
        ModFunc.getLookTarget(this, this.getTarget(),X_ROT,Y_ROT,0.45f);
    }

    private void animationStart(EntityDataAccessor<Boolean> animationName){
        ModFunc.animationStart(this, animationList,animationName);
    }

    private void walk(){
        // The walk animation is handled by the shared walk helper, with 10-step values for both
        // countdowns.
        walk(x,z,TICK,10,ANIMATION_CD,10, animationList,WALK_TF);
    }

    private void setXRotYRot(){
        ModFunc.setXRotYRot(this,Target,X_ROT,Y_ROT);
    }

    public void A01(){
        // The hit lands when A01Hit has counted down from 20 to 7. TICK at 30 keeps mode() from
        // choosing again until it reaches zero.
        this.A01Hit = 20;
        this.entityData.set(TICK, 30);
        this.entityData.set(ANIMATION_CD, 20);
        this.getNavigation().stop();
        animationStart(A01_TF);
    }//攻击

    public void attackA01(){
        // The hit needs disV3() to be 2.7 or less at that moment; the attack range is not checked
        // again.
        if (this.A01Hit == 7 && this.getTarget() != null && this.isAlive() && this.disV3() <= 2.7f){
            this.playSound(SoundEvents.SLIME_JUMP, 1.0F, 1.3F);
            // There is a 20% chance to swallow the target, when it isn't already riding and size
            // is at least 0.8.
            if (this.randomF(0.2f) && !this.getTarget().isPassenger() && this.entityData.get(Get_Size) >= 0.8f){
                this.getTarget().startRiding(this);
            }
            // Damage scales with size, so 5 attack at size 0.8 deals 4.
            this.getTarget().hurt(this.damageSources().mobAttack(this),(float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * this.entityData.get(Get_Size));
            Vec3 direction = this.getTarget().position().subtract(this.position()).normalize();
            // Scaling the amoeba-to-target direction by -0.3 pulls the target toward the amoeba.
            this.getTarget().setDeltaMovement(direction.scale(-0.3f));
        }
    }

    //额外项目

    @Override
    protected void misc(){
        checkIdle();
        // The amoeba keeps facing the target from the start of the attack until the hit.
        if (this.getTarget() != null && this.A01Hit <= 20 && this.A01Hit >= 7){
            this.entityData.set(Target, true);
            getLookTarget();
        }else{
            this.entityData.set(Target,false);
        }
        if(this.entityData.get(WALK_TF)){
            // The animation speed follows the actual horizontal speed: 0.036 per tick gives 0.036
            // / 0.018 × 1.5 = 3.0. Upward motion is capped at 0.02 while walking.
            float walkSpeed = (float) ((this.getDeltaMovement().horizontalDistance() / 0.018) * 1.5);
            Vec3 velocity = this.getDeltaMovement();
            this.setDeltaMovement(velocity.x, Math.min(this.getDeltaMovement().y, 0.02f), velocity.z);
            this.entityData.set(Walk_Speed, Math.max(walkSpeed,0f));
        }
        if (this.A01Hit > 0) {
            // Horizontal motion is zeroed for as long as the attack runs.
            this.setDeltaMovement(0, Math.min(this.getDeltaMovement().y, 0.02f),0);
            this.A01Hit -= 1;
        }
        if (this.entityData.get(ANIMATION_CD) > 0) {
            // Both countdowns stop at zero.
            this.entityData.set(ANIMATION_CD, this.entityData.get(ANIMATION_CD) -1);
        }if (this.entityData.get(TICK) > 0) {
            this.entityData.set(TICK, this.entityData.get(TICK) -1);
        }
        setRider();
        // This runs after the A01Hit decrement above, so the hit checks the value left after this
        // step's decrement.
        attackA01();
    }

    private void mode(){
        // No new action is chosen while either countdown is running or a rider is held.
        if(this.entityData.get(TICK) <= 0 && this.entityData.get(ANIMATION_CD) <= 0
                && !this.isVehicle()){
            // Attack reach scales with size: 2.7 horizontally and 1.3 vertically at size 1.
            // Amoebas below size 0.8 never attack with A01 and only walk.
            if(modeDis(2.7f * this.entityData.get(Get_Size))
                    && disY(1.3f* this.entityData.get(Get_Size))
                    && this.entityData.get(Get_Size) >= 0.8f){
                A01();
            }else{
                walk();
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide()) {
            mode();
        }
        // This runs on both sides so the client also applies the synced look angles.
        setXRotYRot();
    }
}
