// Stand-in for Bukkit's Sound: the sounds that the plugins play.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_CELEBRATE, ENTITY_VILLAGER_TRADE, ENTITY_VILLAGER_WORK_ARMORER
}
