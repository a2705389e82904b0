/*
 * Adjusts Minecraft combat and mob loot through percentages and amounts read from config.yml.
 * Enabling the plugin loads the config and registers this class as its own event listener. Each
 * handler then reads its key from that config whenever an event fires.
 */
package org.soldevo.wokachance;

import java.util.Random;

import org.soldevo.wokachance.util.FileConfig;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {


    /**
     * Assigned in onEnable; every handler reads it through getConfigFile.
     */
    private FileConfig configFile;
    private Random rand = new Random();

    /**
     * Single-item stacks shared by each drop call of their handler.
     */
    private ItemStack totem = new ItemStack(Material.TOTEM_OF_UNDYING, 1);
    private ItemStack tear = new ItemStack(Material.GHAST_TEAR, 1);
    private ItemStack enderpearl = new ItemStack(Material.ENDER_PEARL, 1);


    public void onEnable() {
        this.configFile = new FileConfig(this, "config.yml");
        // Runs after the config is loaded, so no handler fires while configFile is still unset.
        Bukkit.getPluginManager().registerEvents(this, this);
    }


    @EventHandler
    public void onCrystalDamage(EntityDamageByEntityEvent event) {

        // Only crystal hits on players are changed; the configured amount is subtracted from the
        // incoming damage.
        if (event.getEntity() instanceof Player && event.getDamager() instanceof EnderCrystal) {

            event.setDamage(event.getDamage() - getConfigFile().getDouble("CRYSTAL-DAMAGE-REDUCE"));
        }
    }


    @EventHandler
    private void onTotemDrop(EntityDeathEvent event) {
        // Each death handler leaves the event alone unless the mob type matches and the death
        // produced drops.
        if (event.getEntityType() != EntityType.EVOKER) return;
        if (event.getDrops().isEmpty()) return;

        // Every normal drop is discarded, so at most the one rolled item comes out.
        event.getDrops().clear();
        // The roll is 0 to 99 and is compared with the configured chance, so a chance of 100 or
        // more always drops the item.
        if (rand.nextInt(100) <= getConfigFile().getDouble("TOTEM-CHANCE"))
            event.getEntity().getWorld().dropItemNaturally(event.getEntity().getLocation(), totem);
    }


    @EventHandler
    private void onTearDrop(EntityDeathEvent event) {
        if (event.getEntityType() != EntityType.GHAST) return;
        if (event.getDrops().isEmpty()) return;

        event.getDrops().clear();
        if (rand.nextInt(100) <= getConfigFile().getDouble("GHAST-TEAR-CHANCE"))
            event.getEntity().getWorld().dropItemNaturally(event.getEntity().getLocation(), tear);
    }


    @EventHandler
    private void onEnderpearlDrop(EntityDeathEvent event) {
        if (event.getEntityType() != EntityType.ENDERMAN) return;
        if (event.getDrops().isEmpty()) return;

        event.getDrops().clear();
        if (rand.nextInt(100) <= getConfigFile().getDouble("ENDERPEARL-CHANCE"))
            event.getEntity().getWorld().dropItemNaturally(event.getEntity().getLocation(), enderpearl);
    }

    @EventHandler
    public void onScuteDrop(EntityDropItemEvent e) {
        if (!e.getEntityType().equals(EntityType.TURTLE)) return;
        if (!e.getItemDrop().getItemStack().getType().equals(Material.SCUTE)) return;
        // A roll above the chance cancels this scute drop; a passing roll lets it fall unchanged.
        if (rand.nextInt(100) > getConfigFile().getDouble("SHIELD-CHANCE")) {
            e.setCancelled(true);
        }
    }


    @EventHandler
    public void onTridentDrop(EntityDeathEvent e) {
        if (!e.getEntityType().equals(EntityType.DROWNED)) return;
        // On a failed roll only tridents are removed; other drowned loot stays.
        if (rand.nextInt(100) > getConfigFile().getDouble("TRIDENT-CHANCE"))
            e.getDrops().removeIf(drop -> drop.getType().equals(Material.TRIDENT));
    }

    public FileConfig getConfigFile() {
        return configFile;
    }
}
