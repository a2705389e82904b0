/*
 * Represents one configured mine that refills itself on a timer. The constructor reads the respawn
 * period and draws the first type. Spawn and every later respawn lift players out of the box, make
 * nextType current, draw a new nextType and refill the box. They also restart a once-per-second
 * countdown and schedule the next respawn. secondsLeft, runnableID and a shared one-element id
 * array tie the countdown and the respawn task together.
 */
package net.renrelio.wokamines.mines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;

import net.renrelio.wokamines.Main;
import net.renrelio.wokamines.util.invisible.CoordsUtils;
import net.renrelio.wokamines.util.visible.ChatColors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Mine {
	private final String name;
	private String type;
	private String nextType;

	public final long RESPAWN_SECONDS;
	private long secondsLeft;
	/**
	 * Scheduler id of the running countdown, 0 before the first respawn.
	 */
	private int runnableID;

	public Mine(String mineName) {
		this.name = mineName;
		this.nextType = MinesManager.randomMineType();
		this.RESPAWN_SECONDS = Main.getInstance().getConfig().getLong("mines." + name + ".timers.respawn");
		this.secondsLeft = RESPAWN_SECONDS;
	}

	public void spawn() {
		respawn();
	}

	public boolean respawn() {
		ConfigurationSection coordsCS = Main.getInstance().getConfig().getConfigurationSection("mines." + name + ".location");

		CoordsUtils.topTeleportPlayersInMine(
				new Location(Bukkit.getWorld(coordsCS.getString("world")),
						coordsCS.getInt("from.x"), coordsCS.getInt("from.y"), coordsCS.getInt("from.z")),
				new Location(Bukkit.getWorld(coordsCS.getString("world")),
						coordsCS.getInt("to.x"), coordsCS.getInt("to.y"), coordsCS.getInt("to.z")));

		// This must come before fillMine, which picks its resource table from type.
		this.type = nextType;

		this.nextType = MinesManager.randomMineType();
		this.secondsLeft = RESPAWN_SECONDS;
		fillMine(name);

		// Cancelling the previous countdown keeps two timers from lowering secondsLeft at the same
		// time.
		if (this.runnableID != 0)
			Bukkit.getScheduler().cancelTask(runnableID);

		// A one-element array lets both anonymous tasks record and share the countdown's own id.
		final int[] lastTaskID = {0};
		this.runnableID = new BukkitRunnable() {
			@Override
			public void run() {
				if (!Main.getInstance().minesUtils.mines.containsKey(name))
					cancel();

				// A countdown whose recorded id no longer matches runnableID belongs to an earlier
				// cycle.
				if (lastTaskID[0] != runnableID && lastTaskID[0] != 0)
					cancel();

				if (secondsLeft < 0)
					cancel();

				// The task runs every 20 ticks, starting at once, so secondsLeft drops by one per
				// second.
				secondsLeft--;
				lastTaskID[0] = getTaskId();
			}
		}.runTaskTimer(Main.getPlugin(Main.class), 0L, 20L).getTaskId();

		new BukkitRunnable() {
			@Override
			public void run() {
				// Fires one second after the countdown would end, for example 180 s gives 3620
				// ticks. A respawn starts only if this cycle's countdown is still the current one and
				// the mine has not been deleted.
				Bukkit.getScheduler().cancelTask(lastTaskID[0]);
				if (runnableID == lastTaskID[0] && Main.getInstance().minesUtils.mines.get(name) == Mine.this)
					respawn();
			}
		}.runTaskLater(Main.getPlugin(Main.class), (RESPAWN_SECONDS * 20) + 20);

		String mineText = Main.getInstance().getConfig().getString("messages.mine-respawn-message");
		// An empty message turns the broadcast off. Otherwise the mine name and the type's display
		// name are filled in, and the text is sent to every online player.
		if (mineText.length() != 0) {
			mineText = mineText.replace("%mine_name%", Main.getInstance().getConfig().getString("mines." + name + ".name"));
			mineText = mineText.replace("%mine_type%", Main.getInstance().getConfig().getString("mines-types." + type + ".name"));
			mineText = ChatColors.translate(mineText, true);

			for (Player p : Bukkit.getOnlinePlayers())
				p.sendMessage(mineText);
		}

		if (Main.getInstance().getConfig().getBoolean("settings.debug")) {
			Main.getInstance().getLogger().log(Level.INFO, String.format("Mine \"%s\" successfully respawn", name));
		}

		return true;
	}

	/**
	 * Builds a list in which each resource of the current type appears chance times, then gives
	 * every block of the box a random entry from it. With STONE at 70 and IRON_ORE at 30, each
	 * block is iron ore with odds of 30 in 100.
	 */
	public void fillMine(String mineName) {
		if (!Main.getInstance().getConfig().contains("mines." + mineName))
			return;

		ConfigurationSection mineTypeCS = Main.getInstance().getConfig().getConfigurationSection("mines-types." + type + ".mine-resources");

		List<Material> randomMineMaterials = new ArrayList<>();
		Set<String> materialsTypesSet = mineTypeCS.getKeys(false);

		for (String materialType : materialsTypesSet)
			for (int i = 0; i < mineTypeCS.getInt(materialType + ".chance"); i++)
				randomMineMaterials.add(Material.valueOf(materialType));

		ConfigurationSection mineCS = Main.getInstance().getConfig().getConfigurationSection("mines." + mineName);
		List<Long> xCoords = Arrays.asList(mineCS.getLong("location.from.x"), mineCS.getLong("location.to.x"));
		List<Long> yCoords = Arrays.asList(mineCS.getLong("location.from.y"), mineCS.getLong("location.to.y"));
		List<Long> zCoords = Arrays.asList(mineCS.getLong("location.from.z"), mineCS.getLong("location.to.z"));

		// Corners may come in any order: with from.x 10 and to.x 5, the loop visits x from 5
		// through 10.
		for (long x = Collections.min(xCoords); x <= Collections.max(xCoords); x++)
			for (long z = Collections.min(zCoords); z <= Collections.max(zCoords); z++)
				for (long y = Collections.min(yCoords); y <= Collections.max(yCoords); y++) {
					try {
						Material material = randomMineMaterials.get(new Random().nextInt(randomMineMaterials.size()));
						Bukkit.getWorld(mineCS.getString("location.world")).getBlockAt((int) x, (int) y, (int) z).setType(material);
					}
					catch (NullPointerException err) {
						err.printStackTrace();
					}
				}
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public long getSecondsLeft() {
		return secondsLeft;
	}

	public String getNextType() {
		return nextType;
	}
}
