// Stand-in for a plugin's description.
package org.bukkit.plugin;

public record PluginDescriptionFile(String name) {
    public String getName() { return name; }
}
