// Stand-in for WorldEdit's schematic reader; schematic4j does the reading.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import net.sandrohc.schematic4j.SchematicLoader;
import net.sandrohc.schematic4j.exception.ParsingException;

public class ClipboardReader implements Closeable {
    private final InputStream in;

    public ClipboardReader(InputStream in) { this.in = in; }

    public Clipboard read() throws IOException {
        try {
            return new Clipboard(SchematicLoader.load(in));
        } catch (ParsingException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() throws IOException { in.close(); }
}
