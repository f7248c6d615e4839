/*
 * Periodic task that shows a title when a player crosses a claim border. It uses the shared
 * Events.isInside map, from player to the owning clan's name, to remember where each player last
 * was. For each online player it builds Config views of Data and Clans and picks one of three
 * cases: entering a claim while untracked, standing in a different clan's claim than recorded, or
 * being outside every claim while still tracked. Each case sends one title, updates the map and
 * returns out of the whole run, so at most one title goes out per run.
 */
package m.h.clans.area;

import m.h.clans.listener.Events;
import m.h.clans.util.TitleAPI;
import m.h.clans.util.Utils;
import m.h.clans.util.claim.ClaimUtil;
import m.h.clans.yml.Config;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ClaimCheck extends BukkitRunnable {

	TitleAPI ct;

	@Override
	public void run() {

		for (Player player : Bukkit.getOnlinePlayers()) {

			Config dataConfig = new Config("Data");
			FileConfiguration playerData = dataConfig.getConfig();

			Config clansConfig = new Config("Clans");
			FileConfiguration clansFile = clansConfig.getConfig();

			// The title is green when the player's own clan owns the claim and red otherwise. A
			// set Tag replaces the clan name and gets a '#' prefix.
			if (ClaimUtil.isInClaim(player.getLocation()) && !Events.isInside.containsKey(player)) {

				String clanName = ClaimUtil.getClaimOwner(ClaimUtil.getClaimID(player.getLocation()));
				String newtag = clansFile.getString(clanName + ".Tag");

				if (newtag != null) {
					// isInClan is tested first, and the && skips reading the .Clan entry for
					// players it rejects.
					if (Utils.isInClan(player, player.getUniqueId())
							&& playerData.getString(player.getUniqueId().toString() + ".Clan").equals(clanName)) {
						// The last three arguments are tick counts: fade in 20, stay 40, fade out
						// 20. At 20 ticks per second that is about 1 s, 2 s and 1 s.
						player.sendTitle(
								Utils.colorize(
										"&7#&a&l" + newtag),
								Utils.colorize("&r&7" + clansFile.getString(clanName + ".description")),
								20, 40, 20);
					} else {
						player.sendTitle(
								Utils.colorize(
										"&7#&c&l" + newtag),
								Utils.colorize("&r&7" + clansFile.getString(clanName + ".description")),
								20, 40, 20);
					}
				}

				if (newtag == null) {
					if (Utils.isInClan(player, player.getUniqueId())
							&& playerData.getString(player.getUniqueId().toString() + ".Clan").equals(clanName)) {
						player.sendTitle(Utils.colorize("&a&l" + clanName),
								Utils.colorize("&r&7" + clansFile.getString(clanName + ".description")),
								20, 40, 20);
					} else {
						player.sendTitle(Utils.colorize("&c&l" + clanName),
								Utils.colorize("&r&7" + clansFile.getString(clanName + ".description")),
								20, 40, 20);
					}
				}
				Events.isInside.put(player, clanName);
				return;
			} else if (ClaimUtil.isInClaim(player.getLocation()) && Events.isInside.containsKey(player)) {

				String clanName = ClaimUtil.getClaimOwner(ClaimUtil.getClaimID(player.getLocation()));

				String newtag = clansFile.getString(clanName + ".Tag");

				// Walking straight from one clan's claim into another's retitles, while moving
				// within the same clan's land sends nothing.
				if (!Events.isInside.get(player).equals(clanName)) {
					if (newtag != null) {
						if (Utils.isInClan(player, player.getUniqueId()) && playerData
								.getString(player.getUniqueId().toString() + ".Clan").equals(clanName)) {
							player.sendTitle(
									Utils.colorize("&7#&a&l" + newtag),
									Utils.colorize(
											"&r&7" + clansFile.getString(clanName + ".description")),
									20, 40, 20);
						} else {
							player.sendTitle(
									Utils.colorize("&7#&c&l" + newtag),
									Utils.colorize(
											"&r&7" + clansFile.getString(clanName + ".description")),
									20, 40, 20);
						}
					}

					if (newtag == null) {
						if (Utils.isInClan(player, player.getUniqueId())
								&& playerData.getString(player.getUniqueId().toString() + ".Clan").equals(clanName)) {
							player.sendTitle(
									Utils.colorize("&a&l" + clanName),
									Utils.colorize("&r&7" + clansFile.getString(clanName + ".description")),
									20, 40, 20);
						} else {
							player.sendTitle(
									Utils.colorize("&c&l" + clanName),
									Utils.colorize("&r&7" + clansFile.getString(clanName + ".description")),
									20, 40, 20);
						}
					}

					Events.isInside.put(player, clanName);
					return;

				}

			} else if (!ClaimUtil.isInClaim(player.getLocation()) && Events.isInside.containsKey(player)) {
				// Only tracked players get this title, so it fires once on leaving and not on
				// every run spent in the wilderness.
				player.sendTitle(Utils.colorize("&4&lWilderness"), Utils.colorize("&7Tread carefully."), 20, 40,
						20);
				Events.isInside.remove(player);
				return;
			}
		}
	}
}
