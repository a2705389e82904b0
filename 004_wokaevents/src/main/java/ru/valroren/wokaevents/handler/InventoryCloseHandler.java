/*
 * Turns in tagged presents when the exchange chest closes. On closing a view whose title equals
 * "exchange-chest-name" from the config, each tagged stack credits its amount to the player
 * through Data, other items go back to the player, the inventory is emptied, and a message reports
 * the total or says nothing was exchanged.
 */
package ru.valroren.wokaevents.handler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

import ru.valroren.wokaevents.Config;
import ru.valroren.wokaevents.Data;

public class InventoryCloseHandler implements Listener {

    Plugin plugin;
    public InventoryCloseHandler(Plugin plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }


    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (e.getView().getTitle().equals(Config.getConfig().getString("exchange-chest-name"))) {
            int amount = 0;
            // Empty slots appear as null entries and are skipped.
            for (ItemStack item: e.getInventory().getContents()) {
                if (item != null) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta.getPersistentDataContainer().has(new NamespacedKey(plugin, "newyearkey"), PersistentDataType.STRING)) {
                        // Data.add is called once per stack; stacks of 3 and 5 give two calls and
                        // an amount of 8.
                        Data.add((Player) e.getPlayer(), item.getAmount());
                        amount += item.getAmount();
                    } else {
                        // Items without the tag go back to the player, or drop at their feet when
                        // the inventory is full; tagged items are not returned.
                        e.getPlayer().getInventory().addItem(item).values().forEach(left -> e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), left));
                    }
                }
            }
            // Everything has been counted or handed back, so nothing stays behind for the next close.
            e.getInventory().clear();
            // Zero means no tagged stack was found, even if other items were handed back.
            if (amount <= 0) {
                e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("exchange.non-items")));
                return;
            }
            // The %amount% placeholder in the message is replaced with the total counted above.
            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("exchange.exchanged")).replace("%amount%", String.valueOf(amount)));
        }
    }
}
