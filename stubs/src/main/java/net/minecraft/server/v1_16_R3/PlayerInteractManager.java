// Stand-in for the NMS player interact manager.
package net.minecraft.server.v1_16_R3;

public class PlayerInteractManager {
    public PlayerInteractManager(WorldServer world) {}
}
