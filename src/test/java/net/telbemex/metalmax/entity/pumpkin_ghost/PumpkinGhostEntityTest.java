/*
 * Runs a pumpkin ghost with Launcher.spawn and counts log lines that contain a given text. The
 * counts check its seed volleys, its charge and its brandish sound, and show how the seed-cooldown
 * probability config changes the number of seeds. count uses contains, so a text can match
 * anywhere in a line.
 */
package net.telbemex.metalmax.entity.pumpkin_ghost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.Launcher;
import net.minecraft.server.level.ServerLevel;
import net.telbemex.metalmax.ModConfigs;
import org.junit.jupiter.api.Test;

class PumpkinGhostEntityTest {
    private static long count(ServerLevel level, String text) {
        return level.log.stream().filter(line -> line.contains(text)).count();
    }

    @Test
    void spitsSeedsChargesAndStepsBackFromStrikes() {
        // A 300-tick run with a strike of 4.
        ServerLevel level = Launcher.spawn(new String[]{"pumpkin_ghost_entity", "300", "--strike", "4"}, false);
        assertTrue(count(level, "added pumpkin_seed_entity") >= 3);
        // At least three thrown hits from the ghost, to go with the three or more seeds added.
        assertTrue(count(level, "by thrown from pumpkin_ghost_entity") >= 3);
        // The charge: 10 attack damage times the 1.25 ratio.
        assertTrue(count(level, "by mob_attack from pumpkin_ghost_entity") >= 1);
        assertTrue(count(level, "for 12.50") >= 1);
        assertTrue(count(level, "sound metalmax:brandish") >= 1);
    }

    @Test
    void aVolleyClearsTheSeedCooldownWithItsProbability() {
        try {
            for (double probability : new double[]{0, 1}) {
                // The probability is a shared config, set to 0 and then 1 before each 100-tick
                // run.
                ModConfigs.updatePumpkinSeedCDTProbability.set(probability);
                ServerLevel level = Launcher.spawn(new String[]{"pumpkin_ghost_entity", "100"}, false);
                // Either one volley of three seeds in 100 ticks, or a new volley as each one ends.
                assertEquals(probability == 0 ? 3 : 9, count(level, "added pumpkin_seed_entity"));
            }
        } finally {
            // Sets the config back to its default, so the tests that follow see the usual value.
            ModConfigs.updatePumpkinSeedCDTProbability.set(ModConfigs.updatePumpkinSeedCDTProbability.getDefault());
        }
    }
}
