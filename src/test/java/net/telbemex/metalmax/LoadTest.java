/*
 * Checks, after Game.load, that the mod's registries and client hooks hold the expected counts,
 * and that config values inside their allowed ranges are read while others fall back to defaults.
 * The first test counts namespaced registry entries, checks the entity-event subscriber against
 * client-only types, and inspects the creative tab's items. The second feeds TOML text to the
 * shared config spec and resets it afterwards so no value leaks into other tests.
 */
package net.telbemex.metalmax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import headless.ClientHost;
import headless.Game;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.telbemex.metalmax.reg.ModCreativeModeTabs;
import net.telbemex.metalmax.reg.ModEntityEvent;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.telbemex.metalmax.reg.ModItems;
import org.junit.jupiter.api.Test;

class LoadTest {

    private static long ofMod(net.minecraft.core.Registry<?> registry) {
        // Counts only keys in the mod's namespace, so vanilla entries of the same registry are
        // left out.
        return registry.entries().keySet().stream().filter(id -> id.getNamespace().equals(MetalMaxMod.MOD_ID)).count();
    }

    @Test
    void loadingFillsEveryRegistryAndJoinsThem() {
        // Each test calls this first, so it does not depend on the other test having run.
        Game.load();
        assertEquals(19, ofMod(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(24, ofMod(BuiltInRegistries.ITEM));
        assertEquals(4, ofMod(BuiltInRegistries.MOB_EFFECT));
        // Matches the ten sound fields declared in ModSounds.
        assertEquals(10, ofMod(BuiltInRegistries.SOUND_EVENT));
        // These two are whole-map sizes, not filtered by namespace the way ofMod is.
        assertEquals(11, DefaultAttributes.SUPPLIERS.size());
        assertEquals(5, SpawnPlacements.DATA_BY_TYPE.size());
        // 14 layers against the 19 renderers checked below: the renderers that draw item models
        // bake no layer.
        assertEquals(14, ClientHost.layerLocations().size());
        // A subscriber that a dedicated server loads too takes no client-only event.
        assertTrue(List.of(ModEntityEvent.class.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.DEDICATED_SERVER));
        // Scans the parameter types of every declared method, private ones included, for any type
        // from NeoForge's client package.
        assertTrue(Arrays.stream(ModEntityEvent.class.getDeclaredMethods()).flatMap(m -> Arrays.stream(m.getParameterTypes()))
                .noneMatch(type -> type.getName().startsWith("net.neoforged.neoforge.client.")));
        // One renderer per entity type, the same 19 counted above.
        assertEquals(19, ClientHost.renderers().size());
        // The tab lists its 24 items in the order they are accepted, eggs first.
        CreativeModeTab tab = ModCreativeModeTabs.METAL_MAX_TAB.get();
        List<ItemStack> items = tab.getDisplayItems();
        assertEquals(24, items.size());
        // Indexes 0 and 23 are the first and last of the 24 entries, so these checks pin both ends
        // of the accepted order.
        assertSame(ModItems.BIOLOGICAL_GUN_SPAWN_EGG.get(), items.get(0).getItem());
        assertSame(ModItems.GOLD_SLIME_BALL.get(), items.get(23).getItem());
        assertSame(ModItems.RECOVERY_CAPSULE.get(), tab.getIconItem().getItem());
        // Looking the type up by its string id must return the same object ModEntityReg holds,
        // which ties the registry name to the field.
        assertSame(ModEntityReg.CHOMPER_ENTITY.get(),
                BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("metalmax", "chomper_entity")));
    }

    @Test
    void configFileValuesAreReadAndOutOfRangeOnesKeepTheDefault() {
        Game.load();
        // The test changes this shared spec, so the finally block restores it whatever happens.
        ModConfigSpec spec = ModConfigs.SPEC;
        try {
            // The section name must match the spec's path for the keys to be found. The smite
            // cooldown of -1 lies outside its allowed range.
            spec.acceptConfig(new TomlParser().parse("""
                    ["MantisRipper/切裂螳螂"]
                    MantisRipper_MAX_HEALTH = 200.0
                    MantisRipper_Smite_CD = -1
                    """));
            assertEquals(200.0, ModConfigs.MantisRipper_MAX_HEALTH.get());
            // The -1 was rejected, so the default of 130 is read instead.
            assertEquals(130, ModConfigs.MantisRipper_Smite_CD.get());
            // A second load with only a negative health shows the earlier 200 is not kept: the
            // out-of-range value reverts to the default 120.
            spec.acceptConfig(new TomlParser().parse("[\"MantisRipper/切裂螳螂\"]\nMantisRipper_MAX_HEALTH = -5.0\n"));
            assertEquals(120.0, ModConfigs.MantisRipper_MAX_HEALTH.get());
        } finally {
            // Loading an empty in-memory config leaves no values set, so tests that run later read
            // the defaults.
            spec.acceptConfig(Config.inMemory());
        }
    }
}
