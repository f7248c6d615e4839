/*
 * Periodic task like the claim entry check, but its titles also reflect the Activate.raidShield
 * flag. It shares Events.isInside, from player to the last claim's clan name, and handles the same
 * three cases for each online player: entering a claim untracked, moving into a different clan's
 * claim, or leaving all claims while tracked. Each case sends one title, updates the map and
 * returns out of the whole run, so at most one title goes out per run. The colour is green for the
 * player's own clan and red for any other, decided by isInClan and the player's .Clan entry.
 */
package m.h.clans.area;

import m.h.clans.listener.Events;
import m.h.clans.shield.Activate;
import m.h.clans.util.TitleAPI;
import m.h.clans.util.Utils;
import m.h.clans.util.claim.ClaimUtil;
import m.h.clans.yml.Config;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RaidCheck extends BukkitRunnable {

	TitleAPI ct;

	@Override
	public void run() {

		for (Player player : Bukkit.getOnlinePlayers()) {

			Config dataConfig = new Config("Data");
			FileConfiguration playerData = dataConfig.getConfig(); // Data's File Configuration.

			Config clansConfig = new Config("Clans");
			FileConfiguration clansFile = clansConfig.getConfig(); // Clan's File Configuration.

			if (ClaimUtil.isInClaim(player.getLocation()) && !Events.isInside.containsKey(player)) { // If Player entered a claim...

				String clanName = ClaimUtil.getClaimOwner(ClaimUtil.getClaimID(player.getLocation()));

				String newtag = clansFile.getString(clanName + ".Tag");

				// With the shield off, the subtitle is a red RAIDABLE warning and the title shows
				// the clan name, never the tag.
				if (!Activate.raidShield) {
					if (Utils.isInClan(player, player.getUniqueId())
							&& playerData.getString(player.getUniqueId().toString() + ".Clan").equals(clanName)) {
						// Timings are in ticks: 20 to fade in, 40 to stay and 20 to fade out.
						player.sendTitle(Utils.colorize("&a&l" + clanName),
								Utils.colorize("&r&4&lRAIDABLE"), 20, 40, 20);
					} else {
						player.sendTitle(Utils.colorize("&c&l" + clanName),
								Utils.colorize("&r&4&lRAIDABLE"), 20, 40, 20);
					}
				}

				// With the shield on, the title matches the plain claim check: the '#'-prefixed
				// tag when one is set, otherwise the clan name, with the clan description below.
				if (Activate.raidShield) {

					if (newtag != null) {
						if (Utils.isInClan(player, player.getUniqueId())
								&& playerData.getString(player.getUniqueId().toString() + ".Clan").equals(clanName)) {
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
				}
				Events.isInside.put(player, clanName);
				return;
			} else if (ClaimUtil.isInClaim(player.getLocation()) && Events.isInside.containsKey(player)) {

				String clanName = ClaimUtil.getClaimOwner(ClaimUtil.getClaimID(player.getLocation()));

				// Nothing is sent while the player stays inside the same clan's land.
				if (!Events.isInside.get(player).equals(clanName)) {
					if (!Activate.raidShield) {
						if (Utils.isInClan(player, player.getUniqueId())
								&& playerData.getString(player.getUniqueId().toString() + ".Clan").equals(clanName)) {
							player.sendTitle(Utils.colorize("&a&l" + clanName),
									Utils.colorize("&r&4&lRAIDABLE"), 20, 40, 20);
						} else {
							player.sendTitle(Utils.colorize("&c&l" + clanName),
									Utils.colorize("&r&4&lRAIDABLE"), 20, 40, 20);
						}
					}

					// Unlike the entry branch, this one shows the clan name even when a tag is
					// set.
					if (Activate.raidShield) {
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

				}

			} else if (!ClaimUtil.isInClaim(player.getLocation()) && Events.isInside.containsKey(player)) {
				// Leaving removes the player from the map, so entering any claim later takes the
				// first branch again.
				player.sendTitle(Utils.colorize("&4&lWilderness"), Utils.colorize("&7Tread carefully."), 20, 40,
						20);
				Events.isInside.remove(player);
				return;
			}
		}
	}
}
