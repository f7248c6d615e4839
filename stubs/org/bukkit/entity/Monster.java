/* Stand-in for Bukkit's Monster (stubs/ only): a hostile mob such as a zombie. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Monster extends LivingEntity {

	public Monster(String name, Location location) {
		super(name, UUID.randomUUID(), location);
	}
}
