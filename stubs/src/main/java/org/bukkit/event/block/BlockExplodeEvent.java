// Stand-in for Bukkit's BlockExplodeEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockExplodeEvent extends BlockEvent implements Cancellable {
    public BlockExplodeEvent(Block block) { super(block); }
}
