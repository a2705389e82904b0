// Stand-in for WorldEdit's Bukkit adapter; the stand-in WorldEdit and WorldGuard work on Bukkit worlds directly.
package com.sk89q.worldedit.bukkit;

import org.bukkit.World;

public class BukkitAdapter {
    /**
     * Returns the same Bukkit world; WorldEdit's adapter wraps it in its own World type.
     */
    public static World adapt(World world) { return world; }
}
