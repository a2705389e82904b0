// Stand-in for Bukkit's LightningStrikeEvent.
package org.bukkit.event.weather;

import org.bukkit.entity.LightningStrike;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class LightningStrikeEvent extends Event implements Cancellable {
    private final LightningStrike lightning;

    public LightningStrikeEvent(LightningStrike lightning) { this.lightning = lightning; }

    public LightningStrike getLightning() { return lightning; }
}
