/*
 * Runs one timed world event. run() shows a countdown boss bar, records a square of ground blocks
 * around the configured location, loads a schematic there, and spawns a frozen, invulnerable,
 * named living entity holding a head item. It then starts repeating tasks that pay nearby players
 * and spawn particles around that entity. Static state (eventEntities, v, schematic, blocks and
 * the task ids) links these steps, and the money and particle tasks read the entity back from
 * eventEntities, so it must be registered first. After lifeTime minutes shutdown() cancels those
 * tasks, drops a burst of items, explodes the spot and places a chest on an iron and gold pillar.
 */
package ru.valroren.wokaevents.sheduler;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

import ru.valroren.wokaevents.Config;
import ru.valroren.wokaevents.Eco;
import ru.valroren.wokaevents.LootUtils;
import ru.valroren.wokaevents.Schematic;
import ru.valroren.wokaevents.WokaEvents;

public class NewYearScheduler implements Runnable {

    /**
     * Maps each spawned event entity's UUID to its location after the (0.5, 1, 0.5) shift in
     * run(); shutdown empties it and releases each stored location's force-loaded chunk.
     */
    public static final HashMap<UUID, Location> eventEntities = new HashMap<>();
    /**
     * Set in shutdown to the block coordinates where the reward chest is placed.
     */
    public static Location chestLocation;
    public static Inventory inv;
    Plugin plugin;
    public static int respawnTime = 20;
    public static int respawnTimeAfter = 60;
    /**
     * Minutes after shutdown before the block list is cleared and the schematic unloaded; 1 gives
     * 1200 ticks.
     */
    static int protectTime = 1;
    /**
     * Event length in minutes: multiplied by 1200 ticks (20 per second times 60) for delays and by
     * 60 for the bar's per-second countdown, so 10 gives 12000 ticks and 600 seconds.
     */
    public static int lifeTime = 10;

    static List<Block> regenBlocks = new ArrayList<>();

    private static Schematic schematic = null;

