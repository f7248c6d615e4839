/* Stand-in for Bukkit's World (stubs/ only): a clock, the height limits and the items lying about. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();
	private long time;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getMinHeight() {
		return -64;
	}

	public int getMaxHeight() {
		return 320;
	}

	/** The entities lying in the world: the dropped items. */
	public List<Entity> getEntities() {
		return entities;
	}

	public Item dropItem(Location location, ItemStack item) {
		Item drop = new Item(item, location);
		entities.add(drop);
		Bukkit.getServer().print("[" + name + "] drops " + item + " at " + location);
		return drop;
	}
}
