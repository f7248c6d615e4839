/* Stand-in for Bukkit's Sound (stubs/ only): the sounds the plug-in plays. */
package org.bukkit;

public enum Sound {
	ENTITY_GENERIC_EXPLODE
}
