/*
 * Turns a player's two selected corners into a saved mine. It writes a new mines.<name> section
 * with a display name, a 180-second respawn timer, the world and both corners. It then saves and
 * reloads the config and builds, fills and registers the Mine.
 */
package net.renrelio.wokamines.util.invisible;

import java.util.HashMap;

import net.renrelio.wokamines.Main;
import net.renrelio.wokamines.mines.Mine;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class ConfigUtils {
	public static void createNewMineSection(Player p, String name) {
		ConfigurationSection cs = Main.getInstance().getConfig().createSection("mines." + name);
		// Both corners must already be selected, since the locations under keys "1" and "2" are
		// read without a check.
		HashMap<String, Location> entry = Main.getInstance().pluginNetheritePickaxeUtils.selectedBlocks.get(p.getName());

		cs.set("name", "&6&l" + name);

		cs.createSection("timers");
		cs.getConfigurationSection("timers").set("respawn", 180);

		cs.createSection("location");
		cs.getConfigurationSection("location").set("world", entry.get("1").getWorld().getName());
		cs.getConfigurationSection("location").createSection("from");
		cs.getConfigurationSection("location.from").set("x", entry.get("1").getBlockX());
		cs.getConfigurationSection("location.from").set("y", entry.get("1").getBlockY());
		cs.getConfigurationSection("location.from").set("z", entry.get("1").getBlockZ());

		cs.getConfigurationSection("location").createSection("to");
		cs.getConfigurationSection("location.to").set("x", entry.get("2").getBlockX());
		cs.getConfigurationSection("location.to").set("y", entry.get("2").getBlockY());
		cs.getConfigurationSection("location.to").set("z", entry.get("2").getBlockZ());

		// Saving comes before the Mine is built because the Mine constructor and fillMine read the
		// timers and location from this config.
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();

		Mine mine = new Mine(name);
		mine.spawn();

		Main.getInstance().minesUtils.mines.put(name, mine);
	}
}
