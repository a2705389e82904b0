// Stand-in for the NMS potion helper.
package net.minecraft.server.v1_16_R3;

import java.util.List;

public class PotionUtil {
    public static List<MobEffect> getEffects(ItemStack item) { return item.getEffects(); }
}
