// Stand-in for a flat world: blocks kept in a map, y 0 bedrock, 1-62 stone, 63 grass, air above.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, BlockData> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * Always the same fixed point, where Bukkit gives the world's configured spawn.
     */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
    public List<Entity> getEntities() { return entities; }
    public List<Player> getPlayers() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Block getBlockAt(Location at) { return getBlockAt(at.getBlockX(), at.getBlockY(), at.getBlockZ()); }

    public synchronized BlockData getBlockData(int x, int y, int z) {
        BlockData data = blocks.get(List.of(x, y, z));
        if (data != null) return data;
        return BlockData.of(y == 0 ? Material.BEDROCK : y > 0 && y < 63 ? Material.STONE : y == 63 ? Material.GRASS_BLOCK : Material.AIR);
    }

    public synchronized void setBlockData(int x, int y, int z, BlockData data) { blocks.put(List.of(x, y, z), data); }

    public Block getHighestBlockAt(int x, int z) {
        int y = 255;
        while (y > 0 && getBlockData(x, y, z).getMaterial() == Material.AIR) y--;
        return getBlockAt(x, y, z);
    }

    public int getHighestBlockYAt(Location at) { return getHighestBlockAt(at.getBlockX(), at.getBlockZ()).getY(); }

    public List<Entity> getNearbyEntities(Location at, double dx, double dy, double dz) {
        return entities.stream().filter(e -> Math.abs(e.getLocation().getX() - at.getX()) <= dx && Math.abs(e.getLocation().getY() - at.getY()) <= dy
                && Math.abs(e.getLocation().getZ() - at.getZ()) <= dz).toList();
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        return type.cast(spawnEntity(location, Arrays.stream(EntityType.values()).filter(t -> t.getEntityClass() == type).findFirst().orElseThrow()));
    }

    /**
     * Only printed: nothing is damaged, broken or set on fire whatever the flags, and it returns
     * true even where Bukkit could report false for a cancelled explosion.
     */
    public boolean createExplosion(Location at, float power, boolean setFire, boolean breakBlocks) {
        Bukkit.getServer().print("explosion of power " + power + " at " + at);
        return true;
    }

    /**
     * Empty here, so no particles appear.
     */
    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz) {}

    public Entity spawnEntity(Location location, EntityType type) {
        try {
            Entity entity = type.getEntityClass().getConstructor(EntityType.class, Location.class).newInstance(type, location.clone());
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }

    /**
     * Drops at the exact spot, without the random offset Bukkit adds, and prints the drop.
     */
    public Item dropItemNaturally(Location location, ItemStack stack) {
        Bukkit.getServer().print("dropped " + stack + " at " + location);
        Item item = new Item(location.clone(), stack);
        entities.add(item);
        return item;
    }
}
