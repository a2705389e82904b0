// Stand-in for the Minecraft server: players, worlds, plugins, scheduler and the printed output of one run.
package org.bukkit;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final File folder;
    private final Consumer<String> out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final AtomicInteger entityIds = new AtomicInteger();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final Logger logger = logger("");
    private final PluginManager pluginManager;

    public Server(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        PlaceholderAPI.EXPANSIONS.clear();
        Bukkit.setServer(this);
        this.pluginManager = new PluginManager();
        servicesManager.register(Economy.class, new Economy());
    }

    public File getFolder() { return folder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public List<BossBar> getBossBars() { return bossBars; }
    public Logger getLogger() { return logger; }
    /**
     * The owner is ignored and the size unchecked, where Bukkit requires a multiple of 9 and
     * throws IllegalArgumentException otherwise.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size, title); }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title, color, style);
        bossBars.add(bar);
        return bar;
    }

    public Entity getEntity(UUID id) {
        return worlds.values().stream().flatMap(w -> w.getEntities().stream()).filter(e -> e.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public Collection<Player> getOnlinePlayers() { return players.values(); }
    /**
     * Case-sensitive lookup, where CraftBukkit matches world names ignoring case.
     */
    public World getWorld(String name) { return worlds.get(name); }
    public Collection<World> getWorlds() { return worlds.values(); }
    public int nextEntityId() { return entityIds.incrementAndGet(); }

    public World createWorld(String name) {
        World world = new CraftWorld(name);
        worlds.put(name, world);
        logger.info("Preparing level \"" + name + "\"");
        pluginManager.callEvent(new WorldLoadEvent(world));
        return world;
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().map(p -> (OfflinePlayer) p).orElse(new Offline(id, null));
    }

    private record Offline(UUID getUniqueId, String getName) implements OfflinePlayer {}

    /**
     * Matches only the whole name ignoring case, where Bukkit falls back to the closest online
     * name starting with it.
     */
    public Player getPlayer(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player join(String name, boolean op) {
        Player player = new CraftPlayer(name, op, getWorld("world").getSpawnLocation(), null);
        players.put(name, player);
        player.getWorld().getEntities().add(player);
        print(name + " joined the game");
        return player;
    }

    /** Runs a command line ("label args...") for the sender; unknown commands say so. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" +");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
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
