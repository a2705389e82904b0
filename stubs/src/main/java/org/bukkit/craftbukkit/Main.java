// Stand-in for the Minecraft server's start class: loads the plugins and runs the console lines.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class Main {
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = start(new File("."), List.of(args), out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) run(server, line.trim());
        stop(server);
        System.exit(0);
    }

    /** Runs a server in the folder with the plugin paths, runs the console lines, stops it and returns all it printed. */
    public static String session(Path folder, List<String> paths, String... lines) {
        StringBuilder out = new StringBuilder();
        Server server = start(folder.toFile(), paths, line -> out.append(line).append('\n'));
        for (String line : lines) {
            if (line.equals("stop")) break;
            run(server, line);
        }
        stop(server);
        return out.toString();
    }

    private static Server start(File folder, List<String> paths, Consumer<String> out) {
        Server server = new Server(folder, out);
        server.getPluginManager().load(paths);
        server.getPluginManager().enablePlugins(true);
        server.createWorld("world");
        server.getPluginManager().enablePlugins(false);
        server.getLogger().info("Done! Type stop to stop the server.");
        return server;
    }

    private static void stop(Server server) {
        server.getLogger().info("Stopping the server");
        server.getPluginManager().disablePlugins();
    }

    private static void run(Server server, String line) {
        if (line.isEmpty()) return;
        String[] w = line.split(" +");
        try {
            switch (w[0]) {
                case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
                case "ping" -> player(server, w[1]).ping = Integer.parseInt(w[2]);
                case "papi" -> server.print(PlaceholderAPI.setPlaceholders(player(server, w[1]), line.split(" +", 3)[2]));
                case "crystal" -> {
                    Player player = player(server, w[1]);
                    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(
                            player.getWorld().spawnEntity(player.getLocation(), EntityType.ENDER_CRYSTAL), player, Double.parseDouble(w[2]));
                    server.getPluginManager().callEvent(event);
                    if (!event.isCancelled()) server.print(player.getName() + " takes " + event.getDamage() + " damage");
                }
                case "kill" -> {
                    Location at = location(server, w, 2);
                    LivingEntity mob = (LivingEntity) at.getWorld().spawnEntity(at, EntityType.valueOf(w[1]));
                    List<ItemStack> drops = new ArrayList<>();
                    for (int i = 5; i < w.length; i++) drops.add(new ItemStack(Material.valueOf(w[i])));
                    server.print(w[1] + " dies at " + at);
                    server.getPluginManager().callEvent(new EntityDeathEvent(mob, drops));
                    drops.forEach(drop -> at.getWorld().dropItemNaturally(at, drop));
                }
                case "drop" -> {
                    Location at = server.getWorld("world").getSpawnLocation();
                    ItemStack stack = new ItemStack(Material.valueOf(w[2]));
                    EntityDropItemEvent event = new EntityDropItemEvent(at.getWorld().spawnEntity(at, EntityType.valueOf(w[1])), new Item(at, stack));
                    server.getPluginManager().callEvent(event);
                    if (!event.isCancelled()) at.getWorld().dropItemNaturally(at, stack);
                }
                default -> server.print("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            server.getLogger().log(Level.SEVERE, "Console line failed: " + line, e);
        }
    }

    private static Location location(Server server, String[] w, int i) {
        return new Location(server.getWorld("world"), Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player " + name);
        return player;
    }
}
