/*
 * Declares the mod's four custom effects in one DeferredRegister keyed by the mod id, and register
 * attaches it to the mod bus from the mod constructor. The holders resolve only after the registry
 * event, which is already past by the time FiercePoisonEffect adds FIERCE_POISON during a tick.
 */
package net.telbemex.metalmax.effect;

import net.telbemex.metalmax.MetalMaxMod;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, MetalMaxMod.MOD_ID);

    /**
     * Each color is an RGB hex value used for the effect's particles. Each name becomes the
     * registry id, e.g. metalmax:joyful_effect.
     */
    public static final Holder<MobEffect> JOYFUL_EFFECT = MOB_EFFECTS.register("joyful_effect",
            () -> new JoyfulEffect(MobEffectCategory.BENEFICIAL, 0xFFD700));

    public static final Holder<MobEffect> PARALYSIS = MOB_EFFECTS.register("paralysis",
            () -> new ParalysisEffect(MobEffectCategory.HARMFUL, 0xFFFF00));

    public static final Holder<MobEffect> ACID_ETCHING = MOB_EFFECTS.register("acid_etching",
            () -> new AcidEtchingEffect(MobEffectCategory.HARMFUL, 0x808080));

    public static final Holder<MobEffect> FIERCE_POISON = MOB_EFFECTS.register("fierce_poison",
            () -> new FiercePoisonEffect(MobEffectCategory.HARMFUL, 0x3E1985));

    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
