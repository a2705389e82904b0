// Stand-in for a WorldEdit operation.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

public interface Operation {
    void resume() throws WorldEditException;
}
