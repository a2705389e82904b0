// Stand-in for Bukkit's JavaPlugin, the base class of every plugin's main class.
package org.bukkit.plugin.java;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class JavaPlugin extends Plugin {
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(Arrays.stream(Bukkit.getPluginManager().getPlugins()).filter(type::isInstance).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(type + " is not a loaded plugin")));
    }
}
