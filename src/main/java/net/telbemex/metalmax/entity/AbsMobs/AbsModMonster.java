/*
 * Hostile mob base that finds targets through goals, remembers a home point, wanders and chases,
 * all from the server tick. Each server tick runs xyz to set the destination from the target or a
 * wander choice, then setNoTarget to drop targets that die, pass FOLLOW_RANGE or sit more than 5
 * blocks above or below. After that come the subclass's misc, the hurtCD countdown and turn
 * easing; clients only update animation states. Subclasses call walk to move toward the
 * destination and use the distance and angle helpers to pick attacks by the target's position.
 */
package net.telbemex.metalmax.entity.AbsMobs;

import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import net.telbemex.metalmax.entity.ModFunc;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbsModMonster extends Monster {
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    public ArrayList<EntityDataAccessor<Boolean>> animationList = new ArrayList<>();
    /**
     * Destination shared by xyz, randomPath, setNoTarget, checkPath and moveToPosition; y also
     * sets the end height of the ray in hasLineOfSight.
     */
    protected double x;
    protected double y;
    protected double z;
    /**
     * Home point, saved only by xyz on the earliest ticks without a target and chosen as the
     * destination on 5% of the 200-tick wander rolls.
     */
    protected double spawnX;
    protected double spawnY;
    protected double spawnZ;
    /**
     * Counted down to zero in tick; not raised in this class.
     */
    protected int hurtCD;
    protected int inWaterTime;
    protected int weight;

    /**
     * init and regAnimationList run inside this constructor, ahead of any subclass field
     * initializers, so their overrides cannot count on those fields being set.
     */
    protected AbsModMonster(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.init();
        this.regAnimationList();
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Lower numbers win: retaliation against whoever hurt the mob comes first, then players,
        // which must be in sight (the true flag), then villagers, iron golems and animals, which
        // need not be.
        this.targetSelector.addGoal(0, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, ServerPlayer.class, true));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Animal.class, false));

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

    @Override
    public void push(Vec3 vec3) {
        if(!this.level().isClientSide()){
            if(this.getTarget() == null) {
                super.push(vec3);
            }
        }
    }

    /**
     * The constructor calls init, then regAnimationList; tick calls misc on the server and
     * setupAnimationStates on the client.
     */
    protected abstract void init();

    protected abstract void regAnimationList();

    protected abstract void misc();

    protected abstract void setupAnimationStates();

    public abstract void setTex();
    public abstract Boolean getTex();

    /**
     * Rotation eases by 0.3 per server tick, twice the creature base's factor.
     */
    protected void rotLerp(){
        ModFunc.rotLerpY(this,0.3f);
    }

    protected void xyz(){
        if(this.getTarget() != null){
            double dis = this.distanceToSqr(this.getTarget());
            // dis is squared, so 2.5 here means about 1.58 blocks; nearer than that, the
            // destination is only refreshed every 30 ticks.
            if(dis > 2.5 || this.tickCount%30 == 0){
                this.x = this.getTarget().getX();
                this.y = this.getTarget().getY();
                this.z = this.getTarget().getZ();
            }
        }else {
            // No target on the earliest ticks: home is saved, and one random r in [-6, 6) is added
            // to both X and Z, so r = -4 aims 4 blocks back on each axis.
            if(this.tickCount <= 1){
                double r = this.random.nextDouble() * 12 - 6;
                spawnX = this.getX();
                spawnY = this.getY();
                spawnZ = this.getZ();
                this.x = this.getX() + r;
                this.y = this.getY();
                this.z = this.getZ() + r;
            }else {
                // One wander roll per 200 ticks: 5% go home, the rest take a new random point.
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
     * First guess adds the same r in [-15, 15) to X and Z; when unreachable, up to 15 retries use
     * independent X and Z offsets, and the final candidate stays even if none could be reached.
     */
    protected void randomPath(){
        double r = this.random.nextDouble() * 30 - 15;
        x = this.getX() + r;
        y = this.getY();
        z = this.getZ() + r;
        if(!this.checkPath()){
            double rad = 16;
            // Each retry draws within ±rad before rad drops by one: ±16 on the first retry, ±2 on
            // the fifteenth.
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
     * A null path or one that cannot reach the block holding (x + 0.5, y, z + 0.5) gives false;
     * accuracy 0 demands that exact block.
     */
    protected boolean checkPath(){
        Path path = this.getNavigation().createPath(BlockPos.containing(x + 0.5 ,y ,z + 0.5), 0);
        if(path == null){
            return false;
        }else{
            return path.canReach();
        }
    }

    protected void moveToPosition(){
        // Follows a built path even when it falls short; without one it asks navigation for the
        // raw coordinates. Both use the MOVEMENT_SPEED attribute.
        Path path = this.getNavigation().createPath(BlockPos.containing(x + 0.5 ,y ,z + 0.5), 0);
        if(path != null){
            this.getNavigation().moveTo(path,this.getAttributeValue(Attributes.MOVEMENT_SPEED));
        }else{
            this.getNavigation().moveTo(x ,y , z ,0,
                    this.getAttributeValue(Attributes.MOVEMENT_SPEED));
        }
    }

    /**
     * goalX and goalZ are the goal's X and Z; within 2.5 blocks on the plane it stops and resets
     * both animation ints. It does nothing before tick 10.
     */
    public void walk(double goalX,double goalZ,EntityDataAccessor<Integer> aniI0 , int aniNumber0,
                     EntityDataAccessor<Integer> aniI1 , int aniNumber1,
                     ArrayList<EntityDataAccessor<Boolean>> anis,EntityDataAccessor<Boolean> aninow){
        if(this.tickCount >= 10){
            float dx = (float) (this.getX() - goalX);
            float dz = (float) (this.getZ() - goalZ);
            // Only X and Z count: being 2 blocks off in X and 1.5 in Z gives exactly 2.5 and
            // stops.
            float disV2 = Mth.sqrt(dx * dx + dz * dz);
            if(disV2 <= 2.5){
                this.getEntityData().set(aniI0,0);
                this.getEntityData().set(aniI1,0);
                this.getNavigation().stop();
                return;
            }
            // ModFunc.animationStart gets the animation list and current flag before the ints are
            // written and movement begins.
            ModFunc.animationStart(this, anis, aninow);
            this.getEntityData().set(aniI0, aniNumber0);
            this.getEntityData().set(aniI1, aniNumber1);
            this.moveToPosition();
        }
    }

    // True when a block lies on the ray from this mob to the point ahead

    protected boolean hasLineOfSight(double dis) {
        Vec3 lookVec = this.getLookAngle();
        Vec3 startVec = this.position();
        // The ray ends dis blocks out along the X and Z parts of the look direction, at exactly
        // the stored destination height y.
        Vec3 endVec = new Vec3(this.getX()+lookVec.x * dis, y, this.getZ()+lookVec.z * dis);
        // Block collision shapes end the ray; fluids do not.
        ClipContext context = new ClipContext(startVec, endVec, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this);
        BlockHitResult result = this.level().clip(context);
        return result.getType() != HitResult.Type.MISS;
    }

    protected void setNoTarget(){
        if(this.getTarget() == null){}else{
            // Every 20 ticks the target is dropped when dead, at or beyond FOLLOW_RANGE, or more
            // than 5 blocks off vertically. With FOLLOW_RANGE 16, a target 16 blocks away goes.
            // The destination then moves by one whole number from -5 to 4 on X and Z, and y
            // becomes the mob's own height.
            if(tickCount%20 == 0){
                Entity e = this.getTarget();
                if(!e.isAlive() || this.disV3() >= this.getAttributeValue(Attributes.FOLLOW_RANGE)
                        || !this.disY(5)){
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
     * Uses the mob's own random; 0.05 succeeds on about one call in twenty. The parameter hides
     * the x field.
     */
    protected boolean randomF(float x){
        return random.nextFloat() <= x;
    }

    protected boolean randomD(double x){
        return random.nextDouble() <= x;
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
            // A jump is wanted only when the target is within planeV2 horizontally and above by
            // more than STEP_HEIGHT: with step height 0.6, a target 1 block up and 2 away passes
            // for planeV2 = 3.
            return disV2 <= planeV2 && dy > this.getAttributeValue(Attributes.STEP_HEIGHT);
        }
    }

    //获取客体位置
    public RelativePosition getRelativePosition(Entity target,float angleRange) {
        // Anything outside the rear cone, a null target included, comes back NOT_BEHIND before
        // sides are worked out.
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
        // On flat unit vectors crossY is the sine of the turn between them, so ±0.1 keeps about
        // 5.7° either side of straight behind as BEHIND_CENTER.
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
        // With both vectors normalized, the dot is the cosine of the angle between them; acos maps
        // it back to 0 to 180 degrees.
        double dotProduct = lookDirection.dot(toEntity);
        // For angleRange = 90, minAngle = 135, so this tests for a target inside the 90° cone
        // behind the mob.
        double minAngle = 180f - angleRange/2 ;
        double angle = Math.acos(dotProduct); // 计算夹角（弧度）
        double angleDegrees = Math.toDegrees(angle); // 转为角度
        return angleDegrees > minAngle && angleDegrees <= 180;
    }

    /**
     * Uses the current target; with none the result is NOT_BEHIND.
     */
    public RelativePosition getRelativePosition(float angleRange ){
        return this.getRelativePosition(this.getTarget(),angleRange);
    }

    @Override
    public void tick() {
        super.tick();
        // Home is saved only through xyz here. xyz runs before setNoTarget, so a dropped target's
        // last position is what gets offset, and misc sees the settled target.
        if(!this.level().isClientSide()){
            this.xyz();
            this.setNoTarget();
            this.misc();
            if(hurtCD > 0){
                hurtCD--;
            }
            this.rotLerp();
        }
        // Animation setup happens on the client only.
        if(this.level().isClientSide()){
            this.setupAnimationStates();
        }
    }
}
