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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.logging.Level;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main {
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        // The arguments are taken as plugin paths, where the real start class parses server
        // options such as the world folder.
        Server server = start(new File("."), List.of(args), out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // A console line reading stop ends the loop here, where the real server handles stop as a
        // command.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) run(server, line.trim());
        stop(server);
        System.exit(0);
    }

    /** Runs a server in the folder with the plugin paths, runs the console lines, stops it and returns all it printed. */
    public static String session(Path folder, List<String> paths, String... lines) { return session(folder, paths, List.of(lines)); }

    /** The same, taking each line from the iterable only when the one before has run. */
    public static String session(Path folder, List<String> paths, Iterable<String> lines) {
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
        Server server = new CraftServer(folder, out);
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

    private static final CommandSender CONSOLE = new CommandSender() {
        @Override public void sendMessage(String message) { Bukkit.getServer().print("Console <- " + message); }
        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean hasPermission(String permission) { return true; }
    };

    /**
     * Only lines starting with a slash reach the command map; other lines are script words for
     * simulated game actions, and an unknown word is printed, where the real console dispatches
     * any line, slash or not, as a command.
     */
    private static void run(Server server, String line) {
        if (line.isEmpty()) return;
        String[] w = line.split(" +");
        try {
            if (w[0].startsWith("/")) {
                server.dispatchCommand(CONSOLE, line.substring(1));
                return;
            }
            if (w.length > 1 && w[1].startsWith("/")) {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player(server, w[0]), line.substring(line.indexOf('/')));
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) server.dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
                return;
            }
            switch (w[0]) {
                case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
                case "ping" -> player(server, w[1]).ping = Integer.parseInt(w[2]);
                case "perm" -> player(server, w[1]).permissions.add(w[2]);
                case "papi" -> server.print(PlaceholderAPI.setPlaceholders(player(server, w[1]), line.split(" +", 3)[2]));
                case "tick" -> {
                    // The scheduler moves only through these calls, one tick each, not twenty
                    // times a second as on a running server.
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.getScheduler().tick();
                }
                case "world" -> server.createWorld(w[1]);
                case "tp" -> player(server, w[1]).teleport(location(w.length > 5 ? server.getWorld(w[5]) : player(server, w[1]).getWorld(), w, 2));
                // Sleeping lets real time pass but runs no scheduler ticks.
                case "wait" -> Thread.sleep(Long.parseLong(w[1]));
                case "give" -> {
                    Player player = player(server, w[1]);
                    boolean amount = w.length > 3 && !w[3].contains(":");
                    ItemStack item = new ItemStack(Material.valueOf(w[2]), amount ? Integer.parseInt(w[3]) : 1);
                    if (w.length > (amount ? 4 : 3)) {
                        PotionMeta meta = (PotionMeta) item.getItemMeta();
                        for (int i = amount ? 4 : 3; i < w.length; i++) {
                            String[] e = w[i].split(":");
                            meta.addCustomEffect(new PotionEffect(PotionEffectType.valueOf(e[0]), Integer.parseInt(e[1]) * 20, Integer.parseInt(e[2]) - 1), true);
                        }
                        item.setItemMeta(meta);
                    }
                    server.print(player.getInventory().addItem(item).isEmpty() ? player.getName() + " got " + item : player.getName() + "'s inventory is full");
                }
                case "break" -> {
                    Player player = player(server, w[1]);
                    Block block = player.getWorld().getBlockAt(location(player.getWorld(), w, 2));
                    BlockBreakEvent event = new BlockBreakEvent(block, player);
                    server.getPluginManager().callEvent(event);
                    server.print(player.getName() + (event.isCancelled() ? " could not break " : " broke ") + block.getType() + " at " + block.getLocation());
                    // Breaking only sets the block to air; unlike the game, no drops spawn.
                    if (!event.isCancelled()) block.setType(Material.AIR);
                }
                case "click" -> {
                    Player player = player(server, w[1]);
                    server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                            player.getWorld().getBlockAt(location(player.getWorld(), w, 2)), EquipmentSlot.HAND));
                }
                case "block" -> {
                    Location at = location(world(server, w, 4), w, 1);
                    server.print("block " + at + ": " + at.getWorld().getBlockAt(at).getType());
                }
                case "blocks" -> {
                    World world = world(server, w, 7);
                    int[] a = Arrays.stream(w, 1, 7).mapToInt(Integer::parseInt).toArray();
                    Map<Material, Integer> count = new TreeMap<>();
                    for (int x = Math.min(a[0], a[3]); x <= Math.max(a[0], a[3]); x++)
                        for (int y = Math.min(a[1], a[4]); y <= Math.max(a[1], a[4]); y++)
                            for (int z = Math.min(a[2], a[5]); z <= Math.max(a[2], a[5]); z++) count.merge(world.getBlockData(x, y, z).getMaterial(), 1, Integer::sum);
                    server.print("blocks " + world.getName() + " " + String.join(" ", Arrays.copyOfRange(w, 1, 7)) + ": " + count);
                }
                case "inv" -> {
                    InventoryView view = player(server, w[1]).getOpenInventory();
                    server.print(w[1] + "'s inventory:" + view.getBottomInventory() + "\n" + w[1] + "'s open " + view.getTitle() + ":" + view.getTopInventory()
                            + (view.getCursor() == null ? "" : "\n" + w[1] + "'s cursor: " + view.getCursor()));
                }
                case "slot" -> slot(server, player(server, w[1]), w);
                case "close" -> player(server, w[1]).closeInventory();
                case "money" -> {
                    Player player = player(server, w[1]);
                    Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
                    if (w.length > 2) economy.depositPlayer(player, Double.parseDouble(w[2]) - economy.getBalance(player));
                    server.print(player.getName() + " has " + economy.getBalance(player));
                }
                case "interact" -> {
                    Player player = player(server, w[1]);
                    server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, entity(player.getWorld().getEntities(), w[2])));
                }
                case "damage" -> {
                    Entity entity = entity(server.getWorlds().stream().flatMap(world -> world.getEntities().stream()).toList(), w[1]);
                    EntityDamageEvent event = new EntityDamageEvent(entity, Double.parseDouble(w[2]));
                    server.getPluginManager().callEvent(event);
                    // The damage is only reported; the entity's health is not lowered as it would
                    // be in the game.
                    server.print("entity " + w[1] + (event.isCancelled() ? " takes no damage" : " takes " + event.getDamage() + " damage"));
                }
                case "place" -> {
                    Player player = player(server, w[1]);
                    Block block = player.getWorld().getBlockAt(location(player.getWorld(), w, 2));
                    ItemStack hand = player.getInventory().getItemInMainHand();
                    BlockPlaceEvent event = new BlockPlaceEvent(block, player, hand);
                    server.getPluginManager().callEvent(event);
                    server.print(player.getName() + (event.isCancelled() ? " could not place " : " placed ") + hand.getType() + " at " + block.getLocation());
                    if (event.isCancelled()) return;
                    block.setType(hand.getType());
                    hand.setAmount(hand.getAmount() - 1);
                    if (hand.getAmount() <= 0) player.getInventory().setItem(0, null);
                }
                case "explode" -> {
                    Block block = server.getWorld("world").getBlockAt(location(server.getWorld("world"), w, 1));
                    Location at = block.getLocation();
                    List<Block> blast = new ArrayList<>();
                    // The blast is a fixed three-by-three cube around the block whatever the
                    // power, where a game explosion's reach grows with its power.
                    for (int dx = -1; dx <= 1; dx++)
                        for (int dy = -1; dy <= 1; dy++)
                            for (int dz = -1; dz <= 1; dz++) blast.add(at.getWorld().getBlockAt(at.getBlockX() + dx, at.getBlockY() + dy, at.getBlockZ() + dz));
                    BlockExplodeEvent event = new BlockExplodeEvent(block, blast);
                    server.getPluginManager().callEvent(event);
                    if (event.isCancelled()) {
                        server.print("explosion at " + at + " cancelled");
                    } else {
                        at.getWorld().createExplosion(at, 4, false, false);
                        // The listed blocks become air without any drops, unlike a game explosion,
                        // which may drop some of them.
                        event.blockList().forEach(b -> b.setType(Material.AIR));
                    }
                }
                case "lightning" -> {
                    Location at = location(server.getWorld("world"), w, 1);
                    // The strike is never added to the world's entities and sets no fire, as a
                    // real strike may.
                    LightningStrikeEvent event = new LightningStrikeEvent(new LightningStrike(EntityType.LIGHTNING, at));
                    server.getPluginManager().callEvent(event);
                    server.print("lightning at " + at + (event.isCancelled() ? " cancelled" : " strikes"));
                }
                case "rg" -> {
                    int[] a = Arrays.stream(w, 2, 8).mapToInt(Integer::parseInt).toArray();
                    WorldGuard.getInstance().getPlatform().getRegionContainer().get(server.getWorld("world")).addRegion(new ProtectedRegion(w[1],
                            BlockVector3.at(Math.min(a[0], a[3]), Math.min(a[1], a[4]), Math.min(a[2], a[5])),
                            BlockVector3.at(Math.max(a[0], a[3]), Math.max(a[1], a[4]), Math.max(a[2], a[5]))));
                    server.print("region " + w[1] + " saved");
                }
                case "bars" -> server.getBossBars().forEach(bar -> server.print("boss bar " + bar));
                case "entities" -> server.getWorlds().forEach(world -> world.getEntities().forEach(e -> server.print("entity " + e)));
                case "crystal" -> {
                    Player player = player(server, w[1]);
                    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(
                            player.getWorld().spawnEntity(player.getLocation(), EntityType.ENDER_CRYSTAL), player, Double.parseDouble(w[2]));
                    server.getPluginManager().callEvent(event);
                    // The reported damage is not taken off the player's health, and the crystal
                    // spawned for the event stays among the world's entities instead of exploding.
                    if (!event.isCancelled()) server.print(player.getName() + " takes " + event.getDamage() + " damage");
                }
                case "kill" -> {
                    Location at = location(server.getWorld("world"), w, 2);
                    LivingEntity mob = (LivingEntity) at.getWorld().spawnEntity(at, EntityType.valueOf(w[1]));
                    List<ItemStack> drops = new ArrayList<>();
                    for (int i = 5; i < w.length; i++) drops.add(new ItemStack(Material.valueOf(w[i])));
                    server.print(w[1] + " dies at " + at);
                    mob.remove();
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
        } catch (RuntimeException | InterruptedException | IOException e) {
            server.getLogger().log(Level.SEVERE, "Console line failed: " + line, e);
        }
    }

    /** A click on a slot of the open view: plain swaps cursor and slot, shift moves to the other inventory, key K swaps with hotbar slot K. */
    private static void slot(Server server, Player player, String[] w) {
        InventoryView view = player.getOpenInventory();
        Inventory clicked = w[2].equals("top") ? view.getTopInventory() : view.getBottomInventory();
        Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
        int slot = Integer.parseInt(w[3]);
        ItemStack item = clicked.getItem(slot);
        ClickType click = w.length < 5 ? ClickType.LEFT : w[4].equals("shift") ? ClickType.SHIFT_LEFT : ClickType.NUMBER_KEY;
        int key = click == ClickType.NUMBER_KEY ? Integer.parseInt(w[5]) : -1;
        // A plain click swaps even two stacks of the same item, which the game would merge.
        InventoryAction action = click == ClickType.NUMBER_KEY ? InventoryAction.HOTBAR_SWAP : item == null && view.getCursor() == null ? InventoryAction.NOTHING
                : click == ClickType.SHIFT_LEFT ? InventoryAction.MOVE_TO_OTHER_INVENTORY : item == null ? InventoryAction.PLACE_ALL
                : view.getCursor() == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR;
        InventoryClickEvent event = new InventoryClickEvent(view, clicked, slot, click, action, key);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print(player.getName() + "'s click on " + w[2] + " " + slot + " is cancelled");
        } else if (click == ClickType.NUMBER_KEY) {
            clicked.setItem(slot, player.getInventory().getItem(key));
            player.getInventory().setItem(key, item);
        } else if (click == ClickType.SHIFT_LEFT) {
            if (item != null && other.addItem(item).isEmpty()) clicked.setItem(slot, null);
        } else {
            clicked.setItem(slot, view.getCursor());
            view.setCursor(item);
        }
    }

    /** The world named after the coordinates, or "world". */
    private static World world(Server server, String[] w, int i) {
        return server.getWorld(w.length > i ? w[i] : "world");
    }

    private static Location location(World world, String[] w, int i) {
        return new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    /** The entity among these with that entity id. */
    private static Entity entity(List<Entity> entities, String id) {
        return entities.stream().filter(e -> e.getEntityId() == Integer.parseInt(id)).findFirst().orElseThrow();
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player " + name);
        return player;
    }
}
