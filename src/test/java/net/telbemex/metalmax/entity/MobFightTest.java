/*
 * Runs the mod's hostile mobs through fights in a headless game and checks the outcome by matching
 * lines in the level's text log. sturdyPlayer gives a player with 1000 health so that long fights
 * don't end early. fight passes that player and a mob id to Launcher.fight for a number of ticks
 * and returns the log. seen and count match whole log lines after the "[n] " tick prefix. Some
 * tests also save an entity to a CompoundTag and load it into a new one to check that its state
 * survives.
 */
package net.telbemex.metalmax.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import headless.Game;
import headless.Launcher;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.telbemex.metalmax.entity.chomper.ChomperEntity;
import net.telbemex.metalmax.entity.giant_pudding.GiantPuddingEntity;
import net.telbemex.metalmax.entity.mantis_ripper.MantisRipperEntity;
import net.telbemex.metalmax.entity.shark_bear.SharkBearEntity;
import net.telbemex.metalmax.reg.ModEntityReg;
import org.junit.jupiter.api.Test;

/**
 * Each mob is spawned from its egg near a player (or another mob) and fights; the level's log
 * tells what a player would have seen.
 */
class MobFightTest {

    // A player that lives through a long fight, standing at the origin.
    static ServerPlayer sturdyPlayer() {
        Game.load();
        ServerPlayer player = Game.player(Game.world(), 0.5, 64, 0.5);
        // Max health is raised first, since setHealth clamps to the current max health; the other
        // order would leave 20.
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        player.setHealth(1000);
        return player;
    }

    static List<String> fight(String id, int ticks, float strike) {
        ServerPlayer player = sturdyPlayer();
        Launcher.fight(player, id, player, ticks, strike, false);
        // The list returned is the level's log after Launcher.fight has run the given ticks.
        return player.level().log;
    }

    static boolean seen(List<String> log, String regex) {
        // String.matches needs the whole line to match; "\\[\\d+] " takes the bracketed tick, so
        // "[12] hurt player#3 by ..." is matched by a regex starting "hurt player#\\d+ by".
        return log.stream().anyMatch(line -> line.matches("\\[\\d+] " + regex));
    }

    static long count(List<String> log, String regex) {
        // Same whole-line match as seen, but counts the lines instead.
        return log.stream().filter(line -> line.matches("\\[\\d+] " + regex)).count();
    }

    @Test
    void amoebaBitesSwallowsItsAttackerAndSplitsWhenHit() {
        List<String> log = fight("amoeba_entity", 60, 5);
        assertTrue(seen(log, "amoeba_entity#\\d+ targets player#\\d+"));
        assertTrue(seen(log, "hurt player#\\d+ by mob_attack from amoeba_entity#\\d+ for 5.00 .*"));
        assertTrue(seen(log, "player#\\d+ rides amoeba_entity#\\d+"));
        // Struck from afar, it sooner or later splits into two smaller amoebas instead of taking the hit.
        ServerPlayer player = sturdyPlayer();
        player.setCreative(true);
        LivingEntity amoeba = (LivingEntity) Game.spawnFromEgg(player, "amoeba_entity", 10.5, 0.5);
        for (int i = 0; i < 30 && !amoeba.isRemoved(); i++) {
            // 21 ticks between strikes outlast the 20-tick invulnerable time a living entity gets
            // after a hit, so each strike is fresh.
            Game.run(player.level(), 21);
            float health = amoeba.getHealth();
            // When hurt returns false the amoeba has split instead, and its health must be
            // unchanged.
            if (!amoeba.hurt(player.damageSources().playerAttack(player), 1)) {
                assertEquals(health, amoeba.getHealth());
            }
        }
        assertTrue(amoeba.isRemoved());
        // Three added lines: the amoeba from the egg and the two it split into.
        assertEquals(3, count(player.level().log, "added amoeba_entity#\\d+ .*"));
    }

    @Test
    void chomperBitesAndSwallowsAWeakenedMobAndGrows() {
        // Strike 0 here; the chomper's bite must log 15.00 damage on the player.
        assertTrue(seen(fight("chomper_entity", 60, 0), "hurt player#\\d+ by mob_attack from chomper_entity#\\d+ for 15.00 .*"));
        // A chomper and an amoeba run together for 300 ticks.
        ServerLevel level = Launcher.spawn(new String[]{"chomper_entity", "300", "--with", "amoeba_entity"}, false);
        assertTrue(seen(level.log, "sound metalmax:swallow at .*"));
        assertTrue(seen(level.log, "removed amoeba_entity#\\d+ \\(discarded\\)"));
        ChomperEntity chomper = (ChomperEntity) level.getAllEntities().stream()
                .filter(e -> e instanceof ChomperEntity).findFirst().orElseThrow();
        // After swallowing, the chomper's max health exceeds 180 and its size exceeds 1.0.
        assertTrue(chomper.getMaxHealth() > 180);
        assertTrue(chomper.getSize() > 1.0F);
        // Saved with its chunk and loaded again, it keeps its size.
        ChomperEntity reloaded = ModEntityReg.CHOMPER_ENTITY.get().create(level);
        // saveWithoutId writes the chomper into a new tag, and load reads that tag into a freshly
        // created chomper.
        reloaded.load(chomper.saveWithoutId(new CompoundTag()));
        assertEquals(chomper.getSize(), reloaded.getSize());
    }

