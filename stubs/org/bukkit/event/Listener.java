/* Stand-in for Bukkit's Listener (stubs/ only). */
package org.bukkit.event;

public interface Listener {
}
