/*
 * Registers the mod's ten sound events through a DeferredRegister. Each static field queues one
 * entry when the class loads, and register attaches the whole queue to the mod event bus, so the
 * entries are created when the sound-event registry is filled.
 */
package net.telbemex.metalmax.sound;

import java.util.function.Supplier;

import net.telbemex.metalmax.MetalMaxMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's sound events, ids such as metalmax:roar; the sound files themselves are looked up
 * under the same names.
 */
public class ModSounds {
    /**
     * Entries are made under the mod's namespace, so each id comes out as MOD_ID:name.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, MetalMaxMod.MOD_ID);

    /**
     * Each Supplier yields its sound only after registration has run; calling get before that
     * fails.
     */
    public static final Supplier<SoundEvent> BRANDISH = registerSoundEvent("brandish");
    public static final Supplier<SoundEvent> CHOMPER_DEATH = registerSoundEvent("chomper_death");
    public static final Supplier<SoundEvent> FIRE_01 = registerSoundEvent("fire_01");
    public static final Supplier<SoundEvent> HIT_THE_METAL = registerSoundEvent("hit_the_metal");
    public static final Supplier<SoundEvent> OPEN = registerSoundEvent("open");
    public static final Supplier<SoundEvent> ROAR = registerSoundEvent("roar");
    public static final Supplier<SoundEvent> SCREAM = registerSoundEvent("scream");
    public static final Supplier<SoundEvent> SCREAM02 = registerSoundEvent("scream02");
    public static final Supplier<SoundEvent> SWALLOW = registerSoundEvent("swallow");
    public static final Supplier<SoundEvent> SWALLOW_1 = registerSoundEvent("swallow_1");

    /**
     * The same name serves as the register key and as the id's path, so a repeated name would
     * clash in the registry.
     */
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MetalMaxMod.MOD_ID, name);
        // A variable-range event has no fixed range; how far the sound carries follows its volume.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    public static void register(IEventBus eventBus) {
        // Must be called on the mod's event bus before registration happens; otherwise no entry is
        // created.
        SOUND_EVENTS.register(eventBus);
    }
}
