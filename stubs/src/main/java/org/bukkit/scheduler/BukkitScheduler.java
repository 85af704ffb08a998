// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

// Runs tasks on the server's tick, delays and periods counted in ticks.
public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long now;

	private static class Task {
		final Runnable run;
		final long period;
		long due;

		Task(Runnable run, long due, long period) {
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, now + delay, period));
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void tick() {
		now++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.due > now)
				continue;
			t.run.run();
			if (t.period > 0)
				t.due += t.period;
			else
				tasks.remove(t);
		}
	}
}
