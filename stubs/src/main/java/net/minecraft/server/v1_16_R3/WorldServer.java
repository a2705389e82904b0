// Stand-in for the NMS world handle.
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;

public class WorldServer {
    private final CraftWorld world;

    public WorldServer(CraftWorld world) { this.world = world; }

    public CraftWorld getWorld() { return world; }
}
