/*
 * Provides a PlaceholderAPI expansion whose "ping_<name>" placeholder looks up that online
 * player's ping and returns the config text from the "pings" section whose range contains it.
 */
package org.soldevo.wokabedfix;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Placeholders extends PlaceholderExpansion {
    @Override
    public @NotNull String getIdentifier() {
        return "wokabedfix";
    }
    @Override
    public @NotNull String getAuthor() {
        return "plugin-dev";
    }
    @Override
    public String getVersion() {
        return "1.0.0";
    }
    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        if (identifier.startsWith("ping_")) {
            // Dropping the five-character "ping_" prefix leaves the player name, so "ping_Steve"
            // looks up "Steve".
            Player target = Bukkit.getPlayer(identifier.substring(5));
            if (target == null) return null;
            int ping = target.getPing();
            ConfigurationSection cs = Main.getPlugin(Main.class).getConfig().getConfigurationSection("pings");
            // keys are ping ranges written as "min-max"
            for (String element : cs.getKeys(false)) {
                // Both bounds are inclusive: with key "50-100", pings of 50 and 100 both match. If
                // ranges overlap, the first key in iteration order wins.
                if (Integer.parseInt(element.split("-")[0]) <= ping && Integer.parseInt(element.split("-")[1]) >= ping) {
                    // The chosen text gets its "%ping%" token replaced by the number, and its '&'
                    // color codes translated.
                    return ChatColor.translateAlternateColorCodes('&', cs.getString(element).replace("%ping%", String.valueOf(ping)));
                }
            }
        }
        // Null is returned for other identifiers, for players not online and for pings outside every
        // range.
        return null;
    }
}
