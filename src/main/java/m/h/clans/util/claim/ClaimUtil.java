package m.h.clans.util.claim;

import java.util.List;

import m.h.clans.Clans;
import m.h.clans.controller.Clan;
import m.h.clans.util.Utils;
import m.h.clans.yml.Config;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Land claims. A claim is one chunk, 16 x 16 blocks and the world's whole height, kept in Claims.yml
 * under Claims.<id>. Its id is listed in the owning clan's clanClaims in Clans.yml, and the clan's
 * claimCount counts them.
 */
public class ClaimUtil {

	public static boolean isInClaim(Location loc) {
		return getClaimID(loc) != null;
	}

	/**
	 * The id of the claim that holds the location, or null in the wilderness.
	 */
	public static String getClaimID(Location loc) {
		ConfigurationSection claims = new Config("Claims").getConfig().getConfigurationSection("Claims");
		if (claims != null) {
			for (String id : claims.getKeys(false)) {
				if (Cuboid.deserialize(claims.getConfigurationSection(id).getValues(false)).containsLocation(loc)) {
					return id;
				}
			}
		}
		return null;
	}

	/**
	 * The clan whose clanClaims holds the id, or null.
	 */
	public static String getClaimOwner(String id) {
		FileConfiguration cl = new Config("Clans").getConfig();
		for (String clan : cl.getKeys(false)) {
			if (cl.getStringList(clan + ".clanClaims").contains(id)) {
				return clan;
			}
		}
		return null;
	}

	/**
	 * The clan's members times Claims.Power-Per-Member.
	 */
	public static double clanPower(String clan) {
		return new Config("Clans").getConfig().getStringList(clan + ".members").size()
				* Clans.getInstance().getConfig().getDouble("Claims.Power-Per-Member");
	}

	public static int getMaxClaims(String clan) {
		return Utils.convert(clanPower(clan));
	}

	/**
	 * Claims the chunk where the player stands. A clan that has land already claims only chunks
	 * beside its own.
	 */
	public static void claimChunk(Player p) {
		String clan = rankedClan(p);
		if (clan == null) {
			return;
		}
		Location loc = p.getLocation();
		String owner = getClaimOwner(getClaimID(loc));
		if (clan.equals(owner)) {
			Utils.clanAlreadyOwnThisLand(p);
			return;
		} else if (owner != null) {
			Utils.cannotOverClaim(p, owner);
			return;
		}

		Config clansConfig = new Config("Clans");
		List<String> clanClaims = clansConfig.getConfig().getStringList(clan + ".clanClaims");
		if (clanClaims.size() >= getMaxClaims(clan)) {
			Utils.maxClaims(p);
			return;
		}
		World world = loc.getWorld();
		int chunkX = loc.getBlockX() >> 4;
		int chunkZ = loc.getBlockZ() >> 4;
		if (!clanClaims.isEmpty() && !clanClaims.contains(chunkID(world, chunkX + 1, chunkZ))
				&& !clanClaims.contains(chunkID(world, chunkX - 1, chunkZ))
				&& !clanClaims.contains(chunkID(world, chunkX, chunkZ + 1))
				&& !clanClaims.contains(chunkID(world, chunkX, chunkZ - 1))) {
			Utils.notConnectedToInitialClaim(p);
			return;
		}

		String id = chunkID(world, chunkX, chunkZ);
		Config claimsConfig = new Config("Claims");
		claimsConfig.getConfig().set("Claims." + id, new Cuboid(world.getName(), chunkX << 4, world.getMinHeight(),
				chunkZ << 4, (chunkX << 4) + 15, world.getMaxHeight(), (chunkZ << 4) + 15).serialize());
		claimsConfig.saveConfig();
		clanClaims.add(id);
		store(clansConfig, clan, clanClaims);
		Utils.chunkClaimed(p, loc);
	}

	/**
	 * Unclaims the clan's own chunk where the player stands.
	 */
	public static void unclaimChunk(Player p) {
		String clan = rankedClan(p);
		if (clan == null) {
			return;
		}
		String id = getClaimID(p.getLocation());
		if (id == null || !clan.equals(getClaimOwner(id))) {
			Utils.msg(p, Clan.pref + "&cYour clan does not own this land.");
			return;
		}
		release(p, clan, List.of(id), "&cClan chunk has been unclaimed.");
	}

	/**
	 * Unclaims every claim of the clan; admins only. Claims already gone are passed over.
	 */
	public static void unclaimAll(Player p) {
		if (!Utils.isInClan(p, p.getUniqueId())) {
			Utils.notInClan(p);
			return;
		}
		if (!Utils.isAdmin(p, p.getUniqueId())) {
			Utils.noClanAuthority(p);
			return;
		}
		String clan = Utils.getClanName(p);
		release(p, clan, new Config("Clans").getConfig().getStringList(clan + ".clanClaims"),
				"&cAll clan land has been unclaimed.");
	}

	/**
	 * The player's clan where they are admin or promoted; else they are told why, and it is null.
	 */
	private static String rankedClan(Player p) {
		if (!Utils.isInClan(p, p.getUniqueId())) {
			Utils.notInClan(p);
			return null;
		}
		if (!Utils.isAdmin(p, p.getUniqueId()) && !Utils.isPromoted(p, p.getUniqueId())) {
			Utils.noClanAuthority(p);
			return null;
		}
		return Utils.getClanName(p);
	}

	private static String chunkID(World world, int chunkX, int chunkZ) {
		return world.getName() + "_" + chunkX + "_" + chunkZ;
	}

	private static void release(Player p, String clan, List<String> ids, String message) {
		Config claimsConfig = new Config("Claims");
		Config clansConfig = new Config("Clans");
		List<String> clanClaims = clansConfig.getConfig().getStringList(clan + ".clanClaims");
		for (String id : ids) {
			claimsConfig.getConfig().set("Claims." + id, null);
			clanClaims.remove(id);
		}
		claimsConfig.saveConfig();
		store(clansConfig, clan, clanClaims);
		Utils.msgClan(p, p.getUniqueId(), message);
	}

	private static void store(Config clansConfig, String clan, List<String> clanClaims) {
		clansConfig.getConfig().set(clan + ".clanClaims", clanClaims);
		clansConfig.getConfig().set(clan + ".claimCount", clanClaims.size());
		clansConfig.saveConfig();
	}
}
