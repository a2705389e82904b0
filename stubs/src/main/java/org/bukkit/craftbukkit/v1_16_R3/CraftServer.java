// Stand-in for CraftBukkit's server, the runtime class of the stand-in server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.server.v1_16_R3.MinecraftServer;
import org.bukkit.Server;

public class CraftServer extends Server {
    private final MinecraftServer handle = new MinecraftServer();

    public CraftServer(File folder, Consumer<String> out) { super(folder, out); }

    public MinecraftServer getServer() { return handle; }
}
