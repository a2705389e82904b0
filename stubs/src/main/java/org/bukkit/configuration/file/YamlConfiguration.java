// Stand-in for Bukkit's YAML configuration, read with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            Bukkit.getServer().getLogger().severe("Cannot load " + file + ": " + e);
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        try {
            // A top level that is not a map loads as empty without a log line; Bukkit logs it as
            // invalid.
            return of(new Yaml().load(reader) instanceof Map<?, ?> m ? m : Map.of(), new YamlConfiguration());
        } catch (RuntimeException e) {
            Bukkit.getServer().getLogger().severe("Cannot load configuration: " + e);
            return new YamlConfiguration();
        }
    }
}
