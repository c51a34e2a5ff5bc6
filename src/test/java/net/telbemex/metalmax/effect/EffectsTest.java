/*
 * Checks the mod's four status effects (acid etching, fierce poison, paralysis and joyful) in a
 * headless game. Each test gets a player from player(), applies an effect with a
 * MobEffectInstance, and advances the level with Game.run or walk. It then reads health, position,
 * armour wear, effect amplifiers or a mob's entity data. The armour test counts "hurt player"
 * lines in the level's log and ties each acid hurt to one point of chestplate wear.
 */
package net.telbemex.metalmax.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.Game;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.telbemex.metalmax.entity.chomper.ChomperEntity;
import org.junit.jupiter.api.Test;

class EffectsTest {
    /**
     * Loads the game and returns a new player at block centre 0.5, 64, 0.5 in the world that
     * Game.world() gives.
     */
    private static ServerPlayer player() {
        Game.load();
        return Game.player(Game.world(), 0.5, 64, 0.5);
    }

    // Walks the player ahead (+z) at its movement speed for the given ticks.
    private static void walk(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The push is added before each level tick, so 40 ticks give 40 pushes of 0.1 along +z
            // and the player keeps moving.
            player.addDeltaMovement(new Vec3(0, 0, 0.1));
            player.level().tick();
        }
    }

    @Test
    void acidEtchingHurtsOnlyAMovingEntity() {
        ServerPlayer standing = player();
        // Amplifier 1 for 100 ticks; after 40 ticks standing still, the player must still have all
        // 20 health.
        standing.addEffect(new MobEffectInstance(ModEffects.ACID_ETCHING, 100, 1));
        Game.run(standing.level(), 40);
        assertEquals(20, standing.getHealth(), 1e-4);
        ServerPlayer walking = player();
        walking.addEffect(new MobEffectInstance(ModEffects.ACID_ETCHING, 100, 1));
        walk(walking, 40);
        // The same effect on a walking player must take more than 6 of its 20 health within 40
        // ticks; the health goes into the failure message.
        assertTrue(walking.getHealth() < 14, "" + walking.getHealth());
    }

    @Test
    void acidEtchingIsCappedAt90PercentAndLeavesOneHealth() {
        ServerPlayer player = player();
        player.addEffect(new MobEffectInstance(ModEffects.ACID_ETCHING, 100, 0));
        float[] expected = {2, 1, 1};
        for (float health : expected) {
            // 100 blocks a step would be 60 damage: capped at 18, then only down to 1, then nothing.
            player.setPos(player.getX(), 64, player.getZ() + 100);
            Game.run(player.level(), 5);
            assertEquals(health, player.getHealth(), 1e-4);
        }
    }

    @Test
    void acidEtchingWearsWornArmourOnEachHurtButSparesAPieceWithTenLeft() {
        // An iron chestplate has 240 durability, so 230 wear leaves ten points; 0 is a fresh
        // piece.
        for (int worn : new int[]{0, 230}) {
            ServerPlayer player = player();
            ItemStack chestplate = new ItemStack(Items.IRON_CHESTPLATE);
            chestplate.hurtAndBreak(worn, player, EquipmentSlot.CHEST);
            player.setItemSlot(EquipmentSlot.CHEST, chestplate);
            player.addEffect(new MobEffectInstance(ModEffects.ACID_ETCHING, 100, 1));
            walk(player, 40);
            long hurts = player.level().log.stream().filter(l -> l.contains("hurt player")).count();
            assertTrue(hurts > 0);
            // A fresh chestplate gains exactly one damage point per logged hurt; the worn one
            // stays at 230 however many hurts there were.
            assertEquals(worn == 0 ? hurts : worn, chestplate.getDamageValue());
        }
    }

    @Test
    void fiercePoisonTakesOverPoisonAndHurtsEachSecond() {
        ServerPlayer player = player();
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1));
        player.addEffect(new MobEffectInstance(ModEffects.FIERCE_POISON, 100, 1));
        // Adding fierce poison removes the plain poison the player already had.
        assertFalse(player.hasEffect(MobEffects.POISON));
        Game.run(player.level(), 40);
        // 40 ticks is two seconds; health goes from 20 to 16.
        assertEquals(16, player.getHealth(), 1e-4);
        // A later, weaker poison is swallowed; a stronger one raises the fierce poison to its level.
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        // One tick lets the new poison be handled; amplifier 0 is below the fierce poison's 1, so
        // 1 stays.
        Game.run(player.level(), 1);
        assertEquals(1, player.getEffect(ModEffects.FIERCE_POISON).getAmplifier());
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 3));
        Game.run(player.level(), 1);
        assertFalse(player.hasEffect(MobEffects.POISON));
        assertEquals(3, player.getEffect(ModEffects.FIERCE_POISON).getAmplifier());
    }

    @Test
    void paralysisHoldsWalkersAndMobsStill() {
        ServerPlayer player = player();
        player.addEffect(new MobEffectInstance(ModEffects.PARALYSIS, 100, 0));
        walk(player, 40);
        // Forty pushes would have carried the player forward, but z stays at its start of 0.5.
        assertEquals(0.5, player.getZ(), 1e-6);
        // A shark bear closes in on the player within 200 ticks, unless it is paralysed.
        for (boolean paralysed : new boolean[]{true, false}) {
            ServerPlayer target = player();
            // The bear comes from an egg 4 blocks ahead of the fresh player, at z 4.5.
            LivingEntity bear = (LivingEntity) Game.spawnFromEgg(target, "shark_bear_entity", 0.5, 4.5);
            if (paralysed) {
                bear.addEffect(new MobEffectInstance(ModEffects.PARALYSIS, 200, 0));
            }
            Game.run(target.level(), 200);
            // Exact compare: the paralysed bear's z never leaves 4.5, while the free bear's does.
            assertEquals(paralysed, bear.getZ() == 4.5);
        }
    }

    @Test
    void joyfulSkipsAMobsDeathAnimation() {
        for (boolean joyful : new boolean[]{true, false}) {
            ServerLevel level = (ServerLevel) player().level();
            // The level's first entity is cast to ServerPlayer and used to spawn the chomper 4
            // blocks ahead.
            LivingEntity chomper = (LivingEntity) Game.spawnFromEgg((ServerPlayer) level.getAllEntities().get(0), "chomper_entity", 0.5, 4.5);
            if (joyful) {
                chomper.addEffect(new MobEffectInstance(ModEffects.JOYFUL_EFFECT, 100, 0));
            }
            chomper.kill();
            // Killing sets the chomper's DIE_TF flag only when it has no joyful effect.
            assertEquals(!joyful, chomper.getEntityData().get(ChomperEntity.DIE_TF));
        }
    }
}
