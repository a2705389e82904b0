// Stand-in for Bukkit's Color.
package org.bukkit;

public record Color(int red, int green, int blue) {
    /**
     * No 0–255 check, unlike Bukkit.
     */
    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }

    @Override
    public String toString() { return red + "," + green + "," + blue; }
}
