// Stand-in for WorldEdit: edit sessions on the stand-in worlds.
package com.sk89q.worldedit;

import org.bukkit.World;

public class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();

    public static WorldEdit getInstance() { return INSTANCE; }

    public EditSession newEditSession(World world) { return new EditSession(world); }
}
