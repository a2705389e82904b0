// Stand-in for a player on the stand-in server; what the player sees and hears is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    public final Set<String> permissions = new HashSet<>();
    public int ping;
    private String listName;

    public Player(String name, boolean op, Location spawn) {
        super(EntityType.PLAYER, spawn);
        this.name = name;
        this.op = op;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    @Override public String getName() { return name; }
    @Override public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    @Override public void sendMessage(String message) { Bukkit.getServer().print(name + " <- " + message); }
    public boolean isOp() { return op; }
    public int getPing() { return ping; }
    public Player getPlayer() { return this; }
    public PlayerInventory getInventory() { return inventory; }
    public void setPlayerListName(String name) { listName = name; }
    public void playSound(Location at, Sound sound, float volume, float pitch) { Bukkit.getServer().print(name + " hears " + sound); }

    @Override
    public boolean teleport(Location to) {
        super.teleport(to);
        Bukkit.getServer().print(name + " teleported to " + location);
        return true;
    }

    @Override
    public String toString() { return super.toString() + " " + name + (listName == null ? "" : " list-name=\"" + listName + "\""); }
}
