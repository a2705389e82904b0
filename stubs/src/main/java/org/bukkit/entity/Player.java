// Stand-in for a player on the stand-in server.
package org.bukkit.entity;

import java.util.UUID;

public class Player {
    private final String name;
    private final UUID uuid;
    private final boolean op;
    public int ping;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public boolean isOp() { return op; }
    public int getPing() { return ping; }
}
