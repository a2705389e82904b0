/*
 * Tests the chance plugin through scripted sessions. Each session first writes a config with the
 * crystal reduction at 4 and all five chance keys set to one value. The tests use 100 and -1 so
 * that every roll can have only one outcome: drops kept or drops removed. Kills, a single entity
 * drop and a crystal hit are then checked against the transcript.
 */
package org.soldevo.wokachance;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChanceTest {
    @TempDir
    Path dir;

    /** Runs a session with every chance set to the given percent. */
    private String session(int chance, String... lines) throws IOException {
        Path config = dir.resolve("plugins/WokaChance/config.yml");
        Files.createDirectories(config.getParent());
        // Each key becomes a "KEY: value" line joined by newlines. For a chance of 100, the file
        // is the reduction line followed by "TOTEM-CHANCE: 100" through "TRIDENT-CHANCE: 100".
        Files.writeString(config, "CRYSTAL-DAMAGE-REDUCE: 4\n" + String.join("\n", List.of("TOTEM-CHANCE", "GHAST-TEAR-CHANCE",
                "ENDERPEARL-CHANCE", "SHIELD-CHANCE", "TRIDENT-CHANCE").stream().map(k -> k + ": " + chance).toList()));
        return Main.session(dir, List.of("target/classes"), lines);
    }

    @Test
    void crystalDamageIsReducedByAFlatAmount() throws IOException {
        // A crystal hit of 10 minus the flat 4 leaves the expected 6.0.
        assertTrue(session(0, "join Steve", "crystal Steve 10").contains("Steve takes 6.0 damage"));
    }

    @Test
    void evokerDropsOnlyTheTotemAndNothingWithoutDrops() throws IOException {
        // The first evoker carries a totem and an emerald and must drop only the totem, exactly
        // once. The second has no drops and must drop nothing.
        String out = session(100, "kill EVOKER 0 64 0 TOTEM_OF_UNDYING EMERALD", "kill EVOKER 9 64 9");
        assertTrue(out.contains("dropped TOTEM_OF_UNDYING x1 at world 0 64 0") && out.indexOf("TOTEM") == out.lastIndexOf("TOTEM"), out);
        assertFalse(out.contains("EMERALD") || out.contains("x1 at world 9"), out);
    }

    @Test
    void ghastAndEndermanLoseTheirDropsOnAFailedRoll() throws IOException {
        // With the roll failing, neither mob drops anything, not even the gunpowder, yet the
        // enderman still dies.
        String out = session(-1, "kill GHAST 0 64 0 GHAST_TEAR GUNPOWDER", "kill ENDERMAN 0 64 0 ENDER_PEARL");
        assertTrue(out.contains("ENDERMAN dies"), out);
        assertFalse(out.contains("dropped"), out);
    }

    @Test
    void scuteDropFollowsTheShieldChance() throws IOException {
        // The same scute drop is kept at 100 and removed at -1.
        assertTrue(session(100, "drop TURTLE SCUTE").contains("dropped SCUTE x1"));
        assertFalse(session(-1, "drop TURTLE SCUTE").contains("dropped"));
    }

    @Test
    void drownedLosesOnlyTheTridentOnAFailedRoll() throws IOException {
        // Only the trident is taken away; the rotten flesh still drops.
        String out = session(-1, "kill DROWNED 0 64 0 TRIDENT ROTTEN_FLESH");
        assertTrue(out.contains("dropped ROTTEN_FLESH x1"), out);
        assertFalse(out.contains("TRIDENT"), out);
    }
}
