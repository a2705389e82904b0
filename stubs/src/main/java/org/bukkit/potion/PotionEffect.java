// Stand-in for Bukkit's PotionEffect; printed as TYPE:SECONDS:LEVEL, as the give line takes it.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
    public PotionEffectType getType() { return type; }

    @Override
    public String toString() { return type + ":" + duration / 20 + ":" + (amplifier + 1); }
}
