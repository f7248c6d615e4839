/* Stand-in for Bukkit's Player (stubs/ only): what the player sees is printed on the console. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public class Player extends HumanEntity implements OfflinePlayer {
	public Player(String name, UUID id, Location location) {
		super(name, id, location);
	}

	/** Walking, which the console does after PlayerMoveEvent: no teleport. */
	public void walk(Location to) {
		location = to.clone();
	}

	public void sendTitle(String title, String subtitle) {
		sendTitle(title, subtitle, 10, 70, 20);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		sendMessage("title: " + title + " / " + subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("hears " + sound);
	}

	public Location getEyeLocation() {
		return new Location(getWorld(), location.getX(), location.getY() + 1.62, location.getZ(), location.getYaw(),
				location.getPitch());
	}

	public void updateInventory() {
	}

	@Override
	public boolean isOnline() {
		return Bukkit.getPlayer(getUniqueId()) == this;
	}

	@Override
	public Player getPlayer() {
		return isOnline() ? this : null;
	}
}
