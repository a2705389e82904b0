/*
 * Protects the block columns listed in NewYearScheduler.blocks and opens the event chest. A block
 * counts as part of a column when its X and Z match a listed block, at any height, so breaking,
 * placing and blast damage there are stopped. Placing any item tagged with the "newyearkey" string
 * is also cancelled, and right-clicking the exact chest location opens NewYearScheduler.inv
 * instead of the block. Every handler runs at LOWEST priority, so it runs before other listeners,
 * which then see the cancellation.
 */
package ru.valroren.wokaevents.handler;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

import ru.valroren.wokaevents.sheduler.NewYearScheduler;

public class BreakBlockHandler implements Listener {
/**
 * Kept only to build the "newyearkey" NamespacedKey in onPlace.
 */
Plugin plugin;

    public BreakBlockHandler(Plugin plugin) {
        this.plugin = plugin;
        // Registers itself, so constructing the handler is all that is needed to activate it.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }


    @EventHandler(priority = EventPriority.LOWEST)
    public void onBreak(BlockBreakEvent e)
    {
        for(Block b: NewYearScheduler.blocks) {

            // Only X and Z are compared, so a listed block at Y 70 also protects Y 5 and Y 200 of
            // the same column.
            if (e.getBlock().getLocation().getBlockX() == b.getLocation().getBlockX() && e.getBlock().getLocation().getBlockZ() == b.getLocation().getBlockZ()) {
                e.setCancelled(true);
                break;
            }

        }
    }
    @EventHandler(priority = EventPriority.LOWEST)
    public void onExplode(BlockExplodeEvent e)
    {
        for(Block b: NewYearScheduler.blocks) {

            // Blocks of the column that the blast would destroy are kept, and an explosion centred
            // on the column is cancelled.
            e.blockList().removeIf(d -> d.getLocation().getBlockX() == b.getLocation().getBlockX() && d.getLocation().getBlockZ() == b.getLocation().getBlockZ());
            if (e.getBlock().getLocation().getBlockX() == b.getLocation().getBlockX() && e.getBlock().getLocation().getBlockZ() == b.getLocation().getBlockZ()) {
                e.setCancelled(true);
                // Once the blast origin lies in a column the whole event is cancelled, so further
                // columns need no filtering.
                break;
            }

        }
    }
    @EventHandler(priority = EventPriority.LOWEST)
    public void interact(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock() != null) {
            // chestLocation may not be set yet, hence the null check before all three coordinates
            // are compared exactly.
            if (NewYearScheduler.chestLocation != null
                    && e.getClickedBlock().getLocation().getBlockX() == NewYearScheduler.chestLocation.getBlockX()
                    && e.getClickedBlock().getLocation().getBlockZ() == NewYearScheduler.chestLocation.getBlockZ()
                    && e.getClickedBlock().getLocation().getBlockY() == NewYearScheduler.chestLocation.getBlockY()
            ) {

            p.openInventory(NewYearScheduler.inv);
            // Cancelling stops the clicked block's own use, so only the event inventory opens.
            e.setCancelled(true);
            }
        }
    }
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlace(BlockPlaceEvent e) {
        ItemStack item = e.getItemInHand();
        ItemMeta meta = item.getItemMeta();
        // This is the tag EntityInteractHandler.getItem writes onto the present, so presents can
        // never be placed as blocks.
        if(meta.getPersistentDataContainer().has(new NamespacedKey(plugin,"newyearkey"), PersistentDataType.STRING)) {
            e.setCancelled(true);
        }
        // The column check still runs when the tag has already cancelled the event; it can only
        // cancel again.
        for(Block b: NewYearScheduler.blocks) {

            if (e.getBlock().getLocation().getBlockX() == b.getLocation().getBlockX() && e.getBlock().getLocation().getBlockZ() == b.getLocation().getBlockZ()) {
                e.setCancelled(true);
                break;
            }

        }
    }
}
