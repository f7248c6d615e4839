/* Stand-in for Bukkit's PlayerMoveEvent (stubs/ only). */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit's, this event has no getFrom and no setTo.
 */
public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
	private final Location to;

	public PlayerMoveEvent(Player player, Location to) {
		super(player);
		this.to = to;
	}

	public Location getTo() {
		return to;
	}
}
