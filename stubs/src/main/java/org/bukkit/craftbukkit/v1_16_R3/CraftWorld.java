// Stand-in for CraftBukkit's world, the runtime class of the stand-in worlds.
package org.bukkit.craftbukkit.v1_16_R3;

import net.minecraft.server.v1_16_R3.WorldServer;
import org.bukkit.World;

public class CraftWorld extends World {
    private final WorldServer handle = new WorldServer(this);

    public CraftWorld(String name) { super(name); }

    public WorldServer getHandle() { return handle; }
}
