/*
 * Stand-in for Bukkit's Server (stubs/ only, not part of the plug-in): the world "world", the online
 * players, the plug-ins and their commands, the services, the scheduler, and the console's output.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Consumer<String> out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(Consumer<String> out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Prints one line of the console, colour codes taken out. */
	public void print(String line) {
		out.accept(line.replaceAll("\u00a7.", ""));
	}

	public void addPlayer(Player player) {
		players.put(player.getName(), player);
	}

	public void removePlayer(Player player) {
		players.remove(player.getName());
	}

	public void addCommand(PluginCommand command) {
		commands.put(command.getName(), command);
	}

	/** One tick: the world's clock goes on and the scheduler runs what is due. */
	public void tick() {
		world.setTime((world.getTime() + 1) % 24000);
		scheduler.tick();
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/**
	 * Here only an exact, case-insensitive name matches; Bukkit also falls back to the closest
	 * online player whose name starts with it.
	 */
	public Player getPlayer(String name) {
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public Player getPlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * This stub drops the owner, which Bukkit keeps as the inventory's holder.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
