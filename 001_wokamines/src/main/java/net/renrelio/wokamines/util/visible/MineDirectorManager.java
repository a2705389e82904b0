/*
 * Spawns a mine's director from the plugin config and plays its occasional sounds. spawnDirector
 * builds two parts: an invisible marker armor stand that shows the colored name 1.8 blocks above
 * the configured block, and a server-side fake player with the configured skin. The fake player's
 * info, spawn and metadata packets go to each player online at the call. The caller gets back a
 * map holding the NPC and the hologram's UUID to keep track of both.
 */
package net.renrelio.wokamines.util.visible;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.renrelio.wokamines.Main;
import net.minecraft.server.v1_16_R3.DataWatcher;
import net.minecraft.server.v1_16_R3.DataWatcherObject;
import net.minecraft.server.v1_16_R3.DataWatcherRegistry;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.MinecraftServer;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_16_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_16_R3.PlayerConnection;
import net.minecraft.server.v1_16_R3.PlayerInteractManager;
import net.minecraft.server.v1_16_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Team;

public class MineDirectorManager {
    public static HashMap<String, Object> spawnDirector(String mineName) {
        ConfigurationSection cs = Main.getInstance().getConfig().getConfigurationSection("mines." + mineName + ".mine-director.location");
        // Coordinates are read with getLong, so fractional config values are truncated to whole
        // block coordinates.
        Location spawnLocation = new Location(Bukkit.getWorld(cs.getString("world")), cs.getLong("x"), cs.getLong("y"), cs.getLong("z"));

        // Centers the NPC on the block: a configured x of 10 becomes 10.5.
        spawnLocation.add(0.5, 0, 0.5);

        ArmorStand hologram = (ArmorStand) Bukkit.getWorld(cs.getString("world")).spawnEntity(spawnLocation.add(0, 1.8, 0), EntityType.ARMOR_STAND);
        hologram.setVisible(false);
        hologram.setGravity(false);
        hologram.setCustomNameVisible(true);
        hologram.setMarker(true);
        hologram.setCustomName(ChatColors.translate(Main.getInstance().getConfig().getString("mines." + mineName + ".mine-director.name"), true));

        Main.getInstance().minesUtils.minesDirectors.add(null);

        spawnLocation.add(0, -1.8, 0);
        MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer nmsWorld = ((CraftWorld) spawnLocation.getWorld()).getHandle();
        GameProfile gameProfile = new GameProfile(UUID.randomUUID(), " ");

        String texture = Main.getInstance().getConfig().getString("mines." + mineName + ".mine-director.skin.texture");
        String signature = Main.getInstance().getConfig().getString("mines." + mineName + ".mine-director.skin.signature");
        // The "textures" property with its signature is what makes clients draw the configured
        // skin.
        gameProfile.getProperties().put("textures", new Property("textures", texture, signature));

        EntityPlayer npc = new EntityPlayer(nmsServer, nmsWorld, gameProfile, new PlayerInteractManager(nmsWorld));
        Player npcPlayer = npc.getBukkitEntity().getPlayer();

        npcPlayer.setPlayerListName("");

        // Reuses the "npcs" team if an earlier call already registered it, so repeated spawns
        // don't register it twice.
        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getTeam("npcs");

        if (team == null) {
            team = Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam("npcs");
        }

        // Hides the NPC's own name tag, so only the armor stand's name shows above its head.
        team.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
        team.addEntry(npc.getName());

        // The Location was built without yaw or pitch, so the NPC faces yaw 0 and pitch 0.
        npc.setLocation(spawnLocation.getX(), spawnLocation.getY(), spawnLocation.getZ(), spawnLocation.getYaw(), spawnLocation.getPitch());

        for (Player p : Bukkit.getOnlinePlayers()) {
            PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
            // ADD_PLAYER is sent before the spawn packet so the client already knows the profile
            // and skin when the entity appears.
            connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc));
            connection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
            // Enable all skin layers of the NPC
            DataWatcher dw = npc.getDataWatcher();
            dw.set(new DataWatcherObject<>(16, DataWatcherRegistry.a), (byte) 127);
            connection.sendPacket(new PacketPlayOutEntityMetadata(npc.getId(), dw, true));

            // Remove the NPC from the tab list once the client has loaded it
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Runs 20 ticks (about one second) after scheduling, on the connection
                    // captured for this player.
                    connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, npc));
                }
            }.runTaskLater(Main.getPlugin(Main.class), 20L);
        }

        // Double-brace initialization fills an anonymous HashMap subclass with the two entries.
        return new HashMap<String, Object>() {
            {
                put("director", npc);
                put("hologram_uuid", hologram.getUniqueId());
            }
        };
    }

    public static void randomDirectorSound(Player p) {
        // nextInt(11) returns 0 to 10, so values 0 and 1 pass: a 2 in 11 chance (about 18%) per
        // call.
        if(new Random().nextInt(11) < 2) {
            List<Sound> sounds = Arrays.asList(Sound.ENTITY_VILLAGER_CELEBRATE, Sound.ENTITY_VILLAGER_TRADE, Sound.ENTITY_VILLAGER_WORK_ARMORER);
            // Picks one of the three villager sounds uniformly and plays it at the player's own
            // position with volume 10 and pitch 1.
            p.playSound(p.getLocation(), sounds.get(new Random().nextInt(sounds.size())), 10, 1);
        }
    }
}
