// Stand-in for Bukkit's Particle.
package org.bukkit;

public enum Particle { CLOUD, VILLAGER_HAPPY }
