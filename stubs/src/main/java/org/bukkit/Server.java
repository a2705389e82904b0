// Stand-in for the Minecraft server: players, plugins and the printed output of one run.
package org.bukkit;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final File folder;
    private final Consumer<String> out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Logger logger = logger("");
    private final PluginManager pluginManager;

    public Server(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        PlaceholderAPI.EXPANSIONS.clear();
        Bukkit.setServer(this);
        this.pluginManager = new PluginManager();
    }

    public File getFolder() { return folder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public Logger getLogger() { return logger; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public World getWorld(String name) { return worlds.get(name); }

    public World createWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        logger.info("Preparing level \"" + name + "\"");
        return world;
    }

    public Player getPlayer(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player join(String name, boolean op) {
        Player player = new Player(name, op, getWorld("world").getSpawnLocation());
        players.put(name, player);
        print(name + " joined the game");
        return player;
    }

    public synchronized void print(String line) { out.accept(line); }

    /** A logger that prints its records as server lines, "[LEVEL] [prefix] message". */
    public Logger logger(String prefix) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                String text = "[" + r.getLevel() + "] " + (prefix.isEmpty() ? "" : "[" + prefix + "] ") + new SimpleFormatter().formatMessage(r);
                if (r.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    r.getThrown().printStackTrace(new PrintWriter(trace));
                    text += "\n" + trace.toString().stripTrailing();
                }
                print(text);
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        return log;
    }
}
