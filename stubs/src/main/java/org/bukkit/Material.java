// Stand-in for Bukkit's Material: the materials that the plugins and their configs name.
package org.bukkit;

public enum Material {
    AIR, LEGACY_TOTEM, TOTEM_OF_UNDYING, EMERALD, GHAST_TEAR, GUNPOWDER, ENDER_PEARL, SCUTE, TRIDENT, ROTTEN_FLESH
}
