// Stand-in for the NMS potion effect.
package net.minecraft.server.v1_16_R3;

import org.bukkit.potion.PotionEffectType;

public record MobEffect(PotionEffectType type, int duration, int amplifier) {
}
