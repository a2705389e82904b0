// Stand-in for an armor stand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
    private boolean visible = true, marker;

    public ArmorStand(EntityType type, Location location) { super(type, location); }

    public void setVisible(boolean visible) { this.visible = visible; }
    public void setMarker(boolean marker) { this.marker = marker; }

    @Override
    public String toString() { return super.toString() + (visible ? "" : " invisible") + (marker ? " marker" : ""); }
}
