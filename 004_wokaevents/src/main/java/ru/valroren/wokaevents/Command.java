/*
 * Handles the admin command by checking, in order, permission, argument shape, a parsable chance,
 * that the sender is a player and that the main hand is not empty. Every failure after the
 * permission check answers with the usage line, and success hands a copy of the held item to
 * Loots. Every path returns true, so Bukkit never prints the command's own usage text.
 */
package ru.valroren.wokaevents;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * The admin command: "/wokaevents additem <chance>" adds the item in hand to loots.yml.
 */
public class Command implements CommandExecutor {

    private static final String USAGE = "&cИспользование: /wokaevents additem <шанс> (предмет держите в руке)";

    /**
     * Registers itself as executor when constructed, so the wokaevents command must be declared
     * for the plugin, or getCommand gives null.
     */
    public Command(WokaEvents plugin) {
        plugin.getCommand("wokaevents").setExecutor(this);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, org.bukkit.command.@NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.hasPermission("wokaevents.admin")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cУ вас нет прав на эту команду"));
            return true;
        }
        // The subcommand name is case-insensitive, and any count other than two fails, for example
        // "additem" alone.
        if (args.length != 2 || !args[0].equalsIgnoreCase("additem")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', USAGE));
            return true;
        }
        double chance;
        try {
            // Text such as "50" or "1e2" parses; anything else gets the usage line.
            chance = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', USAGE));
            return true;
        }
        // Checked after parsing, so even a well-formed command from the console gets the usage
        // line.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', USAGE));
            return true;
        }
        Player p = (Player) sender;
        ItemStack item = p.getInventory().getItemInMainHand();
        // An empty main hand reports as AIR.
        if (item.getType() == Material.AIR) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', USAGE));
            return true;
        }
        // A clone is passed, so the stored item is not the player's live stack.
        Loots.addItem(item.clone(), chance);
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aПредмет добавлен в лут с шансом " + chance));
        return true;
    }
}
