// Headless host for the mod (not the game): the launcher's item and effect jobs, played by a player on a flat world.
package headless;

import java.lang.reflect.Field;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemCommands {
    /**
     * use <item> [ticks] [--at <entity>]: a food is eaten (or drunk) to the end by a hurt, hungry
     * player; anything else is aimed at the mob its egg puts 4 blocks ahead (a chomper unless
     * --at names another): the sword swings at it, a throwable is thrown at it.
     */
    public static void use(String[] args) {
        Item item = Game.item(args[0]);
        int ticks = 60;
        String at = "chomper_entity";
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--at")) {
                at = args[++i];
            } else {
                ticks = Integer.parseInt(args[i]);
            }
        }
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        ItemStack stack = new ItemStack(item);
        Entity target = null;
        if (stack.getFoodProperties(player) != null) {
            player.setHealth(10);
            player.getFoodData().setFoodLevel(10);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            stack.use(level, player, InteractionHand.MAIN_HAND);
        } else {
            target = Game.spawnFromEgg(player, at, 0.5, 4.5);
            player.lookAt(EntityAnchorArgument.Anchor.EYES, target.getBoundingBox().getCenter());
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            if (item instanceof SwordItem) {
                System.out.printf("attack damage %.1f, attack speed %.1f%n", player.getAttributeValue(Attributes.ATTACK_DAMAGE),
                        player.getAttributeValue(Attributes.ATTACK_SPEED));
                player.attack(target);
            } else {
                stack.use(level, player, InteractionHand.MAIN_HAND);
            }
        }
        Game.run(level, ticks);
        level.log.forEach(System.out::println);
        System.out.println(status(player));
        System.out.printf("food %d, saturation %.1f, in hand %s%n", player.getFoodData().getFoodLevel(),
                player.getFoodData().getSaturationLevel(), player.getItemInHand(InteractionHand.MAIN_HAND));
        if (target != null) {
            System.out.println(status(target));
        }
    }

    /**
     * effect <effect>[,<effect>...] [amplifier] [seconds] [--on <entity>] [--move] [--kill] [--armor]:
     * gives the effects in order to the player, or to the mob its egg puts 4 blocks ahead, as
     * /effect does; with --move the player walks ahead while they last, with --kill the mob is
     * killed under them, with --armor it wears an iron chestplate first. Vanilla effects go by
     * their ids (poison, regeneration, ...).
     */
    public static void effect(String[] args) {
        int amplifier = 0;
        int seconds = 10;
        int number = 0;
        String on = null;
        boolean move = false;
        boolean kill = false;
        boolean armor = false;
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "--on" -> on = args[++i];
                case "--move" -> move = true;
                case "--kill" -> kill = true;
                case "--armor" -> armor = true;
                default -> {
                    if (number++ == 0) {
                        amplifier = Integer.parseInt(args[i]);
                    } else {
                        seconds = Integer.parseInt(args[i]);
                    }
                }
            }
        }
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        LivingEntity subject = on == null ? player : (LivingEntity) Game.spawnFromEgg(player, on, 0.5, 4.5);
        ItemStack chestplate = new ItemStack(Items.IRON_CHESTPLATE);
        if (armor) {
            subject.setItemSlot(EquipmentSlot.CHEST, chestplate);
        }
        for (String name : args[0].split(",")) {
            subject.addEffect(new MobEffectInstance(effect(name), seconds * 20, amplifier));
        }
        if (kill) {
            subject.kill();
        }
        Vec3 start = player.position();
        Vec3 subjectStart = subject.position();
        for (int t = 0; t < seconds * 20; t++) {
            if (move) {
                // Walking input: each tick adds the movement speed along the look, as the game's travel does.
                player.addDeltaMovement(player.getLookAngle().multiply(1, 0, 1).scale(player.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            }
            level.tick();
        }
        level.log.forEach(System.out::println);
        System.out.printf("%s, walked %.2f blocks%n", status(player), player.position().distanceTo(start));
        if (subject != player) {
            System.out.printf("%s%s, moved %.2f blocks%n", status(subject), dieAnimation(subject),
                    subject.position().distanceTo(subjectStart));
        }
        if (armor) {
            System.out.printf("armour %s %d / %d%n", BuiltInRegistries.ITEM.getKey(chestplate.getItem()).getPath(),
                    chestplate.getDamageValue(), chestplate.getMaxDamage());
        }
    }

    // The mod's effect of that name, else the vanilla one.
    static Holder<MobEffect> effect(String name) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.fromNamespaceAndPath("metalmax", name));
        if (effect == null) {
            effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.withDefaultNamespace(name));
        }
        if (effect == null) {
            throw new IllegalArgumentException("No effect metalmax:" + name + " nor minecraft:" + name);
        }
        return Holder.direct(effect);
    }

    static String status(Entity entity) {
        String line = Launcher.health(entity);
        if (entity instanceof LivingEntity living) {
            line += ", effects " + living.getActiveEffects().stream()
                    .map(e -> Level.effectName(e.getEffect().value()) + " (" + e + ")").toList();
        }
        return line;
    }

    // The mob's synced death-animation flag, for mobs that have one.
    @SuppressWarnings("unchecked")
    static String dieAnimation(Entity entity) {
        try {
            Field field = entity.getClass().getField("DIE_TF");
            return ", death animation " + entity.getEntityData().get((EntityDataAccessor<Boolean>) field.get(null));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
