/* Stand-in for Bukkit's Plugin (stubs/ only); the console's add-on placeholders are bare names. */
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
