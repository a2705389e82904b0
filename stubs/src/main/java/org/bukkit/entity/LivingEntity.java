// Stand-in for a living entity (mobs and players).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {
    private final EntityEquipment equipment = new EntityEquipment();
    private boolean ai = true, collidable = true, invulnerable;

    public LivingEntity(EntityType type, Location location) { super(type, location); }

    public EntityEquipment getEquipment() { return equipment; }
    public void setAI(boolean ai) { this.ai = ai; }
    public void setCollidable(boolean collidable) { this.collidable = collidable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    @Override
    public String toString() {
        return super.toString() + (ai ? "" : " no-ai") + (collidable ? "" : " not-collidable") + (invulnerable ? " invulnerable" : "")
                + (equipment.getItemInMainHand() == null ? "" : " holding " + equipment.getItemInMainHand());
    }
}
