/*
 * Enables the plugin: writes the default config if absent and registers its placeholders.
 */
package org.soldevo.wokabedfix;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    @Override
    public void onEnable() {
        saveDefaultConfig();
        new Placeholders().register();
    }
}
