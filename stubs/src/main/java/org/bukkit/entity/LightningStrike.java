// Stand-in for a lightning strike.
package org.bukkit.entity;

import org.bukkit.Location;

public class LightningStrike extends Entity {
    public LightningStrike(EntityType type, Location location) { super(type, location); }
}
