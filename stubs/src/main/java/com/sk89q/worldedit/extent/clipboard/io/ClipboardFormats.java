// Stand-in for WorldEdit's format lookup: Sponge schematics (.schem) only.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.File;

public class ClipboardFormats {
    /**
     * Only names ending in lower-case .schem match; WorldEdit also recognises other formats.
     */
    public static ClipboardFormat findByFile(File file) { return file.getName().endsWith(".schem") ? new ClipboardFormat() : null; }
}
