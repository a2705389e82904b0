// Stand-in for CraftBukkit's item stack conversion: a potion's custom effects carry over to the NMS copy.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.List;

import net.minecraft.server.v1_16_R3.MobEffect;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;

public class CraftItemStack {
    /**
     * Only a potion's custom effects carry over in this stub; CraftBukkit copies the whole item,
     * type and amount included.
     */
    public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack item) {
        return new net.minecraft.server.v1_16_R3.ItemStack(item.getItemMeta() instanceof PotionMeta meta
                ? meta.getCustomEffects().stream().map(e -> new MobEffect(e.type(), e.duration(), e.amplifier())).toList() : List.of());
    }
}
