// Stand-in for Minecraft 1.21.1 (not the game): the built-in registries, in the order the game fills them.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = create("sound_event");
    public static final Registry<MobEffect> MOB_EFFECT = create("mob_effect");
    /**
     * Plain here: the game's entity type and item registries default to pig and air where this
     * returns null.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = create("entity_type");
    public static final Registry<Item> ITEM = create("item");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final List<Registry<?>> REGISTRIES = List.of(SOUND_EVENT, MOB_EFFECT, ENTITY_TYPE, ITEM, CREATIVE_MODE_TAB);

    private static <T> Registry<T> create(String name) {
        return new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(name)));
    }
}
