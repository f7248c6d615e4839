/*
 * Stand-in for Bukkit's Event (stubs/ only). The cancelled flag lives here for brevity; the
 * plug-in sets it only on events that are Cancellable, as in Bukkit.
 */
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
