/*
 * Wires the mod into the NeoForge loader. The constructor hands the mod event bus to each registry
 * holder so their deferred entries are created when registries fire. It also registers the common
 * config spec, subscribes this instance to the game bus, and adds mod-bus listeners for common
 * setup and creative tabs. The nested client-only subscriber binds every registered entity type to
 * a renderer factory and supplies the model layer definitions that the renderers bake from.
 */
package net.telbemex.metalmax;

import net.telbemex.metalmax.effect.ModEffects;
import net.telbemex.metalmax.entity.amoeba.AmoebaModel;
import net.telbemex.metalmax.entity.amoeba.AmoebaRender;
import net.telbemex.metalmax.entity.armadillo_self_propelled_gun.ArmadilloSelfPropelledGunModel;
import net.telbemex.metalmax.entity.armadillo_self_propelled_gun.ArmadilloSelfPropelledGunRender;
import net.telbemex.metalmax.entity.biological_gun.BiologicalGunModel;
import net.telbemex.metalmax.entity.biological_gun.BiologicalGunRender;
import net.telbemex.metalmax.entity.chomper.ChomperModel;
import net.telbemex.metalmax.entity.chomper.ChomperRender;
import net.telbemex.metalmax.entity.crab_missile_launcher.CrabMissileLauncherModel;
import net.telbemex.metalmax.entity.crab_missile_launcher.CrabMissileLauncherRender;
import net.telbemex.metalmax.entity.giant_pudding.GiantPuddingModel;
import net.telbemex.metalmax.entity.giant_pudding.GiantPuddingRender;
import net.telbemex.metalmax.entity.hoglin_self_propelled_gun.HoglinSelfPropelledGunModel;
import net.telbemex.metalmax.entity.hoglin_self_propelled_gun.HoglinSelfPropelledGunRender;
import net.telbemex.metalmax.entity.landmine_turtle.LandmineTurtleModel;
import net.telbemex.metalmax.entity.landmine_turtle.LandmineTurtleRender;
import net.telbemex.metalmax.entity.mantis_ripper.MantisRipperModel;
import net.telbemex.metalmax.entity.mantis_ripper.MantisRipperRender;
import net.telbemex.metalmax.entity.pumpkin_ghost.PumpkinGhostModel;
import net.telbemex.metalmax.entity.pumpkin_ghost.PumpkinGhostRender;
import net.telbemex.metalmax.entity.shark_bear.SharkBearModel;
import net.telbemex.metalmax.entity.shark_bear.SharkBearRender;
import net.telbemex.metalmax.projectiles.concentrated_methyl.ConcentratedMethylDXRender;
import net.telbemex.metalmax.projectiles.concentrated_methyl.ConcentratedMethylRender;
import net.telbemex.metalmax.projectiles.grenade.GrenadeModel;
import net.telbemex.metalmax.projectiles.grenade.GrenadeRender;
import net.telbemex.metalmax.projectiles.missile_m.Missile_M_Model;
import net.telbemex.metalmax.projectiles.missile_m.Missile_M_Render;
import net.telbemex.metalmax.projectiles.missile_s.Missile_S_Model;
import net.telbemex.metalmax.projectiles.missile_s.Missile_S_Render;
import net.telbemex.metalmax.projectiles.molotov.MolotovRender;
import net.telbemex.metalmax.projectiles.pumpkin_seed.PumpkinSeedRender;
import net.telbemex.metalmax.projectiles.rocket_fireworks.RocketFireworksRender;
import net.telbemex.metalmax.reg.ModCreativeModeTabs;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.telbemex.metalmax.reg.ModItems;
import net.telbemex.metalmax.sound.ModSounds;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@Mod(MetalMaxMod.MOD_ID)
public class MetalMaxMod {
    /**
     * Shared namespace: ModEffects passes it to its DeferredRegister, so every effect id becomes
     * metalmax:<name>, and the client subscriber below uses it as its modid.
     */
    public static final String MOD_ID = "metalmax";

