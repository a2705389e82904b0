// Stand-in for the NMS item stack: what the potion code reads of it, its effects.
package net.minecraft.server.v1_16_R3;

import java.util.List;

public class ItemStack {
    private final List<MobEffect> effects;

    public ItemStack(List<MobEffect> effects) { this.effects = effects; }

    public List<MobEffect> getEffects() { return effects; }
}
