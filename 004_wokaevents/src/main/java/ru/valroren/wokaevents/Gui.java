/*
 * Opens a new 36-slot inventory with no holder for the player. Its title comes from the config key
 * exchange-chest-name, or a built-in fallback when that key is missing.
 */
package ru.valroren.wokaevents;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Gui {

    public static void open(Player player){

        Inventory inv = Bukkit.createInventory(null, 36,
                Config.getConfig().getString("exchange-chest-name", "§0§l> &0Конвертация подарков"));

        player.openInventory(inv);
    }

}
