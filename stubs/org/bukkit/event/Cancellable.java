/* Stand-in for Bukkit's Cancellable (stubs/ only). */
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
