/* Stand-in for Bukkit's Entity (stubs/ only): a named thing at a place. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final String name;
	private final UUID id;
	protected Location location;

	public Entity(String name, UUID id, Location location) {
		this.name = name;
		this.id = id;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** The online players, other than this one, within the box around it. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Player player : Bukkit.getOnlinePlayers()) {
			Location there = player.getLocation();
			if (player != this && there.getWorld() == getWorld() && Math.abs(there.getX() - location.getX()) <= x
					&& Math.abs(there.getY() - location.getY()) <= y && Math.abs(there.getZ() - location.getZ()) <= z) {
				near.add(player);
			}
		}
		return near;
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		Bukkit.getServer().print("[" + name + "] is at " + location);
		return true;
	}

	/**
	 * The velocity is only printed and changes nothing here, while Bukkit moves the entity by it.
	 */
	public void setVelocity(Vector velocity) {
		Bukkit.getServer().print("[" + name + "] is launched " + velocity);
	}

	public void remove() {
		getWorld().getEntities().remove(this);
	}
}
