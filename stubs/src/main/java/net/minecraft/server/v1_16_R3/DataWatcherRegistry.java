// Stand-in for the data watcher value types; a is the byte.
package net.minecraft.server.v1_16_R3;

public class DataWatcherRegistry {
    public static final DataWatcherSerializer<Byte> a = new DataWatcherSerializer<>() {};
}
