// Stand-in for a chunk: chunks are always loaded here, so loading and force-loading change nothing.
package org.bukkit;

public class Chunk {
    public boolean load() { return true; }
    public void setForceLoaded(boolean forced) {}
}
