/*
 * Gives machine-type monsters their damage rules and a server-side breakdown sequence. hurt scales
 * or cancels each hit by its damage type and source. setHealth drops most health losses that
 * arrive while hurtCD is still positive. tick runs an in-water counter and then BreakDown(), which
 * only acts once the BreakDown flag is true. In that state hits barely register, the hurtCD gate
 * is bypassed, and health drains in steps until the body explodes and is removed.
 */
package net.telbemex.metalmax.entity.AbsMobs;

import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class MachineMonster extends AbsModMonster {
    //其他
    protected boolean BreakDown = false;
    /**
     * Explosion power used by BreakDown(); values under 2 get the smaller particle burst.
     */
    protected float explosionLevel;

    protected MachineMonster(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!this.level().isClientSide()) {
            // Once broken down, the mob is pinned downward and hits pass at 0.1%, so a 10-damage
            // hit deals 0.01.
            if(!this.level().isClientSide && BreakDown){
                this.setDeltaMovement(0,-1,0);
                return super.hurt(source,amount * 0.001f);
            }
            // These damage types are refused outright.
            if (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE)||source.is(DamageTypes.DROWN)||source.is(DamageTypes.CACTUS)||source.is(DamageTypes.INDIRECT_MAGIC)) {
                return false;}
            // Blasts and lightning deal 1.5 times, so 10 damage becomes 15.
            if(source.is(DamageTypes.EXPLOSION)||source.is(DamageTypes.PLAYER_EXPLOSION)||source.is(DamageTypes.LIGHTNING_BOLT)){
                return super.hurt(source,amount * 1.5f);}
               else if(source.getDirectEntity() instanceof Projectile){
               // A hit from a projectile has a 30% chance to be deflected for no damage, with a
               // metal sound and crit sparks at the projectile. Otherwise it deals half, so a
               // 10-damage arrow deals either 0 or 5.
               if (this.random.nextFloat() <= 0.3f){
                this.playSound(ModSounds.HIT_THE_METAL.get(), 1.3F, 1.0F);
                if (source.getDirectEntity() != null) {
                    Entity directEntity = source.getDirectEntity();
                    ServerLevel serverLevel = (ServerLevel) this.level();
                    serverLevel.sendParticles(ParticleTypes.CRIT,
                            directEntity.getX(),
                            directEntity.getY() - 0.02f,
                            directEntity.getZ(),
                            3,
                            0.5,
                            0.5,
                            0.5,
                            0.1F);
                   }
                    return false;
                } else {
                   return super.hurt(source,amount * 0.5f);
               }
            }
        }
        // Every other hit, and every call on the client, is taken at 0.8 times, so 10 becomes 8.
        return super.hurt(source,amount*0.8f);
    }

    @Override
    public void setHealth(float health) {
        // On the server, a drop in health is ignored while hurtCD is positive. Healing, the first
        // 20 ticks of life and the broken-down state all pass this gate.
        if ( !this.level().isClientSide && this.hurtCD > 0 && isAlive() && health < getHealth() && tickCount >= 20 && !BreakDown) {return;}
        // Each accepted change outside breakdown restarts hurtCD at 10, including heals.
        if(!BreakDown){this.hurtCD = 10;}
        super.setHealth(health);
    }

    @Override
    public boolean addEffect(MobEffectInstance pEffectInstance, Entity pEntity) {
        // Rejects every effect, so none are ever applied.
        return false;
    }

    @Override
    public void setAirSupply(int air) {
    // Whatever value is passed, air is kept at the maximum.
    super.setAirSupply(this.getMaxAirSupply());}
    @Override
    public boolean displayFireAnimation() {
        return false;
    }

    protected void BreakDown(){
        if (!this.level().isClientSide() && BreakDown && isAlive()){
            this.setDeltaMovement(0, -1, 0);
            // Only once every 20 ticks: health is drained by 8% of max, or the mob explodes. With
            // a max of 100, health 50 goes 42, 34, 26, 18, 10, 2, and at 2 (below 8) it explodes.
            if(tickCount % 20 == 0){
                if (this.getHealth() < this.getMaxHealth() * 0.08f){
                    ServerLevel serverLevel = (ServerLevel) this.level();
                    if(explosionLevel < 2 ){
                        serverLevel.sendParticles(ParticleTypes.EXPLOSION,
                                this.getX(),
                                this.getY() + 0.35f,
                                this.getZ(),
                                2,
                                0.001f,
                                0.01f,
                                0.01f,
                                0.002F);
                        serverLevel.sendParticles(ParticleTypes.GUST,
                                this.getX(),
                                this.getY() + 0.35f,
                                this.getZ(),
                                5,
                                1.3,
                                0.8,
                                1.3,
                                0.02F);
                    }else{
                        serverLevel.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                                this.getX(),
                                this.getY() + 0.35f,
                                this.getZ(),
                                2,
                                0.001f,
                                0.01f,
                                0.01f,
                                0.002F);
                        serverLevel.sendParticles(ParticleTypes.GUST,
                                this.getX(),
                                this.getY() + 0.35f,
                                this.getZ(),
                                10,
                                1.5,
                                0.8,
                                1.5,
                                0.02F);
                    }
                 // ExplosionInteraction.NONE leaves blocks intact. The entity is then removed
                 // straight away instead of dying through damage.
                 this.level().explode( this,
                         this.getX(),
                         this.getY(),
                         this.getZ(),
                         explosionLevel,
                         Level.ExplosionInteraction.NONE);
                 this.remove(Entity.RemovalReason.KILLED);
                 }else {
                    // This goes through setHealth, which lets it through because BreakDown is
                    // true.
                    this.setHealth(this.getHealth() - this.getMaxHealth() * 0.08f);
                }
            }
        }
    }

    protected void setBreakDown(){

    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource damageSource) {
        return false;
    }

    protected void inWaterTime(){
        // Counts the server ticks spent in water without a break, and resets to 0 as soon as the
        // mob leaves the water or dies.
        if (!this.level().isClientSide && this.isInWater() && isAlive()){
            this.inWaterTime += 1;
        }else
            this.inWaterTime = 0;
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide()) {
            inWaterTime();
            BreakDown();
        }
    }

}
