/*
 * Runs the plugin's main command: with no arguments it prints a banner, otherwise it dispatches on
 * the first argument, case-insensitively, to help, respawn, hl, create, delete or reload. A first
 * switch checks the wokamines.* permission for the admin subcommands, and a second switch does the
 * work. Mines are kept both in the in-memory map minesUtils.mines and in the "mines.<name>" config
 * section. Delete updates both of these, while create hands the player and name to ConfigUtils.
 * Corner points come from pluginNetheritePickaxeUtils.selectedBlocks, keyed by player name and
 * then by "1" or "2".
 */
package net.renrelio.wokamines.commands;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.renrelio.wokamines.Main;
import net.renrelio.wokamines.mines.Mine;
import net.renrelio.wokamines.util.invisible.ConfigUtils;
import net.renrelio.wokamines.util.invisible.PluginNetheritePickaxeUtils;
import net.renrelio.wokamines.util.visible.ChatColors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PluginCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // A bare command gets the banner, which works without any permission.
        if (args.length == 0) {
            sender.sendMessage(ChatColors.translate(
                    "&6WokaMines 1.0.0 плагин написанный &nsampledev&6 для &nExampleCraft&6. &cСтраница помощи по плагину - /wokamines help",
                    false));

            return true;
        }

        // Only the five listed subcommands need wokamines.*. "help" and unrecognised words get
        // through for any sender.
        switch(args[0].toLowerCase()) {
            case "respawn", "create", "delete", "reload", "hl" -> {
                if (!sender.hasPermission("wokamines.*")) {
                    sender.sendMessage(ChatColors.translate("&cУ Вас недостаточно прав для выполнения этой команды", false));

                    return true;
                }
            }
        }

        // Stays null for console senders. The hl and create branches return before using it in
        // that case.
        Player p = null;
        if (sender instanceof Player) {
            p = (Player) sender;
        }

        switch (args[0].toLowerCase()) {
            case "help" -> {
                sender.sendMessage(ChatColors.translate(
                        "%prefix% &6Страница помощи:\n" +
                                " &6/bm reload &5- Перезагрузить плагин\n" +
                                " &6/bm respawn &5- Пересоздать шахту\n" +
                                " &6/bm create &5- Создать шахту\n" +
                                " &6/bm delete &5- Удалить шахту\n" +
                                " &6/bm hl &5- Получить кирку-выделитель шахт",
                        true));
            }
            // The mine name is the second argument. Extra arguments are ignored.
            case "respawn" -> {
                if (args.length < 2) {
                    sender.sendMessage(ChatColors.translate("%prefix% &cИспользование: /wokamines respawn <Название шахты>", true));

                    return true;
                }

                // Mine names are looked up exactly as typed, as in "delete".
                if (!Main.getInstance().minesUtils.mines.containsKey(args[1])) {
                    sender.sendMessage(ChatColors.translate("%prefix% &cШахты с таким именем не существует", true));

                    return true;
                }

                // respawn() reports success as a boolean, and false is shown as an internal error.
                if (Main.getInstance().minesUtils.mines.get(args[1]).respawn()) {
                    sender.sendMessage(ChatColors.translate("%prefix% &aШахта успешно перезаполнена", true));
                } else {
                    sender.sendMessage(ChatColors.translate("%prefix% &cПроизошла ошибка внутри плагина, команда не может быть выполнена", true));
                }
            }
            case "hl" -> {
                if (!(sender instanceof Player)) {
                    return true;
                }

                // Only "hl remove 1" or "hl remove 2" clears a corner. Any other shape, such as
                // "hl remove" with no index or "hl foo", falls through and gives a new pickaxe.
                if (args.length >= 3 && args[1].equalsIgnoreCase("remove")) {
                    if (!Arrays.asList("1", "2").contains(args[2])) {
                        sender.sendMessage(ChatColors.translate("%prefix% &cИспользование: /wokamines hl remove 1/2", true));

                        return true;
                    }

                    if (Main.getInstance().pluginNetheritePickaxeUtils.selectedBlocks.get(sender.getName()) == null) {
                        sender.sendMessage(ChatColors.translate("%prefix% &cУ Вас нет обозначенных крайних точек", true));

                        return true;
                    }

                    // HashMap.replace only acts on a key that already exists, and it leaves that
                    // key mapped to null rather than removing it. The null checks in create
                    // therefore treat the corner as unset.
                    Main.getInstance().pluginNetheritePickaxeUtils.selectedBlocks.get(sender.getName()).replace(args[2], null);
                    sender.sendMessage(ChatColors.translate("%prefix% &aТочка #" + args[2] + " удалена", true));

                    return true;
                }

                PluginNetheritePickaxeUtils.givePickaxe(p);
            }
            case "create" -> {
                if (!(sender instanceof Player)) {
                    return true;
                }

                // The selection is checked before the name argument. A player with no valid
                // selection sees the selection message even if they left out the name.
                HashMap<String, Location> points = Main.getInstance().pluginNetheritePickaxeUtils.selectedBlocks.get(p.getName());

                if (points == null || points.get("1") == null || points.get("2") == null) {
                    sender.sendMessage(ChatColors.translate("%prefix% &cОбозначьте крайние точки шахты выделителем (/bm hl), а после прописывайте эту команду", true));

                    return true;
                }

                // The worlds are compared first because Bukkit's Location.distance throws
                // IllegalArgumentException for locations in different worlds.
                if (!points.get("1").getWorld().equals(points.get("2").getWorld())) {
                    sender.sendMessage(ChatColors.translate("%prefix% &cКрайние точки не могут быть в разных мирах. Чтобы удалить одну из точек пропишите /bm hl remove 1/2", true));

                    return true;
                }

                // This is straight-line distance between the two corners. For example, (0,0,0) to
                // (1,1,1) is about 1.73 and is rejected, while (0,0,0) to (3,0,0) is 3 and passes.
                if (points.get("1").distance(points.get("2")) <= 2) {
                    sender.sendMessage(ChatColors.translate("%prefix% &cВы обозначили слишком маленький участок шахты, сделайте его больше", true));

                    return true;
                }

                if (args.length < 2) {
                    sender.sendMessage(ChatColors.translate("%prefix% &cИспользование: /wokamines create <Название шахты>", true));

                    return true;
                }

                // Only the player and the name are passed. No check for an existing mine of the
                // same name happens in this branch.
                ConfigUtils.createNewMineSection(p, args[1]);
                p.sendMessage(ChatColors.translate("%prefix% &aВы успешно создали новую шахту", true));
                p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 10, 1);
            }
            case "delete" -> {
                if (args.length < 2) {
                    sender.sendMessage(ChatColors.translate("%prefix% &cИспользование: /wokamines delete <Название шахты>", true));

                    return true;
                }

                // Existence is decided by the config. A mine that is in the config but missing
                // from the in-memory map only loses its config entry, and no blocks are cleared.
                if (Main.getInstance().getConfig().contains("mines." + args[1])) {
                    Mine mine = Main.getInstance().minesUtils.mines.get(args[1]);

                    if (mine != null) {
                        ConfigurationSection mineCS = Main.getInstance().getConfig().getConfigurationSection("mines." + args[1]);

                        // The "from" and "to" corners can be stored in either order, so the loops
                        // use min and max. For example, from.x=10 and to.x=4 gives x from 4 to 10
                        // inclusive. getLong returns 0 for a missing key.
                        List<Long> xCoords = Arrays.asList(
                                mineCS.getLong("location.from.x"),
                                mineCS.getLong("location.to.x")
                        );
                        List<Long> yCoords = Arrays.asList(
                                mineCS.getLong("location.from.y"),
                                mineCS.getLong("location.to.y")
                        );
                        List<Long> zCoords = Arrays.asList(
                                mineCS.getLong("location.from.z"),
                                mineCS.getLong("location.to.z")
                        );

                        // Clear every block inside the mine's bounds
                        for (long x = Collections.min(xCoords); x <= Collections.max(xCoords); x++) {
                            for (long z = Collections.min(zCoords); z <= Collections.max(zCoords); z++) {
                                for (long y = Collections.min(yCoords); y <= Collections.max(yCoords); y++) {
                                    try {
                                        // The world is looked up by name for each block. If it is
                                        // not loaded, getWorld returns null and the
                                        // NullPointerException is caught and printed for every
                                        // block, so the loops keep running.
                                        Bukkit.getWorld(mineCS.getString("location.world")).getBlockAt((int) x, (int) y, (int) z).setType(Material.AIR);
                                    } catch (NullPointerException err) {
                                        err.printStackTrace();
                                    }
                                }
                            }
                        }

                        // The mine is removed from the in-memory map only after its blocks are
                        // cleared.
                        Main.getInstance().minesUtils.mines.remove(args[1]);
                    }

                    // Setting the path to null removes the whole section. The config is then saved
                    // and reloaded so that getConfig matches the file.
                    Main.getInstance().getConfig().set("mines." + args[1], null);

                    Main.getInstance().saveConfig();
                    Main.getInstance().reloadConfig();

                    sender.sendMessage(ChatColors.translate("%prefix% &aВы удалили шахту \"" + args[1] + '"', true));
                } else {
                    sender.sendMessage(ChatColors.translate("%prefix% &cШахты с таким именем не существует", true));
                }
            }
            case "reload" -> {
                // This branch only re-reads the config file. minesUtils.mines is not changed here.
                Main.getInstance().reloadConfig();

                sender.sendMessage(ChatColors.translate("%prefix% &aКонфиг плагина успешно перезагружен", true));
            }
        }

        return true;
    }
}
