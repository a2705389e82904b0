// Stand-in for a player on the stand-in server; what the player sees and hears is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    public final Set<String> permissions = new HashSet<>();
    public int ping;
    private String listName;
    private final InventoryView crafting = new InventoryView(new Inventory(5, "Crafting"), this);
    private InventoryView view;
    private final Spigot spigot = new Spigot();

    /** Spigot's extra player methods: the action bar. */
    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Bukkit.getServer().print(name + " <- [" + type + "] " + BaseComponent.toLegacyText(components));
        }
    }

    public Player(String name, boolean op, Location spawn) {
        super(EntityType.PLAYER, spawn);
        this.name = name;
        this.op = op;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    @Override public String getName() { return name; }
    /**
     * Ops pass every check here; Bukkit gives ops only permissions whose default includes them.
     */
    @Override public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    @Override public void sendMessage(String message) { Bukkit.getServer().print(name + " <- " + message); }
    public int getPing() { return ping; }
    public Player getPlayer() { return this; }
    public PlayerInventory getInventory() { return inventory; }
    public Spigot spigot() { return spigot; }
    public InventoryView getOpenInventory() { return view != null ? view : crafting; }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(inventory, this);
        Bukkit.getServer().print(name + " opened " + inventory.getTitle());
        return view;
    }

    /** Fires InventoryCloseEvent and gives back what is on the cursor. */
    public void closeInventory() {
        InventoryView closing = view;
        if (closing == null) return;
        view = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
        if (closing.getCursor() != null) inventory.addItem(closing.getCursor());
        Bukkit.getServer().print(name + " closed " + closing.getTitle());
    }

    public void setPlayerListName(String name) { listName = name; }
    /**
     * Location, volume and pitch are ignored; only the sound is printed.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) { Bukkit.getServer().print(name + " hears " + sound); }

    @Override
    public boolean teleport(Location to) {
        // Fires no PlayerTeleportEvent, unlike Bukkit, so no handler can cancel it.
        super.teleport(to);
        Bukkit.getServer().print(name + " teleported to " + location);
        return true;
    }

    @Override
    public String toString() { return super.toString() + " " + name + (listName == null ? "" : " list-name=\"" + listName + "\""); }
}
