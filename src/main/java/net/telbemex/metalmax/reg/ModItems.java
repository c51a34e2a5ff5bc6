/*
 * Declares the mod's items and registers them with NeoForge's deferred registry under the
 * "metalmax" namespace. They include edible capsules and meats built from ModFoods food
 * properties, throwable and usable items backed by their own Item subclasses, one sword and a set
 * of spawn eggs. Each register call only records a name and a supplier; the suppliers run later,
 * when the item registry event fires, so no item object exists while this class initializes. The
 * public DeferredItem holders resolve only after register(IEventBus) has attached ITEMS to the mod
 * event bus and that event has run.
 */
package net.telbemex.metalmax.reg;

import net.telbemex.metalmax.ModFoods.ModFoods;
import net.telbemex.metalmax.item.ConcentratedMethylDXItem;
import net.telbemex.metalmax.item.ConcentratedMethylItem;
import net.telbemex.metalmax.item.GrenadeItem;
import net.telbemex.metalmax.item.MolotovItem;
import net.telbemex.metalmax.item.RocketFireworksItem;
import net.telbemex.metalmax.item.RoyalJellyItem;
import net.telbemex.metalmax.item.swords.BigIronSwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state, so the first call to register loads the class and runs every field
 * initializer below, queuing every entry before ITEMS is bound to the bus.
 */
