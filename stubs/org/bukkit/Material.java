/* Stand-in for Bukkit's Material (stubs/ only): the materials the plug-in and the console use. */
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, GRASS_BLOCK, OAK_LOG, PAPER, BONE, DIAMOND, GOLDEN_APPLE, DIAMOND_SWORD, GOLDEN_SWORD,
	IRON_SWORD, IRON_HOE, CHEST(true), LEVER(true), CRAFTING_TABLE(true), OAK_DOOR(true);

	private final boolean interactable;

	Material() {
		this(false);
	}

	Material(boolean interactable) {
		this.interactable = interactable;
	}

	/** True for blocks that do something when right-clicked. */
	public boolean isInteractable() {
		return interactable;
	}
}
