// Headless launcher for the mod (not the game): loads it as the loader would and runs its jobs on a flat world.
package headless;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Launcher {
    public static void main(String[] args) {
        String command = args.length == 0 ? "load" : args[0];
        String[] rest = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
        switch (command) {
            case "load" -> load();
            case "spawn" -> spawn(rest, true);
            case "spawnrule" -> System.out.println(spawnRule(rest));
            case "use" -> {
                Game.load();
                ItemCommands.use(rest);
            }
            case "effect" -> {
                Game.load();
                ItemCommands.effect(rest);
            }
            case "render" -> {
                Game.load();
                ClientHost.render(rest);
            }
            default -> {
                System.out.println("usage: load | spawn <entity> [ticks] [--with <entity>] [--strike <damage>] [--walk]"
                        + " | spawnrule <entity> <ground block> <light> <y> | use <item> [ticks] [--at <entity>]"
                        + " | effect <effect> [amplifier] [seconds] [--on <entity>] [--move] | render <entity>");
                System.exit(2);
            }
        }
    }

    // Lists what loading put in place.
    static void load() {
        ModContainer container = Game.load();
        printIds("entity types", BuiltInRegistries.ENTITY_TYPE);
        printIds("items", BuiltInRegistries.ITEM);
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.entries().values()) {
            System.out.println("creative tab " + tab.getDisplayName().getString() + " (" + tab.getDisplayItems().size()
                    + "): " + tab.getDisplayItems().stream().map(s -> s.getItem().toString()).toList());
        }
        printIds("sound events", BuiltInRegistries.SOUND_EVENT);
        printIds("mob effects", BuiltInRegistries.MOB_EFFECT);
        System.out.println("attributes (" + DefaultAttributes.SUPPLIERS.size() + "): " + DefaultAttributes.SUPPLIERS.keySet());
        List<String> placements = new ArrayList<>();
        SpawnPlacements.DATA_BY_TYPE.forEach((type, data) -> placements.add(type + " " + data.placement() + " " + data.heightmap()));
        System.out.println("spawn placements (" + placements.size() + "): " + placements);
        System.out.println("layer definitions (" + ClientHost.layerLocations().size() + "): " + ClientHost.layerLocations());
        System.out.println("renderers (" + ClientHost.renderers().size() + "): " + ClientHost.renderers());
        container.getConfigs().forEach((type, spec) -> {
            System.out.println("config " + type.extension() + ":");
            for (ModConfigSpec.ConfigValue<?> value : ((ModConfigSpec) spec).getValues()) {
                System.out.println("  " + String.join(".", value.getPath()) + " = " + value.get());
            }
        });
    }

    private static void printIds(String what, Registry<?> registry) {
        List<ResourceLocation> ids = registry.entries().keySet().stream()
                .filter(id -> id.getNamespace().equals(Game.load().getModId())).toList();
        System.out.println(what + " (" + ids.size() + "): " + ids);
    }

    /**
     * The player (or the --with mob in its place) stands 5 blocks from where the player uses the
     * mob's egg; the ticks run and the log shows the fight.
     */
    public static ServerLevel spawn(String[] args, boolean print) {
        Game.load();
        String with = null;
        int ticks = 200;
        float strike = 0;
        boolean walk = false;
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "--with" -> with = args[++i];
                case "--walk" -> walk = true;
                case "--strike" -> strike = Float.parseFloat(args[++i]);
                default -> ticks = Integer.parseInt(args[i]);
            }
        }
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        LivingEntity opponent = player;
        if (with != null) {
            // The player stays out of the fight: creative players are never targeted.
            player.setCreative(true);
            opponent = (LivingEntity) Game.spawnFromEgg(player, with, 0.5, 0.5);
        }
        Entity entity = fight(player, args[0], opponent, ticks, strike, walk);
        if (print) {
            level.log.forEach(System.out::println);
            System.out.println(health(entity));
            System.out.println(health(opponent));
        }
        return level;
    }

    /**
     * The player uses the mob's egg 5 blocks away from the opponent; the ticks run, the player
     * striking back every 20 ticks while the mob is within 4 blocks, and with walk walking toward it.
     */
    public static Entity fight(ServerPlayer player, String id, LivingEntity opponent, int ticks, float strike, boolean walk) {
        Entity entity = Game.spawnFromEgg(player, id, opponent.getX() + 5, opponent.getZ());
        if (opponent != player && entity instanceof Mob mob) {
            mob.setTarget(opponent);
            if (opponent instanceof Mob other) {
                other.setTarget(mob);
            }
        }
        for (int t = 1; t <= ticks; t++) {
            if (walk && player.isAlive() && entity.isAlive()) {
                // A walking player covers about 0.22 blocks a tick.
                Vec3 toward = entity.position().subtract(player.position()).multiply(1, 0, 1).normalize();
                player.setDeltaMovement(toward.scale(0.216).add(0, player.getDeltaMovement().y, 0));
            }
            player.level().tick();
            if (strike > 0 && t % 20 == 0 && entity.isAlive() && player.isAlive() && player.distanceTo(entity) <= 4) {
                // Calling hurt directly skips what a player's attack adds in the game, such as
                // cooldown scaling, critical hits and knockback.
                entity.hurt(player.damageSources().playerAttack(player), strike);
            }
        }
        return entity;
    }

    static String health(Entity entity) {
        return entity instanceof LivingEntity living
                ? String.format("%s health %.2f / %.2f%s", entity.describe(), living.getHealth(), living.getMaxHealth(),
                entity.isRemoved() ? " (removed)" : "")
                : entity.describe() + (entity.isRemoved() ? " (removed)" : "");
    }

    // Asks the registered spawn placement whether a natural spawn may happen at y on that ground and light.
    public static boolean spawnRule(String[] args) {
        Game.load();
        Block ground = Blocks.ALL.stream().filter(b -> b.toString().equals(args[1])).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown block " + args[1] + ", one of " + Blocks.ALL));
        int light = Integer.parseInt(args[2]);
        int y = Integer.parseInt(args[3]);
        ServerLevel level = Game.world(ground, light, y);
        // Only the type's registered placement predicate decides here. The game's natural spawner
        // also needs the biome to list the mob, room for its box and the mob's own spawn checks.
        return SpawnPlacements.checkSpawnRules(Game.entityType(args[0]), level, MobSpawnType.NATURAL,
                new BlockPos(0, y, 0), level.random);
    }
}
