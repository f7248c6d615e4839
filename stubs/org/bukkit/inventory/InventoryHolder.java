/* Stand-in for Bukkit's InventoryHolder (stubs/ only). */
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
