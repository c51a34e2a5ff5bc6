/*
 * Checks the landmine turtle. It hides (its shift-key flag goes on) and then, when a player walks
 * into it, explodes with power 15 and hurts the player. It goes off for a player less than a block
 * from its shell, but not for another turtle next to it. The tests read removal and the level's
 * log.
 */
package net.telbemex.metalmax.entity.landmine_turtle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.Game;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class LandmineTurtleEntityTest {

    @Test
    void hidesThenBlowsUpWhenThePlayerWalksIntoIt() {
        Game.load();
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        Entity turtle = Game.spawnFromEgg(player, "landmine_turtle_entity", 5.5, 0.5);
        // Ticks until the turtle hides, for at most 400 ticks.
        for (int t = 0; t < 400 && !turtle.isShiftKeyDown(); t++) {
            level.tick();
        }
        assertTrue(turtle.isShiftKeyDown());
        for (int t = 0; t < 200 && !turtle.isRemoved(); t++) {
            // Each tick pushes the player 0.1 toward the turtle's current position, for at most
            // 200 ticks.
            player.addDeltaMovement(turtle.position().subtract(player.position()).normalize().scale(0.1));
            level.tick();
        }
        assertTrue(turtle.isRemoved());
        assertTrue(level.log.stream().anyMatch(l -> l.contains("power 15.0 by " + turtle.describe())));
        assertTrue(level.log.stream().anyMatch(l -> l.contains("hurt " + player.describe() + " by explosion from " + turtle.describe())));
    }

    @Test
    void goesOffForALivingThingWithinABlockOfItsShellButNotForATurtle() {
        Game.load();
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 30.5);
        Entity turtle = Game.spawnFromEgg(player, "landmine_turtle_entity", 0.5, 0.5);
        // A second turtle 1.5 blocks along x must not set the first off during the 20 ticks.
        Game.spawnFromEgg(player, "landmine_turtle_entity", 2.0, 0.5);
        Game.run(level, 20);
        // Distance between centres at which the two boxes touch: half of each width added
        // together.
        double touching = turtle.getBbWidth() / 2 + player.getBbWidth() / 2;
        for (double gap : new double[]{1.3, 0.7}) {
            // The player is placed gap blocks clear of touching on the turtle's -x side; 1.3 comes
            // first and must leave the turtle, then 0.7 must set it off.
            player.setPos(turtle.getX() - touching - gap, 64, turtle.getZ());
            level.tick();
            assertEquals(gap < 1, turtle.isRemoved(), "gap " + gap);
        }
    }
}
