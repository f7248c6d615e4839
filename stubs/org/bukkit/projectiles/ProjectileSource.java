/* Stand-in for Bukkit's ProjectileSource (stubs/ only): what can shoot. */
package org.bukkit.projectiles;

public interface ProjectileSource {
}
