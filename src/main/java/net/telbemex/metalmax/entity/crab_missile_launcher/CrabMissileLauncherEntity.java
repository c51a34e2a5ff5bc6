/*
 * Defines a hostile machine mob that chooses between a close-range lunge-and-strike attack, a
 * long-range missile barrage and walking, and can be knocked into a disabled state. On the server,
 * tick calls mode, which starts an attack or a walk only when both the TICK and ANIMATION_CD
 * counters have reached zero. The attack methods load per-attack counters that misc counts down
 * while attackA01 and attackA02 act at fixed counter values. The action and aiming state lives in
 * synced entity data, so the client can play the matching animation and apply the synced aim
 * angles.
 */
package net.telbemex.metalmax.entity.crab_missile_launcher;

import java.util.List;

import net.telbemex.metalmax.ModConfigs;
import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.AbsMobs.MachineMonster;
import net.telbemex.metalmax.entity.ModFunc;
import net.telbemex.metalmax.projectiles.missile_s.Missile_S_Entity;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class CrabMissileLauncherEntity extends MachineMonster {
    /**
     * One boolean flag per animation; these six flags are also registered in animationList, and
     * setupAnimationStates plays the animation whose flag is true.
     */
    public static final EntityDataAccessor<Boolean> IDLE_TF = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WALK_TF = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.BOOLEAN);

    public static final EntityDataAccessor<Boolean> A01_TF = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> A02_TF = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> BREAK_DOWN = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DIE_TF = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Counts down once per misc call; together with ANIMATION_CD it gates mode, and both must
     * reach zero before another action is picked.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> ANIMATION_CD = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.INT);
    /**
     * Set to 1 at the strike moment of A02 and counted back to 0 by the next misc call, giving
     * clients a one-step synced signal.
     */
    public static final EntityDataAccessor<Integer> A02Fire = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.INT);
    /**
     * Aim angles written by getLookTarget and applied on both sides through setXRotYRot.
     */
    public static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> Y_ROT = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.FLOAT);
    /**
     * True only while an attack is in its aiming window and a target exists.
     */
    public static final EntityDataAccessor<Boolean> Target = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> TEX = SynchedEntityData.defineId(CrabMissileLauncherEntity.class, EntityDataSerializers.BOOLEAN);
    public final AnimationState idle_animations = new AnimationState();
    public final AnimationState walk_animations = new AnimationState();

    public final AnimationState a01_animations = new AnimationState();
    public final AnimationState a02_animations = new AnimationState();
    public final AnimationState break_down_animations = new AnimationState();
    public final AnimationState die_animations = new AnimationState();
    /**
     * Server-side countdowns for the two attacks: A01Hit starts at 60, A02Hit at 30, and each misc
     * call lowers them by one until zero.
     */
    private int A01Hit;
    /**
     * Missile cooldown; init sets it to 100 so the first barrage waits for 100 misc calls.
     */
    private int A01CD;
    private int A02Hit;

    public CrabMissileLauncherEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder setAttr() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 55.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.4F)
                .add(Attributes.ATTACK_DAMAGE, 13.0D)
                .add(Attributes.ARMOR, 10.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 15.0D)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.2F)
                .add(Attributes.FOLLOW_RANGE, 17.0D)
                .add(Attributes.STEP_HEIGHT, 1.6F)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    public static boolean checkCrabMissileLauncherSpawnRules(EntityType<? extends MachineMonster> entityType,
                                                             ServerLevelAccessor level, MobSpawnType spawnType,
                                                             BlockPos pos, RandomSource random) {
        // Refuses positions below sea level or with raw brightness under 12, then requires a block
        // from the sand tag directly underneath.
        if (pos.getY() < level.getSeaLevel() || level.getRawBrightness(pos, 0) < 12) return false;
        if (!level.getBlockState(pos.below()).is(BlockTags.SAND)) return false;
        // AABB(pos) is one block, inflated by 32 on every side to a box 65 blocks wide, so a
        // living launcher anywhere in it blocks the spawn.
        return level.getEntities(entityType, new AABB(pos).inflate(32.0),
                entity -> entity.getType() == entityType && entity.isAlive()).isEmpty();
    }

    @Override
    public void die(DamageSource damageSource) {
        // Without the effect, the death animation is started and TICK and ANIMATION_CD are raised
        // to 1000, so mode cannot pick a new action while the body stays in the world; super.die
        // still runs in every case.
        if (!this.level().isClientSide() && !this.hasEffect(ModEffects.JOYFUL_EFFECT.getDelegate())) {
            this.entityData.set(TICK, 1000);
            this.entityData.set(ANIMATION_CD, 1000);
            this.animationStart(DIE_TF);
            ServerLevel serverLevel = (ServerLevel) this.level();
            serverLevel.sendParticles(ParticleTypes.GUST, this.getX(), this.getY() + 0.40F, this.getZ(),
                    3, 0.5F, 0.5F, 0.5F, 0.1F);
        }
        super.die(damageSource);
    }

    @Override
    protected void tickDeath() {
        // Holds the body for 30 ticks instead of the usual 20, then broadcasts event 60 and
        // removes it; the isRemoved check keeps removal from repeating on later ticks.
        deathTime++;
        if (deathTime >= 30 && !level().isClientSide() && !isRemoved()) {
            level().broadcastEntityEvent(this, (byte) 60);
            remove(Entity.RemovalReason.KILLED);
        }
    }

    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnReason) {
        // Accepts every level and spawn reason; placement filtering is done only by
        // checkCrabMissileLauncherSpawnRules.
        return true;
    }

    @Override
    public void init() {
        // Config values replace the defaults from setAttr; setHealth must follow the max-health
        // change, because with a configured maximum of 80 and health set first, health would stay
        // clamped at the old 55.
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(ModConfigs.CrabMissileLauncher_MAX_HEALTH.get());
        this.setHealth(this.getMaxHealth());
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(ModConfigs.CrabMissileLauncher_SPEED.get());
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(ModConfigs.CrabMissileLauncher_DAMAGE.get());
        this.getAttribute(Attributes.ARMOR).setBaseValue(ModConfigs.CrabMissileLauncher_ARMOR.get());
        this.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(ModConfigs.CrabMissileLauncher_TOUGHNESS.get());
        xpReward = 50;
        A01CD = 100;
        explosionLevel = 3f;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Only the idle flag starts true, so a fresh entity plays its idle animation.
        builder.define(IDLE_TF, true);
        builder.define(WALK_TF, false);
        builder.define(A01_TF, false);
        builder.define(A02_TF, false);
        builder.define(BREAK_DOWN, false);
        builder.define(TICK, 0);
        builder.define(ANIMATION_CD, 0);
        builder.define(A02Fire, 0);
        builder.define(X_ROT, 0F);
        builder.define(Y_ROT, 0F);
        builder.define(Target, false);
        builder.define(TEX, false);
        builder.define(DIE_TF, false);
    }

    @Override
    public void regAnimationList() {
        animationList.add(IDLE_TF);
        animationList.add(WALK_TF);
        animationList.add(A01_TF);
        animationList.add(A02_TF);
        animationList.add(BREAK_DOWN);
        animationList.add(DIE_TF);
    }

    @Override
    public void setupAnimationStates() {
        // animateWhen starts each state while its flag is true and stops it when false, so a flag
        // change on the server switches the client animation.
        idle_animations.animateWhen(entityData.get(IDLE_TF), this.tickCount);
        walk_animations.animateWhen(entityData.get(WALK_TF), this.tickCount);
        a01_animations.animateWhen(entityData.get(A01_TF), this.tickCount);
        a02_animations.animateWhen(entityData.get(A02_TF), this.tickCount);
        break_down_animations.animateWhen(entityData.get(BREAK_DOWN), this.tickCount);
        die_animations.animateWhen(entityData.get(DIE_TF), this.tickCount);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The breakdown roll applies only in the A01Hit window 33 down to 25, which covers the
        // four steps before launch and the five launch steps, and only for explosion damage;
        // damage is still applied through super.hurt either way.
        if (!this.level().isClientSide && A01Hit <= 33 && A01Hit >= 25 &&
                isAlive() && (source.is(DamageTypes.EXPLOSION) || source.is(DamageTypes.PLAYER_EXPLOSION)) && randomF(0.35f)) {
            setBreakDown();
        }
        return super.hurt(source, amount);
    }

    @Override
    protected void inWaterTime() {
        super.inWaterTime();
        // Once the inherited water counter reaches 600 the mob breaks down; the BreakDown test
        // stops the particles and animation from restarting on every later call.
        if (!this.level().isClientSide && inWaterTime >= 600 && !BreakDown) {
            setBreakDown();
        }
    }

    @Override
    public void setTex() {
        // TEX is true only while the server sees a living mob with a target.
        if (!level().isClientSide && getTarget() != null && isAlive()) {
            this.entityData.set(TEX, true);
        } else {
            this.entityData.set(TEX, false);
        }
    }

    @Override
    public Boolean getTex() {
        return this.entityData.get(TEX);
    }

    @Override
    protected void setBreakDown() {
        // The ServerLevel cast relies on callers being server-side; hurt and inWaterTime both
        // check isClientSide first.
        ServerLevel serverLevel = (ServerLevel) this.level();
        serverLevel.sendParticles(ParticleTypes.EXPLOSION, this.getX(), this.getY() + 0.3f, this.getZ(),
                5, 0.1, 0.1, 0.1, 0.001f);
        serverLevel.sendParticles(ParticleTypes.GUST, this.getX(), this.getY() + 0.35f, this.getZ(),
                5, 0.5f, 0.01f, 0.5f, 0.02f);
        this.animationStart(BREAK_DOWN);
        // Very large counters together with BreakDown keep mode from ever choosing another action.
        this.entityData.set(TICK, 999999);
        this.entityData.set(ANIMATION_CD, 999999);
        this.getNavigation().stop();
        BreakDown = true;
    }

    private void checkIdle() {
        ModFunc.checkIdle(this, animationList, IDLE_TF, ANIMATION_CD);
    }

    public void getLookTarget() {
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

    public void A01() {
        A01Hit = 60;
        A01CD = ModConfigs.CrabMissileLauncher_MissileCD.get();
        // TICK (75) outlasts ANIMATION_CD (60), so mode waits 75 misc calls before the next choice
        // even though the animation counter ends sooner.
        this.entityData.set(TICK, 75);
        this.entityData.set(ANIMATION_CD, 60);
        this.getNavigation().stop();
        this.animationStart(A01_TF);
    }

    public void A02() {
        A02Hit = 30;
        this.entityData.set(TICK, 40);
        this.entityData.set(ANIMATION_CD, 30);
        this.getNavigation().stop();
        this.animationStart(A02_TF);
    }

    public void attackA01() {
        // The sound plays once, when A01Hit passes 45.
        if (A01Hit == 45 && isAlive() && !BreakDown) {
            playSound(ModSounds.OPEN.get(), 1.1f, 1.1f);
        }
        // Fires on each of the five values 29 to 25, so one barrage launches five volleys; with a
        // missile level of 2 that is 10 missiles.
        if (A01Hit <= 29 && A01Hit >= 25 && isAlive() && !BreakDown) {
            playSound(SoundEvents.FIRECHARGE_USE, 1.0f, 4f);
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            for (int i = 0; i < ModConfigs.CrabMissileLauncher_MissileLevel.get(); i++) {
                Missile_S_Entity missileSEntity = new Missile_S_Entity(ModEntityReg.MISSILE_S_ENTITY.get(), this.level());
                missileSEntity.setOwner(this);
                missileSEntity.setPower(damage);
                missileSEntity.setGravityLevel(0.003f);
                missileSEntity.setPos(getX(), getEyeY() - 0.2F, getZ());
                // Negative pitch points up: with getXRot at 0 and a roll of 50 the missile leaves
                // 50 degrees upward, with yaw spread from -30 to 29 degrees around the body yaw,
                // and low gravity bends it into an arc.
                missileSEntity.shootFromRotation(this, getXRot() - random.nextInt(30, 80),
                        yBodyRot + random.nextInt(-30, 30), 0.0F, 0.53F, 10.0F);
                level().addFreshEntity(missileSEntity);
            }
        }
    }

    public void attackA02() {
        // On values 22 to 20 the forward push replaces the downward velocity misc set earlier in
        // the same call, producing a short lunge.
        if (A02Hit <= 22 && A02Hit >= 20 && isAlive() && !BreakDown) {
            Vec3 look = this.getLookAngle();
            this.setDeltaMovement(look.x * 0.08F, 0.005F, look.z * 0.08F);
        }
        if (A02Hit == 19 && isAlive() && !BreakDown) {
            this.entityData.set(A02Fire, 1);
        }
        if (A02Hit == 18 && isAlive() && !BreakDown) {
            this.playSound(SoundEvents.IRON_GOLEM_HURT, 1.0f, 0.7f);
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            AABB attackArea = this.getAabb();
            List<LivingEntity> targets = this.level().getEntitiesOfClass(
                    LivingEntity.class,
                    attackArea,
                    e -> e != this && e.isAlive() && !e.isAlliedTo(this)
            );
            for (LivingEntity target : targets) {
                target.hurt(this.damageSources().mobAttack(this), damage);
                // Knockback points from the launcher to the target with length 1.75, then its
                // vertical part is replaced by a fixed 0.1 lift.
                Vec3 knockback = target.position().subtract(this.position()).normalize();
                target.setDeltaMovement(knockback.scale(1.75D));
                target.setDeltaMovement(target.getDeltaMovement().x, 0.1F, target.getDeltaMovement().z);
            }
        }
    }

    @NotNull
    private AABB getAabb() {
        // The centre sits 1.3 blocks ahead along the body yaw: at yaw 90, sin is 1 and cos is 0,
        // so the centre lies 1.3 blocks toward negative X, at half the body height.
        float bodyYawRad = this.yBodyRot * Mth.DEG_TO_RAD;
        double forwardX = -Mth.sin(bodyYawRad) * 1.3;
        double forwardZ = Mth.cos(bodyYawRad) * 1.3;
        Vec3 centerPos = new Vec3(
                this.getX() + forwardX,
                this.getY() + this.getBbHeight() * 0.5f,
                this.getZ() + forwardZ
        );
        // A half-width of 1.05 makes the hit box a cube 2.1 blocks on each side.
        float searchRadius = 1.05f;
        return new AABB(
                centerPos.x - searchRadius, centerPos.y - searchRadius, centerPos.z - searchRadius,
                centerPos.x + searchRadius, centerPos.y + searchRadius, centerPos.z + searchRadius
        );
    }

    @Override
    public void misc() {
        checkIdle();
        // The aiming windows are A01Hit 60 to 50 and A02Hit 30 to 20, so aim locks before the
        // missiles launch at 29 and before the strike at 18.
        if (getTarget() != null && ((A01Hit <= 60 && A01Hit >= 50) || (A02Hit <= 30 && A02Hit >= 20))) {
            this.entityData.set(Target, true);
            this.getLookTarget();
        } else {
            this.entityData.set(Target, false);
        }
        if (A01Hit > 0) {
            // While an attack counter runs, horizontal motion is zeroed and the mob is pushed
            // down, pinning it in place.
            setDeltaMovement(0, -1f, 0);
            A01Hit--;
        }
        if (A01CD > 0) {
            A01CD--;
        }
        if (A02Hit > 0) {
            setDeltaMovement(0, -1f, 0);
            A02Hit--;
        }
        if (this.entityData.get(ANIMATION_CD) > 0) {
            this.entityData.set(ANIMATION_CD, this.entityData.get(ANIMATION_CD) - 1);
        }
        if (this.entityData.get(TICK) > 0) {
            this.entityData.set(TICK, this.entityData.get(TICK) - 1);
        }
        if (this.entityData.get(A02Fire) > 0) {
            this.entityData.set(A02Fire, this.entityData.get(A02Fire) - 1);
        }
        setTex();
        // The attack methods run after the decrements, so A01 setting 60 is first seen here as 59.
        attackA01();
        attackA02();
    }

    protected void mode() {
        if (BreakDown) {
            return;
        }
        if (this.entityData.get(TICK) <= 0 && this.entityData.get(ANIMATION_CD) <= 0) {
            // The close check comes first, so a target within 2.9 and inside the 1.2 vertical
            // limit always gets A02 even when missiles are ready; the 2.9 to 8 band falls back to
            // walking during missile cooldown.
            if (modeDis(2.9f) && disY(1.2f)) {
                A02();
            } else if (modeDis(2.9f, 8f) && disY(1.75f)) {
                if (A01CD <= 0) {
                    A01();
                } else {
                    walk();
                }
            } else {
                walk();
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()) {
            mode();
        }
        // Runs on both sides, so clients apply the synced Target, X_ROT and Y_ROT angles.
        setXRotYRot();
    }

    protected SoundEvent getDeathSound() {
        // Sound used when the mob dies.
        return SoundEvents.DRAGON_FIREBALL_EXPLODE;
    }
}
