// Stand-in for a block of a stand-in world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getY() { return y; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return getBlockData().getMaterial(); }
    public void setType(Material type) { setBlockData(BlockData.of(type)); }
    public BlockData getBlockData() { return world.getBlockData(x, y, z).clone(); }
    public void setBlockData(BlockData data) { world.setBlockData(x, y, z, data.clone()); }
    /**
     * Only chests get a state subclass; Bukkit also returns matching subtypes for other tile
     * blocks such as signs or furnaces.
     */
    public BlockState getState() { return getType() == Material.CHEST ? new Chest(this) : new BlockState(this); }
}
