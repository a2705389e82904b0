// Stand-in for WorldEdit's clipboard, holding a schematic that schematic4j read.
package com.sk89q.worldedit.extent.clipboard;

import com.sk89q.worldedit.regions.Region;
import net.sandrohc.schematic4j.schematic.Schematic;

public class Clipboard {
    private final Schematic schematic;

    public Clipboard(Schematic schematic) { this.schematic = schematic; }

    public Schematic getSchematic() { return schematic; }
    public Region getRegion() { return new Region(schematic.width(), schematic.height(), schematic.length()); }
}
