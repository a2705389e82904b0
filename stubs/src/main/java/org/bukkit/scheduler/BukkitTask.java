// Stand-in for a scheduled task of the stand-in scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
    final int id;
    final Plugin plugin;
    final Runnable task;
    final long period;
    long due;
    volatile boolean cancelled;

    BukkitTask(int id, Plugin plugin, Runnable task, long due, long period) {
        this.id = id;
        this.plugin = plugin;
        this.task = task;
        this.due = due;
        this.period = period;
    }

    public int getTaskId() { return id; }
    public void cancel() { cancelled = true; }
}
