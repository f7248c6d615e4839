package m.h.clans.classes;

import m.h.clans.Clans;
import m.h.clans.controller.Clan;
import m.h.clans.util.Utils;
import m.h.clans.yml.Config;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The Classes add-on's purchases, paid through the Vault economy hooked at enable. A class is
 * stored as the player's Clan-Class, its name without colour codes.
 */
public class Iterate {

	public static void buyEE(Player p, String name) {
		buyClass(p, name);
	}

	public static void buyT(Player p, String name) {
		buyClass(p, name);
	}

	public static void buyMW(Player p, String name) {
		buyClass(p, name);
	}

	public static void buyA(Player p, String name) {
		buyClass(p, name);
	}

	public static void buyItem(Player p, String name) {
		if (!pay(p, "Classes.Farming-Tool-Price")) {
			return;
		}
		ItemStack stack = new ItemStack(Material.IRON_HOE);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		stack.setItemMeta(meta);
		p.getInventory().addItem(stack);
		p.updateInventory();
		Utils.msg(p, Clan.pref + "You've bought the " + name + "&7.");
	}

	private static void buyClass(Player p, String name) {
		if (!pay(p, "Classes.Class-Price")) {
			return;
		}
		Config dataConfig = new Config("Data");
		dataConfig.getConfig().set(p.getUniqueId().toString() + ".Clan-Class", ChatColor.stripColor(name));
		dataConfig.saveConfig();
		Utils.msg(p, Clan.pref + "You are now of the " + name + "&7 class.");
	}

	/**
	 * Takes the price at the config key from the player; false, and the player told, where that
	 * can't be done.
	 */
	private static boolean pay(Player p, String priceKey) {
		Economy eco = Clans.getInstance().eco;
		double price = Clans.getInstance().getConfig().getDouble(priceKey);
		if (eco == null) {
			Utils.msg(p, Clan.pref + "&cThis server has no economy to pay with.");
			return false;
		}
		if (!eco.withdrawPlayer(p, price).transactionSuccess()) {
			Utils.msg(p, Clan.pref + "&cYou can't afford this. It costs " + Utils.format(price) + ".");
			return false;
		}
		return true;
	}
}
