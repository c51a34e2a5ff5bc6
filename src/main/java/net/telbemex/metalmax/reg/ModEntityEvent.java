/*
 * Feeds the game's loading events the per-type data the mod's mobs need: an attribute set for each
 * of the eleven mob types, and ground spawn placement rules for five monster types. Both handlers
 * are static and only read the EntityType suppliers from ModEntityReg, which are bound by the time
 * these events fire. The attribute builders and spawn-rule checks themselves come from each entity
 * class.
 */
package net.telbemex.metalmax.reg;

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
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Listens on the MOD bus because attribute creation and spawn placements are fired there during
 * loading; the layer definitions, client-only, are registered in MetalMaxMod.ClientModEvents.
 */
@EventBusSubscriber(modid = "metalmax", bus = EventBusSubscriber.Bus.MOD)
public class ModEntityEvent {
    //注册属性事件
    @SubscribeEvent
    public static void registerAttr(EntityAttributeCreationEvent event) {
        // Each mob type is paired with the builder from its own class; a mob type missing from
        // this list has no attribute set. The projectile types in ModEntityReg get no entry here.
        event.put(ModEntityReg.PUMPKIN_GHOST.get(), PumpkinGhostEntity.setAttr().build());
        event.put(ModEntityReg.LANDMINE_TURTLE.get(), LandmineTurtleEntity.setAttr().build());
        event.put(ModEntityReg.BIOLOGICAL_GUN.get(), BiologicalGunEntity.setAttr().build());
        event.put(ModEntityReg.CRAB_MISSILE_LAUNCHER.get(), CrabMissileLauncherEntity.setAttr().build());
        event.put(ModEntityReg.ARMADILLO_SELF_PROPELLED_GUN.get(), ArmadilloSelfPropelledGunEntity.setAttr().build());
        event.put(ModEntityReg.MANTIS_RIPPER.get(), MantisRipperEntity.setAttr().build());
        event.put(ModEntityReg.SHARK_BEAR.get(), SharkBearEntity.setAttr().build());
        event.put(ModEntityReg.AMOEBA_ENTITY.get(), AmoebaEntity.setAttr().build());
        event.put(ModEntityReg.CHOMPER_ENTITY.get(), ChomperEntity.setAttr().build());
        event.put(ModEntityReg.HOGLIN_SELF_PROPELLED_GUN_ENTITY.get(), HoglinSelfPropelledGunEntity.setAttr().build());
        event.put(ModEntityReg.GIANT_PUDDING_ENTITY.get(), GiantPuddingEntity.setAttr().build());

    }

    // Natural spawns stand on the ground and are checked by each mob's own spawn rule.
    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // ON_GROUND needs a block to stand on, and the MOTION_BLOCKING_NO_LEAVES heightmap takes
        // the highest motion-blocking block while ignoring leaves, so surface spawns land under
        // trees rather than on their canopy. REPLACE drops any placement check registered earlier
        // for the type instead of combining with it. Only these five types get a placement here;
        // the other six mob types have none registered in this class.
        event.register(ModEntityReg.AMOEBA_ENTITY.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                AmoebaEntity::checkAmoebaSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityReg.CHOMPER_ENTITY.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ChomperEntity::checkChomperSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityReg.CRAB_MISSILE_LAUNCHER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                CrabMissileLauncherEntity::checkCrabMissileLauncherSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityReg.MANTIS_RIPPER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MantisRipperEntity::checkMantisRipperSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntityReg.SHARK_BEAR.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SharkBearEntity::checkSharkBearSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }
}
