// Stand-in for a data watcher key.
package net.minecraft.server.v1_16_R3;

public class DataWatcherObject<T> {
    final int index;

    /**
     * Keeps only the index; NMS also keeps the serializer.
     */
    public DataWatcherObject(int index, DataWatcherSerializer<T> serializer) { this.index = index; }
}