    public NewYearScheduler(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The current event entity: run() sets it on spawn, shutdown reassigns it to each entity it
     * looks up, and the delayed drop and chest tasks read it later.
     */
    static LivingEntity v;

    /**
     * Shows the bar to every online player and shrinks its progress once a second over lifeTime
     * minutes, then hides it.
     */
    private static class BarScheduler implements Runnable {

        BossBar bar;
        Plugin plugin;

        public BarScheduler(BossBar bar, Plugin plugin) {
            this.bar = bar;
            this.plugin = plugin;
        }

        @Override
        public void run() {

            bar.setVisible(true);

            // Single-element arrays let the lambda change the counter, since captured locals must
            // be effectively final; both start at 60 times lifeTime, 600 for the default 10.
            final int[] time = {60 * lifeTime};
            final int[] remain = {60 * lifeTime};
            // Runs every 20 ticks with no delay, so players who join mid-event are added on the
            // next second.
            final int task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {

                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (!bar.getPlayers().contains(p)) {
                        bar.addPlayer(p);

                    }
                }


                remain[0]--;


                // At zero the progress stays at its last value; the timer keeps firing until the
                // delayed task cancels it.
                if (remain[0] <= 0) {
                    return;

                }

                // Fraction of time left, for example 300 of 600 gives 0.5; after the first tick it
                // is 599 / 600.
                bar.setProgress((double) remain[0] / time[0]);

            }, 0, 20).getTaskId();
            // Same span as the countdown, so the bar disappears when the event ends.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {


                Bukkit.getScheduler().cancelTask(task);
                bar.setVisible(false);
            }, 1200L * lifeTime);
        }
    }

    /**
     * Ground blocks at y = 1 in the square around the event; filled by run and cleared protectTime
     * minutes after shutdown.
     */
    public static List<Block> blocks = new ArrayList<>();

    @Override
    public void run() {
        schematic = new Schematic();
        Location loc = WokaEvents.getLocation();

        // The title placeholders %x%, %y%, %z% and %w% become the event's block coordinates and
        // world name; the color and style strings must match BarColor and BarStyle constant names
        // or valueOf throws.
        final BossBar bar = Bukkit.createBossBar(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("boss-bar.title").replace("%x%", String.valueOf(loc.getBlockX())).replace("%y%", String.valueOf(loc.getBlockY())).replace("%z%", String.valueOf(loc.getBlockZ())).replace("%w%", loc.getWorld().getName())), BarColor.valueOf(Config.getConfig().getString("boss-bar.color")), BarStyle.valueOf(Config.getConfig().getString("boss-bar.style")));
        new BarScheduler(bar, plugin).run();

        // Half-width of the square: x and z run from centre minus area up to centre plus area
        // minus one, so area 5 adds 10 by 10 = 100 blocks.
        int area = Config.getConfig().getInt("protecting-area");

        for (int x = loc.getBlockX() - area; x < loc.getBlockX() + area; x++) {
            for (int z = loc.getBlockZ() - area; z < loc.getBlockZ() + area; z++) {
                blocks.add(loc.getWorld().getBlockAt(x, 1, z));

            }
        }
        schematic.load(loc, plugin);

        // This moves loc itself, so it must come after the block list and schematic.load have used
        // the unshifted coordinates. The location stored in eventEntities below is the shifted one.
        loc.add(0.5, 1, 0.5);
        // Keeps the chunk loaded so the entity and the repeating tasks still find it when no
        // player is near; shutdown releases it.
        loc.getChunk().setForceLoaded(true);

        // The entity spot comes from the schematic and is centred on its block by the 0.5 offsets;
        // it is cloned so the schematic's own location is left unchanged.
        Location c = schematic.getEntityLocation().clone();
        c.add(0.5, 0, 0.5);

        // The configured name is upper-cased in the English locale to match EntityType constant
        // names; the cast needs a living entity type.
        v = (LivingEntity) loc.getWorld().spawn(c.clone(), EntityType.valueOf(Config.getConfig().getString("entity-type").toUpperCase(Locale.ENGLISH)).getEntityClass());
        // Together with the settings below, this keeps the entity fixed at its spot, facing yaw
        // 180, without gravity or collision and immune to damage for the whole event.
        v.setAI(false);
        v.setRotation(180, 0);
        v.setGravity(false);
        v.getEquipment().setItemInMainHand(skull);
        v.setCollidable(false);
        v.setInvulnerable(true);
        v.setCustomName(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("event-name")));
        v.setCustomNameVisible(true);
        // Must come before the two schedulers below, which fetch the entity from this map's first
        // key.
        eventEntities.put(v.getUniqueId(), loc);


        new MoneyScheduler(plugin, v).run();
        new ParticleScheduler(plugin, v).run();
        broadcast(loc);

        // Ends the event after lifeTime minutes, the same span as the boss bar.
        Bukkit.getScheduler().runTaskLater(plugin, this::shutdown, 1200L * lifeTime);

    }


    /**
     * Immediate cleanup for a server stop: unloads the schematic, removes the current entity and
     * cancels both repeating tasks, with no drops, explosion or chest.
     */
    public static void shutdownTasks() {
        // Nothing to undo when the server stops before the first event.
        if (schematic == null) return;
        schematic.unload();
        v.remove();
        Bukkit.getScheduler().cancelTask(MoneyScheduler.taskId);
        Bukkit.getScheduler().cancelTask(ParticleScheduler.taskId);
    }

    public void shutdown() {
        Bukkit.getScheduler().cancelTask(MoneyScheduler.taskId);
        Bukkit.getScheduler().cancelTask(ParticleScheduler.taskId);

        // Iterates over a copy because entries are removed inside the loop; entities that can't be
        // found are skipped.
        for (UUID id : new ArrayList<>(eventEntities.keySet())) {
            v = (LivingEntity) Bukkit.getEntity(id);
            if (v == null) {
                continue;
            }
            v.getWorld().spawnParticle(Particle.CLOUD, v.getLocation(), 99, 2, 1, 2);
            v.getWorld().getNearbyEntities(v.getLocation(), 10, 10, 10).stream().filter(e -> e instanceof Player).forEach(p -> ((Player) p).playSound(v.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1));
            // Removing the entry returns the stored location, whose chunk is then released from
            // force loading.
            eventEntities.remove(id).getChunk().setForceLoaded(false);

            // A separate thread paces the drops with 100 ms sleeps without holding up the server,
            // and hands every world change back to the main thread through runTask; 50 to 149
            // drops take roughly 5 to 15 seconds.
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.execute(() -> {
                // Upper bounds of nextInt are exclusive: 50 to 149 drops, x and z offsets from -5
                // to 5, and y offsets from 1 to 5 above the entity.
                int amount = ThreadLocalRandom.current().nextInt(50, 150);
                for (int i = 0; i < amount; i++) {
                    int xr = ThreadLocalRandom.current().nextInt(-5, 6);
                    int yr = ThreadLocalRandom.current().nextInt(1, 6);
                    int zr = ThreadLocalRandom.current().nextInt(-5, 6);
                    ItemStack item;
                    int r = (int) (Math.random() * 7);
                    if (r == 0) {
                        item = new ItemStack(Material.COOKED_BEEF);
                    } else if (r == 1) {
                        item = new ItemStack(Material.DIAMOND);
                    } else if (r == 2) {
                        item = new ItemStack(Material.GOLDEN_CARROT);
                    } else if (r == 3) {
                        item = new ItemStack(Material.IRON_INGOT);
                    } else if (r == 4) {
                        item = new ItemStack(Material.GOLD_INGOT);
                    } else if (r == 5) {
                        item = new ItemStack(Material.COAL);
                    } else if (r == 6) {
                        item = new ItemStack(Material.GLOWSTONE);
                    } else if (r == 7) {
                        item = new ItemStack(Material.GOLDEN_APPLE);
                    } else {
                        item = new ItemStack(Material.NETHERITE_SCRAP);
                    }
                    // The item and offsets are captured for each drop, so every queued task drops
                    // its own item at its own spot.
                    Bukkit.getScheduler().runTask(plugin, () -> {
                        v.getWorld().getNearbyEntities(v.getLocation(), 10, 10, 10).stream().filter(e -> e instanceof Player).forEach(p -> ((Player) p).playSound(v.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1));
                        v.getLocation().getWorld().dropItemNaturally(v.getLocation().add(xr, yr, zr), item);
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt ends the drop loop early, but the explosion and chest below
                        // are still scheduled.
                        break;
                    }
                }


                // Queued after all drop tasks from this thread, so on the main thread it runs
                // after them.
                Bukkit.getScheduler().runTask(plugin, () -> {

                    // Power 7 explosion that sets fires and does not break blocks (setFire true,
                    // breakBlocks false).
                    v.getLocation().getWorld().createExplosion(v.getLocation(), 7, true, false);

                    // The pillar alternates blocks going up, starting with iron.
                    boolean iron = true;

                    // Fills the column from the highest block at the entity's x and z up to two
                    // above its block y. For example, highest 64 and entity y 64 gives iron, gold
                    // and iron at 64, 65 and 66. If the top is already at or above that height,
                    // nothing is placed.
                    for (int y = v.getLocation().getWorld().getHighestBlockYAt(v.getLocation()); y < v.getLocation().getBlockY() + 3; y++) {
                        if (iron) {
                            v.getLocation().getWorld().getBlockAt(v.getLocation().getBlockX(), y, v.getLocation().getBlockZ()).setType(Material.IRON_BLOCK);
                            iron = false;
                        } else {
                            v.getLocation().getWorld().getBlockAt(v.getLocation().getBlockX(), y, v.getLocation().getBlockZ()).setType(Material.GOLD_BLOCK);
                            iron = true;
                        }

                    }

                    // The chest goes at the highest block y reported after the pillar is built, in
                    // the entity's x and z column.
                    Block chestBlock = v.getLocation().getWorld().getBlockAt(v.getLocation().getBlockX(), v.getLocation().getWorld().getHighestBlockYAt(v.getLocation()), v.getLocation().getBlockZ());
                    chestBlock.setType(Material.CHEST);
                    Chest chest = (Chest) chestBlock.getState();
                    // Facing is set on the block data and written back to the block; the Chest
                    // state fetched above is a separate object.
                    org.bukkit.block.data.type.Chest chestData = (org.bukkit.block.data.type.Chest) chestBlock.getBlockData();
                    chestData.setFacing(BlockFace.NORTH);
                    chestBlock.setBlockData(chestData);
                    chest.open();
                    // Holds the same coordinates as the chest block.
                    chestLocation = new Location(v.getWorld(), v.getLocation().getBlockX(), v.getLocation().getWorld().getHighestBlockYAt(v.getLocation()), v.getLocation().getBlockZ());

                    LootUtils.fillChest(inv);

                });
                // Called by the worker thread as its last step, so the executor takes no more work
                // and its thread ends.
                service.shutdownNow();

            });


            // The entity is removed at once; the tasks queued above keep reading the location held
            // by v.
            v.remove();

        }

        // After protectTime minutes, clears the ground block list and unloads the schematic.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            blocks.clear();
            schematic.unload();
        }, 1200L * protectTime);
        broadcast();
    }

    /**
     * Sends every line of event-start to each online player, with the same coordinate and world
     * placeholders as the boss bar title.
     */
    public void broadcast(Location loc) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            for (String s : Config.getConfig().getStringList("event-start")) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', s.replace("%x%", String.valueOf(loc.getBlockX())).replace("%y%", String.valueOf(loc.getBlockY())).replace("%z%", String.valueOf(loc.getBlockZ())).replace("%w%", loc.getWorld().getName())));
            }
        }
    }

    /**
     * Sends the event-end lines to each online player, with colour codes translated and no
     * placeholders.
     */
    public void broadcast() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            for (String s : Config.getConfig().getStringList("event-end")) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
            }
        }
    }


    /**
     * Head item placed in the entity's main hand; it is a plain player head with no profile set
     * here.
     */
    public static ItemStack skull = new ItemStack(Material.PLAYER_HEAD);

    /**
     * Builds a player head whose profile, under a random UUID, carries the given value as its
     * textures property. If the reflection fails, the stack trace is printed and the head is
     * returned without that profile.
     */
    public static ItemStack getSkull(String url) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        ItemMeta meta = item.getItemMeta();
        GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        profile.getProperties().put("textures", new Property("textures", url));
        try {
            // the skull meta has no public setter for the game profile, so it is set by reflection
            Field profileField = meta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(meta, profile);

        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Collects each block in a 14-block cube around loc (centre minus 7 to centre plus 6 on every
     * axis, 14 cubed = 2744 blocks) into the given list and hands it to RegenBlocks.
     */
    private static class RegenScheduler implements Runnable {

        Location loc;
        Plugin plugin;
        List<Block> regen;

        public RegenScheduler(Location loc, Plugin plugin, List<Block> regen) {
            this.loc = loc;
            this.plugin = plugin;
            this.regen = regen;
        }

        @Override
        public void run() {
            for (int x = loc.getBlockX() - 7; x < loc.getBlockX() + 7; x++) {
                for (int z = loc.getBlockZ() - 7; z < loc.getBlockZ() + 7; z++) {
                    for (int y = loc.getBlockY() - 7; y < loc.getBlockY() + 7; y++) {
                        regen.add(loc.getWorld().getBlockAt(x, y, z));
                    }
                }
            }
            new RegenBlocks(regen, plugin).run();

        }

        /**
         * After protectTime plus lifeTime minutes (11 times 1200 = 13200 ticks by default), sets
         * each listed block to its type at that moment and clears the shared regenBlocks list.
         */
        private static class RegenBlocks implements Runnable {

            List<Block> blockList;
            Plugin plugin;

            public RegenBlocks(List<Block> blockList, Plugin plugin) {
                this.blockList = blockList;
                this.plugin = plugin;
            }

            @Override
            public void run() {

                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    for (Block b : blockList) {
                        b.setType(b.getType());

                    }
                    regenBlocks.clear();
                }, 1200L * (protectTime + lifeTime));


            }
        }
    }

    /**
     * Every 100 ticks (5 seconds) pays each player within 5 blocks of the event entity and tells
     * them the amount on the action bar.
     */
    private static class MoneyScheduler implements Runnable {

        Plugin plugin;
        /**
         * Static so shutdown and shutdownTasks can cancel the timer without an instance.
         */
        static int taskId = 0;
        LivingEntity v;

        public MoneyScheduler(Plugin plugin, LivingEntity v) {

            this.plugin = plugin;
            this.v = v;
        }

        @Override
        public void run() {
            // The entity is looked up from the first key of eventEntities, so this assumes at least one
            // event entity is registered.
            LivingEntity v = (LivingEntity) Bukkit.getEntity(new ArrayList<>(eventEntities.keySet()).get(0));

            taskId = Bukkit.getScheduler().runTaskTimer(plugin, () -> {

                // One amount from 1 to 230 per run, the same for every nearby player that time.
                int money = ThreadLocalRandom.current().nextInt(1, 231);

                v.getWorld().getNearbyEntities(v.getLocation(), 5, 5, 5).stream().filter(e -> e instanceof Player).forEach(p1 -> {
                    Player p = (Player) p1;
                    // The %money% placeholder in the money-add line becomes the amount just paid.
                    p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("money-add").replace("%money%", String.valueOf(money)))).create());
                    Eco.getEconomy().depositPlayer(p, money);

                });
            }, 0, 100).getTaskId();

        }
    }

    /**
     * Every 5 ticks spawns one happy-villager particle around the event entity, at x and z offsets
     * from -5 to 5 and 1 to 5 blocks up.
     */
    private static class ParticleScheduler implements Runnable {

        Plugin plugin;
        static int taskId = 0;
        LivingEntity v;

        public ParticleScheduler(Plugin plugin, LivingEntity v) {

            this.plugin = plugin;
            this.v = v;
        }

        @Override
        public void run() {
            LivingEntity v = (LivingEntity) Bukkit.getEntity(new ArrayList<>(eventEntities.keySet()).get(0));

            taskId = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                int xr = ThreadLocalRandom.current().nextInt(-5, 6);
                int yr = ThreadLocalRandom.current().nextInt(1, 6);
                int zr = ThreadLocalRandom.current().nextInt(-5, 6);

                // A count of 0 with zero offsets spawns one particle at exactly the chosen point.
                v.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, v.getLocation().add(xr, yr, zr), 0, 0, 0, 0);
            }, 0, 5).getTaskId();

        }
    }

}
