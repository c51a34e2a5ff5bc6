/*
 * Runs a biological gun against a player twice: first with the go-bad probability at 0 and harm
 * on, then with the probability at 1 and harm off. Each run checks the gun's texture flag, the
 * 7-damage shot, the effect it gives and the gun's own health. The two config values are shared
 * state, so the finally block sets them back for later tests.
 */
package net.telbemex.metalmax.entity.biological_gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.Launcher;
import net.minecraft.server.level.ServerLevel;
import net.telbemex.metalmax.ModConfigs;
import org.junit.jupiter.api.Test;

class BiologicalGunEntityTest {

    @Test
    void itsShotParalysesOrOnceGoneBadPoisonsAndMayCostItHealth() {
        try {
            for (double goBad : new double[]{0, 1}) {
                ModConfigs.BiologicalGun_GoBadProbability.set(goBad);
                ModConfigs.BiologicalGun_Harm.set(goBad == 0);
                // Each pass spawns a new gun and runs it for 30 ticks.
                ServerLevel level = Launcher.spawn(new String[]{"biological_gun_entity", "30"}, false);
                BiologicalGunEntity gun = (BiologicalGunEntity) level.getAllEntities().stream()
                        .filter(e -> e instanceof BiologicalGunEntity).findFirst().orElseThrow();
                // getTex is true only in the run where the gun has gone bad.
                assertEquals(goBad == 1, gun.getTex());
                assertTrue(level.log.stream().anyMatch(l -> l.contains("hurt player#") && l.contains("for 7.00")));
                String effect = goBad == 1 ? "effect fierce_poison added to player#" : "effect paralysis added to player#";
                // The effect lasts 300 ticks at amplifier 1 in both runs: paralysis when fresh,
                // fierce poison once gone bad.
                assertTrue(level.log.stream().anyMatch(l -> l.contains(effect) && l.contains("300 ticks, amplifier 1")));
                // With BiologicalGun_Harm the shot cost it a tenth of its 25 health.
                assertEquals(goBad == 0 ? 22.5F : 25F, gun.getHealth(), 1e-4);
            }
        } finally {
            // The probability goes back to its default, and harm to true.
            ModConfigs.BiologicalGun_GoBadProbability.set(ModConfigs.BiologicalGun_GoBadProbability.getDefault());
            ModConfigs.BiologicalGun_Harm.set(true);
        }
    }
}
