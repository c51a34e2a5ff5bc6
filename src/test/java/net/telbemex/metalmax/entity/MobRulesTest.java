/*
 * Checks the mod's rules for where mobs may spawn and how machine mobs take damage. spawnRule
 * passes a mob id, a block name and two numbers to Launcher.spawnRule and returns its yes or no.
 * bare gives a mob spawned 10 blocks from a creative player, with armour and toughness at zero and
 * 20 ticks run, so that damage reads straight off health. The tests compare health before and
 * after hurt calls with chosen damage sources.
 */
package net.telbemex.metalmax.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.Game;
import headless.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.telbemex.metalmax.projectiles.missile_m.Missile_M_Entity;
import net.telbemex.metalmax.reg.ModEntityReg;
import org.junit.jupiter.api.Test;

class MobRulesTest {

    static boolean spawnRule(String... args) {
        return Launcher.spawnRule(args);
    }

    @Test
    void eachSpawnPlacementPassesAndRefusesByItsRules() {
        Game.load();
        // Each pair of calls moves one number by one: the amoeba passes on stone at 10 and fails
        // at 11, and the chomper passes on dirt at 10 and fails at 9.
        assertTrue(spawnRule("amoeba_entity", "grass_block", "15", "64"));
        assertTrue(spawnRule("amoeba_entity", "stone", "10", "64"));
        assertFalse(spawnRule("amoeba_entity", "stone", "11", "64"));
        assertTrue(spawnRule("chomper_entity", "dirt", "10", "62"));
        assertFalse(spawnRule("chomper_entity", "dirt", "9", "62"));
        assertTrue(spawnRule("crab_missile_launcher_entity", "sand", "12", "63"));
        assertFalse(spawnRule("crab_missile_launcher_entity", "sand", "12", "62"));
        // The crab refuses grass even with numbers that pass for the amoeba.
        assertFalse(spawnRule("crab_missile_launcher_entity", "grass_block", "15", "64"));
        assertTrue(spawnRule("mantis_ripper_entity", "grass_block", "11", "69"));
        assertFalse(spawnRule("mantis_ripper_entity", "grass_block", "11", "68"));
        assertTrue(spawnRule("shark_bear_entity", "grass_block", "11", "69"));
        assertFalse(spawnRule("shark_bear_entity", "mud", "11", "69"));
        // A living shark bear within 128 blocks keeps another from spawning.
        ServerLevel level = Game.world(Blocks.GRASS_BLOCK, 15, 69);
        ServerPlayer player = Game.player(level, 0.5, 69, 0.5);
        // The first bear stands 100 blocks along x, inside the 128-block range.
        Game.spawnFromEgg(player, "shark_bear_entity", 100.5, 0.5);
        // Calls the registered spawn placement directly for a natural spawn at the origin, where a
        // second bear would go.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntityReg.SHARK_BEAR.get(), level, MobSpawnType.NATURAL,
                new BlockPos(0, 69, 0), level.random));
    }

    // A mob from its egg next to a creative player, which it leaves alone, bared of armour.
    static LivingEntity bare(String id) {
        Game.load();
        ServerPlayer player = Game.player(Game.world(), 0.5, 64, 0.5);
        player.setCreative(true);
        LivingEntity mob = (LivingEntity) Game.spawnFromEgg(player, id, 10.5, 0.5);
        // Zero armour and toughness, so no armour reduction hides how the mob scales damage.
        mob.getAttribute(Attributes.ARMOR).setBaseValue(0);
        mob.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(0);
        Game.run(mob.level(), 20);
        return mob;
    }

    @Test
    void machinesIgnoreFireTakeMoreFromBlastsAndLessFromProjectiles() {
        LivingEntity crab = bare("crab_missile_launcher_entity");
        DamageSources sources = crab.damageSources();
        float health = crab.getHealth();
        // Fire damage is refused: hurt returns false and health is unchanged.
        assertFalse(crab.hurt(sources.inFire(), 10));
        assertEquals(health, crab.getHealth());
        assertTrue(crab.hurt(sources.explosion(null, null), 10));
        // A blast of 10 takes 15, so explosions count 1.5 times.
        assertEquals(health - 15, crab.getHealth(), 1e-4);
        Missile_M_Entity missile = new Missile_M_Entity(ModEntityReg.MISSILE_M_ENTITY.get(), crab.level());
        boolean glanced = false;
        boolean halved = false;
        // Hits with a thrown missile up to 20 times, 21 ticks apart so each is a fresh hit, until
        // both outcomes have been seen.
        for (int i = 0; i < 20 && !(glanced && halved); i++) {
            Game.run(crab.level(), 21);
            health = crab.getHealth();
            if (crab.hurt(sources.thrown(missile, null), 10)) {
                // A landed missile hit of 10 takes only 5.
                assertEquals(health - 5, crab.getHealth(), 1e-4);
                halved = true;
            } else {
                // A glancing hit returns false and takes nothing; the hit_the_metal sound is
                // checked below.
                assertEquals(health, crab.getHealth());
                glanced = true;
            }
        }
        assertTrue(glanced && halved);
        assertTrue(crab.level().log.stream().anyMatch(l -> l.contains("sound metalmax:hit_the_metal")));
        Game.run(crab.level(), 21);
        health = crab.getHealth();
        crab.hurt(sources.generic(), 10);
        // Generic damage of 10 takes 8, even with armour at zero.
        assertEquals(health - 8, crab.getHealth(), 1e-4);
    }

    @Test
    void aSecondHitInTheHurtWindowLandsNothingOnAMachine() {
        LivingEntity hoglin = bare("hoglin_self_propelled_gun_entity");
        float health = hoglin.getHealth();
        hoglin.hurt(hoglin.damageSources().generic(), 10);
        hoglin.hurt(hoglin.damageSources().generic(), 20);
        // Only the first hit's 8 shows: the hit of 20 on the same tick adds nothing.
        assertEquals(health - 8, hoglin.getHealth(), 1e-4);
    }
}
