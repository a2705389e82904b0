// Stand-in for Bukkit's PersistentDataType: the types that the plugins store.
package org.bukkit.persistence;

public final class PersistentDataType<T, Z> {
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);
    private final Class<Z> type;

    private PersistentDataType(Class<Z> type) { this.type = type; }

    public Class<Z> getComplexType() { return type; }
}
