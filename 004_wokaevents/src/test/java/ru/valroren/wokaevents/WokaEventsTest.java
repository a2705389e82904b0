/*
 * Runs the events plugin through scripted sessions whose lines are suppliers. Stream.map is lazy,
 * so each line is built only when the session reaches it and can name the event villager's entity
 * id or coordinates as they are at that moment. id() finds the first villager in the world and
 * records its block in the villager field, which near() and later assertions reuse; the field
 * keeps the last block found. Every test starts from the shipped config shortened to a 3-minute
 * cycle with a 1-minute event.
 */
package ru.valroren.wokaevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WokaEventsTest {
    /**
     * 3600 ticks is 180 seconds at 20 ticks per second, which is the shortened 3-minute
     * event-respawn.
     */
    private static final String START = "tick 3600";
    /**
     * Counted with count(), and the text is used as a regular expression there.
     */
    private static final String GIFT = "Дед Мороз вручил вам подарок!";

    @TempDir
    Path dir;
    /** The event entity's block, as found when a line asks for it. */
    private Location villager;

    /** The shipped config with an event every 3 minutes that lasts 1. */
    @BeforeEach
    void config() throws IOException {
        Path config = dir.resolve("plugins/WokaEvents/config.yml");
        Files.createDirectories(config.getParent());
        // String.replace is literal, so this relies on the shipped file containing exactly
        // "event-respawn: 60" and "event-time: 10".
        Files.writeString(config, Files.readString(Path.of("target/classes/config.yml"))
                .replace("event-respawn: 60", "event-respawn: 3").replace("event-time: 10", "event-time: 1"));
    }

    /** Runs the lines, each built when its turn comes, so that it can name where the event is. */
    @SafeVarargs
    private String session(Supplier<String>... lines) {
        // Each supplier runs only when the iterator reaches it.
        return Main.session(dir, List.of("target/classes"), () -> Stream.of(lines).map(Supplier::get).iterator());
    }

    private static Supplier<String> line(String text) {
        return () -> text;
    }

    private String id() {
        // Throws when no villager exists, so a line calling it must run while the event's villager
        // is present.
        Entity v = Bukkit.getServer().getWorld("world").getEntities().stream().filter(e -> e instanceof Villager).findFirst().orElseThrow();
        // Kept at block precision so offsets and expected positions use whole coordinates. The
        // entity itself stands at the block centre, x + 0.5.
        villager = v.getLocation().getBlock().getLocation();
        return String.valueOf(v.getEntityId());
    }

    /** "X Y Z" of the block that far from the event entity's block. */
    private Supplier<String> near(String before, int dx, int dy, int dz) {
        // Looks the villager up again at call time. With the villager at block 10 64 20,
        // near("block", 0, -1, 0) gives "block 10 63 20".
        return () -> {
            id();
            return before + " " + (villager.getBlockX() + dx) + " " + (villager.getBlockY() + dy) + " " + (villager.getBlockZ() + dz);
        };
    }

    private static int count(String out, String text) {
        // Limit -1 keeps the trailing empty piece, so an occurrence at the very end is still
        // counted.
        return out.split(text, -1).length - 1;
    }

    @Test
    void startFindsFiftyPlacesOutsideRegions() throws Exception {
        // The first session defines a region over x -2000 to 0, and the second, empty session
        // starts again on the same folder.
        session(line("rg west -2000 0 -2000 0 255 2000"));
        String out = session();
        assertTrue(out.contains("Successfully registered expansion: wokaevents"), out);
        // The set is read by reflection from the plugin class's public static locations field.
        Set<?> places = (Set<?>) Bukkit.getPluginManager().getPlugin("WokaEvents").getClass().getField("locations").get(null);
        assertEquals(50, places.size());
        // Every place must lie at x above 0, outside the region, and at y 64.
        for (Object place : places) assertTrue(((Location) place).getBlockX() > 0 && ((Location) place).getBlockY() == 64, place.toString());
    }

    @Test
    void eventStartsPaysGivesGiftsAndProtectsItsColumns() {
        // Offsets are from the villager's block: the block under it, breaks 30 below at x+2 and
        // x+3, an explosion and a place 7 west, and a place 40 away in both x and z. tick 100 then
        // tick 600 sit between the first and second interactions.
        String out = session(line("join Steve op"), line("join Alex"), line("give Alex DIRT"), line(START), line("tick"), line("entities"), near("block", 0, -1, 0),
                near("tp Steve", 0, 0, 0), line("tick 100"), line("money Steve"), () -> "interact Steve " + id(), () -> "interact Alex " + id(),
                line("tick 600"), () -> "interact Alex " + id(), () -> "damage " + id() + " 5", near("lightning", 1, 0, 0),
                near("break Alex", 2, -30, 0), near("break Alex", 3, -30, 0), near("explode", -7, -30, 0),
                near("place Alex", -7, 5, -7), near("place Steve", 40, 5, 40));
        assertTrue(out.contains("Steve sees boss bar: §bДед Мороз ждёт на §e") && out.contains("Alex <- §bДед Мороз появился на §e"), out);
        assertTrue(out.contains(" VILLAGER at world " + (villager.getBlockX() + 0.5) + " " + villager.getBlockY() + " " + (villager.getBlockZ() + 0.5)
                + " name=§b§lДед Мороз name-visible no-gravity no-ai not-collidable invulnerable holding PLAYER_HEAD x1 name=§6§lНовогодний подарок"), out);
        assertTrue(out.contains("data={wokaevents:newyearkey=yes}") && out.contains(": BEDROCK\n"), out);
        // Captures the amount from the first "+N монет" action-bar line. For +57, the balance must
        // then read 57.0.
        int paid = Integer.parseInt(out.replaceAll("(?s).*?Steve <- \\[ACTION_BAR] §f§a\\+(\\d+) монет.*", "$1"));
        assertTrue(paid >= 1 && paid <= 230 && out.contains("Steve has " + paid + ".0"), out);
        // The gift message appears exactly twice across both players, and the second player's
        // comes after the pling sound.
        assertTrue(out.contains("Steve <- §a" + GIFT) && count(out, GIFT) == 2 && out.indexOf("Alex <- §a" + GIFT) > out.indexOf("BLOCK_NOTE_BLOCK_PLING"), out);
        // The villager takes no damage, and the lightning is cancelled before it strikes.
        assertTrue(out.contains("takes no damage") && out.contains(" cancelled\n") && !out.contains("strikes"), out);
        // The break at x+2 fails and the one at x+3 succeeds, so the protected area ends between
        // them.
        assertTrue(out.contains("Alex could not break STONE at world " + (villager.getBlockX() + 2)), out);
        assertTrue(out.contains("Alex broke STONE at world " + (villager.getBlockX() + 3)), out);
        assertTrue(out.contains("explosion at world " + (villager.getBlockX() - 7)) && out.contains("Alex could not place DIRT"), out);
        // Placing the PLAYER_HEAD is refused even 40 blocks away in x and z.
        assertTrue(out.contains("Steve could not place PLAYER_HEAD at world " + (villager.getBlockX() + 40)), out);
    }

    @Test
    void eventEndsWithDropsAndAChestOfLootAndTheGroundComesBack() throws IOException {
        // tick 1200 is 60 seconds, the shortened event-time, so the villager is gone when the
        // entities line follows. The click then targets the highest block of the recorded column.
        String out = session(line("join Steve op"), line("give Steve DIRT 7"), line("Steve /wokaevents additem 100"), line(START),
                near("tp Steve", 0, 0, 3), line("tick 1200"), line("entities"), line("wait 16000"), line("tick"),
                () -> "click Steve " + villager.getBlockX() + " " + Bukkit.getWorld("world").getHighestBlockYAt(villager) + " " + villager.getBlockZ(),
                line("inv Steve"), line("Steve /wokaevents additem 100"), () -> "blocks " + villager.getBlockX() + " 64 " + villager.getBlockZ() + " " + villager.getBlockX() + " 67 " + villager.getBlockZ(),
                line("tick 1200"),
                line("wait 2000"), line("tick"), () -> "block " + villager.getBlockX() + " " + (villager.getBlockY() - 1) + " " + villager.getBlockZ());
        // Each "additem 100" with 7 dirt in hand adds its own entry. One runs before the event and
        // one after the chest is opened, so loots.yml holds two.
        assertEquals(2, count(Files.readString(dir.resolve("plugins/WokaEvents/loots.yml")), "type: DIRT\n        amount: 7\n"));
        assertTrue(out.contains("Steve <- §bДед Мороз ушёл, оставив сундук с подарками!") && !out.contains("VILLAGER"), out);
        // At least 50 drops are expected, together with an explosion of power 7.0.
        assertTrue(count(out, "\ndropped ") >= 50 && out.contains("explosion of power 7.0"), out);
        // The four blocks from y 64 to 67 in the villager's column must be two iron blocks, one
        // gold block and the chest.
        assertTrue(out.contains(": {IRON_BLOCK=2, GOLD_BLOCK=1, CHEST=1}\n"), out);
        assertTrue(out.contains("Steve opened §0§l> §0Подарки от дедушки мороза") && out.matches("(?s).*: DIRT x[1-6]\n.*"), out);
        // endsWith makes the block below the villager's spot, checked after the second 1200 ticks
        // and wait, the last output before the plugin shuts down.
        assertTrue(out.endsWith(": AIR\n[INFO] Stopping the server\n[INFO] [WokaEvents] Disabling WokaEvents v1.0.0\n"), out);
    }

    @Test
    void exchangeCountsTaggedItemsAsPointsThatOutliveARestart() {
        // The player interacts before and after tick 600. Three items are moved into the menu,
        // including the 3 dirt, and after the points check a second menu receives the dirt again.
        String out = session(line("join Steve op"), line(START), () -> "interact Steve " + id(), line("tick 600"), () -> "interact Steve " + id(),
                line("give Steve DIRT 3"), line("Steve /подарки"), line("slot Steve bottom 0"), line("slot Steve top 0"), line("slot Steve bottom 1"),
                line("slot Steve top 1"), line("slot Steve bottom 2"), line("slot Steve top 2"), line("close Steve"), line("inv Steve"),
                line("papi Steve %wokaevents_amount%"), line("Steve /подарки"), line("slot Steve bottom 0"), line("slot Steve top 0"), () -> {
                    // All 36 storage slots fill with stone before "close" is returned, so the dirt
                    // left in the menu cannot go back into the inventory and drops.
                    for (int i = 0; i < 36; i++) Bukkit.getPlayer("Steve").getInventory().addItem(new ItemStack(Material.STONE));
                    return "close Steve";
                });
        assertTrue(out.contains("Steve opened §0§l> §0Конвертация подарков") && out.contains("Steve <- §aВы обменяли подарков: §e2\n"), out);
        // The dirt comes back to slot 0 while two points are counted, so only the tagged items
        // count.
        assertTrue(out.contains("Steve's inventory:\n  0: DIRT x3\n") && out.contains("\n2\n") && out.contains("Steve <- §cВ сундуке нет подарков"), out);
        assertTrue(out.contains("\ndropped DIRT x3 at "), out);
        // A fresh session on the same folder still reports 2, so the points are read back from
        // data.yml.
        assertTrue(session(line("join Steve"), line("papi Steve %wokaevents_amount%")).contains("\n2\n"));
    }
}
