/*
 * Handles the corner-selection pickaxe and world loading. A player with the wokamines.* permission
 * who holds the marked pickaxe stores a block as corner 1 by breaking it, or as corner 2 by
 * right-clicking it with the main hand, through PluginNetheritePickaxeUtils.addClick. When a world
 * loads, each configured mine in that world that is not yet in the shared mines map is built,
 * filled and registered. Its director is also spawned when the config has a mine-director entry
 * for it.
 */
package net.renrelio.wokamines.listeners;

import java.util.Objects;

import net.renrelio.wokamines.Main;
import net.renrelio.wokamines.mines.Mine;
import net.renrelio.wokamines.util.invisible.PluginNetheritePickaxeUtils;
import net.renrelio.wokamines.util.visible.ChatColors;
import net.renrelio.wokamines.util.visible.MineDirectorManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.EquipmentSlot;

public class Events implements Listener {
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();

		if (p.hasPermission("wokamines.*")) {
			if (!PluginNetheritePickaxeUtils.isPickaxe(e.getPlayer().getInventory().getItemInMainHand()))
				return;

			// The break is cancelled so that choosing corner 1 does not destroy the block.
			e.setCancelled(true);
			PluginNetheritePickaxeUtils.addClick(1, p, e.getBlock());

			p.sendMessage(ChatColors.translate("%prefix% &aПозиция #1 успешно определена", true));
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (!e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
			return;

		// Bukkit fires this event once per hand, so keeping only the main hand stores corner 2
		// once per click.
		if (!e.getHand().equals(EquipmentSlot.HAND))
			return;

		if (!e.hasBlock())
			return;

		Player p = e.getPlayer();

		if (!p.hasPermission("wokamines.*"))
			return;

		if (!PluginNetheritePickaxeUtils.isPickaxe(p.getInventory().getItemInMainHand()))
			return;

		PluginNetheritePickaxeUtils.addClick(2, p, e.getClickedBlock());

		p.sendMessage(ChatColors.translate("%prefix% &aПозиция #2 успешно определена", true));
	}

	@EventHandler
	public void onWorldLoad(WorldLoadEvent e) {
		for (String name : Main.getInstance().getConfig().getConfigurationSection("mines").getKeys(false)) {
			// Only mines whose configured world is the one just loaded are built. Names already in
			// the map are skipped, so no second Mine with its own timers is made for the same
			// name.
			if (!Objects.equals(Main.getInstance().getConfig().getString(String.format("mines.%s.location.world", name)), e.getWorld().getName()))
				continue;
			else if (Main.getInstance().minesUtils.mines.containsKey(name))
				continue;

			Mine mine = new Mine(name);
			mine.spawn();

			Main.getInstance().minesUtils.mines.put(name, mine);

			if (Main.getInstance().getConfig().contains(String.format("mines.%s.mine-director", name)))
				MineDirectorManager.spawnDirector(name);
		}
	}
}