public class ModItems {
    /**
     * The namespace given here prefixes every path below, so "recovery_capsule" becomes
     * metalmax:recovery_capsule and "swords/big_iron_sword" becomes
     * metalmax:swords/big_iron_sword; changing either part changes the saved item ids and the
     * resource paths that must match them.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("metalmax");


    //Items
    //复活胶囊
    public static final DeferredItem<Item> RECOVERY_CAPSULE = ITEMS.register("recovery_capsule",
            () -> new Item(new Item.Properties().food(ModFoods.RECOVERY_CAPSULE)));
    //残桓的复活胶囊
    public static final DeferredItem<Item> EX_RECOVERY_CAPSULE = ITEMS.register("ex_recovery_capsule",
            () -> new Item(new Item.Properties().food(ModFoods.EX_RECOVERY_CAPSULE).rarity(Rarity.RARE)));
    //麻醉胶囊
    public static final DeferredItem<Item> ANESTHETIC_CAPSULE = ITEMS.register("anesthetic_capsule",
            () -> new Item(new Item.Properties().food(ModFoods.ANESTHETIC_CAPSULE)));
    //奇怪的肉块
    public static final DeferredItem<Item> STRANGE_MEAT = ITEMS.register("strange_meat",
            () -> new Item(new Item.Properties().food(ModFoods.STRANGE_MEAT)));
    //熟的奇怪的肉块
    public static final DeferredItem<Item> STRANGE_COOKED_MEAT = ITEMS.register("strange_cooked_meat",
            () -> new Item(new Item.Properties().food(ModFoods.STRANGE_COOKED_MEAT)));
    //圣女果浆
    public static final DeferredItem<Item> ROYAL_JELLY = ITEMS.register("royal_jelly",
            () -> new RoyalJellyItem(new Item.Properties().food(ModFoods.ROYAL_JELLY).rarity(Rarity.EPIC).fireResistant().stacksTo(1)));
    //金色的史莱姆球
    public static final DeferredItem<Item> GOLD_SLIME_BALL = ITEMS.register("gold_slime_ball",
            () -> new Item(new Item.Properties().rarity(Rarity.EPIC).fireResistant()));
    //火箭礼花
    public static final DeferredItem<Item> ROCKET_FIREWORKS = ITEMS.register("rocket_fireworks",
            () -> new RocketFireworksItem(new Item.Properties()));
    //燃烧瓶
    public static final DeferredItem<Item> MOLOTOV = ITEMS.register("molotov",
            () -> new MolotovItem(new Item.Properties()));
    //手雷
    public static final DeferredItem<Item> GRENADE = ITEMS.register("grenade",
            () -> new GrenadeItem(new Item.Properties().rarity(Rarity.RARE)));
    //甲基注射器
    public static final DeferredItem<Item> CONCENTRATED_METHYL = ITEMS.register("concentrated_methyl",
            () -> new ConcentratedMethylItem(new Item.Properties()));
    //甲基DX
    public static final DeferredItem<Item> CONCENTRATED_METHYL_DX = ITEMS.register("concentrated_methyl_dx",
            () -> new ConcentratedMethylDXItem(new Item.Properties().rarity(Rarity.RARE)));


    //Swords
    public static final DeferredItem<SwordItem> BIG_IRON_SWORD = ITEMS.register("swords/big_iron_sword",
            BigIronSwordItem::new);


    //SpawnEggs
    public static final DeferredItem<Item> PUMPKIN_GHOST_SPAWN_EGG = ITEMS.register("spawn_eggs/pumpkin_ghost_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.PUMPKIN_GHOST, 0x6a5acd, 0xfff0f5,new Item.Properties()));
    /**
     * Each spawn egg gets an entity holder from ModEntityReg, which DeferredSpawnEggItem resolves
     * later, then a background and a highlight colour; every egg here uses highlight 0xfff0f5, so
     * only the background tells them apart.
     */
    public static final DeferredItem<Item> LANDMINE_TURTLE_SPAWN_EGG = ITEMS.register("spawn_eggs/landmine_turtle_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.LANDMINE_TURTLE, 0xadd8e6, 0xfff0f5,new Item.Properties()));
    /**
     * Background 0xffb6c1 is not shared with any other egg in this class.
     */
    public static final DeferredItem<Item> BIOLOGICAL_GUN_SPAWN_EGG = ITEMS.register("spawn_eggs/biological_gun_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.BIOLOGICAL_GUN, 0xffb6c1, 0xfff0f5,new Item.Properties()));
    public static final DeferredItem<Item> CRAB_MISSILE_LAUNCHER_SPAWN_EGG = ITEMS.register("spawn_eggs/crab_missile_launcher_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.CRAB_MISSILE_LAUNCHER, 0xeedc82, 0xfff0f5,new Item.Properties()));
    /**
     * Background 0xadd8e6 is the same as the landmine turtle egg's, so these two eggs differ only
     * by name and model, not colour.
     */
    public static final DeferredItem<Item> ARMADILLO_SELF_PROPELLED_GUN_SPAWN_EGG = ITEMS.register("spawn_eggs/armadillo_self_propelled_gun_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.ARMADILLO_SELF_PROPELLED_GUN, 0xadd8e6, 0xfff0f5,new Item.Properties()));
    public static final DeferredItem<Item> MANTIS_RIPPER_SPAWN_EGG = ITEMS.register("spawn_eggs/mantis_ripper_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.MANTIS_RIPPER, 0xeedc82, 0xfff0f5,new Item.Properties()));
    /**
     * Reuses background 0x6a5acd from the pumpkin ghost egg; the chomper and hoglin gun eggs below
     * use it as well.
     */
    public static final DeferredItem<Item> SHARK_BEAR_SPAWN_EGG = ITEMS.register("spawn_eggs/shark_bear_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.SHARK_BEAR, 0x6a5acd, 0xfff0f5,new Item.Properties()));
    public static final DeferredItem<Item> AMOEBA_SPAWN_EGG = ITEMS.register("spawn_eggs/amoeba_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.AMOEBA_ENTITY, 0xeedc82, 0xfff0f5,new Item.Properties()));
    public static final DeferredItem<Item> CHOMPER_SPAWN_EGG = ITEMS.register("spawn_eggs/chomper_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.CHOMPER_ENTITY, 0x6a5acd, 0xfff0f5,new Item.Properties()));
    public static final DeferredItem<Item> HOGLIN_SELF_PROPELLED_GUN_SPAWN_EGG = ITEMS.register("spawn_eggs/hoglin_self_propelled_gun_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.HOGLIN_SELF_PROPELLED_GUN_ENTITY, 0x6a5acd, 0xfff0f5,new Item.Properties()));
    /**
     * Background 0xcb0000 appears on no other egg here.
     */
    public static final DeferredItem<Item> GIANT_PUDDING_SPAWN_EGG = ITEMS.register("spawn_eggs/giant_pudding_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntityReg.GIANT_PUDDING_ENTITY, 0xcb0000, 0xfff0f5,new Item.Properties()));


    /**
     * Must be called with the mod event bus during mod construction; until the item registry event
     * has fired, the holders above are unbound and get has no item to return.
     */
    public static void register(IEventBus eventBus) {
        // Subscribes the register to the bus so that, when the item registry event fires, each
        // stored supplier is invoked and its item is registered under its id.
        ITEMS.register(eventBus);
    }
}
