// Stand-in for an NMS packet.
package net.minecraft.server.v1_16_R3;

public interface Packet {
}
