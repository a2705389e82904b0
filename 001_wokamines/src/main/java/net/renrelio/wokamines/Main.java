/*
 * Enables and disables the mines plugin. On enable it publishes itself as the static instance,
 * writes the default config if absent and builds the command, listener and packet helpers with
 * this plugin. Placeholders are registered only when PlaceholderAPI is loaded. On disable it
 * clears the mines.
 */
package net.renrelio.wokamines;

import net.renrelio.wokamines.mines.MinesManager;
import net.renrelio.wokamines.mines.MinesUtils;
import net.renrelio.wokamines.util.invisible.CommandsAndListenersRegister;
import net.renrelio.wokamines.util.invisible.PluginNetheritePickaxeUtils;
import net.renrelio.wokamines.util.invisible.ProtocolLib;
import net.renrelio.wokamines.util.visible.Placeholders;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private static Main instance;

	public MinesUtils minesUtils = new MinesUtils();
	public PluginNetheritePickaxeUtils pluginNetheritePickaxeUtils = new PluginNetheritePickaxeUtils();

	public static Main getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Set first, because code such as ChatColors.translate reads the config through
		// getInstance().
		instance = this;
		saveDefaultConfig();

		new CommandsAndListenersRegister(this);
		new ProtocolLib(this);

		// Without PlaceholderAPI the plugin still enables and simply has no placeholders.
		if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null)
			new Placeholders().register();
	}

	@Override
	public void onDisable() {
		MinesManager.clearMines();
	}
}
