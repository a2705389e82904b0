// Stand-in for the NMS player: a server-side player, or a fake one that exists only in packets.
package net.minecraft.server.v1_16_R3;

import com.mojang.authlib.GameProfile;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;

public class EntityPlayer {
    private final int id = Bukkit.getServer().nextEntityId();
    private final GameProfile profile;
    private final DataWatcher dataWatcher = new DataWatcher();
    private CraftPlayer bukkit;
    private WorldServer world;
    public double locX, locY, locZ;
    public PlayerConnection playerConnection;

    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
        this.world = world;
        this.profile = profile;
    }

    public EntityPlayer(CraftPlayer bukkit, GameProfile profile, PlayerConnection connection) {
        this.bukkit = bukkit;
        this.profile = profile;
        this.playerConnection = connection;
    }

    public int getId() { return id; }
    public String getName() { return profile.getName(); }
    public GameProfile getProfile() { return profile; }
    public DataWatcher getDataWatcher() { return dataWatcher; }

    /**
     * Built once from the position at first call; later setLocation won't move it, unlike NMS.
     */
    public CraftPlayer getBukkitEntity() {
        if (bukkit == null) bukkit = new CraftPlayer(getName(), false, new Location(world.getWorld(), locX, locY, locZ), this);
        return bukkit;
    }

    /**
     * Yaw and pitch are ignored, which NMS keeps.
     */
    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        locX = x;
        locY = y;
        locZ = z;
    }
}
