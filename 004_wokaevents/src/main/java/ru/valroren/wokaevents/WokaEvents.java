/*
 * Plugin entry point. onEnable loads Config, Data and Loots before any code reads them and copies
 * the bundled schematic if it is absent. It then sets NewYearScheduler's shared fields from config
 * and starts it on a repeating timer. Next it registers the listeners, the command and the
 * placeholder. Last, it fills the static locations set with up to 50 random spawn spots.
 * getLocation hands out one spot per call and removes it. getRandomLocation keeps trying new
 * random spots until one passes the terrain and WorldGuard checks.
 */
package ru.valroren.wokaevents;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import ru.valroren.wokaevents.handler.BreakBlockHandler;
import ru.valroren.wokaevents.handler.EntityInteractHandler;
import ru.valroren.wokaevents.handler.InventoryCloseHandler;
import ru.valroren.wokaevents.sheduler.NewYearScheduler;

public final class WokaEvents extends JavaPlugin {

    /**
     * This is a HashSet, so duplicate random spots merge and fewer than 50 may be stored.
     */
    public static Set<Location> locations = new HashSet<>();

    private WorldGuard worldGuard;

    public WokaEvents() {
        worldGuard = WorldGuard.getInstance();
    }

    /**
     * item.material must be an exact Material constant name, or Material.valueOf throws. Name and
     * lore lines have their & codes turned into colour codes.
     */
    public static ItemStack getItem() {
        ItemStack item = new ItemStack(Material.valueOf(Config.getConfig().getString("item.material")));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("item.name", "null")));

        List<String> lore = new ArrayList<>();

        for (String s : Config.getConfig().getStringList("item.lore")) {
            lore.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public void onEnable() {

        // Set first so that Schematic.unload can schedule tasks with this plugin.
        Schematic.plugin = this;
        Config.loadYaml(this);
        Data.loadYaml(this);
        Loots.loadYaml(this);
        // The schematic is copied without overwriting, and only when the file is absent.
        if(new File(getDataFolder(), "schematic.schem").exists() == false){
            saveResource("schematic.schem", false);
        }

        Eco.init();

        // Both respawn fields read event-respawn, so the timer's first delay equals its period. A
        // value of 30 gives 20*60*30 = 36000 ticks for each.
        NewYearScheduler.respawnTime = Config.getConfig().getInt("event-respawn");
        NewYearScheduler.respawnTimeAfter = Config.getConfig().getInt("event-respawn");
        NewYearScheduler.lifeTime = Config.getConfig().getInt("event-time");

        NewYearScheduler.inv = Bukkit.createInventory(null, 36, Config.getConfig().getString("loot-chest-name", "§0§l> §0Подарки от дедушки мороза"));

        NewYearScheduler.skull = getItem();

        // Times in the config are in minutes
        Bukkit.getScheduler().runTaskTimer(this, new NewYearScheduler(this),
                20L * 60L * NewYearScheduler.respawnTime, 20L * 60L * NewYearScheduler.respawnTimeAfter);

        new EntityInteractHandler(this);
        new InventoryCloseHandler(this);

        new Command(this);

        new BreakBlockHandler(this);

        new Placeholder().register();

        getLogger().info("Load locations...");

        // This runs during enable, so startup waits until every search has finished.
        for (int i = 0; i < 50; i++) {
            getLogger().info("Load location: " + (i + 1) + "/" + 50);
            locations.add(getRandomLocation());
        }

        getLogger().info("Locations loaded!");
    }

    /**
     * The set must not be empty. The index runs from 0 to size minus 1. Removing the clone works
     * because Locations are compared by value.
     */
    public static Location getLocation() {
        int index = (int) (Math.random() * locations.size());
        Location location = new ArrayList<>(locations).get(index).clone();
        locations.remove(location);
        return location;
    }

    public Location getRandomLocation() {
        // nextInt's upper bound is exclusive, so x and z fall in -2000 to 2000 inclusive.
        int x = ThreadLocalRandom.current().nextInt(-2000, 2001);
        int z = ThreadLocalRandom.current().nextInt(-2000, 2001);
        // Needs a world named world. y is the height of the top block at x, z.
        World w = Bukkit.getWorld("world");
        int y = w.getHighestBlockAt(x, z).getY();
        Location loc = new Location(w, x, y, z);

        // Collects a 7 by 7 area of columns, 10 blocks tall starting just above the surface, for
        // 490 blocks in all.
        List<Block> block = new ArrayList<>();

        // Collect the space above the surface around the spot
        for (int x1 = loc.getBlockX() - 3; x1 <= loc.getBlockX() + 3; x1++) {
            for (int z1 = loc.getBlockZ() - 3; z1 <= loc.getBlockZ() + 3; z1++) {
                for (int y1 = loc.getBlockY() + 1; y1 <= loc.getBlockY() + 10; y1++) {
                    // Loads the chunk of the centre column, built from x and z.
                    Location loc1 = new Location(loc.getWorld(), x, loc.getY(), z);
                    loc1.getChunk().load();

                    block.add(loc.getWorld().getBlockAt(x1, y1, z1));
                }
            }
        }

        // Rejects the spot if any collected block's material name contains BLOCK or LEAVES, or if
        // the block is one of the listed ground materials. Each rejection starts again by
        // recursion.
        for (Block b : block) {
            if (b.getType().toString().contains("BLOCK") || b.getType().toString().contains("LEAVES") || b.getType() == Material.STONE || b.getType() == Material.DIRT
                    || b.getType() == Material.SAND || b.getType() == Material.SANDSTONE || b.getType() == Material.COARSE_DIRT) {
                return getRandomLocation();
            }
        }

        // The surface block itself must not be leaves, air, water or lava.
        if (loc.getBlock().getType().toString().contains("LEAVES") || loc.getBlock().getType() == Material.AIR
                || loc.getBlock().getType() == Material.WATER  || loc.getBlock().getType() == Material.LAVA) {
            return getRandomLocation();
        }

        // Skip spots inside WorldGuard regions
        if (!worldGuard.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld("world")))
                .getApplicableRegions(BlockVector3.at(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ())).getRegions().isEmpty()) {
            return getRandomLocation();
        }

        // Returns the spot one block above the surface. add changes loc itself.
        return loc.add(0, 1, 0);
    }

    @Override
    public void onDisable() {
        NewYearScheduler.shutdownTasks();
    }
}
