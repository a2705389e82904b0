/*
 * Registers a PlaceholderAPI expansion under "wokamines" that resolves mine_timer_<name>,
 * mine_type_<name> and mine_nexttype_<name>. Each form extracts the mine name, looks it up in
 * minesUtils.mines, and returns the formatted time left or the display name of the mine's current
 * or next type from the config. An unknown form, a name with characters outside letters and
 * digits, or a mine not in the map yields null.
 */
package net.renrelio.wokamines.util.visible;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.renrelio.wokamines.Main;
import net.renrelio.wokamines.util.invisible.TimeUtils;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Placeholders extends PlaceholderExpansion {
    @Override
    public @NotNull String getIdentifier() {
        return "wokamines";
    }

    @Override
    public @NotNull String getAuthor() {
        return "pluginauthor";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * Each pattern matches its prefix followed by one or more letters or digits; m.group() returns
     * the whole match, prefix included.
     */
    Pattern mineTimePattern = Pattern.compile("mine_timer_([a-zA-Z0-9])+");
    Pattern mineNamePattern = Pattern.compile("mine_type_([a-zA-Z0-9])+");
    Pattern mineNextTypePattern = Pattern.compile("mine_nexttype_([a-zA-Z0-9])+");
    @Override
    public String onPlaceholderRequest(Player player, String identifier) {

        // The contains checks pick the branch; "mine_nexttype" does not contain "mine_type", so
        // the third branch is reachable.
        if(identifier.contains("mine_timer")) {
            Matcher m = mineTimePattern.matcher(identifier);
            while(m.find()) {
                // 11 is the length of "mine_timer_", so only the mine name remains.
                String name = m.group().substring(11);

                // Requires the match to cover the whole identifier: for "mine_timer_a-b" the match
                // is "mine_timer_a", the comparison fails, and the method falls through to return
                // null.
                if(identifier.equals("mine_timer_" + name)) {
                    if(!Main.getInstance().minesUtils.mines.containsKey(name)) return null;

                    // One is added to the seconds left before formatting, so 0 seconds left is
                    // formatted from 1.
                    return TimeUtils.convertSecondsToTime(Main.getInstance().minesUtils.mines.get(name).getSecondsLeft() + 1L);
                }
            }
        } else if(identifier.contains("mine_type")) {
            Matcher m = mineNamePattern.matcher(identifier);
            while(m.find()) {
                // 10 is the length of "mine_type_".
                String name = m.group().substring(10);

                if(identifier.equals("mine_type_" + name)) {
                    if(!Main.getInstance().minesUtils.mines.containsKey(name)) return null;

                    // Reads the display name at mines-types.<type>.name; a type missing from the
                    // config returns null.
                    return Main.getInstance().getConfig().getString("mines-types." + Main.getInstance().minesUtils.mines.get(name).getType() + ".name");
                }
            }
        } else if (identifier.contains("mine_nexttype")) {
            Matcher m = mineNextTypePattern.matcher(identifier);
            while(m.find()) {
                // 14 is the length of "mine_nexttype_".
                String name = m.group().substring(14);

                if(identifier.equals("mine_nexttype_" + name)) {
                    if(!Main.getInstance().minesUtils.mines.containsKey(name)) return null;

                    // Same lookup as the mine_type branch, but keyed by the mine's next type.
                    return Main.getInstance().getConfig().getString("mines-types." + Main.getInstance().minesUtils.mines.get(name).getNextType() + ".name");
                }
            }
        }

        return null; // Placeholder is unknown by the Expansion
    }

}
