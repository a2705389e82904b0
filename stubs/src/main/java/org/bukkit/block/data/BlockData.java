// Stand-in for Bukkit's BlockData: a block's material and state.
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.block.data.type.Chest;

public class BlockData implements Cloneable {
    private final Material material;

    protected BlockData(Material material) { this.material = material; }

    /**
     * Only chests get a subtype; Bukkit has typed block data for many other materials too.
     */
    public static BlockData of(Material material) { return material == Material.CHEST ? new Chest() : new BlockData(material); }

    public Material getMaterial() { return material; }

    @Override
    public BlockData clone() {
        try {
            return (BlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() { return material.toString(); }
}
