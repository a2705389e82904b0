// Stand-in for a player on the stand-in server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Player extends LivingEntity {
    private final String name;
    private final boolean op;
    public int ping;

    public Player(String name, boolean op, Location spawn) {
        super(EntityType.PLAYER, spawn);
        this.name = name;
        this.op = op;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public String getName() { return name; }
    public boolean isOp() { return op; }
    public int getPing() { return ping; }
}
