/*
 * Tests the potion-crossing menu through scripted sessions that always start with OPEN. Lines then
 * move items with plain clicks, shift clicks and number-key clicks, and the assertions read the
 * menu and inventory listings for the preview in slot 49, its price lore, the balance after
 * crossing and any dropped items.
 */
package soldevo.org.wokaalchemist.mc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AlchemistTest {
    /** Steve holds two potions of one type, a splash potion and dirt, and opens the menu. */
    private static final List<String> OPEN = List.of("join Steve", "give Steve POTION SPEED:30:1 JUMP:60:2", "give Steve POTION JUMP:10:1 REGENERATION:20:1",
            "give Steve SPLASH_POTION POISON:5:1", "give Steve DIRT", "Steve /alchemist");
    /**
     * substring(4) removes the "49: " slot label so the same text can match a drop line.
     */
    private static final String CROSSED = "49: POTION x1 name=§x§b§0§4§f§e§0Скрещённое зелье ";

    @TempDir
    Path dir;

    private String session(String... lines) {
        // Copied into a new list because List.of is immutable and the extra lines are appended.
        List<String> all = new ArrayList<>(OPEN);
        all.addAll(List.of(lines));
        return org.bukkit.craftbukkit.Main.session(dir, List.of("target/classes"), all.toArray(new String[0]));
    }

    @Test
    void commandOpensTheMenu() {
        String out = session("inv Steve");
        assertTrue(out.contains("Steve opened §x§3§c§8§f§5§aАлхимик §8- скрещивание зелий"), out);
        // Slot 45 holds the quit barrier between grey panes, 49 starts as an empty bottle and 53
        // holds the cross button.
        assertTrue(out.contains("  44: GRAY_STAINED_GLASS_PANE x1 name= \n  45: BARRIER x1 name=§cВыйти\n  46: GRAY_STAINED_GLASS_PANE"), out);
        assertTrue(out.contains("  49: GLASS_BOTTLE x1\n") && out.contains("  53: BREWING_STAND x1 name=§aСкрестить зелья\n"), out);
    }

    @Test
    void potionsOfOneTypeLoadByClickShiftAndKeyAndCross() {
        // Only the first three clicks go through. The splash potion, the dirt, the key press into
        // slot 9 and clicks on slots 40 and 49 are cancelled, in the order the next assertion
        // spells out.
        String out = session("slot Steve bottom 0", "slot Steve top 0", "slot Steve bottom 1 shift", "slot Steve bottom 2 shift",
                "slot Steve top 9 key 2", "slot Steve bottom 3 shift", "slot Steve top 40", "slot Steve top 49", "tick", "inv Steve");
        assertTrue(out.contains("click on bottom 2 is cancelled\nSteve's click on top 9 is cancelled\nSteve's click on bottom 3 is cancelled\n"
                + "Steve's click on top 40 is cancelled\nSteve's click on top 49 is cancelled\n"), out);
        // One effect per type is listed. Here JUMP comes from the second potion at 10:1 rather
        // than the first at 60:2.
        assertTrue(out.contains(CROSSED + "lore=[§7Цена: §e115 монет, §7Нажмите кнопку скрещивания] color=120,40,200 "
                + "effects=[SPEED:30:1, JUMP:10:1, REGENERATION:20:1]"), out);
    }

    @Test
    void priceRisesByTheShareForEachFurtherPotionWithTheFractionCut() {
        // One potion costs 100, and two cost 115 in the test above. With three, 100 × 1.15 × 1.15
        // = 132.25 is shown as 132, so 133 must never appear.
        String out = session("give Steve POTION SPEED:1:1", "slot Steve bottom 0 shift", "tick", "inv Steve", "slot Steve bottom 1 shift",
                "slot Steve bottom 4 shift", "tick", "inv Steve");
        assertTrue(out.contains("Цена: §e100 монет") && out.contains("Цена: §e132 монет") && !out.contains("Цена: §e133"), out);
    }

    @Test
    void crossTakesThePriceAndGivesThePotion() {
        // The order is: cross with nothing loaded, load one potion, cross without money, set the
        // balance to 150, then cross.
        String out = session("slot Steve top 53", "slot Steve bottom 0 shift", "tick", "slot Steve top 53", "money Steve 150",
                "slot Steve top 53", "money Steve", "inv Steve");
        // The refused cross plays the villager's no sound and cancels the click.
        assertTrue(out.contains("Steve hears ENTITY_VILLAGER_NO\nSteve's click on top 53 is cancelled\n"), out);
        assertTrue(out.contains("Steve <- §cНедостаточно денег для скрещивания"), out);
        assertTrue(out.contains("Steve closed §x§3§c§8§f§5§aАлхимик §8- скрещивание зелий\nSteve hears ENTITY_PLAYER_LEVELUP"), out);
        // 150 minus the one-potion price of 100 leaves 50.0. The crossed potion lands in slot 0
        // and the untouched second potion stays in slot 1.
        assertTrue(out.contains("Steve has 50.0\n") && out.contains("  0: POTION x1 name=§x§b§0§4§f§e§0Скрещённое зелье color=120,40,200 "
                + "effects=[SPEED:30:1, JUMP:60:2]\n  1: POTION x1 effects=[JUMP:10:1"), out);
        // The price lore belongs only to the preview, so the inventory listed last must not
        // contain it.
        assertFalse(out.substring(out.lastIndexOf("Steve's inventory:")).contains("Цена"), out);
    }

    @Test
    void quitButtonAndClosingGiveThePotionsBack() {
        String out = session("slot Steve bottom 0 shift", "slot Steve top 45", "inv Steve", "Steve /alchemist", "slot Steve bottom 1 shift", "close Steve", "inv Steve");
        String back = "Steve's inventory:\n  0: POTION x1 effects=[SPEED:30:1, JUMP:60:2]\n  1: POTION x1 effects=[JUMP:10:1, REGENERATION:20:1]\n";
        // Splits the output at the reopening: the first part covers the quit button, after which
        // the player's own crafting view is open, and the rest covers closing.
        String quit = out.substring(0, out.lastIndexOf("Steve opened"));
        assertTrue(quit.contains(back) && quit.endsWith("Steve's open Crafting:\n"), out);
        assertTrue(out.substring(quit.length()).contains(back), out);
    }

    @Test
    void withAFullInventoryTheReturnedAndTheCrossedPotionsDrop() {
        List<String> lines = new ArrayList<>(Collections.nCopies(33, "give Steve DIRT"));
        lines.add(0, "slot Steve bottom 0 shift");
        // The first potion is loaded before the dirt lines, so on close there is no room for it
        // and it drops. After reopening, the second potion is crossed with one more dirt given, so
        // the result drops as well.
        lines.addAll(List.of("close Steve", "Steve /alchemist", "slot Steve bottom 1 shift", "give Steve DIRT", "money Steve 150", "slot Steve top 53"));
        String out = session(lines.toArray(new String[0]));
        assertTrue(out.contains("dropped POTION x1 effects=[SPEED:30:1, JUMP:60:2] at "), out);
        assertTrue(out.contains("dropped " + CROSSED.substring(4) + "color=120,40,200 effects=[JUMP:10:1, REGENERATION:20:1] at "), out);
    }
}