    /**
     * NeoForge calls this once while constructing mods, before registry events fire. Each
     * register(modEventBus) call only attaches a listener, so the holders those classes expose
     * have values only after registration has run.
     */
    public MetalMaxMod(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // The order of these calls does not decide registration order, since each DeferredRegister
        // fills its own registry when that registry's event fires.
        ModItems.register(modEventBus);
        ModEntityReg.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModSounds.register(modEventBus);
        ModEffects.register(modEventBus);

        // Registers ModConfigs.SPEC as a COMMON config, so the loader creates and loads its file
        // on both client and server.
        modContainer.registerConfig(ModConfig.Type.COMMON, ModConfigs.SPEC);

        // Registering the instance, not the class, subscribes its non-static @SubscribeEvent
        // methods (here onServerStarting) to the game bus. ServerStartingEvent is never posted on
        // the mod bus, so without this line that handler would not run.
        NeoForge.EVENT_BUS.register(this);

        // BuildCreativeModeTabContentsEvent is posted on the mod bus, which is why addCreative
        // goes on modEventBus rather than NeoForge.EVENT_BUS.
        modEventBus.addListener(this::addCreative);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {

    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {

    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {

    }

    /**
     * Client-only subscriber on the mod bus; keeping renderer and model classes here stops a
     * dedicated server from loading them.
     */
    @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * Runs on the client after registries are populated, so each ModEntityReg holder's get()
         * returns its EntityType. Each entry pairs one type with a constructor reference that the
         * game calls with a renderer context whenever renderers are built, so a new entity type
         * needs its own line here.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            EntityRenderers.register(ModEntityReg.PUMPKIN_GHOST.get(), PumpkinGhostRender::new);
            EntityRenderers.register(ModEntityReg.LANDMINE_TURTLE.get(), LandmineTurtleRender::new);
            EntityRenderers.register(ModEntityReg.BIOLOGICAL_GUN.get(), BiologicalGunRender::new);
            EntityRenderers.register(ModEntityReg.CRAB_MISSILE_LAUNCHER.get(), CrabMissileLauncherRender::new);
            EntityRenderers.register(ModEntityReg.ARMADILLO_SELF_PROPELLED_GUN.get(), ArmadilloSelfPropelledGunRender::new);
            EntityRenderers.register(ModEntityReg.MANTIS_RIPPER.get(), MantisRipperRender::new);
            EntityRenderers.register(ModEntityReg.SHARK_BEAR.get(), SharkBearRender::new);
            EntityRenderers.register(ModEntityReg.AMOEBA_ENTITY.get(), AmoebaRender::new);
            EntityRenderers.register(ModEntityReg.CHOMPER_ENTITY.get(), ChomperRender::new);
            EntityRenderers.register(ModEntityReg.HOGLIN_SELF_PROPELLED_GUN_ENTITY.get(), HoglinSelfPropelledGunRender::new);
            EntityRenderers.register(ModEntityReg.GIANT_PUDDING_ENTITY.get(), GiantPuddingRender::new);
            // From here on the entries are projectiles. Of these, only Missile_S, Grenade and
            // Missile_M have a layer in registerLayers; RocketFireworks, Molotov, PumpkinSeed and
            // the two ConcentratedMethyl renderers have none there.
            EntityRenderers.register(ModEntityReg.ROCKET_FIREWORKS.get(), RocketFireworksRender::new);
            EntityRenderers.register(ModEntityReg.MOLOTOV.get(), MolotovRender::new);
            EntityRenderers.register(ModEntityReg.PUMPKIN_SEED.get(), PumpkinSeedRender::new);
            EntityRenderers.register(ModEntityReg.MISSILE_S_ENTITY.get(), Missile_S_Render::new);
            EntityRenderers.register(ModEntityReg.GRENADE_ENTITY.get(), GrenadeRender::new);
            EntityRenderers.register(ModEntityReg.CONCENTRATED_METHYL_ENTITY.get(), ConcentratedMethylRender::new);
            EntityRenderers.register(ModEntityReg.CONCENTRATED_METHYL_DX_ENTITY.get(), ConcentratedMethylDXRender::new);
            EntityRenderers.register(ModEntityReg.MISSILE_M_ENTITY.get(), Missile_M_Render::new);
        }

        // 注册模型事件
        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {

            // Each LAYER_LOCATION key is paired with a supplier of that model's LayerDefinition.
            // Baking a layer looks it up by this key, so a key missing from this list cannot be
            // baked.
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
            // The three projectile models with layer definitions; their renderers sit with the
            // other projectiles in onClientSetup.
            event.registerLayerDefinition(Missile_S_Model.LAYER_LOCATION, Missile_S_Model::createBodyLayer);
            event.registerLayerDefinition(GrenadeModel.LAYER_LOCATION, GrenadeModel::createBodyLayer);
            event.registerLayerDefinition(Missile_M_Model.LAYER_LOCATION, Missile_M_Model::createBodyLayer);


        }
    }
}
