// Stand-in for an entity in a stand-in world.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private final int id = Bukkit.getServer().nextEntityId();
    protected Location location;
    protected UUID uuid = UUID.randomUUID();
    private String customName;
    private boolean customNameVisible, gravity = true, dead;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() { return type; }
    public int getEntityId() { return id; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public UUID getUniqueId() { return uuid; }
    public void setCustomName(String name) { customName = name; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    /**
     * Does nothing here; on Bukkit it turns the entity.
     */
    public void setRotation(float yaw, float pitch) {}
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getNearbyEntities(location, x, y, z).stream().filter(e -> e != this).toList();
    }
    public boolean isDead() { return dead; }

    /**
     * Always succeeds here, even for a dead entity, where Bukkit returns false.
     */
    public boolean teleport(Location to) {
        if (to.getWorld() != getWorld()) {
            getWorld().getEntities().remove(this);
            to.getWorld().getEntities().add(this);
        }
        location = to.clone();
        return true;
    }

    public void remove() {
        dead = true;
        getWorld().getEntities().remove(this);
    }

    @Override
    public String toString() {
        return id + " " + type + " at " + location + (customName == null ? "" : " name=" + customName)
                + (customNameVisible ? " name-visible" : "") + (gravity ? "" : " no-gravity");
    }
}
