/*
 * Runs the mines plugin through scripted server sessions and checks the transcript text, the saved
 * config.yml and world blocks. Each test builds a list of input lines, may seed config.yml in a
 * temporary folder, runs the lines through session and then asserts on substrings, counts or the
 * order of messages. SELECT is the shared prefix that the creating tests extend with lines. The
 * helpers build mine YAML and read block types through Bukkit.getServer() once a session has run.
 */
package net.renrelio.wokamines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MinesTest {
    /**
     * Used as a split pattern with limit -1, so the number of pieces minus one is the number of
     * times the message occurs.
     */
    private static final String NO_PERMISSION = "У Вас недостаточно прав";
    /** Marks the corners (0 60 0) and (4 62 4) with the selector pickaxe. */
    private static final String[] SELECT = {"join Steve op", "Steve /wokamines hl", "break Steve 0 60 0", "click Steve 4 62 4"};

    /**
     * JUnit makes a fresh folder for each test, so every session starts with its own plugins
     * folder and config.
     */
    @TempDir
    Path dir;

    /**
     * Passes the lines to Main.session with dir as the server folder and target/classes as the
     * plugin classes, and returns the whole output as one string.
     */
    private String session(String... lines) {
        return Main.session(dir, List.of("target/classes"), lines);
    }

    /**
     * Keeps the order: SELECT followed by two more lines gives six lines, the four selection lines
     * first.
     */
    private static String[] lines(String[] first, String... more) {
        List<String> all = new ArrayList<>(List.of(first));
        all.addAll(List.of(more));
        return all.toArray(new String[0]);
    }

    /**
     * The file the plugin reads and saves, under the session's plugins folder.
     */
    private Path config() {
        return dir.resolve("plugins/WokaMines/config.yml");
    }

    /** Writes the shipped config with the given text in place of its empty mines section. */
    private void writeConfig(String from, String to) throws IOException {
        // Starting from the shipped file keeps every stock message. String.replace is literal, so
        // a from text that does not occur leaves the file unchanged.
        Files.createDirectories(config().getParent());
        Files.writeString(config(), Files.readString(Path.of("target/classes/config.yml")).replace(from, to));
    }

    /**
     * Builds one entry indented under mines: a 3x3x3 box from (0, y, 0) to (2, y+2, 2). For y = 50
     * that is 27 blocks from 0 50 0 to 2 52 2, which matches the blocks lines in the spawn test.
     */
    private static String mine(String name, String world, int y) {
        return "  " + name + ":\n    name: '" + name + "'\n    timers: {respawn: 60}\n    location:\n      world: " + world
                + "\n      from: {x: 0, y: " + y + ", z: 0}\n      to: {x: 2, y: " + (y + 2) + ", z: 2}\n";
    }

    /**
     * getWorld gives null for a world that is not loaded, so the chained call then throws.
     */
    private static Material block(String world, int x, int y, int z) {
        return Bukkit.getServer().getWorld(world).getBlockAt(x, y, z).getType();
    }

    /**
     * The bare command from the console answers with the version line. The help page asked for
     * through both aliases must print its header exactly twice, and frequency compares whole
     * lines.
     */
    @Test
    void infoAndHelpAnswerPlayersAndTheConsole() {
        String out = session("join Alex", "/wokamines", "Alex /wokamines help", "Alex /bm help");
        assertTrue(out.contains("Console <- §6WokaMines 1.0.0"), out);
        assertEquals(2, Collections.frequency(List.of(out.split("\n")), "Alex <- §8[§6WokaMines§8] §6Страница помощи:"), out);
    }

    @Test
    void nonOperatorsGetTheNoPermissionMessageForAdminSubcommands() {
        String out = session("join Alex", "Alex /wokamines respawn a", "Alex /wokamines create a", "Alex /wokamines delete a",
                "Alex /wokamines reload", "Alex /wokamines hl");
        // Five admin subcommands from a non-operator must each produce the message once. Limit -1
        // keeps the trailing empty piece, so the count stays exact when the message ends the
        // output.
        assertEquals(5, out.split(NO_PERMISSION, -1).length - 1, out);
    }

    @Test
    void selectorPickaxeMarksAndRemovesCorners() {
        // Order matters. The remove comes before any corner exists, and the first break happens
        // before /bm hl, so it is an ordinary break. After the pickaxe is handed out, a break
        // elsewhere sets position 1 and is cancelled.
        String out = session("join Steve op", "Steve /bm hl remove 1", "break Steve 0 60 0", "Steve /bm hl", "inv Steve",
                "break Steve 1 60 0", "click Steve 4 62 4", "Steve /bm hl remove 1", "Steve /bm hl remove 2");
        assertTrue(out.contains("У Вас нет обозначенных крайних точек"), out);
        // The second half rules out a position message followed directly by a successful break.
        assertTrue(out.contains("Steve broke STONE at world 0 60 0") && !out.contains("Позиция #1 успешно определена\nSteve broke"), out);
        assertTrue(out.contains("0: NETHERITE_PICKAXE x1 name=§6§lКирка для выделения шахт"), out);
        assertTrue(out.contains("Позиция #1 успешно определена\nSteve could not break STONE at world 1 60 0"), out);
        assertTrue(out.contains("Позиция #2 успешно определена") && out.contains("Точка #1 удалена") && out.contains("Точка #2 удалена"), out);
    }

    @Test
    void createChecksComeInOrderThenTheMineIsSavedAndFilled() throws IOException {
        // Each failed create triggers one check. With no corners marked, the first check fires.
        // The corners are then in world and nether, and the second check fires. Next the corners
        // are 0 60 0 and 2 60 0, a flat strip, and the third check fires. With 0 60 0 and 4 62 4
        // selected, the last create omits the name.
        String out = session("join Steve op", "Steve /bm create", "Steve /bm hl", "break Steve 0 60 0", "world nether",
                "tp Steve 4 62 4 nether", "click Steve 4 62 4", "Steve /bm create", "tp Steve 2 64 0 world", "click Steve 2 60 0",
                "Steve /bm create", "click Steve 4 62 4", "Steve /bm create", "Steve /bm create test", "blocks 0 60 0 4 62 4");
        int noCorners = out.indexOf("Обозначьте крайние точки"), worlds = out.indexOf("не могут быть в разных мирах"),
                small = out.indexOf("слишком маленький участок"), name = out.indexOf("Использование: /wokamines create");
        // Finding each message at a later index than the one before proves the checks run in this
        // order.
        assertTrue(0 < noCorners && noCorners < worlds && worlds < small && small < name, out);
        assertTrue(out.contains("Вы успешно создали новую шахту") && out.contains("Шахта §6§ltest §aперезаполнена"), out);
        // The 5x3x5 box holds 75 blocks, so the filled box must not be all stone and must have no
        // air left.
        assertFalse(out.contains("blocks world 0 60 0 4 62 4: {STONE=75}") || out.contains("AIR"), out);
        String file = Files.readString(config());
        // create stores the name wrapped in colour codes and a 180-second respawn timer.
        assertTrue(file.contains("  test:\n    name: '&6&ltest'\n    timers:\n      respawn: 180\n    location:\n      world: world\n"), file);
    }

    @Test
    void minePicksTypesAndMaterialsByTheirWeights() throws IOException {
        Files.createDirectories(config().getParent());
        // Replaces the whole config. The empty prefix and respawn message keep the output plain,
        // and weights of only 0 or 1 make every pick certain.
        Files.writeString(config(), "messages: {prefix: '', mine-respawn-message: ''}\nmines: {}\nmines-types:\n"
                + "  never: {name: Никогда, spawn-chance: 0, mine-resources: {GOLD_ORE: {chance: 1}}}\n"
                + "  only: {name: Всегда, spawn-chance: 1, mine-resources: {DIAMOND_ORE: {chance: 0}, IRON_ORE: {chance: 1}}}\n");
        String out = session(lines(SELECT, "Steve /bm create test", "blocks 0 60 0 4 62 4",
                "papi Steve %wokamines_mine_type_test% %wokamines_mine_nexttype_test%"));
        // Zero-weight choices are never taken, so all 75 blocks are iron ore and both the
        // current-type and next-type placeholders name the weight-1 type.
        assertTrue(out.contains(": {IRON_ORE=75}") && out.contains("\nВсегда Всегда\n"), out);
    }

    @Test
    void respawnRefillsAndLiftsPlayersInside() {
        String out = session(lines(SELECT, "Steve /bm create Test", "tp Steve 2 61 2", "Steve /bm respawn Test", "Steve /bm respawn nope"));
        // A player standing inside the box at y 61 is lifted to y 63, one above the top layer at
        // 62, with x and z kept.
        assertTrue(out.contains("Steve teleported to world 2 63 2\nSteve hears ENTITY_PLAYER_LEVELUP"), out);
        assertTrue(out.contains("Шахта успешно перезаполнена") && out.contains("Шахты с таким именем не существует"), out);
    }

    @Test
    void mineRefillsItselfWithTheAnnouncedNextTypeAndCountsDown() {
        // 100 + 3520 = 3620 ticks, which is 181 seconds at 20 ticks per second, just past the
        // 180-second timer set by create.
        String out = session(lines(SELECT, "Steve /bm create test", "tick 100",
                "papi Steve %wokamines_mine_timer_test% %wokamines_mine_nexttype_test% %wokamines_mine_timer_nope%", "tick 3520"));
        // The timer text is matched together with the next type, and the unknown mine's
        // placeholder must stay as written.
        Matcher m = Pattern.compile("\n00:02:56 (.+) %wokamines_mine_timer_nope%\n").matcher(out);
        assertTrue(m.find(), out);
        // The placeholder shows the type with '&' codes while the chat message uses '§', so the
        // captured type is converted before it is searched for after the match.
        String next = m.group(1).replace('&', '§');
        assertTrue(out.substring(m.end()).contains("перезаполнена, тип: " + next + "\n"), out);
    }

    @Test
    void deleteClearsTheBoxAndTheConfigEntry() throws IOException {
        // The 3620 ticks run past the deleted mine's former respawn time.
        String out = session(lines(SELECT, "Steve /bm create test", "Steve /bm delete nope", "Steve /bm delete test", "blocks 0 60 0 4 62 4", "tick 3620"));
        assertTrue(out.contains("Шахты с таким именем не существует") && out.contains("Вы удалили шахту \"test\""), out);
        // No exception may show up in the output after the mine is gone.
        assertFalse(out.contains("exception"), out);
        // All 75 blocks of the box are air once the mine is deleted.
        assertTrue(out.contains("blocks world 0 60 0 4 62 4: {AIR=75}"), out);
        assertFalse(Files.readString(config()).contains("test"));
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        // The session runs on another thread and pauses with wait 3000 after create. The loop
        // below polls until the saved config contains the mine and edits the file during that
        // pause.
        CompletableFuture<String> run = CompletableFuture.supplyAsync(() -> session(lines(SELECT, "Steve /bm create test", "wait 3000",
                "Steve /bm reload", "Steve /bm help")));
        while (!Files.exists(config()) || !Files.readString(config()).contains("test:")) Thread.sleep(10);
        // A changed prefix can reach the help header only if reload reads the file again.
        Files.writeString(config(), Files.readString(config()).replace("&6WokaMines", "&6Шахты"));
        String out = run.get();
        assertTrue(out.contains("Конфиг плагина успешно перезагружен\nSteve <- §8[§6Шахты§8] §6Страница помощи:"), out);
    }

    @Test
    void configuredMinesSpawnWhenTheirWorldLoadsAndStopClearsThem() throws IOException {
        // One mine goes in the default world at y 50 and one in the nether at y 10, and the nether
        // box is listed only after that world is loaded.
        writeConfig("mines: {}", "mines:\n" + mine("top", "world", 50) + mine("deep", "nether", 10));
        String out = session("blocks 0 50 0 2 52 2", "world nether", "blocks 0 10 0 2 12 2 nether");
        // Neither box may be plain stone, so each was filled when its world became available.
        assertFalse(out.contains("blocks world 0 50 0 2 52 2: {STONE=27}") || out.contains("blocks nether 0 10 0 2 12 2: {STONE=27}"), out);
        assertTrue(out.contains("blocks nether 0 10 0 2 12 2: {"), out);
        // Read after the session ends, when onDisable has run MinesManager.clearMines, so the box
        // centres are air.
        assertEquals(Material.AIR, block("world", 1, 51, 1));
        assertEquals(Material.AIR, block("nether", 1, 11, 1));
    }

    @Test
    void directorStandsAtItsLocationAndIsSentToOnlinePlayers() throws IOException {
        // Adds a director with a name, a standing spot at 5 64 5 in the nether and a skin texture
        // and signature.
        writeConfig("mines: {}", "mines:\n" + mine("deep", "nether", 10) + "    mine-director:\n      name: '&eДиректор'\n"
                + "      location: {world: nether, x: 5, y: 64, z: 5}\n      skin: {texture: abc, signature: def}\n");
        String out = session("join Steve", "world nether", "entities", "tick 19", "entities", "tick");
        // The name-bearing armor stand sits 1.8 above the director's y of 64, at the block centre
        // 5.5 on x and z.
        assertTrue(out.contains("ARMOR_STAND at nether 5.5 65.8 5.5 name=§eДиректор name-visible no-gravity invisible marker"), out);
        // The backreference \1 ties all three packets to the same entity id taken from the
        // ADD_PLAYER line.
        assertTrue(Pattern.compile("Steve <- packet PlayerInfo ADD_PLAYER \\[(\\d+) ' ' \\[textures]]\nSteve <- packet NamedEntitySpawn \\1 at 5.5 64.0 5.5\n"
                + "Steve <- packet EntityMetadata \\1 \\{16=127}\n").matcher(out).find(), out);
        // A REMOVE_PLAYER packet to the joined player must come after the last entity line.
        assertTrue(out.substring(out.lastIndexOf("entity ")).contains("\nSteve <- packet PlayerInfo REMOVE_PLAYER"), out);
    }
}
