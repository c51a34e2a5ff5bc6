package net.telbemex.metalmax.reg;

import net.telbemex.metalmax.entity.amoeba.AmoebaEntity;
import net.telbemex.metalmax.entity.amoeba.AmoebaModel;
import net.telbemex.metalmax.entity.armadillo_self_propelled_gun.ArmadilloSelfPropelledGunEntity;
import net.telbemex.metalmax.entity.armadillo_self_propelled_gun.ArmadilloSelfPropelledGunModel;
import net.telbemex.metalmax.entity.biological_gun.BiologicalGunEntity;
import net.telbemex.metalmax.entity.biological_gun.BiologicalGunModel;
import net.telbemex.metalmax.entity.chomper.ChomperEntity;
import net.telbemex.metalmax.entity.chomper.ChomperModel;
import net.telbemex.metalmax.entity.crab_missile_launcher.CrabMissileLauncherEntity;
import net.telbemex.metalmax.entity.crab_missile_launcher.CrabMissileLauncherModel;
import net.telbemex.metalmax.entity.giant_pudding.GiantPuddingEntity;
import net.telbemex.metalmax.entity.giant_pudding.GiantPuddingModel;
import net.telbemex.metalmax.entity.hoglin_self_propelled_gun.HoglinSelfPropelledGunEntity;
import net.telbemex.metalmax.entity.hoglin_self_propelled_gun.HoglinSelfPropelledGunModel;
import net.telbemex.metalmax.entity.landmine_turtle.LandmineTurtleEntity;
import net.telbemex.metalmax.entity.landmine_turtle.LandmineTurtleModel;
import net.telbemex.metalmax.entity.mantis_ripper.MantisRipperEntity;
import net.telbemex.metalmax.entity.mantis_ripper.MantisRipperModel;
import net.telbemex.metalmax.entity.pumpkin_ghost.PumpkinGhostEntity;
import net.telbemex.metalmax.entity.pumpkin_ghost.PumpkinGhostModel;
import net.telbemex.metalmax.entity.shark_bear.SharkBearEntity;
import net.telbemex.metalmax.entity.shark_bear.SharkBearModel;
import net.telbemex.metalmax.projectiles.grenade.GrenadeModel;
import net.telbemex.metalmax.projectiles.missile_m.Missile_M_Model;
import net.telbemex.metalmax.projectiles.missile_s.Missile_S_Model;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Listens on the MOD bus because both layer definitions and attribute creation are fired there
 * during loading.
 */
@EventBusSubscriber(modid = "metalmax", bus = EventBusSubscriber.Bus.MOD)
public class ModEntityEvent {
    // 注册模型事件
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {

        // Each LAYER_LOCATION has to be registered exactly once; a renderer that bakes a layer not
        // registered here fails when its model is built.
        event.registerLayerDefinition(PumpkinGhostModel.LAYER_LOCATION,
                PumpkinGhostModel::createBodyLayer);
        event.registerLayerDefinition(LandmineTurtleModel.LAYER_LOCATION,
                LandmineTurtleModel::createBodyLayer);
        event.registerLayerDefinition(BiologicalGunModel.LAYER_LOCATION,
                BiologicalGunModel::createBodyLayer);
        event.registerLayerDefinition(CrabMissileLauncherModel.LAYER_LOCATION,
                CrabMissileLauncherModel::createBodyLayer);
        event.registerLayerDefinition(ArmadilloSelfPropelledGunModel.LAYER_LOCATION,
                ArmadilloSelfPropelledGunModel::createBodyLayer);
        event.registerLayerDefinition(MantisRipperModel.LAYER_LOCATION,
                MantisRipperModel::createBodyLayer);
        event.registerLayerDefinition(SharkBearModel.LAYER_LOCATION,
                SharkBearModel::createBodyLayer);
        event.registerLayerDefinition(AmoebaModel.LAYER_LOCATION,
                AmoebaModel::createBodyLayer);
        event.registerLayerDefinition(ChomperModel.LAYER_LOCATION,
                ChomperModel::createBodyLayer);
        event.registerLayerDefinition(HoglinSelfPropelledGunModel.LAYER_LOCATION,
                HoglinSelfPropelledGunModel::createBodyLayer);
        event.registerLayerDefinition(GiantPuddingModel.LAYER_LOCATION,
                GiantPuddingModel::createBodyLayer);
        // Only these projectiles get layers here; the other projectiles registered in ModEntityReg
        // do not use a layer from this list.
        event.registerLayerDefinition(Missile_S_Model.LAYER_LOCATION, Missile_S_Model::createBodyLayer);
        event.registerLayerDefinition(GrenadeModel.LAYER_LOCATION, GrenadeModel::createBodyLayer);
        event.registerLayerDefinition(Missile_M_Model.LAYER_LOCATION, Missile_M_Model::createBodyLayer);


    }

    //注册属性事件
    @SubscribeEvent
    public static void registerAttr(EntityAttributeCreationEvent event) {
        // Every living entity type needs attributes before it can spawn; leaving a type out of
        // this list makes it fail on creation. Projectiles are not Mobs, so they are not listed.
        event.put(ModEntityReg.PUMPKIN_GHOST.get(), PumpkinGhostEntity.setAttr().build());
        event.put(ModEntityReg.LANDMINE_TURTLE.get(), LandmineTurtleEntity.setAttr().build());
        event.put(ModEntityReg.BIOLOGICAL_GUN.get(), BiologicalGunEntity.setAttr().build());
        event.put(ModEntityReg.CRAB_MISSILE_LAUNCHER.get(), CrabMissileLauncherEntity.setAttr().build());
        event.put(ModEntityReg.ARMADILLO_SELF_PROPELLED_GUN.get(), ArmadilloSelfPropelledGunEntity.setAttr().build());
        event.put(ModEntityReg.MANTIS_RIPPER.get(), MantisRipperEntity.setAttr().build());
        event.put(ModEntityReg.SHARK_BEAR.get(), SharkBearEntity.setAttr().build());
        // The event is keyed by entity type, so putting the same type twice replaces the earlier
        // attributes.
        event.put(ModEntityReg.AMOEBA_ENTITY.get(), AmoebaEntity.setAttr().build());
        event.put(ModEntityReg.CHOMPER_ENTITY.get(), ChomperEntity.setAttr().build());
        event.put(ModEntityReg.HOGLIN_SELF_PROPELLED_GUN_ENTITY.get(), HoglinSelfPropelledGunEntity.setAttr().build());
        event.put(ModEntityReg.GIANT_PUDDING_ENTITY.get(), GiantPuddingEntity.setAttr().build());

    }

    // Natural spawns stand on the ground and are checked by each mob's own spawn rule.
    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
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
