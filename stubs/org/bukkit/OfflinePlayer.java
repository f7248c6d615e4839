/* Stand-in for Bukkit's OfflinePlayer (stubs/ only). */
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOnline();

	Player getPlayer();
}
