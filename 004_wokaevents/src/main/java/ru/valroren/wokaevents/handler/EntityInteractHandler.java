/*
 * Runs the villagers listed in NewYearScheduler.eventEntities as present givers and opens the
 * exchange GUI on a configured command. A right-click while the shared interact flag is clear
 * gives the player the tagged item, plays a sound to nearby players, empties the villager's hand
 * and sets the flag. addPresent then schedules a task 600 ticks later that puts the item back in
 * the villager's hand and clears the flag. Because interact is static, one cooldown covers every
 * event villager at once.
 */
package ru.valroren.wokaevents.handler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

import ru.valroren.wokaevents.Config;
import ru.valroren.wokaevents.Gui;
import ru.valroren.wokaevents.sheduler.NewYearScheduler;

/**
 * Handles the villagers in NewYearScheduler.eventEntities: they hand out the tagged item, cannot be hurt
 * and are not hit by nearby lightning.
 */
public class EntityInteractHandler implements Listener {
    /**
     * Shared by all event villagers and all instances: true while a present has been taken and its
     * restock task is still pending.
     */
    public static volatile boolean interact = false;

    Plugin plugin;
    public ItemStack item;
    public EntityInteractHandler(Plugin plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
        // Built once here, so NewYearScheduler.skull must already be set when this handler is
        // constructed.
        item = getItem();

    }
    public ItemStack getItem() {
        // No copy is made: the tag below is written onto the shared NewYearScheduler.skull stack
        // itself.
        ItemStack item = NewYearScheduler.skull;
        ItemMeta meta = item.getItemMeta();

        meta.getPersistentDataContainer().set(new NamespacedKey(plugin,"newyearkey"), PersistentDataType.STRING,"yes");
        item.setItemMeta(meta);
        return  item;
    }
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        // Every slash is removed and the whole message is compared, so "/presents" matches
        // "presents" but "/presents 1" does not.
        if(e.getMessage().replace("/","").equalsIgnoreCase(Config.getConfig().getString("exchange-command"))) {
            Gui.open(e.getPlayer());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void handle(PlayerInteractEntityEvent e)
    {

        if(e.getRightClicked() instanceof LivingEntity) {
            LivingEntity villager = (LivingEntity) e.getRightClicked();
            if(NewYearScheduler.eventEntities.containsKey(villager.getUniqueId())) {
                if(!interact) {
                    // Sound reaches players inside a 10-block box around the villager.
                    villager.getWorld().getNearbyEntities(villager.getLocation(),10,10,10).stream().filter(s -> s instanceof Player)
                            .forEach(p -> ((Player) p).playSound(villager.getLocation(), Sound.ENTITY_VILLAGER_YES,1.0f,1.0f));
                    e.getPlayer().getInventory().addItem(item);
                    e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',Config.getConfig().getString("loot-item")));
                    addPresent(villager,getItem());
                    // This clears the skull that addPresent just put in the villager's hand; the
                    // delayed task restores it.
                    villager.getEquipment().setItemInMainHand(null);
                    interact = true;
                }
                // Cancelled even during the cooldown, so the normal villager interaction never
                // opens.
                e.setCancelled(true);

            }

        }


    }
    @EventHandler(priority = EventPriority.LOWEST)
    public void onLightning(LightningStrikeEvent e) {

        // Any event villager within 2 blocks of the bolt cancels the whole strike.
        if (e.getLightning().getNearbyEntities(2,2,2).stream().filter(s -> NewYearScheduler.eventEntities.containsKey(s.getUniqueId())).count() != 0) {
           e.setCancelled(true);
        }
    }
    public void addPresent(LivingEntity v,ItemStack skull) {
        if(v.getEquipment() == null) {
            System.out.println("equipment null");
        }
        v.getEquipment().setItemInMainHand(skull);
        // No restock is scheduled for a dead entity.
        if(!v.isDead()) {
            // 600 ticks is 30 seconds at the normal 20 ticks per second.
            Bukkit.getScheduler().runTaskLater(plugin,() -> {
                // Only restocks while a present is outstanding, so an already cleared flag leaves
                // the hand empty.
                if(interact) {
                    v.getEquipment().setItemInMainHand(item);
                    v.getWorld().getNearbyEntities(v.getLocation(),10,10,10).stream().filter(e -> e instanceof Player)
                        .forEach(p -> ((Player) p).playSound(v.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING,1.0f,1.0f));
                    interact = false;
                }
            },600L);

        }
    }
    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        if(e.getEntity() instanceof LivingEntity) {
            LivingEntity villager = (LivingEntity) e.getEntity();
            if(NewYearScheduler.eventEntities.containsKey(villager.getUniqueId())) {
                // Every kind of damage is cancelled for event villagers.
                e.setCancelled(true);
            }
        }

    }



}
