// Stand-in for a chest's block state; opening its lid is printed.
package org.bukkit.block;

import org.bukkit.Bukkit;

public class Chest extends BlockState {
    public Chest(Block block) { super(block); }

    public void open() { Bukkit.getServer().print("chest opens at " + getBlock().getLocation()); }
}
