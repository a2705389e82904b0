/*
 * Keeps each player's point total in data.yml under points.<uuid>. loadYaml must run before get or
 * add, and add writes the whole file after every change.
 */
package ru.valroren.wokaevents;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Players' points from the exchange, kept by player UUID in data.yml.
 */
public class Data {

    private static File file;
    private static FileConfiguration config;

    public static void loadYaml(Plugin main){
        file = new File(main.getDataFolder(), "data.yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static int get(Player player){
        // A player with no entry reads as 0, so a first add of 2 stores 2.
        return config.getInt("points." + player.getUniqueId());
    }

    public static void add(Player player, int amount){
        config.set("points." + player.getUniqueId(), get(player) + amount);
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only printed, and the new total stays in memory.
            e.printStackTrace();
        }
    }
}
