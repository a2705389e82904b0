// Stand-in for Bukkit's PotionMeta: the potion's colour and custom effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
    private Color color;
    private List<PotionEffect> effects = new ArrayList<>();

    public void setColor(Color color) { this.color = color; }
    public List<PotionEffect> getCustomEffects() { return new ArrayList<>(effects); }

    /** An effect of a type that is there already replaces it only with overwrite. */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        int i = effects.stream().map(PotionEffect::getType).toList().indexOf(effect.getType());
        if (i < 0) return effects.add(effect);
        if (overwrite) effects.set(i, effect);
        return overwrite;
    }

    @Override
    public PotionMeta clone() {
        PotionMeta copy = (PotionMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }

    @Override
    public String toString() { return super.toString() + (color == null ? "" : " color=" + color) + (effects.isEmpty() ? "" : " effects=" + effects); }
}
