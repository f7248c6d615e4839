/* Stand-in for Bukkit's BukkitTask (stubs/ only). */
package org.bukkit.scheduler;

public interface BukkitTask {
	int getTaskId();
}
