// Stand-in for CraftBukkit's potion conversion.
package org.bukkit.craftbukkit.v1_16_R3.potion;

import net.minecraft.server.v1_16_R3.MobEffect;
import org.bukkit.potion.PotionEffect;

public class CraftPotionUtil {
    public static PotionEffect toBukkit(MobEffect effect) { return new PotionEffect(effect.type(), effect.duration(), effect.amplifier()); }
}
