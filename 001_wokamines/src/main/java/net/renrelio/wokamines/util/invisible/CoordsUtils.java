package net.renrelio.wokamines.util.invisible;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class CoordsUtils {
	/**
	 * Teleports players standing inside the box between two corners to one block above its top
	 * @param loc1 first corner of the mine
	 * @param loc2 second corner of the mine
	 */
	public static void topTeleportPlayersInMine(Location loc1, Location loc2) {
		// Players are placed one block above the highest layer of the box.
		int maxYCoord = Collections.max(Arrays.asList(loc1.getBlockY(), loc2.getBlockY()));

		for (Player p : loc1.getWorld().getPlayers()) {
			Location playerLoc = p.getLocation();
			if (playerLoc.getBlockX() >= Collections.min(Arrays.asList(loc1.getBlockX(), loc2.getBlockX())) &&
					playerLoc.getBlockX() <= Collections.max(Arrays.asList(loc1.getBlockX(), loc2.getBlockX())) &&
					playerLoc.getBlockZ() >= Collections.min(Arrays.asList(loc1.getBlockZ(), loc2.getBlockZ())) &&
					playerLoc.getBlockZ() <= Collections.max(Arrays.asList(loc1.getBlockZ(), loc2.getBlockZ())) &&
					playerLoc.getBlockY() >= Collections.min(Arrays.asList(loc1.getBlockY(), loc2.getBlockY())) &&
					playerLoc.getBlockY() <= Collections.max(Arrays.asList(loc1.getBlockY(), loc2.getBlockY()))	) {
				// Only the height changes, so X, Z and the facing direction stay the same.
				playerLoc.setY(maxYCoord + 1);
				p.teleport(playerLoc);
				p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 5, 1);
			}
		}
	}
}
