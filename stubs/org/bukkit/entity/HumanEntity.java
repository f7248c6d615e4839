/*
 * Stand-in for Bukkit's HumanEntity (stubs/ only): its own inventory and the one it has open.
 * Closing an inventory, and opening one over another, fires InventoryCloseEvent.
 */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder, CommandSender {
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory(this);
	private InventoryView open;

	public HumanEntity(String name, UUID id, Location location) {
		super(name, id, location);
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The open inventory; "Crafting", over the player's own, while no other is open. */
	public InventoryView getOpenInventory() {
		return open != null ? open : new InventoryView(this, inventory, "Crafting");
	}

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		open = new InventoryView(this, inventory, inventory.getTitle());
		Bukkit.getServer().print("[" + getName() + "] opens \"" + inventory.getTitle() + "\":" + inventory);
		return open;
	}

	public InventoryView openWorkbench(Location location, boolean force) {
		return openInventory(new Inventory(10, "Crafting Table"));
	}

	public void closeInventory() {
		if (open != null) {
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(open));
			open = null;
		}
	}

	/** Given by the console's "perm" line. */
	public void addPermission(String permission) {
		permissions.add(permission);
	}

	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n", -1)) {
			Bukkit.getServer().print("[" + getName() + "] " + line);
		}
	}

	@Override
	public Spigot spigot() {
		return new Spigot(this);
	}

	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
}
