/*
 * Stand-in for Bukkit's PluginCommand (stubs/ only): runs its executor, or the plug-in's own
 * onCommand where none is set; a command that throws is logged and its sender told.
 */
package org.bukkit.command;

import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin owner;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, JavaPlugin owner) {
		super(name);
		this.owner = owner;
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? owner : executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		try {
			return executor.onCommand(sender, this, label, args);
		} catch (RuntimeException e) {
			owner.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
			sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
			return false;
		}
	}

	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		return completer == null ? null : completer.onTabComplete(sender, this, label, args);
	}
}
