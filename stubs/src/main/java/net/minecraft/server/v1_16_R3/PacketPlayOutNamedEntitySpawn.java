// Stand-in for the packet that spawns a player entity.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutNamedEntitySpawn implements Packet {
    private final String text;

    public PacketPlayOutNamedEntitySpawn(EntityPlayer player) {
        text = "NamedEntitySpawn " + player.getId() + " at " + player.locX + " " + player.locY + " " + player.locZ;
    }

    @Override
    public String toString() { return text; }
}
