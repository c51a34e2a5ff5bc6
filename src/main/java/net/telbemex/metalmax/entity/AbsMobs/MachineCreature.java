/*
 * Reshapes damage for mechanical mobs and adds a slow wreck-and-explode sequence. hurt scales or
 * cancels damage by its type, and setHealth turns hurtCD into a 10-tick window in which further
 * health loss is thrown away. Each server tick, after the parent's tick, runs inWaterTime and
 * BreakDown. Once the BreakDown flag is set, the mob is forced downward and damage shrinks to a
 * thousandth. Every 20 ticks it then loses 8% of its maximum health until it falls below 8%, when
 * it explodes and is removed.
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
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class MachineCreature extends AbsModCreature {
    protected boolean BreakDown = false;
    protected float explosionLevel;

    protected MachineCreature(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType,level);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if(!this.level().isClientSide()){
            // The breakdown check comes first, so a wrecked machine takes a thousandth of any
            // damage, fire included, and is pushed straight down.
            if(BreakDown){
                this.setDeltaMovement(0 , -1 , 0);
                return super.hurt(source, amount * 0.001f);
            }else if(source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE)
                    || source.is(DamageTypes.DROWN) || source.is(DamageTypes.CACTUS)
                    || source.is(DamageTypes.INDIRECT_MAGIC)){
                // Fire, drowning, cactus and indirect magic deal nothing.
                return false;
            }else if(source.is(DamageTypes.EXPLOSION)
                    || source.is(DamageTypes.PLAYER_EXPLOSION)
                    || source.is(DamageTypes.LIGHTNING_BOLT)){
                // Explosions and lightning deal 1.5 times, so 10 becomes 15.
                return super.hurt(source, amount * 1.5f);
            }else if(source.getDirectEntity() instanceof Projectile){
                // Projectiles may glance off the metal body
                if(this.random.nextFloat() <= 0.3f){
                    // On a glance, sound and particles replace damage: three crit particles spread
                    // up to half a block at the projectile, and false is returned.
                    this.playSound(ModSounds.HIT_THE_METAL.get(),1.3f,1);
                    if(source.getDirectEntity() != null){
                        Entity e = source.getDirectEntity();
                        ((ServerLevel)this.level()).sendParticles(ParticleTypes.CRIT,
                                e.getX(), e.getY() - 0.02f,e.getZ(),
                                3 ,
                                0.5 ,0.5 ,0.5 ,
                                0.1F);
                    }
                    return false;
                }else{
                    // The other 70% of projectile hits deal half.
                    return super.hurt(source, amount * 0.5f);
                }
            }
        }
        // Every other source, and every source on the client, deals 0.8 times: 10 becomes 8.
        return super.hurt(source, amount * 0.8f);
    }

    @Override
    public void setHealth(float health) {
        if(!this.level().isClientSide){
            // When not broken down, every call, heals included, resets hurtCD to 10. After the
            // first 20 ticks, a lower value arriving while hurtCD is above zero is dropped, so two
            // hits 5 ticks apart cost health once. In breakdown the guard is skipped and hurtCD is
            // left alone.
            if(hurtCD > 0){
                if(this.isAlive()){
                    if(health < this.getHealth()){
                        if(this.tickCount >= 20 && !BreakDown){
                            return;
                        }
                    }
                }
            }
        }
        if(!BreakDown){
            hurtCD =10;
        }
        super.setHealth(health);
    }

    @Override
    public boolean addEffect(MobEffectInstance effectInstance, Entity entity) {
        // Every effect is refused.
        return false;
    }

    @Override
    public void setAirSupply(int air) {
        // Whatever value is asked for, air is refilled to the maximum.
        super.setAirSupply(getMaxAirSupply());
    }

    public boolean displayFireAnimation() {
        return false;
    }

    protected void BreakDown(){
        if(!this.level().isClientSide){
            if(BreakDown && this.isAlive()){
                this.setDeltaMovement(0,-1,0);
                if(tickCount % 20 == 0){
                    // Every 20 ticks the mob loses 8% of max health until health is below 8%. With
                    // max 100 and health 50 that runs 50, 42, ..., 10, 2, and at 2 it explodes
                    // with power explosionLevel and is removed.
                    if(getHealth() < getMaxHealth() * 0.08f){
                        ServerLevel server = (ServerLevel) this.level();
                        // explosionLevel below 2 gives the small burst; 2 or more gives the large
                        // emitter and a wider gust.
                        if(explosionLevel < 2){
                            server.sendParticles(ParticleTypes.EXPLOSION,
                                    this.getX(), this.getY() + 0.35f ,
                                    this.getZ() , 2, 0.001f, 0.01f, 0.01f, 0.002f);
                            server.sendParticles(ParticleTypes.GUST,
                                    this.getX(), this.getY() + 0.35f ,
                                    this.getZ() , 5, 1.3, 0.8, 1.3, 0.02f);
                        }else{
                            server.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                                    this.getX(), this.getY() + 0.35f ,
                                    this.getZ() , 2, 0.001f, 0.01f, 0.01f, 0.002f);
                            server.sendParticles(ParticleTypes.GUST,
                                    this.getX(), this.getY() + 0.35f ,
                                    this.getZ() , 10, 1.5, 0.8f, 1.5, 0.02f);
                        }
                        // ExplosionInteraction.NONE leaves blocks intact.
                        this.level().explode(this, this.getX(),
                                this.getY() , this.getZ() ,
                                explosionLevel, Level.ExplosionInteraction.NONE);
                        this.remove(RemovalReason.KILLED);
                    }else{
                        this.setHealth(getHealth() - getMaxHealth() * 0.08f);
                    }
                }
            }
        }
    }
    protected void setBreakDown(){

    }

    /**
     * Falls never deal damage.
     */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource damageSource) {
        return false;
    }

    protected void inWaterTime(){
        // Counts consecutive server ticks in water while alive; any other tick resets it to 0.
        if(!this.level().isClientSide && this.isInWater() && this.isAlive()){
            inWaterTime++;
        }else{
            inWaterTime = 0;
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Runs after the parent tick, so hurtCD has already been lowered and misc has run.
        if(!this.level().isClientSide()){
            this.inWaterTime();
            this.BreakDown();
        }
    }
}
