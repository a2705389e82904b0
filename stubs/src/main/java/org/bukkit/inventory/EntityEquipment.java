// Stand-in for a mob's equipment: what it holds.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack mainHand;

    public ItemStack getItemInMainHand() { return mainHand; }
    public void setItemInMainHand(ItemStack item) { mainHand = item == null ? null : item.clone(); }
}
