/* Stand-in for Bukkit's PlayerInventory (stubs/ only): slot 0 is the main hand. */
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack getItemInMainHand() {
		return getItem(0);
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}
}
