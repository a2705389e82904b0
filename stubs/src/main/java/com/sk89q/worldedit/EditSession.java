// Stand-in for WorldEdit's edit session: its changes go straight into the world.
package com.sk89q.worldedit;

import org.bukkit.World;

public class EditSession implements AutoCloseable {
    private final World world;

    public EditSession(World world) { this.world = world; }

    public World getWorld() { return world; }

    /**
     * Empty because edits land at once; WorldEdit's close flushes queued changes.
     */
    @Override
    public void close() {}
}
