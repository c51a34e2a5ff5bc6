// Stand-in for Minecraft 1.21.1 (not the game): position, motion on the flat ground, riding, fire, synced data and saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;
    public int tickCount;
    public int invulnerableTime;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    protected boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private Pose pose = Pose.STANDING;
    @Nullable
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> entityType, Level level) {
        this.type = entityType;
        this.level = level;
        // Seeded from the level's random here, so runs repeat; Minecraft gives each entity a
        // freshly seeded source.
        this.random = RandomSource.create(level.random.nextLong());
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        // Only the subclass defines values here; Minecraft's Entity first defines its own, such as
        // flags, pose and no-gravity, so subclass ids start after them.
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public Level level() {
        return level;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public RandomSource getRandom() {
        return random;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    // Saving with the chunk and loading again: here only what each entity adds of its own.
    public CompoundTag saveWithoutId(CompoundTag compound) {
        addAdditionalSaveData(compound);
        return compound;
    }

    public void load(CompoundTag compound) {
        readAdditionalSaveData(compound);
    }

    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    public String describe() {
        return type + "#" + id;
    }

    public Component getName() {
        return Component.translatable("entity." + type.toString().replace(':', '.'));
    }

    public Component getDisplayName() {
        return getName();
    }

    // Position and motion

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void addDeltaMovement(Vec3 add) {
        setDeltaMovement(deltaMovement.add(add));
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getYHeadRot() {
        return yRot;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(getXRot(), getYRot());
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * Mth.DEG_TO_RAD;
        float g = -yRot * Mth.DEG_TO_RAD;
        float h = Mth.cos(g);
        float i = Mth.sin(g);
        float j = Mth.cos(f);
        float k = Mth.sin(f);
        return new Vec3(i * j, -k, h * j);
    }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        double dx = target.x - from.x;
        double dy = target.y - from.y;
        double dz = target.z - from.z;
        setXRot(Mth.wrapDegrees((float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG)));
        setYRot(Mth.wrapDegrees((float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F));
        setYHeadRot(getYRot());
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public float distanceTo(Entity entity) {
        return (float) Math.sqrt(distanceToSqr(entity));
    }

    public double distanceToSqr(Entity entity) {
        return distanceToSqr(entity.position());
    }

    public double distanceToSqr(Vec3 vec) {
        return position().distanceToSqr(vec);
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    // Moves by the given amount, landing on the flat ground instead of going through it.
    public void move(Vec3 movement) {
        double ground = level.getGroundY();
        double newY = y + movement.y;
        onGround = newY <= ground;
        if (onGround) {
            newY = ground;
            if (deltaMovement.y < 0) {
                deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
            }
        }
        setPos(x + movement.x, newY, z + movement.z);
        for (Entity passenger : passengers) {
            positionRider(passenger);
        }
    }

    public void push(Vec3 vec) {
        addDeltaMovement(vec);
    }

    public boolean isPickable() {
        return false;
    }

    public boolean canBeHitByProjectile() {
        return isAlive() && isPickable();
    }

    public boolean isPushable() {
        return false;
    }

    public boolean isInWater() {
        // Always false here; Minecraft reports whether the entity was touching water at its last
        // update.
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        if (shiftKeyDown != this.shiftKeyDown) {
            level.log(describe() + (shiftKeyDown ? " crouches" : " stands up"));
        }
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean hasPose(Pose pose) {
        return this.pose == pose;
    }

    public boolean isInvisible() {
        // Always false here; Minecraft reads a synced flag, which an invisibility effect sets on
        // living entities.
        return false;
    }

    // Nothing in this flat world freezes an entity (no powder snow), so none is ever frozen.
    public boolean isFullyFrozen() {
        return false;
    }

    // Damage and fire

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isAlliedTo(Entity entity) {
        // Always false here; Minecraft compares the entities' scoreboard teams.
        return false;
    }

    public void setRemainingFireTicks(int ticks) {
        if (remainingFireTicks <= 0 && ticks > 0) {
            level.log(describe() + " catches fire");
        }
        remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        setRemainingFireTicks(Math.max(remainingFireTicks, (int) (seconds * 20)));
    }

    public boolean isOnFire() {
        // True here even for a fire-immune entity; in Minecraft, isOnFire is false whenever
        // fireImmune is true.
        return remainingFireTicks > 0;
    }

    public boolean displayFireAnimation() {
        return isOnFire();
    }

    public boolean fireImmune() {
        // Always false here; Minecraft reads the fire-immune flag of the entity's type.
        return false;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // No sound source is passed here; Minecraft uses the entity's own source and skips silent
        // entities.
        level.playSound(null, x, y, z, sound, null, volume, pitch);
    }

    // Life cycle

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            ejectPassengers();
            stopRiding();
            level.log("removed " + describe() + " (" + reason.name().toLowerCase() + ")");
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        if (remainingFireTicks > 0) {
            // A fire-immune entity loses one fire tick per tick here; Minecraft takes four from
            // it.
            if (remainingFireTicks % 20 == 0 && !fireImmune()) {
                hurt(damageSources().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
    }

    public void startSeenByPlayer(ServerPlayer serverPlayer) {
    }

    public void stopSeenByPlayer(ServerPlayer serverPlayer) {
    }

    // Riding

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false);
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        // Refuses while already riding and ignores force here; Minecraft dismounts first, refuses
        // a vehicle that rides this entity, and uses force to skip the canRide checks.
        if (vehicle == this || this.vehicle != null) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        level.log(describe() + " rides " + vehicle.describe());
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.passengers.remove(this);
            level.log(describe() + " dismounts " + old.describe());
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : new ArrayList<>(passengers)) {
            passenger.stopRiding();
        }
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    protected void positionRider(Entity passenger, MoveFunction callback) {
        callback.accept(passenger, x, y + getBbHeight(), z);
    }

    public void positionRider(Entity passenger) {
        positionRider(passenger, Entity::setPos);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
