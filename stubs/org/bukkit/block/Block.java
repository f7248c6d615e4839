/* Stand-in for Bukkit's Block (stubs/ only): a block of one material at one place. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private final Material type;

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Material getType() {
		return type;
	}
}
