package org.soldevo.wokachance.util;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder, saved there from the jar the first time and read from it.
 */
public class FileConfig {
    private final FileConfiguration config;

    public FileConfig(JavaPlugin plugin, String name) {
        File file = new File(plugin.getDataFolder(), name);
        // The file is copied from the jar only when absent, so an edited file is kept. The false
        // flag means an existing file is never overwritten.
        if (!file.exists()) plugin.saveResource(name, false);
        // The file is read once here, so later edits to it are not seen by this object.
        config = YamlConfiguration.loadConfiguration(file);
    }

    public double getDouble(String path) {
        // A missing path reads as 0.0.
        return config.getDouble(path);
    }
}
