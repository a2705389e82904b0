// Stand-in for the chest's block data: which way it faces.
package org.bukkit.block.data.type;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public class Chest extends BlockData {
    private BlockFace facing = BlockFace.NORTH;

    public Chest() { super(Material.CHEST); }

    public void setFacing(BlockFace facing) { this.facing = facing; }

    @Override
    public String toString() { return super.toString() + "[facing=" + facing.name().toLowerCase() + "]"; }
}
