// Stand-in for the player-info packet.
package net.minecraft.server.v1_16_R3;

import java.util.Arrays;

public class PacketPlayOutPlayerInfo implements Packet {
    /**
     * Only two of NMS's five actions exist.
     */
    public enum EnumPlayerInfoAction { ADD_PLAYER, REMOVE_PLAYER }

    private final String text;

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        text = "PlayerInfo " + action + " " + Arrays.stream(players).map(p -> p.getId() + " '" + p.getName() + "' " + p.getProfile().getProperties().keySet()).toList();
    }

    @Override
    public String toString() { return text; }
}
