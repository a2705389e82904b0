// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final Inventory clicked;
    private final int slot, hotbarButton;
    private final ClickType click;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, ClickType click, InventoryAction action, int hotbarButton) {
        this.view = view;
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
        this.action = action;
        this.hotbarButton = hotbarButton;
    }

    public Player getWhoClicked() { return view.getPlayer(); }
    public Inventory getClickedInventory() { return clicked; }
    public int getSlot() { return slot; }
    /** An empty cursor is an AIR item, as on a real server. */
    public ItemStack getCursor() { return view.getCursor() == null ? new ItemStack(Material.AIR) : view.getCursor(); }
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
    public ClickType getClick() { return click; }
    public InventoryAction getAction() { return action; }
    public int getHotbarButton() { return hotbarButton; }
}
