// Stand-in for WorldEdit's paste: the clipboard's blocks (minecraft:name as Material) with its corner at the point.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;
import net.sandrohc.schematic4j.schematic.Schematic;
import org.bukkit.Material;

public class PasteBuilder {
    private final Clipboard clipboard;
    private final EditSession session;
    private BlockVector3 to = BlockVector3.at(0, 0, 0);
    private boolean ignoreAir;

    PasteBuilder(Clipboard clipboard, EditSession session) {
        this.clipboard = clipboard;
        this.session = session;
    }

    public PasteBuilder to(BlockVector3 to) {
        this.to = to;
        return this;
    }

    public PasteBuilder ignoreAirBlocks(boolean ignore) {
        ignoreAir = ignore;
        return this;
    }

    public Operation build() {
        return () -> {
            Schematic s = clipboard.getSchematic();
            for (int x = 0; x < s.width(); x++)
                for (int y = 0; y < s.height(); y++)
                    for (int z = 0; z < s.length(); z++) {
                        String name = s.block(x, y, z).block();
                        Material material;
                        try {
                            // Unlike WorldEdit's block registry, the Material comes from the name
                            // after its colon, upper-cased (minecraft:stone gives STONE); an
                            // unmatched name aborts the paste.
                            material = Material.valueOf(name.substring(name.indexOf(':') + 1).toUpperCase());
                        } catch (IllegalArgumentException e) {
                            throw new WorldEditException("Unknown block " + name);
                        }
                        if (!ignoreAir || material != Material.AIR) session.getWorld().getBlockAt(to.x() + x, to.y() + y, to.z() + z).setType(material);
                    }
        };
    }
}
