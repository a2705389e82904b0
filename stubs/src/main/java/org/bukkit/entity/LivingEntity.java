// Stand-in for a living entity (mobs and players).
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType type, Location location) { super(type, location); }
}
