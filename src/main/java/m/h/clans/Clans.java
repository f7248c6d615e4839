/*
 * Boots the clans plugin. onEnable publishes the singleton, binds ClanCommand and ClanTab to the
 * "clan" and "c" labels, registers the Chat and Events listeners, runs the Utils start-up steps
 * and then looks up the Vault economy. onDisable saves menu inventories and empties the
 * Events.isInside map that the claim title tasks share. onCommand serves the other labels, either
 * reloading the data files or forwarding to a clan subcommand.
 */
package m.h.clans;

import java.util.HashMap;

import m.h.clans.commands.ClanCommand;
import m.h.clans.commands.ClanTab;
import m.h.clans.listener.Chat;
import m.h.clans.listener.Events;
import m.h.clans.util.Utils;
import m.h.clans.yml.Config;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Clans extends JavaPlugin implements Listener {

	/**
	 * Section sign, which Minecraft uses to start a colour or format code.
	 */
	public static String s = "\u00a7";
	public static HashMap<String, Boolean> boom = new HashMap<>();
	/**
	 * Set first thing in onEnable, so getInstance returns null before the plugin is enabled.
	 */
	public static Clans instance;

	public static Clans getInstance() {
		return instance;
	}

	public Economy eco;

	@Override
	public void onEnable() {

		instance = this;

		// Each label gets its own ClanCommand instance. getCommand returns null for a label not
		// declared in plugin.yml, so both labels must be declared there.
		getCommand("clan").setExecutor(new ClanCommand(this));
		getCommand("clan").setTabCompleter(new ClanTab());
		getCommand("c").setExecutor(new ClanCommand(this));
		getCommand("c").setTabCompleter(new ClanTab());

		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new Chat(this), this);
		pm.registerEvents(new Events(this), this);
		Utils.runTimer();
		Utils.setup();
		Utils.runTimers();
		Utils.updateInvs();
		Utils.setupClanchests();
		// Writes the bundled config.yml only when the data folder has none, so an edited copy is
		// kept.
		saveDefaultConfig();

		getLogger().info(String.format("Loaded clan data.", getDescription().getName()));
		getLogger().info(String.format("Loaded player data.", getDescription().getName()));

		// Enabling message!
		getLogger().info(String.format(getDescription().getDescription(), getDescription().getName()));

		// A failed lookup is only logged, and the plugin stays enabled without an economy.
		if (!Utils.setupEconomy()) {
			getLogger().info(String.format("Economy Not found! Maybe Vault isn't installed?",
					getDescription().getName()));
			return;
		}
	}

	@Override
	public void onDisable() {

		if (!Utils.menus.isEmpty()) {
			Utils.saveInvs();
		}

		// With the map empty, anyone standing in a claim counts as newly entering on the next
		// claim check and gets the entry title again.
		Events.isInside.clear();

		getLogger().info(String.format("Saved clan data.", getDescription().getName()));
		getLogger().info(String.format("Saved player data.", getDescription().getName()));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		Config claimsConfig = new Config("Claims");
		Config clansConfig = new Config("Clans");
		Config dataConfig = new Config("Data");

		// "cl" reloads the three data files and config.yml. "hq", "vault" and "rally" run the
		// matching "c" subcommand as the sender, so that command's own checks apply.
		if (label.equalsIgnoreCase("cl")) {

			if (!sender.hasPermission("clans.reload")) {
				Utils.msg(sender, ClanCommand.pref + "You are not authorized!");
				return true;
			}

			claimsConfig.reload();
			clansConfig.reload();
			dataConfig.reload();
			reloadConfig(); // Reloading the config.yml

			if (!getConfig().getBoolean("Clans.Allow-Monster-Loot")) { // If monster loot is disabled..
				Utils.msg(sender, ClanCommand.pref + "&8&oAlas, the monsters no longer drop poop...");
			}

			Utils.msg(sender, ClanCommand.pref + "Reloaded all data files, you may continue.");

		} else if (label.equalsIgnoreCase("hq")) {
			// dispatchCommand runs as the original sender, so /hq behaves exactly like /c hq.
			Bukkit.dispatchCommand(sender, "c hq");
		} else if (label.equalsIgnoreCase("vault")) {
			Bukkit.dispatchCommand(sender, "c vault");
		} else if (label.equalsIgnoreCase("rally")) {
			Bukkit.dispatchCommand(sender, "c rally");
		}
		return true;
	}

}
