/*
 * Checks the ping placeholder through scripted sessions in which one player resolves a placeholder
 * naming another player.
 */
package org.soldevo.wokabedfix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaceholdersTest {
    @TempDir
    Path dir;

    private String session(String... lines) {
        return Main.session(dir, List.of("target/classes"), lines);
    }

    @Test
    void pingPlaceholderGivesTheNamedPlayersRangeText() {
        // The same placeholder resolves twice, after pings of 150 and 20. Each time the value
        // shows in its range's colour, so the text follows the latest ping.
        String out = session("join Steve", "join Alex", "ping Alex 150", "papi Steve Пинг: %wokabedfix_ping_Alex%",
                "ping Alex 20", "papi Steve Пинг: %wokabedfix_ping_Alex%");
        assertTrue(out.contains("\nПинг: §e150 мс\n"), out);
        assertTrue(out.contains("\nПинг: §a20 мс\n"), out);
    }

    @Test
    void pingOutsideEveryRangeOrOfflineLeavesThePlaceholder() {
        // A ping of 100001 and a player who never joined both leave their placeholders exactly as
        // written.
        String out = session("join Steve", "ping Steve 100001", "papi Steve Пинг: %wokabedfix_ping_Steve% %wokabedfix_ping_Alex%");
        assertTrue(out.contains("\nПинг: %wokabedfix_ping_Steve% %wokabedfix_ping_Alex%\n"), out);
    }
}
