// Headless host for the mod (not the game): plays the loader and the game's server for the launcher and the tests.
package headless;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Game {
    public static final String MOD_PACKAGE = "net/telbemex";
    private static ModContainer container;

    static {
        // The bus logs through log4j's API alone; its simple logger needs no setup.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    // Loads the mod once, the way the loader does, on one integrated client and server.
    public static synchronized ModContainer load() {
        if (container != null) {
            return container;
        }
        // As the game's bootstrap does, the vanilla effects are registered before any mod.
        net.minecraft.world.effect.MobEffects.POISON.value();
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> classes = modClasses();
        for (Class<?> clazz : classes) {
            Mod mod = clazz.getAnnotation(Mod.class);
            if (mod != null) {
                container = new ModContainer(mod.value());
                try {
                    // The loader also accepts other constructor shapes, such as one with no
                    // parameters or one taking Dist. Here only a public (IEventBus, ModContainer)
                    // constructor works, every @Mod class found shares the one bus, and container
                    // keeps the last.
                    clazz.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct mod " + clazz.getName(), e);
                }
            }
        }
        if (container == null) {
            throw new IllegalStateException("No @Mod class under " + MOD_PACKAGE);
        }
        for (Class<?> clazz : classes) {
            EventBusSubscriber subscriber = clazz.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(clazz);
            }
        }
        container.getConfigs().forEach((type, spec) -> loadConfig(container.getModId(), type, spec));
        BuiltInRegistries.REGISTRIES.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent());
        ClientHost.registerLayers(modBus);
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.entries().values()) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
            modBus.post(new BuildCreativeModeTabContentsEvent(tab));
        }
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        return container;
    }

    // Reads config/<modid>-<type>.toml from the working folder; without the file every value keeps its default.
    private static void loadConfig(String modId, ModConfig.Type type, IConfigSpec spec) {
        File file = new File("config", modId + "-" + type.extension() + ".toml");
        UnmodifiableConfig data = Config.inMemory();
        // The loader writes a missing file out with the defaults and keeps server configs in the
        // world's serverconfig folder. Here nothing is written and every config type is read from
        // config.
        if (file.isFile()) {
            try (Reader reader = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8)) {
                data = new TomlParser().parse(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        spec.acceptConfig(data);
    }

    private static List<Class<?>> modClasses() {
        List<String> names = new ArrayList<>();
        try {
            for (URL url : Collections.list(Game.class.getClassLoader().getResources(MOD_PACKAGE))) {
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(MOD_PACKAGE) && n.endsWith(".class"))
                                .forEach(names::add);
                    }
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(Path.of(url.toURI()))) {
                        files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                                .filter(n -> n.endsWith(".class")).forEach(names::add);
                    }
                }
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names.stream().sorted().toList()) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Game.class.getClassLoader()));
            }
            return classes;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot list the mod's classes", e);
        }
    }

    // Worlds, players and eggs

    public static ServerLevel world() {
        return world(Blocks.GRASS_BLOCK, 15, 64);
    }

    public static ServerLevel world(Block ground, int light, int groundTop) {
        return new ServerLevel(ground, light, groundTop);
    }

    public static Level clientWorld() {
        return new Level(true, Blocks.GRASS_BLOCK, 15, 64) {
        };
    }

    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    public static EntityType<?> entityType(String id) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("metalmax", id));
        // In the game, ENTITY_TYPE is a defaulted registry that answers an unknown id with the pig
        // type rather than null.
        if (type == null) {
            throw new IllegalArgumentException("No entity type metalmax:" + id);
        }
        return type;
    }

    public static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("metalmax", id));
        // Likewise, the game's ITEM registry gives air, not null, for an unknown id.
        if (item == null) {
            throw new IllegalArgumentException("No item metalmax:" + id);
        }
        return item;
    }

    // The player takes the mob's egg in hand and uses it on the ground block at (x, z).
    public static Entity spawnFromEgg(ServerPlayer player, String entityId, double x, double z) {
        EntityType<?> type = entityType(entityId);
        Item egg = BuiltInRegistries.ITEM.entries().values().stream()
                .filter(i -> i instanceof SpawnEggItem s && s.getType(new ItemStack(i)) == type).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No spawn egg for " + entityId));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(egg));
        List<Entity> before = player.level().getAllEntities();
        egg.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                BlockPos.containing(x, player.level().getGroundY() - 1, z)));
        return player.level().getAllEntities().stream().filter(e -> !before.contains(e)).findFirst()
                .orElseThrow(() -> new IllegalStateException("The egg spawned nothing"));
    }

    public static void run(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
