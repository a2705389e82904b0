// Stand-in for a player's NMS connection: each packet it receives is printed.
package net.minecraft.server.v1_16_R3;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) { this.player = player; }

    public void sendPacket(Packet packet) { Bukkit.getServer().print(player.getName() + " <- packet " + packet); }
}
