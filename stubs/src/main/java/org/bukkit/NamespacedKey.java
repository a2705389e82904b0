// Stand-in for Bukkit's NamespacedKey: "plugin:key", lower case.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {
    /**
     * Lower-cases without checking characters; Bukkit's key rejects anything outside a-z, 0-9,
     * '.', '_', '-' and '/'.
     */
    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(), key.toLowerCase()); }

    @Override
    public String toString() { return namespace + ":" + key; }
}
