/*
 * Pastes schematic.schem from the plugin data folder into the world with WorldEdit and later puts
 * the old blocks back. load saves a snapshot of every block in a box around the paste point into
 * data. It then pastes with air skipped and scans the same box for bedrock, placing the event
 * entity one block above it. unload replays the snapshots through main-thread tasks queued from a
 * worker thread, then empties data. The static plugin field must be set before unload runs, and
 * getEntityLocation needs a load that found bedrock.
 */
package ru.valroren.wokaevents;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.plugin.Plugin;

public class Schematic {

    private final String schem = "schematic.schem";
    /**
     * Holds block snapshots in the order they were taken. load fills the list, and unload clears
     * it after all restore tasks are queued.
     */
    private List<BlocksData> data;
    public static Plugin plugin;

    public Schematic() {
        data = new ArrayList<>();
    }

    EntityLocation entityLocation = null;

    /**
     * Throws NullPointerException when no load has found bedrock, because entityLocation stays
     * null in that case.
     */
    public Location getEntityLocation(){
        return entityLocation.getLocation();
    }


    public void load(Location loc,Plugin plugin) {
        // The file is read from disk on every call, so replacing it changes the next paste.
        File file = new File(plugin.getDataFolder().getAbsolutePath() + File.separatorChar + schem);
        ClipboardFormat format = ClipboardFormats.findByFile(file);
        Clipboard clipboard;

        try (ClipboardReader reader = format.getReader(Files.newInputStream(file.toPath()))) {
            clipboard = reader.read();

        } catch (IOException e) {
            e.printStackTrace();
            // When reading fails, nothing is captured or pasted, and any earlier entity location
            // is kept.
            return;
        }

        // Remember the blocks around the paste point so they can be restored on unload
        for (int x = loc.getBlockX() - clipboard.getRegion().getWidth(); x < loc.getBlockX() + clipboard.getRegion().getWidth(); x++) {
            // Each axis runs from minus to plus the clipboard size, with the end excluded. For
            // example, width 5 at block x 100 covers 95 to 104.
            for (int y = loc.getBlockY() - clipboard.getRegion().getHeight(); y < loc.getBlockY() + clipboard.getRegion().getHeight(); y++) {
                for (int z = loc.getBlockZ() - clipboard.getRegion().getLength(); z < loc.getBlockZ() + clipboard.getRegion().getLength(); z++) {
                    Block b = loc.getWorld().getBlockAt(new Location(loc.getWorld(), x, y, z));
                    b.getLocation().getChunk().load();
                    data.add(new BlocksData(b.getState(), b.getLocation()));
                }
            }
        }

        try (EditSession editSession = WorldEdit.getInstance().newEditSession(BukkitAdapter.adapt(loc.getWorld()))) {
            // The clipboard origin is placed at the block position of loc. Air in the schematic
            // leaves the existing blocks as they were.
            Operation operation = new ClipboardHolder(clipboard)
                    .createPaste(editSession)
                    .to(BlockVector3.at(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()))
                    .ignoreAirBlocks(true)
                    .build();
            // Runs the paste. Closing the session at the end of the try block sends the changes to
            // the world.
            Operations.complete(operation);
        } catch (WorldEditException e) {
            // A failed paste is only logged. The bedrock scan below still runs on whatever blocks
            // are in the world.
            e.printStackTrace();
        }

        // The entity stands on top of the bedrock block in the pasted schematic
        for (int x = loc.getBlockX() - clipboard.getRegion().getWidth(); x < loc.getBlockX() + clipboard.getRegion().getWidth(); x++) {
            for (int y = loc.getBlockY() - clipboard.getRegion().getHeight(); y < loc.getBlockY() + clipboard.getRegion().getHeight(); y++) {
                for (int z = loc.getBlockZ() - clipboard.getRegion().getLength(); z < loc.getBlockZ() + clipboard.getRegion().getLength(); z++) {
                    Block b = loc.getWorld().getBlockAt(new Location(loc.getWorld(), x, y, z));
                    // break leaves only the z loop, so the scan carries on, and the last bedrock
                    // found in x, y, z order sets entityLocation.
                    if(b.getType() == Material.BEDROCK){
                        entityLocation = new EntityLocation(b.getLocation().add(0,1,0));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns at once. A worker thread queues one main-thread restore task per snapshot, with a 1
     * ms pause between them.
     */
    public void unload() {

        ExecutorService service = Executors.newSingleThreadExecutor();

        service.execute(() ->{
            for (BlocksData d : data) {

                // Each world change is handed to the Bukkit scheduler so that it runs on the main
                // server thread.
                Bukkit.getScheduler().runTask(plugin, () ->{
                    Block b1 = d.getState().getBlock();
                    b1.getLocation().getChunk().load();
                    // The type is set first, then the saved block data is written through a fresh
                    // state. Only type and block data are put back.
                    b1.setType(d.getState().getType());
                    BlockState state1 = b1.getState();
                    state1.setBlockData(d.getState().getBlockData());
                    state1.update();
                });

                try{
                    Thread.sleep(1);
                }catch (InterruptedException e){
                    for (BlocksData v : data) {
                        Block b = v.getState().getBlock();
                        b.getLocation().getChunk().load();
                        b.setType(v.getState().getType());
                        BlockState state = b.getState();
                        state.setBlockData(v.getState().getBlockData());
                        state.update();
                    }
                    break;
                }
            }
            // Each queued task holds its own snapshot reference, so clearing the list here does
            // not cancel tasks already queued.
            data.clear();
        });
        // shutdown lets the queued job finish, then ends the worker thread. Each call to unload
        // makes its own executor.
        service.shutdown();
    }

    /**
     * Pairs a captured block state with its location.
     */
    public final static class BlocksData {
        BlockState state;
        Location loc;

        public BlocksData(BlockState state, Location loc) {
            this.state = state;
            this.loc = loc;
        }

        public BlockState getState() {
            return state;
        }

        public Location getLoc() {
            return loc;
        }
    }

    /**
     * Holds the spot one block above the bedrock that was found.
     */
    public final static class EntityLocation {
        Location location;

        public EntityLocation(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }
    }

}
