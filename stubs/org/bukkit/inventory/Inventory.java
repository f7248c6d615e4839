/* Stand-in for Bukkit's Inventory (stubs/ only): numbered slots and a title. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	/** The item in the slot; a stack used up to nothing counts as empty. */
	public ItemStack getItem(int slot) {
		ItemStack item = items[slot];
		return item == null || item.getAmount() <= 0 ? null : item;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[items.length];
		for (int slot = 0; slot < items.length; slot++) {
			contents[slot] = getItem(slot);
		}
		return contents;
	}

	public void setContents(ItemStack[] contents) {
		for (int slot = 0; slot < items.length; slot++) {
			items[slot] = slot < contents.length ? contents[slot] : null;
		}
	}

	/** The players who have this inventory open, or who hold it as their own. */
	public List<HumanEntity> getViewers() {
		List<HumanEntity> viewers = new ArrayList<>();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getInventory() == this || player.getOpenInventory().getTopInventory() == this) {
				viewers.add(player);
			}
		}
		return viewers;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < items.length; slot++) {
			if (getItem(slot) != null) {
				text.append(" ").append(slot).append("=").append(getItem(slot));
			}
		}
		return text.toString();
	}
}
