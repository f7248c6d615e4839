/*
 * Stand-in for Bukkit's BukkitScheduler (stubs/ only): delayed and repeating tasks run on the
 * server's ticks, 20 to a second. A task that throws is logged and the others go on.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int lastId;

	private final class Task implements BukkitTask {
		final int id = ++lastId;
		final Runnable runnable;
		final long period;
		long next;
		boolean cancelled;

		Task(Runnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.period = period;
			this.next = tick + Math.max(1, delay);
		}

		@Override
		public int getTaskId() {
			return id;
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, -1).getTaskId();
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return runTaskTimer(plugin, task, delay, period).getTaskId();
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, delay, period);
		tasks.add(task);
		return task;
	}

	public void cancelTask(int id) {
		tasks.forEach(task -> task.cancelled |= task.id == id);
	}

	/** Runs the tasks due at the next tick. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (!task.cancelled && task.next <= tick) {
				task.cancelled = task.period < 0;
				task.next += Math.max(1, task.period);
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					Bukkit.getServer().print("[Server] Task " + task.id + " threw " + e);
				}
			}
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
