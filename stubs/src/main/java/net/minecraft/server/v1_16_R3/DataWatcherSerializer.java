// Stand-in for a data watcher value type.
package net.minecraft.server.v1_16_R3;

public interface DataWatcherSerializer<T> {
}
