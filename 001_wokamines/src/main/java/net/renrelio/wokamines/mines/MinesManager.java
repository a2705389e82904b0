/*
 * Static helpers over the configuration and the shared mines map. One clears every registered mine
 * to air; the other draws a mine type with weights read from the configuration.
 */
package net.renrelio.wokamines.mines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.renrelio.wokamines.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class MinesManager {
	/**
	 * Sets every block of each registered mine box to air; the mines stay in the map. A mine whose
	 * world is not loaded is skipped.
	 */
	public static void clearMines() {
		for (Map.Entry<String, Mine> entry : Main.getInstance().minesUtils.mines.entrySet()) {
			ConfigurationSection mineCS = Main.getInstance().getConfig().getConfigurationSection("mines." + entry.getKey());
			if (Bukkit.getWorld(mineCS.getString("location.world")) == null)
				continue;
			// Same corner handling as Mine.fillMine: each axis runs from the smaller to the larger
			// configured coordinate, both ends included.
			List<Long> xCoords = Arrays.asList(mineCS.getLong("location.from.x"), mineCS.getLong("location.to.x"));
			List<Long> yCoords = Arrays.asList(mineCS.getLong("location.from.y"), mineCS.getLong("location.to.y"));
			List<Long> zCoords = Arrays.asList(mineCS.getLong("location.from.z"), mineCS.getLong("location.to.z"));

			for (long x = Collections.min(xCoords); x <= Collections.max(xCoords); x++)
				for (long z = Collections.min(zCoords); z <= Collections.max(zCoords); z++)
					for (long y = Collections.min(yCoords); y <= Collections.max(yCoords); y++) {
						try {
							Bukkit.getWorld(mineCS.getString("location.world")).getBlockAt((int) x, (int) y, (int) z).setType(Material.AIR);
						}
						catch (NullPointerException err) {
							err.printStackTrace();
						}
					}
		}
	}

	/**
	 * Each type under mines-types is added to a list spawn-chance times, and one entry is then
	 * picked uniformly. Chances of 3 and 1 give the first type odds of 3 in 4. A type with a
	 * chance of 0 or none is never picked. At least one type needs a positive chance, since
	 * Random.nextInt rejects a bound of 0.
	 */
	public static String randomMineType() {
		List<String> minesTypes = new ArrayList<>(); // Типы шахт с шансом спавна

		Set<String> minesTypesSet = Main.getInstance().getConfig().getConfigurationSection("mines-types").getKeys(false);
		ConfigurationSection cs = Main.getInstance().getConfig().getConfigurationSection("mines-types");
		for (String mineType : minesTypesSet)
			for (int i = 0; i < cs.getInt(mineType + ".spawn-chance"); i++)
				minesTypes.add(mineType);

		return minesTypes.get(new Random().nextInt(minesTypes.size()));
	}
}
