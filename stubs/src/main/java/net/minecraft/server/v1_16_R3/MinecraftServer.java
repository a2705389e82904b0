// Stand-in for the NMS server handle.
package net.minecraft.server.v1_16_R3;

public class MinecraftServer {
}
