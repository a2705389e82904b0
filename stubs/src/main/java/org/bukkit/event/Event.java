// Stand-in for Bukkit's event base class; the cancelled flag serves the events that are Cancellable.
package org.bukkit.event;

/**
 * Every event gets a cancel flag in this stub, unlike Bukkit, where only Cancellable events have
 * one.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
