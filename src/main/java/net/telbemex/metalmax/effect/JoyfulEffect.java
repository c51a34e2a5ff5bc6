package net.telbemex.metalmax.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Beneficial marker with no tick of its own: the mobs' die() read it and skip their death
 * animation while it is active.
 */
public class JoyfulEffect extends MobEffect {
    /**
     * Only the category and color are passed on; the effect holds no state.
     */
    protected JoyfulEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
