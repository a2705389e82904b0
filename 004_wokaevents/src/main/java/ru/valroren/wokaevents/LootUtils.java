/*
 * Fills an inventory by making three separate loot rolls from Loots and putting each rolled item
 * into a random slot.
 */
package ru.valroren.wokaevents;

import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class LootUtils {

    public static void fillChest(Inventory inv){

        int slots = inv.getSize();

        List<ItemStack> list = getItems();

        for (ItemStack itemStack : list) {
            // The slot index runs from 0 to size minus 1. When a slot is picked twice, only the
            // later item stays, so the chest can end up with fewer items than were rolled.
            inv.setItem((int) (Math.random() * slots), itemStack);
        }

        list = getItems();

        for (ItemStack itemStack : list) {
            inv.setItem((int) (Math.random() * slots), itemStack);
        }

        list = getItems();

        for (ItemStack itemStack : list) {
            inv.setItem((int) (Math.random() * slots), itemStack);
        }

    }

    public static List<ItemStack> getItems(){
        return Loots.get();
    }
}
