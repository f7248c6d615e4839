/* Stand-in for Bukkit's AsyncPlayerChatEvent (stubs/ only): the line is String.format(format, name, message). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit's, this event has no recipient set.
 */
public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
	private String message;
	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
