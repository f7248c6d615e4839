package m.h.clans.shield.util;

import m.h.clans.controller.Clan;
import m.h.clans.shield.Activate;
import m.h.clans.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Switches the raid shield and tells the online players its new state.
 */
public class ManualSet {

	public static void change() {
		Activate.raidShield = !Activate.raidShield;
		for (Player all : Bukkit.getOnlinePlayers()) {
			if (Activate.raidShield) {
				Utils.msg(all, Clan.pref + "&aThe raid shield is up: clan land is safe.");
			} else {
				Utils.msg(all, Clan.pref + "&4&lThe raid shield is down: clan land is RAIDABLE!");
			}
		}
	}
}
