// Stand-in for Bukkit's ClickType: the clicks that the slot line makes.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, NUMBER_KEY;

    public boolean isShiftClick() { return this == SHIFT_LEFT; }
}
