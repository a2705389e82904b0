// Stand-in for the entity metadata packet.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutEntityMetadata implements Packet {
    private final String text;

    /**
     * The all flag is ignored.
     */
    public PacketPlayOutEntityMetadata(int id, DataWatcher watcher, boolean all) { text = "EntityMetadata " + id + " " + watcher; }

    @Override
    public String toString() { return text; }
}