    @Test
    void crabClawsThenFiresAVolleyThatBurstsNearItsTarget() {
        List<String> log = fight("crab_missile_launcher_entity", 260, 0);
        assertTrue(seen(log, "hurt player#\\d+ by mob_attack from crab_missile_launcher_entity#\\d+ for 13.00 .*"));
        // At least 16 small missiles are added in 260 ticks.
        assertTrue(count(log, "added missile_s_entity#\\d+ .*") >= 16);
        assertTrue(seen(log, "hurt player#\\d+ by explosion from crab_missile_launcher_entity#\\d+ for 13.00 .*"));
    }

    @Test
    void crabHitByAnExplosionDuringItsVolleyBreaksDownAndExplodes() {
        ServerPlayer player = sturdyPlayer();
        ServerLevel level = (ServerLevel) player.level();
        Entity crab = Game.spawnFromEgg(player, "crab_missile_launcher_entity", 5.5, 0.5);
        int opened = -1;
        // Ticks one at a time until the hatch-open sound shows in the log, for at most 400 ticks.
        for (int t = 1; t <= 400 && opened < 0; t++) {
            level.tick();
            if (seen(level.log, "sound metalmax:open at .*")) {
                opened = t;
            }
        }
        // The volley window runs 12 to 20 ticks after the hatch opens.
        for (int t = 1; t <= 20; t++) {
            level.tick();
            if (t >= 13) {
                // From tick 13 to 20 after opening, an explosion of power 1 hits the crab's
                // position each tick; ExplosionInteraction.NONE leaves the blocks alone.
                level.explode(null, crab.getX(), crab.getY(), crab.getZ(), 1.0F, net.minecraft.world.level.Level.ExplosionInteraction.NONE);
            }
        }
        // 300 more ticks let the broken-down crab explode and be removed.
        Game.run(level, 300);
        assertTrue(crab.isRemoved());
        assertTrue(seen(level.log, "explosion at .* by crab_missile_launcher_entity#\\d+"));
    }

    @Test
    void giantPuddingGoesThroughItsThreePhasesBeforeItDies() {
        // Two giant puddings spawn together and run for 3000 ticks.
        ServerLevel level = Launcher.spawn(new String[]{"giant_pudding_entity", "3000", "--with", "giant_pudding_entity"}, false);
        assertTrue(seen(level.log, "boss bar entity.giant_pudding_entity shown to player#\\d+"));
        GiantPuddingEntity survivor = (GiantPuddingEntity) level.getAllEntities().stream()
                .filter(e -> e instanceof GiantPuddingEntity).findFirst().orElseThrow();
        // The survivor's MODE_COUNT has reached 1.
        assertEquals(1, survivor.getEntityData().get(GiantPuddingEntity.MODE_COUNT));
        // Saved with its chunk and loaded again, it stays in its last phase.
        GiantPuddingEntity reloaded = ModEntityReg.GIANT_PUDDING_ENTITY.get().create(level);
        reloaded.load(survivor.saveWithoutId(new CompoundTag()));
        assertEquals(1, reloaded.getEntityData().get(GiantPuddingEntity.MODE_COUNT));
        // Twice a pudding's health came back after it was nearly spent: once per phase change.
        assertEquals(1, count(level.log, "giant_pudding_entity#\\d+ dies .*"));
        // Hurt lines ending in 180.48 must number at least four.
        assertTrue(count(level.log, "hurt giant_pudding_entity#\\d+ .* -> 180.48") >= 4);
    }

    @Test
    void hoglinStrikesUpCloseAndShootsMissilesFromAfar() {
        assertTrue(seen(fight("hoglin_self_propelled_gun_entity", 60, 0),
                "hurt player#\\d+ by mob_attack from hoglin_self_propelled_gun_entity#\\d+ .*"));
        ServerPlayer player = sturdyPlayer();
        // The gun spawns 12 blocks off and is left to fight for 120 ticks, where the fight test
        // above checked its close strike.
        Game.spawnFromEgg(player, "hoglin_self_propelled_gun_entity", 12.5, 0.5);
        Game.run(player.level(), 120);
        assertTrue(seen(player.level().log, "added missile_m_entity#\\d+ .*"));
        assertTrue(seen(player.level().log, "hurt player#\\d+ by explosion from hoglin_self_propelled_gun_entity#\\d+ .*"));
    }

