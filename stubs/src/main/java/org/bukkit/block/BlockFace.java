// Stand-in for Bukkit's BlockFace.
package org.bukkit.block;

/**
 * Only six faces here; Bukkit also has diagonals and SELF.
 */
public enum BlockFace { NORTH, EAST, SOUTH, WEST, UP, DOWN }
