// Stand-in for Bukkit's scheduler: nothing runs by itself; each tick runs the tasks that are due, in order.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private int lastId;
    private volatile long currentTick;

    /** A new task is due after its delay, at the earliest on the next tick; tasks from other threads wait for it too.
     *  A disabled plugin's task never runs. */
    private synchronized BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(++lastId, plugin, task, currentTick + Math.max(1, delay), period);
        if (plugin.isEnabled()) tasks.add(scheduled);
        else scheduled.cancel();
        return scheduled;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, Math.max(1, period)); }

    public synchronized void cancelTask(int id) {
        tasks.stream().filter(t -> t.id == id).forEach(BukkitTask::cancel);
    }

    public void tick() {
        List<BukkitTask> due;
        synchronized (this) {
            currentTick++;
            tasks.removeIf(t -> t.cancelled);
            due = tasks.stream().filter(t -> t.due <= currentTick).sorted(Comparator.comparingLong((BukkitTask t) -> t.due).thenComparingInt(t -> t.id)).toList();
        }
        for (BukkitTask task : due) {
            if (task.cancelled) continue;
            if (task.period > 0) task.due += task.period;
            else task.cancel();
            try {
                task.task.run();
            } catch (RuntimeException e) {
                task.plugin.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
            }
        }
    }
}
