/*
 * Checks that an armadillo gun spawned 3 blocks from a player leaves it alone for 100 ticks, and
 * that after one hit from the player it adds a medium missile within 60 ticks whose explosion
 * hurts that player. Both are matched in the level's log through the entities' descriptions.
 */
package net.telbemex.metalmax.entity.armadillo_self_propelled_gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.Game;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class ArmadilloSelfPropelledGunEntityTest {

    @Test
    void leavesThePlayerAloneUntilStruckThenShellsIt() {
        Game.load();
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        Entity gun = Game.spawnFromEgg(player, "armadillo_self_propelled_gun_entity", 3.5, 0.5);
        Game.run(level, 100);
        // 20 is a full, untouched player's health.
        assertEquals(20, player.getHealth(), 1e-4);
        // A player attack of 4 on the gun is what sets it against the player.
        gun.hurt(player.damageSources().playerAttack(player), 4);
        Game.run(level, 60);
        assertTrue(level.log.stream().anyMatch(l -> l.contains("added missile_m_entity")));
        assertTrue(level.log.stream().anyMatch(l -> l.contains("hurt " + player.describe() + " by explosion from " + gun.describe())));
    }
}
