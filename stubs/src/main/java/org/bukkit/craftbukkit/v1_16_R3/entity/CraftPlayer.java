// Stand-in for CraftBukkit's player, the runtime class of the stand-in players.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.PlayerConnection;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle;

    public CraftPlayer(String name, boolean op, Location spawn, EntityPlayer handle) {
        super(name, op, spawn);
        // Builds its own handle when given null, which CraftBukkit's player does not.
        this.handle = handle != null ? handle : new EntityPlayer(this, new GameProfile(getUniqueId(), name), new PlayerConnection(this));
    }

    public EntityPlayer getHandle() { return handle; }
}
