/* Stand-in for Bukkit's PlayerInventory (stubs/ only): slot 0 is the main hand; what is added is printed as given. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
	private final HumanEntity holder;

	public PlayerInventory(HumanEntity holder) {
		super(36, "Inventory");
		this.holder = holder;
	}

	public ItemStack getItemInMainHand() {
		return getItem(0);
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}

	/** Puts each item in the first empty slot; what finds none comes back under its index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int index = 0; index < items.length; index++) {
			int slot = 0;
			while (slot < getSize() && getItem(slot) != null) {
				slot++;
			}
			if (slot == getSize()) {
				left.put(index, items[index]);
			} else {
				setItem(slot, items[index]);
				holder.sendMessage("is given " + items[index]);
			}
		}
		return left;
	}
}
