package net.renrelio.wokamines.util.visible;

import net.renrelio.wokamines.Main;

import org.bukkit.ChatColor;

public class ChatColors {
	/**
	 * Translates '&' colour codes; with prefix, "%prefix%" first becomes the config's messages.prefix.
	 */
	public static String translate(String text, boolean prefix) {
		// With prefix set, messages.prefix must exist, since String.replace throws on a null
		// replacement.
		if (prefix)
			text = text.replace("%prefix%", Main.getInstance().getConfig().getString("messages.prefix"));

		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
