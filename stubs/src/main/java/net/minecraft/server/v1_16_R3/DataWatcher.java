// Stand-in for an NMS entity's data watcher: values by index.
package net.minecraft.server.v1_16_R3;

import java.util.Map;
import java.util.TreeMap;

public class DataWatcher {
    private final Map<Integer, Object> values = new TreeMap<>();

    public <T> void set(DataWatcherObject<T> key, T value) { values.put(key.index, value); }

    @Override
    public String toString() { return values.toString(); }
}
