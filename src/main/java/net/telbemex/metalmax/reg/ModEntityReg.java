/*
 * Declares every entity type of the mod, eleven mobs and eight projectiles, as deferred registry
 * entries under the metalmax namespace. Each entry pairs a registry id with the entity
 * constructor, a spawn category and a hitbox size in blocks. Nothing exists until register
 * attaches ENTITY_TYPES to the mod event bus, after which the public suppliers return the built
 * types. ModEntityEvent reads the mob suppliers to attach attributes and spawn placements, so a
 * new mob needs an entry there as well as here.
 */
package net.telbemex.metalmax.reg;

import java.util.function.Supplier;

import net.telbemex.metalmax.entity.amoeba.AmoebaEntity;
import net.telbemex.metalmax.entity.armadillo_self_propelled_gun.ArmadilloSelfPropelledGunEntity;
import net.telbemex.metalmax.entity.biological_gun.BiologicalGunEntity;
import net.telbemex.metalmax.entity.chomper.ChomperEntity;
import net.telbemex.metalmax.entity.crab_missile_launcher.CrabMissileLauncherEntity;
import net.telbemex.metalmax.entity.giant_pudding.GiantPuddingEntity;
import net.telbemex.metalmax.entity.hoglin_self_propelled_gun.HoglinSelfPropelledGunEntity;
import net.telbemex.metalmax.entity.landmine_turtle.LandmineTurtleEntity;
import net.telbemex.metalmax.entity.mantis_ripper.MantisRipperEntity;
import net.telbemex.metalmax.entity.pumpkin_ghost.PumpkinGhostEntity;
import net.telbemex.metalmax.entity.shark_bear.SharkBearEntity;
import net.telbemex.metalmax.projectiles.concentrated_methyl.ConcentratedMethylDXEntity;
import net.telbemex.metalmax.projectiles.concentrated_methyl.ConcentratedMethylEntity;
import net.telbemex.metalmax.projectiles.grenade.GrenadeEntity;
import net.telbemex.metalmax.projectiles.missile_m.Missile_M_Entity;
import net.telbemex.metalmax.projectiles.missile_s.Missile_S_Entity;
import net.telbemex.metalmax.projectiles.molotov.MolotovEntity;
import net.telbemex.metalmax.projectiles.pumpkin_seed.PumpkinSeedEntity;
import net.telbemex.metalmax.projectiles.rocket_fireworks.RocketFireworksEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntityReg {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "metalmax");

    /**
     * MISC is a category the natural spawner does not fill, and noSummon makes the summon command
     * refuse this type. The hitbox is 1.0 wide and 0.9 tall, and the id passed to build matches
     * the registry name.
     */
    public static final Supplier<EntityType<PumpkinGhostEntity>> PUMPKIN_GHOST =
            ENTITY_TYPES.register("pumpkin_ghost_entity",
                    () -> EntityType.Builder.of(PumpkinGhostEntity::new,
                                    MobCategory.MISC).noSummon()
                            .sized(1.0f, 0.9f).build("pumpkin_ghost_entity"));

    /**
     * CREATURE counts this mob against the passive-animal cap. At 1.15 wide and only 0.32 tall the
     * hitbox is a flat slab that fits under a half-block gap.
     */
    public static final Supplier<EntityType<LandmineTurtleEntity>> LANDMINE_TURTLE =
            ENTITY_TYPES.register("landmine_turtle_entity",
                    () -> EntityType.Builder.of(LandmineTurtleEntity::new,
                                    MobCategory.CREATURE)
                            .sized(1.15f, 0.32f).build("landmine_turtle_entity"));
    /**
     * Like the pumpkin ghost this is MISC with noSummon, but with a narrow 0.52-wide, 1.1-tall
     * hitbox.
     */
    public static final Supplier<EntityType<BiologicalGunEntity>> BIOLOGICAL_GUN =
            ENTITY_TYPES.register("biological_gun_entity",
                    () -> EntityType.Builder.of(BiologicalGunEntity::new,
                                    MobCategory.MISC).noSummon()
                            .sized(0.52f, 1.1f).build("biological_gun_entity"));

    /**
     * MONSTER counts against the hostile cap, and this type also has a ground placement rule in
     * ModEntityEvent.
     */
    public static final Supplier<EntityType<CrabMissileLauncherEntity>> CRAB_MISSILE_LAUNCHER =
            ENTITY_TYPES.register("crab_missile_launcher_entity",
                    () -> EntityType.Builder.of(CrabMissileLauncherEntity::new,
                                    MobCategory.MONSTER)
                            .sized(0.9f, 0.85f).build("crab_missile_launcher_entity"));

    /**
     * CREATURE like the landmine turtle, with a hitbox under one block in every direction.
     */
    public static final Supplier<EntityType<ArmadilloSelfPropelledGunEntity>> ARMADILLO_SELF_PROPELLED_GUN =
            ENTITY_TYPES.register("armadillo_self_propelled_gun_entity",
                    () -> EntityType.Builder.of(ArmadilloSelfPropelledGunEntity::new,
                                    MobCategory.CREATURE)
                            .sized(0.65f, 0.60f).build("armadillo_self_propelled_gun_entity"));

    /**
     * At 2.81 tall the mantis needs three free blocks of height to fit.
     */
    public static final Supplier<EntityType<MantisRipperEntity>> MANTIS_RIPPER =
            ENTITY_TYPES.register("mantis_ripper_entity",
                    () -> EntityType.Builder.of(MantisRipperEntity::new,
                                    MobCategory.MONSTER)
                            .sized(0.7f, 2.81f).build("mantis_ripper_entity"));
    public static final Supplier<EntityType<SharkBearEntity>> SHARK_BEAR =
            ENTITY_TYPES.register("shark_bear_entity",
                    () -> EntityType.Builder.of(SharkBearEntity::new,
                                    MobCategory.MONSTER)
                            .sized(0.65f, 2.75f).build("shark_bear_entity"));
    public static final Supplier<EntityType<AmoebaEntity>> AMOEBA_ENTITY =
            ENTITY_TYPES.register("amoeba_entity",
                    () -> EntityType.Builder.of(AmoebaEntity::new,
                                    MobCategory.MONSTER)
                            .sized(0.8f, 0.28f).build("amoeba_entity"));
    /**
     * The largest hitbox here: 1.75 wide spans two blocks across and 3.2 tall needs four free
     * blocks of height.
     */
    public static final Supplier<EntityType<ChomperEntity>> CHOMPER_ENTITY =
            ENTITY_TYPES.register("chomper_entity",
                    () -> EntityType.Builder.of(ChomperEntity::new,
                                    MobCategory.MONSTER)
                            .sized(1.75f, 3.2f).build("chomper_entity"));
    /**
     * The hoglin gun and the giant pudding are MONSTER types with attributes but no spawn
     * placement registered in ModEntityEvent.
     */
    public static final Supplier<EntityType<HoglinSelfPropelledGunEntity>> HOGLIN_SELF_PROPELLED_GUN_ENTITY =
            ENTITY_TYPES.register("hoglin_self_propelled_gun_entity",
                    () -> EntityType.Builder.of(HoglinSelfPropelledGunEntity::new,
                                    MobCategory.MONSTER)
                            .sized(0.9f, 1.45f).build("hoglin_self_propelled_gun_entity"));
    public static final Supplier<EntityType<GiantPuddingEntity>> GIANT_PUDDING_ENTITY =
            ENTITY_TYPES.register("giant_pudding_entity",
                    () -> EntityType.Builder.of(GiantPuddingEntity::new,
                                    MobCategory.MONSTER)
                            .sized(0.9f, 1.28f).build("giant_pudding_entity"));

    /**
     * From here on every type is a projectile in MISC, so the natural spawner skips them, and each
     * has a small hitbox between 0.15 and 0.25 blocks.
     */
    public static final Supplier<EntityType<RocketFireworksEntity>> ROCKET_FIREWORKS =
            ENTITY_TYPES.register("rocket_fireworks_entity",
                    () -> EntityType.Builder.of(RocketFireworksEntity::new,
                                    MobCategory.MISC)
                            .sized(0.25f, 0.25f).build("rocket_fireworks_entity"));
    public static final Supplier<EntityType<MolotovEntity>> MOLOTOV =
            ENTITY_TYPES.register("molotov_entity",
                    () -> EntityType.Builder.of(MolotovEntity::new,
                                    MobCategory.MISC)
                            .sized(0.25f, 0.25f).build("molotov_entity"));
    /**
     * PumpkinSeedEntity's (EntityType, Level) constructor is the factory, so seeds created from
     * this type start with Power 0 until setPower is called.
     */
    public static final Supplier<EntityType<PumpkinSeedEntity>> PUMPKIN_SEED =
            ENTITY_TYPES.register("pumpkin_seed_entity",
                    () -> EntityType.Builder.of(PumpkinSeedEntity::new,
                                    MobCategory.MISC)
                            .sized(0.15f, 0.15f).build("pumpkin_seed_entity"));

    /**
     * The only projectile whose hitbox is not a cube: 0.2 wide by 0.15 tall.
     */
    public static final Supplier<EntityType<Missile_S_Entity>> MISSILE_S_ENTITY =
            ENTITY_TYPES.register("missile_s_entity",
                    () -> EntityType.Builder.of(Missile_S_Entity::new, MobCategory.MISC)
                            .sized(0.2f, 0.15f).build("missile_s_entity"));

    public static final Supplier<EntityType<GrenadeEntity>> GRENADE_ENTITY =
            ENTITY_TYPES.register("grenade_entity",
                    () -> EntityType.Builder.of(GrenadeEntity::new, MobCategory.MISC)
                            .sized(0.2f, 0.2f).build("grenade_entity"));
    public static final Supplier<EntityType<ConcentratedMethylEntity>> CONCENTRATED_METHYL_ENTITY =
            ENTITY_TYPES.register("concentrated_methyl_entity",
                    () -> EntityType.Builder.of(ConcentratedMethylEntity::new, MobCategory.MISC)
                            .sized(0.2f, 0.2f).build("concentrated_methyl_entity"));
    public static final Supplier<EntityType<ConcentratedMethylDXEntity>> CONCENTRATED_METHYL_DX_ENTITY =
            ENTITY_TYPES.register("concentrated_methyl_dx_entity",
                    () -> EntityType.Builder.of(ConcentratedMethylDXEntity::new, MobCategory.MISC)
                            .sized(0.2f, 0.2f).build("concentrated_methyl_dx_entity"));
    public static final Supplier<EntityType<Missile_M_Entity>> MISSILE_M_ENTITY =
            ENTITY_TYPES.register("missile_m_entity",
                    () -> EntityType.Builder.of(Missile_M_Entity::new, MobCategory.MISC)
                            .sized(0.2f, 0.2f).build("missile_m_entity"));

    /**
     * Must run once with the mod event bus before the registries are filled; calling get on any
     * supplier above before then fails.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
