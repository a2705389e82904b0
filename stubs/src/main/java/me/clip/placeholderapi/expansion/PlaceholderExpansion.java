// Stand-in for PlaceholderAPI's expansion base class.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public String onPlaceholderRequest(Player player, String params) { return null; }

    /**
     * Always returns true, where PlaceholderAPI's can return false.
     */
    public boolean register() {
        PlaceholderAPI.EXPANSIONS.put(getIdentifier().toLowerCase(), this);
        Bukkit.getServer().getLogger().info("[PlaceholderAPI] Successfully registered expansion: " + getIdentifier() + " [" + getVersion() + "]");
        return true;
    }
}
