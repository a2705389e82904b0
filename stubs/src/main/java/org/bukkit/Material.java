// Stand-in for Bukkit's Material: the materials that the plugins, their configs and the flat world name.
package org.bukkit;

public enum Material {
    AIR, BEDROCK, STONE, GRASS_BLOCK, DIRT, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, NETHERITE_PICKAXE,
    LEGACY_TOTEM, TOTEM_OF_UNDYING, EMERALD, GHAST_TEAR, GUNPOWDER, ENDER_PEARL, SCUTE, TRIDENT, ROTTEN_FLESH
}