    @Test
    void mantisStrikesParriesAndPounces() {
        List<String> log = fight("mantis_ripper_entity", 300, 6);
        // With strike 6 the mantis's normal hit logs 16.80.
        assertTrue(seen(log, "hurt player#\\d+ by mob_attack from mantis_ripper_entity#\\d+ for 16.80 .*"));
        // A parried strike rings twice on the blades and lands nothing; the counter follows.
        int parry = 0;
        // Finds the first hit_the_metal sound line followed by an identical line, so parry points
        // at the first of the two rings.
        while (!(log.get(parry).contains("sound metalmax:hit_the_metal") && log.get(parry).equals(log.get(parry + 1)))) {
            parry++;
        }
        // The line after the double ring must not be a hurt of the mantis: the parried strike
        // landed nothing.
        assertFalse(log.get(parry + 2).contains("hurt mantis_ripper_entity"));
        // The search starts at the parry, so the 12.32 counter must come after it.
        assertTrue(seen(log.subList(parry, log.size()), "hurt player#\\d+ by mob_attack from mantis_ripper_entity#\\d+ for 12.32 .*"));
        ServerPlayer player = sturdyPlayer();
        MantisRipperEntity mantis = (MantisRipperEntity) Game.spawnFromEgg(player, "mantis_ripper_entity", 6.5, 0.5);
        Game.run(player.level(), 1);
        // One tick after spawning 6 blocks away, a forced jump starts the pounce, which must log
        // 14.56 within 20 ticks.
        mantis.jump();
        Game.run(player.level(), 20);
        assertTrue(seen(player.level().log, "hurt player#\\d+ by mob_attack from mantis_ripper_entity#\\d+ for 14.56 .*"));
    }

    @Test
    void sharkBearRoarsBitesToHealWhipsAndBreathesFire() {
        List<String> log = fight("shark_bear_entity", 340, 5);
        assertTrue(seen(log, "sound metalmax:roar at .*"));
        assertTrue(seen(log, "effect strength added to shark_bear_entity#\\d+ .*"));
        assertTrue(seen(log, "particles happy_villager x5 at .*"));
        // The bite heals: between two strikes the bear's health climbs.
        List<Double> health = log.stream().filter(l -> l.matches("\\[\\d+] hurt shark_bear_entity#\\d+ .*"))
                .map(l -> Double.parseDouble(l.substring(l.lastIndexOf(' ') + 1))).toList();
        // Any entry above the one before it means the bear's health rose between hits.
        assertTrue(java.util.stream.IntStream.range(1, health.size()).anyMatch(i -> health.get(i) > health.get(i - 1)));
        assertTrue(seen(log, "sound minecraft:entity.player.attack.sweep at .*"));
        // From further off it breathes fire.
        ServerPlayer player = sturdyPlayer();
        Game.spawnFromEgg(player, "shark_bear_entity", 10.5, 0.5);
        Game.run(player.level(), 300);
        assertTrue(seen(player.level().log, "hurt player#\\d+ by in_fire .*"));
        assertTrue(seen(player.level().log, "player#\\d+ catches fire"));
    }

    @Test
    void sharkBearsTailWhipLiftsTheStruckTargetAwayFromTheBear() {
        ServerPlayer player = sturdyPlayer();
        SharkBearEntity bear = (SharkBearEntity) Game.spawnFromEgg(player, "shark_bear_entity", 2.5, 0.5);
        bear.setTarget(player);
        // B01 is called straight after setTarget, so it acts on this player.
        bear.B01();
        // The whip lands 19 ticks in; the player, added first, has not moved since.
        Game.run(player.level(), 19);
        Vec3 push = player.getDeltaMovement();
        // The lift is exactly 0.3 upward.
        assertEquals(0.3, push.y, 1e-6);
        // The bear stands at x 2.5 and the player at 0.5, so a push away from the bear has
        // negative x; it must be below -1.9.
        assertTrue(push.x < -1.9);
    }

    @Test
    void anAreaHitPassesOverAMobInItsDeathAnimation() {
        ServerPlayer player = sturdyPlayer();
        MantisRipperEntity mantis = (MantisRipperEntity) Game.spawnFromEgg(player, "mantis_ripper_entity", 3.5, 0.5);
        LivingEntity living = (LivingEntity) Game.spawnFromEgg(player, "chomper_entity", 3.5, 3.5);
        LivingEntity dying = (LivingEntity) Game.spawnFromEgg(player, "chomper_entity", 3.5, -2.5);
        // Killed before the strike, so this chomper is in its death animation when the hit lands.
        dying.kill();
        Vec3 where = dying.position();
        mantis.setTarget(player);
        // D01 is called straight after setTarget, so the intimidate goes at this player.
        mantis.D01();
        // The intimidate lands 16 ticks in, well inside the dying chomper's 35-tick animation.
        Game.run(player.level(), 16);
        assertTrue(living.hasEffect(MobEffects.WEAKNESS));
        assertFalse(dying.isRemoved());
        assertFalse(dying.hasEffect(MobEffects.WEAKNESS));
        // The dying chomper has not moved at all from where it was killed.
        assertEquals(0, where.distanceTo(dying.position()));
    }
}
