/* Stand-in for Bukkit's LivingEntity (stubs/ only): a mob, or a player. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {

	public LivingEntity(String name, UUID id, Location location) {
		super(name, id, location);
	}
}
