// Stand-in for Bukkit's PotionEffectType: the effects that potions can be given here.
package org.bukkit.potion;

public enum PotionEffectType { SPEED, SLOW, JUMP, REGENERATION, POISON, INCREASE_DAMAGE, FIRE_RESISTANCE, NIGHT_VISION, INVISIBILITY }
