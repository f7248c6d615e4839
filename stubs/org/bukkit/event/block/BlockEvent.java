/* Stand-in for Bukkit's BlockEvent (stubs/ only). */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event implements Cancellable {
	private final Block block;
	private final Player player;

	protected BlockEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * Bukkit's BlockEvent has no player; its break and place events carry it.
	 */
	public Player getPlayer() {
		return player;
	}
}
