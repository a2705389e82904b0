// Stand-in for a world of the stand-in server.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

    public Entity spawnEntity(Location location, EntityType type) {
        try {
            return type.getEntityClass().getConstructor(EntityType.class, Location.class).newInstance(type, location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }

    public Item dropItemNaturally(Location location, ItemStack stack) {
        Bukkit.getServer().print("dropped " + stack + " at " + location);
        return new Item(location, stack);
    }
}
