/* Stand-in for Bukkit's Projectile (stubs/ only): an arrow and who shot it. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
	private final ProjectileSource shooter;

	public Projectile(LivingEntity shooter) {
		super("Arrow", UUID.randomUUID(), shooter.getLocation());
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}
}
