// Stand-in for WorldEdit's operation runner.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

public class Operations {
    /**
     * Calls resume once; WorldEdit repeats until no further operation is returned.
     */
    public static void complete(Operation operation) throws WorldEditException { operation.resume(); }
}
