/*
 * Gives pathfinding mobs a moving destination, a remembered home point and a set of
 * target-relative measurements, all driven from tick. On the server each tick runs xyz to refresh
 * the destination fields x, y and z: the target's position while chasing, otherwise a random or
 * home point every 200 ticks. It then runs setNoTarget to drop a target that died or strayed, the
 * subclass's misc, the hurtCD countdown and turn easing. The client only runs
 * setupAnimationStates. walk and moveToPosition turn the stored destination into navigation, and
 * the distance and angle helpers let subclasses choose actions by where the target stands.
 */
package net.telbemex.metalmax.entity.AbsMobs;

import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import net.telbemex.metalmax.entity.ModFunc;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbsModCreature extends PathfinderMob {
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    public ArrayList<EntityDataAccessor<Boolean>> animationList = new ArrayList<>();
    /**
     * Current destination, written by xyz, randomPath and setNoTarget; checkPath and
     * moveToPosition read it, and hasLineOfSight uses y as its end height.
     */
    protected double x;
    protected double y;
    protected double z;
    /**
     * Home point, stored by xyz on the earliest target-free ticks and again by tick at tickCount
     * 2; xyz sends the mob back here on 5% of its 200-tick wander choices.
     */
    protected double spawnX;
    protected double spawnY;
    protected double spawnZ;
    /**
     * Lowered by one per server tick in tick while above zero; this class never raises it.
     */
    protected int hurtCD;
    protected int inWaterTime;
    protected int weight;
    /**
     * init and then regAnimationList run here, before any subclass field initializers, so
     * overrides must not rely on values those initializers set.
     */
    protected AbsModCreature(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.init();
        this.regAnimationList();
    }

    // Knockback only applies on the server while there is no target
    @Override
    public void knockback(double strength, double x, double z) {
        if(!this.level().isClientSide()){
            if(this.getTarget() == null) {
                super.knockback(strength, x, z);
            }
        }
    }

    /**
     * Returning false keeps other entities from shoving this mob by collision.
     */
    @Override
    public boolean isPushable() {
        return false;
    }

    public boolean isBaby(){
        return false;
    }

    /**
     * Same rule as knockback: a push is applied only on the server and only while no target is
     * set, so a chasing mob keeps its course.
     */
    @Override
    public void push(Vec3 vec3) {
        if(!this.level().isClientSide()){
            if(this.getTarget() == null) {
                super.push(vec3);
            }
        }
    }

    /**
     * init and regAnimationList run once from the constructor, misc every server tick after
     * targeting is updated, and setupAnimationStates every client tick.
     */
    protected abstract void init();

    protected abstract void regAnimationList();

    protected abstract void misc();

    protected abstract void setupAnimationStates();

    public abstract void setTex();
    public abstract boolean getTex();

    /**
     * Eases the body's Y rotation by a factor of 0.15 each server tick through ModFunc.rotLerpY.
     */
    protected void rotLerp(){
        ModFunc.rotLerpY(this,0.15f);
    }

    protected void xyz(){
        if(this.getTarget() != null){
            double dis = this.distanceToSqr(this.getTarget());
            // The squared distance is compared to 2.5, about 1.58 blocks: farther than that, the
            // destination follows the target every tick; closer, it is refreshed only on every
            // 30th tick.
            if(dis > 2.5 || this.tickCount%30 == 0){
                this.x = this.getTarget().getX();
                this.y = this.getTarget().getY();
                this.z = this.getTarget().getZ();
            }
        }else {
            // Earliest ticks without a target: store home and set the destination by one random r
            // in [-6, 6) added to both X and Z, so r = 2 puts it 2 blocks out on each axis.
            if(this.tickCount <= 1){
                double r = this.random.nextDouble() * 12 - 6;
                this.spawnX = this.getX();
                this.spawnY = this.getY();
                this.spawnZ = this.getZ();
                this.x = this.getX() + r;
                this.y = this.getY();
                this.z = this.getZ() + r;
            }else {
                // Every 200 ticks: a 5% chance to head home, otherwise a new random point.
                if(tickCount % 200 == 0){
                    if(this.randomF(0.05f)){
                        x = spawnX;
                        y = spawnY;
                        z = spawnZ;
                    }else {
                        randomPath();
                    }
                }
            }
        }
    }

    /**
     * Tries an offset r in [-15, 15) added to both X and Z; if that point is unreachable it makes
     * up to 15 more attempts with separate X and Z offsets. When every attempt fails, the last
     * candidate is left as the destination.
     */
    protected void randomPath(){
        double r = this.random.nextDouble() * 30 - 15;
        x = this.getX() + r;
        y = this.getY();
        z = this.getZ() + r;
        if(!this.checkPath()){
            double rad = 16;
            // rad is used before it shrinks, so the range narrows from ±16 on the first try to ±2
            // on the fifteenth.
            for(int i = 0;i<15;i++){
                double ran = ThreadLocalRandom.current().nextDouble(-rad, rad);
                double ran2 = ThreadLocalRandom.current().nextDouble(-rad, rad);
                x = this.getX() + ran;
                y = this.getY();
                z = this.getZ() + ran2;
                rad--;
                if(this.checkPath()){
                    break;
                }
            }
        }
    }

    /**
     * True only when navigation builds a path that reaches the block containing (x + 0.5, y, z +
     * 0.5); accuracy 0 asks for that exact block, and a null path counts as unreachable.
     */
    protected boolean checkPath(){
        Path path = this.getNavigation().createPath(BlockPos.containing(x + 0.5 ,y ,z + 0.5), 0);
        if(path == null){
            return false;
        }else {
            return path.canReach();
        }

    }

    protected void moveToPosition(){
        // A built path is followed even if it stops short of the goal; with no path, navigation is
        // asked to go to the raw coordinates instead. Speed is the MOVEMENT_SPEED attribute in
        // both cases.
        Path path = this.getNavigation().createPath(BlockPos.containing(x + 0.5 ,y ,z + 0.5), 0);
        if(path != null){
            this.getNavigation().moveTo(path,this.getAttributeValue(Attributes.MOVEMENT_SPEED));
        }else{
            this.getNavigation().moveTo(x ,y , z ,0,
                    this.getAttributeValue(Attributes.MOVEMENT_SPEED));
        }
    }

    /**
     * goalX and goalZ are the X and Z of the goal. Within 2.5 blocks on the plane it clears both
     * animation ints and stops; otherwise it starts the walk animation and moves. The first 10
     * ticks are skipped.
     */
    public void walk(double goalX,double goalZ,EntityDataAccessor<Integer> aniI0 , int aniNumber0,
              EntityDataAccessor<Integer> aniI1 , int aniNumber1,
              ArrayList<EntityDataAccessor<Boolean>> anis,EntityDataAccessor<Boolean> aninow){
        if(this.tickCount >= 10){
            float dx = (float) (this.getX() - goalX);
            float dz = (float) (this.getZ() - goalZ);
            // Horizontal distance only: offsets of 1.5 and 2 give 2.5, which counts as arrived.
            float disV2 = Mth.sqrt(dx * dx + dz * dz);
            if(disV2 <= 2.5){
                this.getEntityData().set(aniI0,0);
                this.getEntityData().set(aniI1,0);
                this.getNavigation().stop();
                return;
            }
            // The walk animation is started through ModFunc.animationStart before the two
            // animation ints are set and the path is taken.
            ModFunc.animationStart(this, anis, aninow);
            this.getEntityData().set(aniI0, aniNumber0);
            this.getEntityData().set(aniI1, aniNumber1);
            this.moveToPosition();
        }
    }

    // True when a block lies on the ray from this mob to the point ahead

    protected boolean hasLineOfSight() {
        Vec3 lookVec = this.getLookAngle();
        Vec3 startVec = this.position();
        // The end point lies 2.5 blocks ahead of this mob along the look direction, a quarter
        // block above the stored destination height y.
        Vec3 endVec = new Vec3(this.getX()+lookVec.x * 2.5, y+0.25, this.getZ()+lookVec.z * 2.5);
        // Only block collision shapes stop the ray; fluids are ignored.
        ClipContext context = new ClipContext(startVec, endVec, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this);
        BlockHitResult result = this.level().clip(context);
        return result.getType() != HitResult.Type.MISS;
    }

    protected void setNoTarget(){
        // Checked once per 20 ticks. The target is dropped if it is dead, 15 or more blocks away,
        // or more than 5 blocks above or below. The destination is then shifted by one whole
        // number from -5 to 4 on both X and Z, and y is reset to the mob's own height.
        if(this.getTarget() == null){}else{
            if(tickCount%20 == 0){
                Entity e = this.getTarget();
                if(!e.isAlive() || this.disV3() >= 15 || !this.disY(5)){
                    this.setTarget(null);
                    float ranf = this.getRandom().nextInt(-5,5);
                    x += ranf;
                    y = this.getY();
                    z += ranf;
                }
            }
        }
    }

    /**
     * True with a chance of about x from the level's random, so 0.05 fires about once in twenty
     * calls; the parameter hides the x field.
     */
    protected boolean randomF(float x){
        return this.level().random.nextFloat() <= x;
    }

    protected boolean randomD(double x){
        return this.level().random.nextDouble() <= x;
    }

    //Get the three-dimensional distance to the target. - 获取距离客体三维距离

    public float disV3(){
        if(this.getTarget() == null){
            return 0;
        }else{
            return (float) this.distanceTo(this.getTarget());
        }
    }

    // (dis <= min)

    protected boolean modeDis(float minDis){
        if(this.getTarget() == null){
            return false;
        }else{
            float dis = this.disV3();
            return dis <= minDis;
        }
    }

    // (min < dis <= max)

    public boolean modeDis(float minDis , float maxDis){
        if(this.getTarget() == null){
            return false;
        }else{
            float dis = this.disV3();
            return (dis > minDis && dis <= maxDis);
        }
    }

    //Get the planar spacing from the target. -获取 距离客体平面间距

    protected float disV2(){
        if(this.getTarget() == null){
            return 0;
        }else{
            float dx = (float) (this.getX() - this.getTarget().getX());
            float dz = (float) (this.getZ() - this.getTarget().getZ());
            return Mth.sqrt(dx * dx + dz * dz);
        }
    }

    // 与客体Y轴 间距

    public boolean disY(float maxDy){
        if(this.getTarget() == null){
            return false;
        }else{
            float dy = Math.abs((float) (this.getTarget().getY() - this.getY()));
            return dy <= maxDy;
        }
    }

    // 是否需要跳上来
    //
    //  input <= Plane distance from to entity
    //
    public boolean isJump(float planeV2){
        if(this.getTarget() == null){
            return false;
        }else{
            float dy = (float) (this.getTarget().getY() - this.getY());
            float disV2 = this.disV2();
            // Both must hold: the target is within planeV2 blocks horizontally and higher by more
            // than STEP_HEIGHT. With step height 0.6, a target 1 block up and 2 blocks away passes
            // for planeV2 = 3.
            return disV2 <= planeV2 && dy > this.getAttributeValue(Attributes.STEP_HEIGHT);
        }
    }

    //获取客体位置
    public RelativePosition getRelativePosition(Entity target,float angleRange) {
        // Only a target inside the rear cone is given a side; anything else, including null, is
        // NOT_BEHIND.
        if (!this.isBehindTarget(target,angleRange)) {
            return RelativePosition.NOT_BEHIND;
        }
        if(target == null){
            return RelativePosition.NOT_BEHIND;
        }
        // 获取实体X和Z轴朝向(Y为0)
        Vec3 entityLook = this.getLookAngle();
        Vec3 entityLookHorizontal = new Vec3(entityLook.x, 0, entityLook.z).normalize();
        // 计算对象在朝向的左方(+)或右方(-)
        Vec3 toTarget = target.position().subtract(this.position());
        Vec3 toTargetHorizontal = new Vec3(toTarget.x, 0, toTarget.z).normalize();
        // 叉积Y判断(+)在左（-）在右
        double crossY = entityLookHorizontal.z * toTargetHorizontal.x - entityLookHorizontal.x * toTargetHorizontal.z;
        // Both vectors are flat unit vectors, so crossY is the sine of the angle between them;
        // ±0.1 leaves about 5.7° each side of straight behind as BEHIND_CENTER.
        if (crossY > 0.1) {
            return RelativePosition.BEHIND_LEFT;
        } else if (crossY < -0.1) {
            return RelativePosition.BEHIND_RIGHT;
        } else {
            return RelativePosition.BEHIND_CENTER;
        }
    }

    //是否在客体后是否为背刺
    public boolean isBehindTarget(Entity target,float angleRange) {
        if (target == null){
            return false;
        }
        Vec3 lookDirection = this.getLookAngle().normalize();
        Vec3 toEntity = target.position().subtract(this.position()).normalize();
        // The dot of two unit vectors is the cosine of the angle between them, and acos turns it
        // back into 0 to 180 degrees.
        double dotProduct = lookDirection.dot(toEntity);
        // With angleRange = 90, minAngle = 135, so this is true when the target is more than 135°
        // from the look direction, that is, within a 90° cone behind the mob.
        double minAngle = 180f - angleRange/2 ;
        double angle = Math.acos(dotProduct); // 计算夹角（弧度）
        double angleDegrees = Math.toDegrees(angle); // 转为角度
        return angleDegrees > minAngle && angleDegrees <= 180;
    }

    /**
     * Same test against the current target; with none it returns NOT_BEHIND.
     */
    public RelativePosition getRelativePosition(float angleRange ){
        return this.getRelativePosition(this.getTarget(),angleRange);
    }

    @Override
    public void tick() {
        super.tick();
        if(!this.level().isClientSide()){
            // Home is stored again at tickCount 2, replacing the point xyz saved on the earliest
            // ticks.
            if(tickCount == 2){
                spawnX = this.getX();
                spawnY = this.getY();
                spawnZ = this.getZ();
            }
            // Order matters: xyz points the destination at the target before setNoTarget may drop
            // it and offset that point, and misc sees the target state after both.
            this.xyz();
            this.setNoTarget();
            this.misc();
            if(hurtCD > 0){
                hurtCD--;
            }
            this.rotLerp();
        }
        // Animation states are set up only on the client.
        if(this.level().isClientSide()){
            this.setupAnimationStates();
        }
    }
}
