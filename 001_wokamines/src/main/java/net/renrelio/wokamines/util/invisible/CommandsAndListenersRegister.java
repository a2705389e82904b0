/*
 * Wires the plugin into the server when constructed. It registers Events as a listener, sets
 * PluginCommand as the executor of the wokamines command and adds the wokamines.* permission.
 */
package net.renrelio.wokamines.util.invisible;

import java.util.Arrays;

import net.renrelio.wokamines.Main;
import net.renrelio.wokamines.commands.PluginCommand;
import net.renrelio.wokamines.listeners.Events;

import org.bukkit.permissions.Permission;

public class CommandsAndListenersRegister {
	/**
	 * <p>
	 * Registers the plugin's commands, listeners and permissions
	 * </p>
	 *
	 * @param plugin - your plugin
	 */
	public CommandsAndListenersRegister(Main plugin) {
		Main.getInstance().getServer().getPluginManager().registerEvents(new Events(), plugin);
		// The wokamines command must be declared in the plugin description, otherwise getCommand
		// yields null.
		Main.getInstance().getCommand("wokamines").setExecutor(new PluginCommand());

		for (String permission : Arrays.asList("wokamines.*"))
			Main.getInstance().getServer().getPluginManager().addPermission(new Permission(permission));
	}
}
