// Stand-in for Minecraft 1.21.1 (not the game): an effect on an entity, with its amplifier and time left.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    // Whether the effect is ambient or shows particles matters only to a client's screen.
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    // A stronger amplifier, or the same one for longer, replaces what is running.
    public boolean update(MobEffectInstance other) {
        if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        return false;
    }

    // Runs the effect's tick when it asks for one; false once the time is up or the effect ends itself.
    public boolean tick(LivingEntity entity) {
        // A duration of -1 ends at once here; Minecraft reads -1 as an effect that never runs out.
        if (duration <= 0) {
            return false;
        }
        MobEffect value = effect.value();
        if (value.shouldApplyEffectTickThisTick(duration, amplifier) && !value.applyEffectTick(entity, amplifier)) {
            return false;
        }
        duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return duration + " ticks, amplifier " + amplifier;
    }
}
