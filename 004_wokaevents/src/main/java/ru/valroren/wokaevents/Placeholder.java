/*
 * Registers a PlaceholderAPI expansion named wokaevents. Its amount parameter returns Data.get for
 * the player as text, and any other parameter returns 0.
 */
package ru.valroren.wokaevents;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Placeholder extends PlaceholderExpansion {

    @NotNull
    public String getIdentifier() {
        return "wokaevents";
    }

    @NotNull
    public String getAuthor() {
        return "eventmaker";
    }

    @NotNull
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * params is compared exactly, so upper and lower case must match.
     */
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        if (params.equals("amount"))
            return String.valueOf(Data.get(player));
        return String.valueOf(0);
    }
}
