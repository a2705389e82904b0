package ru.valroren.wokaevents;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Config {

    private static FileConfiguration config;

    /**
     * This must run before getConfig, which returns null until then.
     */
    public static void loadYaml(Plugin main){
        // Saved from the jar only when absent, so an edited config is kept.
        File file = new File(main.getDataFolder(), "config.yml");
        if(file.exists() == false){
            // This is reached only when the file is absent, so the true flag never overwrites an
            // existing file.
            main.saveResource("config.yml", true);
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration getConfig(){
        return config;
    }
}
