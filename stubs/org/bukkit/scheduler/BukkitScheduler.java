// Stand-in for the Bukkit API (stubs/): repeating tasks, run when the console advances the ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<long[]> times = new ArrayList<>();
    private long tick;

    /**
     * No BukkitTask returned, so tasks can't be cancelled.
     */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        times.add(new long[] {tick + Math.max(delay, 1), Math.max(period, 1)});
    }

    /** Stand-in only: one server tick, running each task that is due. */
    public void tick() {
        tick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] time = times.get(i);
            if (time[0] <= tick) {
                time[0] += time[1];
                tasks.get(i).run();
            }
        }
    }
}
