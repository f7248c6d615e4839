/*
 * Runs the clan commands for a Bukkit server: each public static method takes the acting Player,
 * reads the per-player "Data" file and the per-clan "Clans" file through Config, checks the
 * caller's clan and rank with Utils, changes YAML lists such as members, isAdmin, isPromoted,
 * isInvited, allies and allyRequests, saves, and replies in chat. Data links a player's UUID to a
 * clan name under '.Clan', while Clans keys each clan by its name and stores members by player
 * name, so create, accept, kick and leave must update both. The no* methods answer a command given
 * without its argument. The HQ, rally and vault warps share the static tasks map with their
 * delayed teleport tasks. The clan chest is kept by slot number in a separate "Clan_Chests" file.
 */
package m.h.clans.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import m.h.clans.Clans;
import m.h.clans.commands.ClanCommand;
import m.h.clans.interactivechat.CommandList;
import m.h.clans.util.Utils;
import m.h.clans.util.claim.ClaimUtil;
import m.h.clans.yml.Config;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Clan {

	/**
	 * Chat prefix put in front of most replies, written with section-sign colour codes so it shows
	 * coloured even where a message goes straight to sendMessage.
	 */
	public static String pref = "§7[§3Clans§7]: ";
	/**
	 * Pending delayed warps, keyed by player name with the scheduler task id as value. A delayed
	 * warp teleports only if its player's entry is still here when it runs, and it removes the
	 * entry first, so deleting the entry before the delay ends stops the warp.
	 */
	public static HashMap<String, Integer> tasks = new HashMap<String, Integer>();
	public static Inventory chest;
	public static String title = Utils.colorize("");

	public static void noClanName(Player p){
		Utils.msg(p, pref +"~Oops! You forgot to enter in a clan name.");	
	}

	/**
	 * Founds a clan named args with the caller as creator, first member and first admin. It
	 * refuses callers who already have a clan in Data, names that already exist as a section in
	 * Clans, and names longer than Clans.Tag-Amount from the main config. Data and Clans are both
	 * saved before the server-wide announcement.
	 */
	public static void create(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		// A player's clan is recorded under '<uuid>.Clan', so any non-null value there means the
		// caller already belongs to one.
		if(pd.getString(uuid.toString()+".Clan") == null ){
			try {

				// Clan names are top-level keys of Clans, so an existing section with this name
				// means the name is taken.
				if(cl.isConfigurationSection(args)){
					Utils.msg(p, pref +"A clan with this name already exists! &oTry another.");

					return;
				}else{
					// Length counts the characters as typed, '&' colour codes included, because
					// the name is stored unchanged; with a limit of 8, "Wolfpack" passes and
					// "Wolfpack1" is refused.
					if(args.length() > Clans.getInstance().getConfig().getInt("Clans.Tag-Amount")){
						Utils.msg(p, pref + "Error: Your clan tag exceeds "+Clans.getInstance().getConfig().getInt("Clans.Tag-Amount")+" chars.");

						return;
					}
					// The section is filled with the creator, the caller as member and admin, and
					// empty HQ, rally, invite and claim entries; setting a key to null removes it
					// rather than storing a value.
					cl.createSection(args);
					cl.set(args+".Creator", p.getName());
					// getStringList gives an empty list for a missing key, so on a new section
					// this builds a one-element list that is then written back with set.
					List<String> member = cl.getStringList(args+".members");
					member.add(p.getName());
					cl.set(args+".members", member);
					List<String> admin = cl.getStringList(args+".isAdmin");
					admin.add(p.getName());
					cl.set(args+".isAdmin", admin);
					cl.set(args+".HQ", null);
					cl.set(args+".RALLY", null);
					cl.set(args+".description", "A Minecraft Clan");
					cl.set(args+".isInvited", null);
					// Links the player to the clan in Data; without it every method here that
					// reads '<uuid>.Clan' would treat the creator as clanless.
					pd.set(uuid.toString()+".Clan", args);
					cl.set(args+".claimCount", 0);
					cl.set(args+".clanClaims", null);

					//CLAN-PROF
					pd.set(p.getUniqueId().toString()+".Clan-Profession","*N/A*");
					pd.set(p.getUniqueId().toString()+".Clan-Profession-Secondary","*N/A*");
					dataConfig.saveConfig();
					clansConfig.saveConfig();
					Utils.msg(p, pref +"Created clan '"+args+"&7'.");

					// The announcement goes to every online player, not only to the new clan.
					for(Player all : Bukkit.getOnlinePlayers()){
						Utils.msg(all, pref +p.getName()+" Just made a new clan called '"+args+"&7'.");
					}

					return;

				}

			} catch (Exception e) {

				// Any exception while the clan is being built ends the command without a message
				// to the player.
				return;
			}
		}else{
			Utils.msg(p, pref +ChatColor.RED+"You must leave your clan before joining another!");	

			return;
		}
	}

	/**
	 * Reply for a promote command given without a player name: callers who are neither admin nor
	 * promoted get the rank error, and the rest are reminded to name a player.
	 */
	public static void noPromotion(Player p , UUID uuid){
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){
			if(!Utils.isAdmin(p,uuid)&& !Utils.isPromoted(p,uuid)){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");

				return;
			}else if(Utils.isAdmin(p,uuid)|| Utils.isPromoted(p, uuid)){
				Utils.msg(p, pref +"~Oops! You forgot to enter in a player name.");
			}
		}else if(team == null && !Utils.isAdmin(p, p.getUniqueId()) || !Utils.isPromoted(p, p.getUniqueId())){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Adds the named online player to the clan's isPromoted list. The caller must be in a clan and
	 * be an admin or promoted. The target must be online, must not be the caller, must belong to
	 * the caller's clan and must not already be promoted. Only the Clans file is saved, because
	 * ranks are stored there by player name.
	 */
	public static void promote(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			// Bukkit.getPlayer finds only online players, so an offline member cannot be promoted
			// by this command.
			Player pl = Bukkit.getPlayer(args);

			if(pl == null) {
				Utils.msg(p, pref +"Player not found.");

				return;
			}else if(!Utils.isAdmin(p,p.getUniqueId()) && !Utils.isPromoted(p,p.getUniqueId())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");

				return;
			}else if(Utils.isAdmin(p,p.getUniqueId())|| Utils.isPromoted(p, p.getUniqueId())){
				//Check if player is themself
				if(pl.getName().equals(p.getName())){
					Utils.msg(p, pref +"You cannot promote yourself.");
					return;
					//Check if player is in your clan
				}else if(Utils.isMember(p, pl, p.getUniqueId())){
					//check if player is already promoted 
					if(cl.getStringList(team + ".isPromoted").contains(pl.getName())){
						Utils.msg(p, pref +"This player is already promoted!");
						return;
					}else{
						// The list is re-read, extended and set back whole so that the change
						// reaches the stored configuration before it is saved.
						List<String> promoted = cl.getStringList(team + ".isPromoted");
						promoted.add(pl.getName());
						cl.set(team + ".isPromoted", promoted);

						clansConfig.saveConfig();
						Utils.msg(p, pref +"Player has been promoted!");
						Utils.msg(pl, pref+ChatColor.GREEN + "You have been promoted!" );
						Utils.msgClan(p, p.getUniqueId(), "&e&l"+pl.getName() + " &6was promoted.");
					}
				}else if(!Utils.isMember(p, pl, p.getUniqueId())){
					Utils.msg(p, pref +"This player is not in your clan.");

					return;
				}

			}
		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Adds an online member of the owner's clan to isAdmin. Only the owner, as judged by
	 * Utils.isOwner, may do this. The target must be online, must not be the owner, must be a
	 * member and must not already be an admin. Any isPromoted entry the target has is left as it
	 * is, because that list is not touched here.
	 */
	public static void promoteAdmin(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			Player pl = Bukkit.getPlayer(args);
			// Ownership is checked before the target lookup, so a non-owner gets the rank error
			// even when the name is unknown.
			if(!Utils.isOwner(p, p.getUniqueId())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");

				return;
			}else if(pl != null){
				//Check if player is themself
				if(pl.getName().equals(p.getName())){
					Utils.msg(p, pref +"You cannot promote yourself.");
					return;
					//Check if player is in your clan
				}else if(Utils.isMember(p, pl, p.getUniqueId())){
					//check if player is already promoted 
					if(Utils.isAdmin(pl, p.getUniqueId())){
						Utils.msg(p, pref +"This player is already promoted!");
						return;
					}else{
						List<String> admin = cl.getStringList(team + ".isAdmin");
						admin.add(pl.getName());
						cl.set(team + ".isAdmin", admin);

						clansConfig.saveConfig();
						Utils.msg(p, pref +"Player has been promoted to &lAdmin&7!");
						Utils.msg(pl, pref+ChatColor.GREEN + "You have been promoted! &b&lA");
						Utils.msgClan(p, p.getUniqueId(), "&e&l"+pl.getName() + " &6was promoted to clan admin.");
					}
				}else if(!Utils.isMember(p, pl, p.getUniqueId())){
					Utils.msg(p, pref +"This player is not in your clan.");
					return;
				}

			}else if(pl == null){
				Utils.msg(p, pref +"Player not found.");

				return;
			}

		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Reply for an ownership transfer without a player name: the creator is reminded to name one,
	 * and everyone else gets the rank error.
	 */
	public static void noPassOwner(Player p , UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");
		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();
		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){
			if(cl.getString(team+".Creator").equals(p.getName())){
				Utils.msg(p, pref +"~Oops! You forgot to enter in a player name.");
				return;
			}else{
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;
			}
		}else{
			Utils.msg(p, pref +ChatColor.RED+"You aren't in a clan.");
			return;
		}
	}

	/**
	 * Hands the clan to another online member by rewriting Creator to that player's name and
	 * adding them to isAdmin. The previous creator stays in isAdmin and in members, so they carry
	 * on as an ordinary admin. Checks run in this order: the caller is the creator, the target is
	 * online, the target is not the caller, and the target is in members.
	 */
	public static void passowner(Player p , UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");
		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();
		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){
			// Ownership is read from the stored Creator name rather than from the isAdmin list.
			if(!cl.getString(team+".Creator").equals(p.getName())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be the creator to do this!");
				return;
			}else if(cl.getString(team+".Creator").equals(p.getName())){
				Player p2 = Bukkit.getPlayer(args);
				if(p2 == null){
					Utils.msg(p, pref + ChatColor.RED+"Player not found!"); 
					return;
				}else if(p2 != null){
					if(p2.equals(p)){
						Utils.msg(p, pref +ChatColor.RED+"You are already the owner of this clan.");
						return;
					}else if(!cl.getStringList(team+".members").contains(p2.getName())){
						Utils.msg(p, pref +ChatColor.RED+"Player specified is not in your clan!");
						return;
					}else{
						cl.set(team+".Creator", p2.getName());
						List<String> admin = cl.getStringList(team + ".isAdmin");
						admin.add(p2.getName());
						cl.set(team + ".isAdmin", admin);

						clansConfig.saveConfig();

						Utils.msgClan(p, p.getUniqueId(), "&c"+p.getName()+" &7gave ownership of '"+team+"&7' to &c"+p2.getName()+"&7.");
						Utils.msg(p, pref + ChatColor.GRAY + "I see you're retiring" + ChatColor.GRAY +  " ownership of '" + ChatColor.GOLD + team + ChatColor.GRAY + "'.\n It was fun...");
						return;
					}
				}
			}
		}else if(team == null){
			Utils.msg(p, pref +ChatColor.RED+"You aren't in a clan.");
			return;
		}
	}

	/**
	 * Reply for a description command with no text: only admins are reminded to enter one, and
	 * others get the rank error.
	 */
	public static void noDescription(Player p, UUID uuid){
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			if(Utils.isAdmin(p, uuid)){
				Utils.msg(p, pref +"~Oops! You forgot to enter in a description.");
				return;
			}else{
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
			}

		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Lets a clan admin replace the clan's description with args; unlike promote, promoted members
	 * are refused here. The clan is told about the change just before the new text is set and
	 * saved.
	 */
	public static void description(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){
			if(Utils.isAdmin(p, p.getUniqueId())){
				Utils.msgClan(p, p.getUniqueId(), "&aThe clan description has been updated.");
				cl.set(team + ".description", args);

				clansConfig.saveConfig();
			}else{
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
			}

		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Reply for an invite command with no player name; admins and promoted members get the
	 * reminder, and others get the rank error.
	 */
	public static void noInvite(Player p, UUID uuid){
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			if(Utils.isAdmin(p,uuid)|| Utils.isPromoted(p,uuid)){
				Utils.msg(p, pref +"~Oops! You forgot to enter in a player name.");

				return;
			}else{
				Utils.msg(p, pref + ChatColor.RED + "You need to be a higher rank to do this!");
			}

		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Puts an online player's name on the clan's isInvited list, which accept later checks. The
	 * caller must be an admin or promoted. The target must be online, not already a member and not
	 * already invited. The invitation names the clan so the player can type /c accept with it. It
	 * is headed by the clan tag when one is set and by the clan name otherwise.
	 */
	public static void invite(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");
		String newtag = cl.getString(team+".Tag");

		if(team != null){
			// Read before the checks so that the add below extends the stored list and writes it
			// back whole.
			List<String> inv = cl.getStringList(team + ".isInvited");
			Player pl = Bukkit.getPlayer(args);
			if(!Utils.isAdmin(p,uuid)&& !Utils.isPromoted(p,uuid)){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");

				return;
			}else if(pl != null){

				if(Utils.isMember(p,pl,p.getUniqueId())){
					Utils.msg(p, pref +"This player is already a clan member.");

					return;
				}else if(cl.getStringList(team + ".isInvited").contains(pl.getName())){
					Utils.msg(p, pref + "This player has already been invited.");

					return;
				}else{
					inv.add(pl.getName());

					cl.set(team + ".isInvited", inv);
					clansConfig.saveConfig();
					Utils.msg(p, pref +ChatColor.GREEN+"Player '"+args+"' has been invited.");
					// With a tag set, the whole clan is also told of the invitation; without one,
					// only the caller's confirmation and the target's message are sent.
					if(newtag != null){

						Utils.msg(pl, ChatColor.GRAY + "[" + ChatColor.GOLD + newtag + ChatColor.GRAY + "]: " + ChatColor.GREEN +"You have been invited to our clan.\n Type /c accept "+team);
						Utils.msgClan(p, p.getUniqueId(),"&e&l"+args+" &6was invited to the clan.");
						pl.sendTitle(Utils.colorize("&7[&3"+team+"&7]"), Utils.colorize("&aInvitation."));

					}else{
						Utils.msg(pl, ChatColor.GRAY + "[" + ChatColor.GOLD + team + ChatColor.GRAY + "]: " + ChatColor.GREEN +"You have been invited to our clan.\n Type /c accept "+team);
						pl.sendTitle(Utils.colorize("&7[&3"+team+"&7]"), Utils.colorize("&aInvitation."));
					}

					return;

				}
			}else if(pl == null){
				Utils.msg(p, pref +ChatColor.RED+"Player not found!");
				return;
			}
		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * The replies for accept, ally and removeally given without a clan name all print this same
	 * reminder.
	 */
	public static void noAccept(Player p){
		Utils.msg(p, pref +"~Oops! You forgot to enter in a clan name."); 
	}

	/**
	 * Joins the caller to clan args if their name is on that clan's isInvited list. The caller
	 * must have no clan in Data, and args must exist in Clans exactly as typed. On success the
	 * player's UUID is linked to the clan, their name moves from isInvited to members, both
	 * profession fields start as '*N/A*', and both files are saved.
	 */
	public static void accept(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");
		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		if(pd.getString(uuid.toString()+".Clan") == null){
			String acteam = args;
			// Clan names are top-level keys of Clans, so contains on the typed name is the
			// existence test.
			if(!cl.contains(acteam)){
				Utils.msg(p, pref +"Either the clan doesn't exist or you entered the name wrong.");

				return;
			}else{
				if(!cl.getStringList(acteam + ".isInvited").contains(p.getName())){
					Utils.msg(p, pref +ChatColor.RED+"You are not invited to this clan.");

					return;
				}else{
					pd.set(uuid.toString()+".Clan", acteam);
					List<String> member = cl.getStringList(acteam + ".members");
					member.add(p.getName());
					cl.set(acteam + ".members", member);
					List<String> inv = cl.getStringList(acteam + ".isInvited");
					// Clearing the invitation means the player cannot use the same invitation to
					// rejoin after leaving or being kicked.
					inv.remove(p.getName());
					cl.set(acteam + ".isInvited", inv);

					//CLAN-PROF
					pd.set(p.getUniqueId().toString()+".Clan-Profession","*N/A*");
					pd.set(p.getUniqueId().toString()+".Clan-Profession-Secondary","*N/A*");

					dataConfig.saveConfig();
					clansConfig.saveConfig();

					Utils.msgClan(p, p.getUniqueId(), "&a"+p.getName()+" &7has joined the clan!");
					Utils.msg(p, pref + "&aYou have succesfully joined the clan!");


					return;
				}
			}
		}else if(pd.getString(uuid.toString()+".Clan") != null){
			Utils.msg(p, "&cYou are already in a clan.");

			return;
		}
		Utils.msg(p, pref +"Either the clan doesn't exist or you entered the name wrong.");

		return;
	}

	public static void noAlly (Player p){
		Utils.msg(p, pref +"~Oops! You forgot to enter in a clan name.");
	}

	public static void noRemoveAlly (Player p){
		Utils.msg(p, pref +"~Oops! You forgot to enter in a clan name.");
	}

	/**
	 * Lets a clan admin turn down a pending ally request from clanName or, if there is none, end
	 * an existing alliance. A pending request is handled first: it lives in the caller's own
	 * allyRequests list and is removed only there. Ending an alliance removes each clan from the
	 * other's allies list, so both sides stay symmetric. Callers without a clan get no reply.
	 */
	public static void removeAlly (Player p, String clanName){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(p.getUniqueId().toString()+".Clan");
		// getString on a clan's key is non-null whenever anything is stored under that key, which
		// is how the other clan's existence is tested.
		String thereclan = cl.getString(clanName);

		if(team!=null){
			if(!Utils.isAdmin(p, p.getUniqueId())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;

			}else if(Utils.isAdmin(p, p.getUniqueId())){
				if(thereclan != null){
					List<String> myallies = cl.getStringList(team+".allies");
					List<String> thereallies = cl.getStringList(clanName+".allies");
					List<String> myreq = cl.getStringList(team+".allyRequests");

					if(myreq.contains(clanName)){
						myreq.remove(clanName);
						cl.set(team+".allyRequests", myreq);
						clansConfig.saveConfig();

						Utils.msgClan(p, p.getUniqueId(), "&cYou have denied alianced from '&7"+clanName+"&c'.");
						Utils.msgOtherClan(clanName, "&cYou have been denied alliance from '&7"+team+"&c'.");
						return;
					}else if (myallies.contains(clanName)){
						myallies.remove(clanName);
						thereallies.remove(team);

						cl.set(team+".allies", myallies);
						cl.set(clanName+".allies", thereallies);
						clansConfig.saveConfig();

						Utils.msgClan(p, p.getUniqueId(), "&aClan '&7"+clanName+"&a' is no longer allies with us.");
						Utils.msgOtherClan(clanName, "&aClan '&7"+team+"&a' is no longer allies with you.");

						return;

					}else{
						Utils.msg(p, pref +"&aClan '&7"+clanName+"&a' is not allies with you."); 
					}
				}else{
					Utils.msg(p, pref +"&aClan '&7"+clanName+"&a' doesn't exist.");
					return;
				}
			}
		}else if(team == null){
			return;
		}
	}

	/**
	 * Runs a two-step alliance handshake for clan admins. A request from clan A to clan B is
	 * stored as A's name in B's allyRequests. When B's admin later runs this toward A, A is found
	 * in B's own requests, the request is dropped, and each clan is added to the other's allies.
	 * Otherwise the request is refused if B already holds one from A or the clans are already
	 * allies. If neither applies, the request is recorded and B is told through msgOtherClan.
	 */
	public static void allyRequest(Player p, String clanName){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(p.getUniqueId().toString()+".Clan");
		String thereclan = cl.getString(clanName);

		if(team!=null){
			if(!Utils.isAdmin(p, p.getUniqueId())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;

			}else if(Utils.isAdmin(p, p.getUniqueId())){
				if(thereclan != null){
					List<String> req = cl.getStringList(clanName+".allyRequests");
					List<String> myreq = cl.getStringList(team+".allyRequests");

					// Checked before anything is written, so a clan never appears in its own
					// requests or allies lists.
					if(clanName.equals(team)){
						Utils.msg(p, pref +ChatColor.RED+"You cannot ally your own clan!");
						return;

					}else if(myreq.contains(clanName)){
						List<String> thereallies = cl.getStringList(clanName+".allies");
						List<String> myallies = cl.getStringList(team+".allies");

						myreq.remove(clanName);
						myallies.add(clanName);
						thereallies.add(team);

						cl.set(team+".allyRequests", myreq);
						cl.set(team+".allies", myallies);
						cl.set(clanName+".allies", thereallies);

						clansConfig.saveConfig();

						Utils.msgClan(p, p.getUniqueId(), "&aYou are now allies with '&7"+clanName+"&a'.");
						Utils.msgOtherClan(clanName, "&aYou are now allies with '&7"+team+"&a'.");
						return;

					}else if(req.contains(team)){
						Utils.msg(p, pref +"&aClan '&7"+clanName+"&a' has already recieved a request.");
						return;

					}else{
						List<String> myallies = cl.getStringList(team+".allies");

						if(myallies.contains(clanName)){
							Utils.msg(p, pref +"&aClan '&7"+clanName+"&a' is already allies with you.");
							return;

						}else{
							// The request goes into the target clan's list, not the caller's, so
							// it is the target that sees it and can accept it.
							req.add(team);
							cl.set(clanName+".allyRequests", req);
							clansConfig.saveConfig();

							Utils.msg(p, pref +"&aYou have sent a request to ally clan '&7"+clanName+"&a'.");
							Utils.msgOtherClan(clanName, "&aClan '&7"+team+"&a' wants to start an alliance with you.");

						}
					}
				}else{
					Utils.msg(p, pref +"&aClan '&7"+clanName+"&a' doesn't exist.");
					return;
				}
			}
		}else if (team == null){
			Utils.msg(p, pref +"You aren't in a clan."); 
		}
	}

	/**
	 * Prints the caller's own clan sheet: header, description, owner, admins, promoted members,
	 * HQ, rally and vault lines, power, claims, members, ally requests, allies and pending
	 * invites. The two main branches print the same sheet and differ only in the header, which
	 * shows 'name / tag' when a tag is set. When a plugin named "Classes" is enabled, the admin,
	 * promoted and member lists are replaced by hover lines from clanClassAdmin, clanClassPromoted
	 * and clanClassMember.
	 */
	public static void info(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");
		String newtag = cl.getString(team+".Tag");
		String desc = cl.getString(team+".description");

		if(team != null){
			p.sendMessage(" ");
			p.sendMessage(" ");
			if(newtag != null){
				Utils.msg(p, "&6"+team+" &f&l/ "+"&6"+newtag+" &7info");
				if(desc != null){
					Utils.msg(p, "&fDescription: &7&o" + desc);
				}
				Utils.msg(p, "&l&m-------------------");
				p.sendMessage(ChatColor.DARK_AQUA + ChatColor.BOLD.toString() + "Owner: §b§o" + cl.getString(team+".Creator"));
				List<String> ad = cl.getStringList(team+".isAdmin");
				// A new clan's isAdmin holds only the creator, so a size of 1 is shown as the
				// owner alone; an empty list prints no admin line at all.
				if(ad.size() == 1){
					p.sendMessage(ChatColor.DARK_AQUA + "Admins: Just the owner");
				}else if(ad.size() > 1){
					p.sendMessage(ChatColor.DARK_AQUA + "Admins" + " (§b"+ad.size()+"§3)" +": ");
					// The "Classes" plugin check chooses between printing the raw name list and
					// printing one hoverable line per player.
					if(!Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
						Utils.msg(p, "&b&l"+ad.toString());
					}else{
						clanClassAdmin(p, p.getUniqueId());
					}

				}
				List<String> list = cl.getStringList(team + ".isPromoted"); 
				p.sendMessage(ChatColor.DARK_AQUA + "Promoted members" + " (§b§l"+ list.size()+"§3)" +": ");
				if(!Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
					Utils.msg(p, "&b"+list.toString());
				}else{
					clanClassPromoted(p, p.getUniqueId());
				}

				List<String> mem = cl.getStringList(team+".members");
				Utils.msg(p, "&l&m-------------------");

				// When the HQ is set, the line is produced by CommandList.tptoHQ with the command
				// text '/hq' instead of 'Not set'; rally and vault below follow the same pattern.
				if(cl.getString(team+".HQ")==null){
					p.sendMessage(ChatColor.GREEN + "HQ: "+ ChatColor.GRAY + "Not set");

				}else if(cl.getString(team+".HQ")!=null){

					//Call the command
					CommandList.tptoHQ(p, "/hq");
				}
				if(cl.getString(team+".RALLY")==null){
					p.sendMessage(ChatColor.GREEN + "Rally: "+ ChatColor.GRAY + "Not set");

				}else if(cl.getString(team+".RALLY")!=null){

					//Call the command
					CommandList.tptoRally(p, "/rally");
				}
				if(cl.getString(team+".VAULT")==null){
					p.sendMessage(ChatColor.GREEN + "Vault: "+ ChatColor.GRAY + "Not set");

				}else if(cl.getString(team+".VAULT")!=null){

					//Call the command
					CommandList.tptoVault(p, "/vault");
				}

				// Power comes from ClaimUtil.clanPower and is formatted by Utils.format.
				Utils.msg(p, "&aPower: &f(&2&l"+Utils.format(ClaimUtil.clanPower(team))+"&f)");

				int claimCount = cl.getInt(team+".claimCount");

				// getInt returns 0 both for a new clan and for a missing key, and either case
				// prints 'None'. Otherwise the count is shown against ClaimUtil.getMaxClaims, for
				// example '3/10'.
				if(claimCount == 0){
					Utils.msg(p, "&aClaims: &7None");
				}else{
					Utils.msg(p, "&aClaims: &f(&2&l" + claimCount + "&f/&2&l" + ClaimUtil.getMaxClaims(team) + "&f)");
				}

				Utils.msg(p, "&l&m-------------------");

				// A single member is shown as 'Loner'; an empty list prints no member line.
				if(mem.size()==1){
					p.sendMessage(ChatColor.DARK_AQUA + "Members: Loner");

				}else if(mem.size()>1){
					p.sendMessage(ChatColor.DARK_AQUA + "Members" + " (§b"+mem.size()+"§3)" +": ");
					if(!Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
						Utils.msg(p, "&3" + mem.toString());
					}else{
						clanClassMember(p, p.getUniqueId());
					}

				}
				List<String> inv = cl.getStringList(team + ".isInvited");
				List<String> ar = cl.getStringList(team+".allyRequests");
				List<String> allys = cl.getStringList(team+".allies");

				if(!ar.isEmpty()){
					if(!ar.isEmpty()){
						Utils.msg(p, "&f&lAlly &brequests &f(&b&l"+ar.size()+"&f)&7: "+ar.toString());
					}
				}
				if(!allys.isEmpty()){
					if(!allys.isEmpty()){
						Utils.msg(p, "&f&l&oAllies &f(&b&l"+allys.size()+"&f)&7: "+allys.toString());  
					}
				}
				// Pending invites close the sheet, and the heading is printed even when the list
				// is empty.
				if(inv.isEmpty()){
					p.sendMessage(ChatColor.DARK_AQUA + "Pending Invites:");

					return;
				}else if(!inv.isEmpty()){
					p.sendMessage(ChatColor.DARK_AQUA + "Pending Invites: " + ChatColor.GRAY+inv.toString());
					p.sendMessage(" ");
					p.sendMessage(" ");

					return;
				}
			}else{
				// Same sheet as the tagged branch above, with only the clan name in the header.
				Utils.msg(p, "&6 "+team+" &7info");
				if(desc != null){
					Utils.msg(p, "&fDescription: &7&o" + desc);
				}

				Utils.msg(p, "&l&m-------------------");
				p.sendMessage(ChatColor.DARK_AQUA + ChatColor.BOLD.toString() + "Owner: §b§o" + cl.getString(team+".Creator"));
				List<String> ad = cl.getStringList(team+".isAdmin");
				if(ad.size() == 1){
					p.sendMessage(ChatColor.DARK_AQUA + "Admins: Just the owner");
				}else if(ad.size() > 1){
					p.sendMessage(ChatColor.DARK_AQUA + "Admins" + " (§b"+ad.size()+"§3)" +": ");
					if(!Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
						Utils.msg(p, "&b&l"+ad.toString());
					}else{
						clanClassAdmin(p, p.getUniqueId());
					}
				}



				List<String> list = cl.getStringList(team + ".isPromoted"); 
				p.sendMessage(ChatColor.DARK_AQUA + "Promoted members" + " (§b§l"+ list.size()+"§3)" +": ");
				if(!Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
					Utils.msg(p, "&b"+list.toString());
				}else{
					clanClassPromoted(p, p.getUniqueId());
				}
				List<String> mem = cl.getStringList(team+".members");
				Utils.msg(p, "&l&m-------------------");

				if(cl.getString(team+".HQ")==null){
					p.sendMessage(ChatColor.GREEN + "HQ: "+ ChatColor.GRAY + "Not set");

				}else if(cl.getString(team+".HQ")!=null){

					//Call the command
					CommandList.tptoHQ(p, "/hq");
				}
				if(cl.getString(team+".RALLY")==null){
					p.sendMessage(ChatColor.GREEN + "Rally: "+ ChatColor.GRAY + "Not set");

				}else if(cl.getString(team+".RALLY")!=null){

					//Call the command
					CommandList.tptoRally(p, "/rally");
				}
				if(cl.getString(team+".VAULT")==null){
					p.sendMessage(ChatColor.GREEN + "Vault: "+ ChatColor.GRAY + "Not set");

				}else if(cl.getString(team+".VAULT")!=null){

					//Call the command
					CommandList.tptoVault(p, "/vault");
				}

				Utils.msg(p, "&aPower: &f(&2&l" + Utils.format(ClaimUtil.clanPower(team)) +"&f)");

				int claimCount = cl.getInt(team+".claimCount");

				if(claimCount == 0){
					Utils.msg(p, "&aClaims: &7None");
				}else{
					Utils.msg(p, "&aClaims: &f(&2&l" + claimCount + "&f/&2&l" + ClaimUtil.getMaxClaims(team) + "&f)");
				}

				Utils.msg(p, "&l&m-------------------");

				if(mem.size()==1){
					p.sendMessage(ChatColor.DARK_AQUA + "Members: Loner");

				}else if(mem.size()>1){
					p.sendMessage(ChatColor.DARK_AQUA + "Members" + " (§b"+mem.size()+"§3)" +": ");
					if(!Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
						Utils.msg(p, "&3" + mem.toString());
					}else{
						clanClassMember(p, p.getUniqueId());
					}
				}

				List<String> inv = cl.getStringList(team + ".isInvited");
				List<String> ar = cl.getStringList(team+".allyRequests");
				List<String> allys = cl.getStringList(team+".allies");

				if(!ar.isEmpty()){
					if(!ar.isEmpty()){
						Utils.msg(p, "&f&lAlly &brequests &f(&b&l"+ar.size()+"&f)&7: "+ar.toString());
					}
				}
				if(!allys.isEmpty()){
					if(!allys.isEmpty()){
						Utils.msg(p, "&f&l&oAllies &f(&b&l"+allys.size()+"&f)&7: "+allys.toString());  
					}
				}
				if(inv.isEmpty()){
					p.sendMessage(ChatColor.DARK_AQUA + "Pending Invites:");

					return;
				}else if(!inv.isEmpty()){
					p.sendMessage(ChatColor.DARK_AQUA + "Pending Invites: " + ChatColor.GRAY+inv.toString());
					p.sendMessage(" ");
					p.sendMessage(" ");

					return;
				}
			}

		}else if(team == null){
			p.sendMessage(pref + ChatColor.RED +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Shows a shorter public sheet for clan args: description, owner, members, power, allies and
	 * claim count. It leaves out the max-claims figure, ranks, locations and invites. The caller
	 * must be in some clan, and args must name a stored clan exactly as typed.
	 */
	public static void infoOther(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");
		// Non-null whenever anything is stored under the typed name, which serves as the existence
		// check below.
		String callclan = cl.getString(args);
		String desc = cl.getString(args+".description");
		if(team != null){

			if(callclan != null){
				List<String> mem = cl.getStringList(args + ".members");
				Utils.msg(p, " ");
				Utils.msg(p, pref + ChatColor.GREEN + "§6§l§n" + Utils.colorize(args)+ " §6§ninfo");
				Utils.msg(p, "&aDescription: &7&o" + desc);
				Utils.msg(p, "&l&m-------------------");
				Utils.msg(p, ChatColor.DARK_GREEN + ChatColor.BOLD.toString() + "Owner: §a§o" + cl.getString(args+".Creator"));
				Utils.msg(p, ChatColor.DARK_GREEN + "Members" + " (§a"+mem.size()+"§2)" +": §a" + mem.toString());


				int claimCount = cl.getInt(args+".claimCount");
				Utils.msg(p, "&2Power: &7(&a&l"+ Utils.format(ClaimUtil.clanPower(args)) + "&7)");
				List<String> allys = cl.getStringList(args+".allies");
				if(!allys.isEmpty()){
					if(!allys.isEmpty()){
						Utils.msg(p, "&a&l&oAllies &f(&2&l"+allys.size()+"&f)&7: "+allys.toString());  
					}
				}


				if(claimCount == 0){
					Utils.msg(p, "&2Claims: &7None");
				}else{
					Utils.msg(p, "&2Claims: &7(&a&l" + claimCount + "&7)");
				}

				Utils.msg(p, "&l&m-------------------");
				return;

			}else if(callclan == null){
				Utils.msg(p, pref +"Clan was not found.");
				return;
			}
		}else if(team == null){
			Utils.msg(p, pref +ChatColor.RED+"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Prints one hoverable line per admin of the caller's clan. It scans every top-level key of
	 * Data and keeps players whose '.Clan' equals the caller's and whose '.Username' is in
	 * isAdmin. Hovering shows the player's Clan-Class and both professions, and missing values
	 * show as the text 'null'. The caller must be in a clan, because pteam is dereferenced.
	 */
	public static void clanClassAdmin(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String pteam = pd.getString(uuid + ".Clan");

		// Scanning Data rather than the isAdmin list gives access to each player's profession
		// fields, which are stored under their UUID.
		for(String player : pd.getKeys(false)){
			String team = pd.getString(player+".Clan");
			// pteam is on the left, so players with no '.Clan' value simply do not match.
			if(pteam.equals(team)){
				List<String> list = cl.getStringList(team+".isAdmin");

				if(list.contains(pd.getString(player + ".Username"))){

					String profname = pd.getString(player + ".Clan-Profession");
					String profname2 = pd.getString(player + ".Clan-Profession-Secondary");
					String classname = pd.getString(player + ".Clan-Class");
					TextComponent line = new TextComponent(Utils.colorize(" &f&l| "));
					TextComponent pname = new TextComponent(Utils.colorize("&b&l"+pd.getString(player + ".Username")));
					// The hover text is built with '&' codes, colourised, and attached as a
					// SHOW_TEXT hover on the name component.
					pname.setHoverEvent(new HoverEvent(net.md_5.bungee.api.chat.HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.colorize(ChatColor.RESET +"&3&oClan &lClass: &a&o" +classname+"\n&3&oClan Profession: &f&o"+profname+"\n&3&oClan Profession: &7&o"+profname2)).create()));
					line.addExtra(pname);
					p.spigot().sendMessage(line);

				}

			}
		}								  
	}

	/**
	 * Uses the same Data scan as clanClassAdmin, filtered by isPromoted instead.
	 */
	public static void clanClassPromoted(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String pteam = pd.getString(uuid + ".Clan");

		for(String player : pd.getKeys(false)){
			String team = pd.getString(player+".Clan");
			if(pteam.equals(team)){
				List<String> list = cl.getStringList(team+".isPromoted");
				if(list.contains(pd.getString(player + ".Username"))){

					String profname = pd.getString(player + ".Clan-Profession");
					String profname2 = pd.getString(player + ".Clan-Profession-Secondary");
					String classname = pd.getString(player + ".Clan-Class");
					TextComponent line = new TextComponent(Utils.colorize(" &f&l| "));
					TextComponent pname = new TextComponent(Utils.colorize("&b&l"+pd.getString(player + ".Username")));
					pname.setHoverEvent(new HoverEvent(net.md_5.bungee.api.chat.HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.colorize(ChatColor.RESET +"&3&oClan &lClass: &a&o" +classname+"\n&3&oClan Profession: &f&o"+profname+"\n&3&oClan Profession: &7&o"+profname2)).create()));
					line.addExtra(pname);
					p.spigot().sendMessage(line);
				}

			}
		}								  
	}

	/**
	 * Uses the same Data scan filtered by members, so admins and promoted players are listed again
	 * here among all members.
	 */
	public static void clanClassMember(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String pteam = pd.getString(uuid + ".Clan");

		for(String player : pd.getKeys(false)){
			String team = pd.getString(player+".Clan");
			if(pteam.equals(team)){
				List<String> list = cl.getStringList(team+".members");
				if(list.contains(pd.getString(player + ".Username"))){

					String profname = pd.getString(player + ".Clan-Profession");
					String profname2 = pd.getString(player + ".Clan-Profession-Secondary");
					String classname = pd.getString(player + ".Clan-Class");
					TextComponent line = new TextComponent(Utils.colorize(" &f&l| "));
					TextComponent pname = new TextComponent(Utils.colorize("&b&l"+pd.getString(player + ".Username")));
					pname.setHoverEvent(new HoverEvent(net.md_5.bungee.api.chat.HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.colorize(ChatColor.RESET +"&3&oClan &lClass: &a&o" +classname+"\n&3&oClan Profession: &f&o"+profname+"\n&3&oClan Profession: &7&o"+profname2)).create()));
					line.addExtra(pname);
					p.spigot().sendMessage(line);
				}
			}
		}								  
	}

	/**
	 * Lists every clan in Clans as a clickable chat line, and the count in the header is the
	 * number of top-level keys. Clicking a clan runs '/clan info <name>'. The caller's own clan is
	 * shown in bold and runs '/clan info' with no name.
	 */
	public static void roster(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		Utils.msg(p, " ");
		Set<?> clanKeys = cl.getKeys(false);
		Utils.msg(p, pref + ChatColor.AQUA+""+ChatColor.BOLD+"Full Clan Roster §f[§3§l"+clanKeys.size()+"§f]");
		for(String clan : cl.getKeys(false)){
			TextComponent symbol = new TextComponent("------ ");
			TextComponent symbol2 = new TextComponent("§f(§a ");
			TextComponent clanname = new TextComponent(Utils.colorize(clan));
			TextComponent symbol3 = new TextComponent(" §f) §7<--- §bHover");
			symbol.setColor(net.md_5.bungee.api.ChatColor.GRAY);
			clanname.setColor(net.md_5.bungee.api.ChatColor.GREEN);
			// Clicking runs the info command as though the viewer had typed it.
			clanname.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/clan info " + clan  ));
			clanname.setHoverEvent(new HoverEvent(net.md_5.bungee.api.chat.HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click to view information for clan '" + ChatColor.BOLD + Utils.colorize(clan)+ ChatColor.RESET + "'." ).create()));
			if(clan.equals(team)){
				clanname.setColor(net.md_5.bungee.api.ChatColor.GREEN);
				clanname.setBold(true);
				clanname.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/clan info"  ));
				clanname.setHoverEvent(new HoverEvent(net.md_5.bungee.api.chat.HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click to view information for your clan." ).create()));
			}
			// The pieces are chained onto the first component so they go out as one chat message.
			symbol.addExtra(symbol2);
			symbol.addExtra(clanname);
			symbol.addExtra(symbol3);
			p.spigot().sendMessage(symbol);
		}
		Utils.msg(p, " ");
	}

	/**
	 * Ranks clans by ClaimUtil.clanPower and prints up to Clans.Top-Clan-List-Size of them,
	 * highest first, each clickable to run '/c info <name>'. Powers are gathered once into a map.
	 * Each round then picks the largest remaining entry, prints it and removes it, so no clan
	 * appears twice.
	 */
	public static void top(Player p){
		Config clansConfig = new Config("Clans");
		FileConfiguration cl = clansConfig.getConfig();
		if(cl != null){
			// The list length comes from the main plugin config, not from the Clans file.
			int topSize = Clans.getInstance().getConfig().getInt("Clans.Top-Clan-List-Size");
			HashMap<String, Double> clans = new HashMap<String, Double>();
			for(String clanName: cl.getKeys(false)){
				clans.put(clanName, ClaimUtil.clanPower(clanName));
			}

			p.sendMessage(Utils.colorize("&7&m------------&7&l[&3&oTop &l"+topSize+"&3&o Clans&7&l]&7&m------------"));

			String nextTop = "";
			Double nextTopPower = 0.0;
			// Selection repeats topSize times or until the map is empty. Example with powers A=5,
			// B=9, C=2 and a size of 2: round 1 picks B, round 2 picks A, and C is never printed.
			for(int i = 1; i < topSize + 1 && !clans.isEmpty(); i++){
				for(String clanName: clans.keySet()){
					// An empty nextTop forces the first key seen to be taken, so a clan is still
					// chosen when every power is 0 or negative. Later keys replace it only when
					// strictly larger, so on a tie the first one met in HashMap order wins.
					if(nextTop.isEmpty() || clans.get(clanName) > nextTopPower){
						nextTop = clanName;
						nextTopPower = clans.get(clanName);
					}
				}
				// The printed power is computed again here rather than read from the map.
				TextComponent click = new TextComponent(Utils.colorize(" &7# &3&l" + i + " &b&o" + nextTop + " &7: &3&l" + Utils.format(ClaimUtil.clanPower(nextTop))));
				click.setHoverEvent(new HoverEvent(net.md_5.bungee.api.chat.HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.colorize("&bClick to view the information for clan " + nextTop)).create()));
				click.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/c info " + nextTop));
				p.spigot().sendMessage(click);
				clans.remove(nextTop);
				// Reset so the next round starts its search afresh.
				nextTop = "";
				nextTopPower = 0.0;
			}
		}
	}

	/**
	 * Toggles the caller's chat mode stored at '<uuid>.Chat' in Data: unset or 'GLOBAL' becomes
	 * 'CLAN', and 'CLAN' becomes 'GLOBAL'. Any other stored value is left as it is with no reply,
	 * and players without a clan get only the error.
	 */
	public static void chat(Player p, UUID uuid){
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");
		String chat = pd.getString(uuid.toString()+".Chat");

		if(team != null){
			if(chat == null){
				pd.set(uuid.toString()+".Chat","CLAN");
				dataConfig.saveConfig();
				Utils.msg(p, pref +ChatColor.AQUA+"Now in CLAN chat mode.");
			}else if(chat.equals("GLOBAL")){
				pd.set(uuid.toString()+".Chat","CLAN");
				dataConfig.saveConfig();
				Utils.msg(p, pref +ChatColor.AQUA+"Now in CLAN chat mode.");
			}else if(chat.equals("CLAN")){
				pd.set(uuid.toString()+".Chat","GLOBAL");
				dataConfig.saveConfig();
				Utils.msg(p, pref +ChatColor.AQUA+"Now in GLOBAL chat mode.");
			}
		}
		if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");
			return;
		}
	}

	/**
	 * Teleports the caller to the clan HQ saved by sethq. If ClanCommand.canWarp allows it, the
	 * move happens at once, and players holding clans.warp.bypass also move at once with a BYPASS
	 * note. Everyone else is told to stand still, and a delayed task is scheduled for
	 * Clans.Warp-Delay.Time-In-Seconds and stored in tasks under the player's name.
	 */
	public static void hq(Player p , UUID uuid ){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");
		// Read up front because both the wait message and the scheduled delay use it.
		int tm = Clans.getInstance().getConfig().getInt("Clans.Warp-Delay.Time-In-Seconds");
		if(team != null){
			// The HQ is tested with getString, which is non-null once sethq has written
			// coordinates beneath that key.
			if(cl.getString(team+".HQ") != null){
				// The warp is immediate when ClanCommand.canWarp allows it; otherwise the delay
				// message says someone is nearby.
				if(ClanCommand.canWarp(p)){
					double bx = cl.getDouble(team+".HQ.x");
					double by = cl.getDouble(team+".HQ.y");
					double bz = cl.getDouble(team+".HQ.z");
					// Yaw and pitch are read with getInt, so a stored yaw of 91.7 comes back as 91
					// before it is widened to float.
					float byaw = cl.getInt(team+".HQ.yaw");
					float bpitch = cl.getInt(team+".HQ.pitch");
					// The world is looked up by the name sethq stored.
					World w = Bukkit.getServer().getWorld(cl.getString(team+ ".HQ.world"));

					p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
					Utils.msg(p, pref + "Teleported to clan HQ!");
					return;
				}else if(p.hasPermission("clans.warp.bypass")){
					double bx = cl.getDouble(team+".HQ.x");
					double by = cl.getDouble(team+".HQ.y");
					double bz = cl.getDouble(team+".HQ.z");
					float byaw = cl.getInt(team+".HQ.yaw");
					float bpitch = cl.getInt(team+".HQ.pitch");
					World w = Bukkit.getServer().getWorld(cl.getString(team+ ".HQ.world"));

					p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
					Utils.msg(p,  "(" + ChatColor.AQUA + "BYPASS" + ChatColor.GRAY + ")");
					Utils.msg(p, pref + "Teleported to clan HQ!");
					return;
				}else if(!p.hasPermission("clans.warp.bypass")){

					Utils.msg(p, " ");
					Utils.msg(p,ChatColor.GRAY +"                       [&b&lClans&7]");
					Utils.msg(p,ChatColor.GRAY + "                Someone is nearby!");
					Utils.msg(p,ChatColor.GRAY + "You must stand still for " + tm + " seconds to warp!");
					Utils.msg(p, " ");

					// The delay is in server ticks at 20 per second, so 5 seconds becomes 100
					// ticks. The task reuses the cl and team values captured when it was
					// scheduled.
					int taskid = Bukkit.getScheduler().scheduleSyncDelayedTask(Clans.getInstance(), new Runnable(){
						@Override
						public void run(){
							// Teleports only if the entry is still present, so removing the
							// player's name from tasks before the delay ends cancels the warp.
							if(tasks.containsKey(p.getName())){

								tasks.remove(p.getName());

								double bx = cl.getDouble(team+".HQ.x");
								double by = cl.getDouble(team+".HQ.y");
								double bz = cl.getDouble(team+".HQ.z");
								float byaw = cl.getInt(team+".HQ.yaw");
								float bpitch = cl.getInt(team+".HQ.pitch");
								World w = Bukkit.getServer().getWorld(cl.getString(team+ ".HQ.world"));

								p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
								Utils.msg(p, ClanCommand.pref + "Teleported to clan HQ!");

							}
						}

					}, 20L * tm);

					// A second request replaces the stored id with the newer one, but both tasks
					// still check only the name.
					tasks.put(p.getName(),taskid);

				}
			}else if(cl.getString(team+".HQ") == null){
				Utils.msg(p, pref +"Clan HQ is not yet set!");

				return;
			}
		}
		if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");
			return;
		}
	}

	/**
	 * Saves the caller's current position and world name as the clan HQ for admins and promoted
	 * members, then tells the clan.
	 */
	public static void sethq(Player p , UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){
			if(!Utils.isAdmin(p,  p.getUniqueId())&& !Utils.isPromoted(p, p.getUniqueId())){
				Utils.msg(p, pref + ChatColor.RED+"You need to be a higher rank to do this!");
			}else if(Utils.isAdmin(p,  p.getUniqueId())|| Utils.isPromoted(p, p.getUniqueId())){
				// The position is saved as separate x, y, z, yaw, pitch and world keys, which hq
				// reads back one by one.
				cl.set(team+".HQ.x", p.getLocation().getX());
				cl.set(team+".HQ.y", p.getLocation().getY());
				cl.set(team+".HQ.z", p.getLocation().getZ());
				cl.set(team+".HQ.yaw", p.getLocation().getYaw());
				cl.set(team+".HQ.pitch", p.getLocation().getPitch());
				cl.set(team+".HQ.world", p.getLocation().getWorld().getName());

				clansConfig.saveConfig();

				Utils.msgClan(p, p.getUniqueId(), "&aClan HQ has been updated.");
			}
		}
		if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");
			return;
		}
	}

	/**
	 * Opens a 54-slot inventory filled from the clan's saved chest in Clan_Chests. Each key under
	 * '<clan>.Chest' is a slot number written by saveChest; for example, key '12' fills
	 * content[12], and slots with no key stay empty. Without a saved chest, an empty 54-slot
	 * inventory opens.
	 */
	public static void restore(Player p){
		Config chestConfig = new Config("Clan_Chests");

		FileConfiguration  chests = chestConfig.getConfig();

		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();

		String clan = pd.getString(p.getUniqueId().toString()+".Clan");

		if(chests != null){
			if(chests.getConfigurationSection(clan + ".Chest")!= null){
				// Fixed at 54 slots, so saved slot indexes from 0 to 53 fit.
				ItemStack[] content = new ItemStack[54];
				for(String keys : chests.getConfigurationSection(clan + ".Chest").getKeys(false)){
					// Keys must parse as integers within the array, which holds as long as
					// saveChest was given an inventory of at most 54 slots.
					content[Integer.parseInt(keys)] = chests.getItemStack(clan + ".Chest." + keys);
				}
				Inventory inv = Bukkit.createInventory(null,54,Utils.colorize(""));
				inv.setContents(content);
				p.openInventory(inv);
			}else{
				Inventory inv = Bukkit.createInventory(null,54,Utils.colorize(""));
				p.openInventory(inv);
			}
		}else{
			Inventory inv = Bukkit.createInventory(null,54,Utils.colorize(""));
			p.openInventory(inv);
		}
	}

	/**
	 * Opens the clan chest like restore, but places each saved item with setItem instead of
	 * building a full array first.
	 */
	public static void loadChest(Player p){
		Config chestConfig = new Config("Clan_Chests");
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration chests = chestConfig.getConfig();

		String clan = pd.getString(p.getUniqueId().toString()+".Clan");

		if(chests != null){
			if(chests.getConfigurationSection(clan+".Chest")!= null){
				Inventory inv = Bukkit.createInventory(null,54, Utils.colorize(""));
				for(String keys : chests.getConfigurationSection(clan+".Chest").getKeys(false)){
					int slot = Integer.parseInt(keys);
					ItemStack item = chests.getItemStack(clan+".Chest."+keys);
					inv.setItem(slot, item);
				}
				p.openInventory(inv);
			}else{
				Inventory inv = Bukkit.createInventory(null,54, Utils.colorize(""));
				p.openInventory(inv);
			}
		}else{
			Inventory inv = Bukkit.createInventory(null,54, Utils.colorize(""));
			p.openInventory(inv);
		}
	}

	/**
	 * Writes the given inventory to Clan_Chests under the owner's clan, replacing what was there.
	 * The whole '<clan>.Chest' section is cleared first, then each non-null slot is stored under
	 * its index. Clearing first is what removes items taken out since the last save, because empty
	 * slots are never written.
	 */
	public static void saveChest(Inventory inv, HumanEntity p){
		Config chestConfig = new Config("Clan_Chests");
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration chests = chestConfig.getConfig();

		String clan = pd.getString(p.getUniqueId().toString()+".Clan");

		chests.set(clan+".Chest", null);
		for(int i = 0; i <inv.getSize(); i++){
			if (inv.getItem(i) != null ){
				chests.set(clan+".Chest."+i, inv.getItem(i));
			}
		}
		chestConfig.saveConfig();
		p.sendMessage(Utils.colorize(pref + "Clan chest has been updated."));
	}

	/**
	 * Performs the same immediate, bypass or delayed warp as hq, using the location stored under
	 * VAULT by setvault.
	 */
	public static void vault(Player p , UUID uuid ){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");
		int tm = Clans.getInstance().getConfig().getInt("Clans.Warp-Delay.Time-In-Seconds");

		if(team != null){
			if(cl.getString(team+".VAULT") != null){
				if(ClanCommand.canWarp(p)){
					double bx = cl.getDouble(team+".VAULT.x");
					double by = cl.getDouble(team+".VAULT.y");
					double bz = cl.getDouble(team+".VAULT.z");
					float byaw = cl.getInt(team+".VAULT.yaw");
					float bpitch = cl.getInt(team+".VAULT.pitch");
					World w = Bukkit.getServer().getWorld(cl.getString(team+ ".VAULT.world"));

					p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
					Utils.msg(p, pref + "Teleported to clan Vault!");
					return;
				}else if(p.hasPermission("clans.warp.bypass")){
					double bx = cl.getDouble(team+".VAULT.x");
					double by = cl.getDouble(team+".VAULT.y");
					double bz = cl.getDouble(team+".VAULT.z");
					float byaw = cl.getInt(team+".VAULT.yaw");
					float bpitch = cl.getInt(team+".VAULT.pitch");
					World w = Bukkit.getServer().getWorld(cl.getString(team+ ".VAULT.world"));

					p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
					Utils.msg(p,  "(" + ChatColor.AQUA + "BYPASS" + ChatColor.GRAY + ")");
					Utils.msg(p, pref + "Teleported to clan Vault!");
					return;
				}else if(!p.hasPermission("clans.warp.bypass")){

					Utils.msg(p, " ");
					Utils.msg(p,ChatColor.GRAY +"                       [&b&lClans&7]");
					Utils.msg(p,ChatColor.GRAY + "                Someone is nearby!");
					Utils.msg(p,ChatColor.GRAY + "You must stand still for " + tm + " seconds to warp!");
					Utils.msg(p, " ");

					int taskid = Bukkit.getScheduler().scheduleSyncDelayedTask(Clans.getInstance(), new Runnable(){
						@Override
						public void run(){
							if(tasks.containsKey(p.getName())){

								tasks.remove(p.getName());

								double bx = cl.getDouble(team+".VAULT.x");
								double by = cl.getDouble(team+".VAULT.y");
								double bz = cl.getDouble(team+".VAULT.z");
								float byaw = cl.getInt(team+".VAULT.yaw");
								float bpitch = cl.getInt(team+".VAULT.pitch");
								World w = Bukkit.getServer().getWorld(cl.getString(team+ ".VAULT.world"));

								p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
								Utils.msg(p, ClanCommand.pref + "Teleported to clan Vault!");

							}
						}

					}, 20L * tm);

					tasks.put(p.getName(),taskid);

				}
			}else if(cl.getString(team+".VAULT") == null){
				Utils.msg(p, pref +"Clan Vault is not yet set!");

				return;
			}
		}
		if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");
			return;
		}
	}

	/**
	 * Stores the caller's position as the clan vault for admins and promoted members, tells the
	 * clan and confirms to the caller.
	 */
	public static void setvault(Player p , UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){
			if(!Utils.isAdmin(p, p.getUniqueId())&& !Utils.isPromoted(p,p.getUniqueId())){
				Utils.msg(p, pref + ChatColor.RED+"You need to be a higher rank to do this!");
			}else if(Utils.isAdmin(p, p.getUniqueId())|| Utils.isPromoted(p, p.getUniqueId())){
				cl.set(team+".VAULT.x", p.getLocation().getX());
				cl.set(team+".VAULT.y", p.getLocation().getY());
				cl.set(team+".VAULT.z", p.getLocation().getZ());
				cl.set(team+".VAULT.yaw", p.getLocation().getYaw());
				cl.set(team+".VAULT.pitch", p.getLocation().getPitch());
				cl.set(team+".VAULT.world", p.getLocation().getWorld().getName());

				clansConfig.saveConfig();

				Utils.msgClan(p, p.getUniqueId(), "&6Clan vault has been updated.");
				Utils.msg(p, pref + "Vault updated.");
			}
		}
		if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");
			return;
		}
	}

	//RALLY
	public static void setrally(Player p , UUID uuid){
		// Saves the caller's position as the clan rally point. Unlike sethq and setvault, it has
		// no rank check, so any member may set it. Online clanmates are found by comparing their
		// '.Clan' in Data with the caller's clan.
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			cl.set(team+".RALLY.x", p.getLocation().getX());
			cl.set(team+".RALLY.y", p.getLocation().getY());
			cl.set(team+".RALLY.z", p.getLocation().getZ());
			cl.set(team+".RALLY.yaw", p.getLocation().getYaw());
			cl.set(team+".RALLY.pitch", p.getLocation().getPitch());
			cl.set(team+".RALLY.world", p.getLocation().getWorld().getName());

			clansConfig.saveConfig();

			// Every online player is checked; the caller is among those told and then gets a
			// separate confirmation.
			for(Player pl2 : Bukkit.getOnlinePlayers()){
				if(team.equals(pd.getString(pl2.getUniqueId().toString()+".Clan"))){
					Utils.msg(pl2, pref + "Clan Rally has been updated.");
				}
			}
			Utils.msg(p, pref + "rally updated.");
		}
		if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");
			return;
		}
	}

	/**
	 * Warps to the rally point, with the same canWarp, bypass and delayed-task paths as hq.
	 */
	public static void rally(Player p , UUID uuid ){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");
		int tm = Clans.getInstance().getConfig().getInt("Clans.Warp-Delay.Time-In-Seconds");
		if(team != null){
			if(cl.getString(team+".RALLY") != null){
				if(ClanCommand.canWarp(p)){
					double bx = cl.getDouble(team+".RALLY.x");
					double by = cl.getDouble(team+".RALLY.y");
					double bz = cl.getDouble(team+".RALLY.z");
					float byaw = cl.getInt(team+".RALLY.yaw");
					float bpitch = cl.getInt(team+".RALLY.pitch");
					World w = Bukkit.getServer().getWorld(cl.getString(team+ ".RALLY.world"));

					p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
					Utils.msg(p, pref + "Teleported to clan Rally!");
					return;
				}else if(p.hasPermission("clans.warp.bypass")){
					double bx = cl.getDouble(team+".RALLY.x");
					double by = cl.getDouble(team+".RALLY.y");
					double bz = cl.getDouble(team+".RALLY.z");
					float byaw = cl.getInt(team+".RALLY.yaw");
					float bpitch = cl.getInt(team+".RALLY.pitch");
					World w = Bukkit.getServer().getWorld(cl.getString(team+ ".RALLY.world"));

					p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
					Utils.msg(p,  "(" + ChatColor.AQUA + "BYPASS" + ChatColor.GRAY + ")");
					Utils.msg(p, pref + "Teleported to clan Rally!");
					return;
				}else if(!p.hasPermission("clans.warp.bypass")){

					Utils.msg(p, " ");
					Utils.msg(p,ChatColor.GRAY +"                       [&b&lClans&7]");
					Utils.msg(p,ChatColor.GRAY + "                Someone is nearby!");
					Utils.msg(p,ChatColor.GRAY + "You must stand still for " + tm + " seconds to warp!");
					Utils.msg(p, " ");

					int taskid = Bukkit.getScheduler().scheduleSyncDelayedTask(Clans.getInstance(), new Runnable(){
						@Override
						public void run(){
							if(tasks.containsKey(p.getName())){

								tasks.remove(p.getName());

								double bx = cl.getDouble(team+".RALLY.x");
								double by = cl.getDouble(team+".RALLY.y");
								double bz = cl.getDouble(team+".RALLY.z");
								float byaw = cl.getInt(team+".RALLY.yaw");
								float bpitch = cl.getInt(team+".RALLY.pitch");
								World w = Bukkit.getServer().getWorld(cl.getString(team+ ".RALLY.world"));

								p.teleport(new Location(w,bx,by,bz,byaw,bpitch));
								Utils.msg(p, ClanCommand.pref + "Teleported to clan Rally!");

							}
						}

					}, 20L * tm);

					tasks.put(p.getName(),taskid);

				}
			}else if(cl.getString(team+".RALLY") == null){
				Utils.msg(p, pref +"Clan Rally is not yet set!");

				return;
			}
		}
		if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");
			return;
		}
	}

	/**
	 * Reply for deinvite without a player name; admins and promoted members get the reminder.
	 */
	public static void noDeinvite(Player p, UUID uuid){
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			if(Utils.isAdmin(p,uuid)|| Utils.isPromoted(p,uuid)){
				Utils.msg(p, pref +"~Oops! You forgot to enter in a player name.");

				return;
			}else{
				Utils.msg(p, pref + ChatColor.RED + "You need to be a higher rank to do this!");
			}

		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Takes an online player's name off the clan's isInvited list for admins and promoted members,
	 * so that player can no longer accept. The target must be online, because it is found with
	 * Bukkit.getPlayer.
	 */
	public static void deinvite(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){
			List<String> inv = cl.getStringList(team + ".isInvited");
			Player pl = Bukkit.getPlayer(args);
			if(!Utils.isAdmin(p,p.getUniqueId())&& !Utils.isPromoted(p,p.getUniqueId())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;
			}else{

				if(pl == null){
					Utils.msg(p, pref +ChatColor.RED+"Player not found!");
					return;
				}
				if(pl != null){
					// The name must match exactly what invite stored, which was the player's name
					// at invite time.
					if(inv.contains(pl.getName())){
						inv.remove(pl.getName());
						cl.set(team + ".isInvited", inv);
						clansConfig.saveConfig();
						Utils.msg(p, pref +ChatColor.DARK_RED+"Player uninvited.");
					}else if(!inv.contains(pl.getName())){
						Utils.msg(p, pref + "This player is not currently invited.");

						return;
					}
				}
			}
		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Reply for demote without a name; callers with no clan fall through to the final message.
	 */
	public static void noDemote(Player p, UUID uuid){
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			if(!Utils.isAdmin(p,uuid)&& !Utils.isPromoted(p,uuid)){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;
			}else{
				Utils.msg(p, pref +"~Oops! You forgot to enter in a player name.");
				return;
			}
		}
		Utils.msg(p, pref +"You aren't in a clan.");

		return;
	}

	/**
	 * Removes one rank step from an online member, with checks that depend on the caller's rank,
	 * tried in the order owner, admin, promoted. An owner may take admin, or else promoted, from
	 * any member. An admin may only remove promoted from members who are neither the owner nor an
	 * admin. A promoted caller may demote other promoted members who hold no admin rank.
	 */
	public static void demote(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			Player pl = Bukkit.getPlayer(args);
			if(pl == null){
				Utils.msg(p, pref +"Player not found.");
				return;
			}else if(Utils.isMember(p,p,p.getUniqueId())&&!Utils.isOwner(p, p.getUniqueId())&&!Utils.isPromoted(pl,p.getUniqueId())&&!Utils.isAdmin(pl,p.getUniqueId())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;
			}
			// OWNER
			if(Utils.isOwner(p,p.getUniqueId())){
				//Check if player is in your clan
				if(!Utils.isMember(p, pl, p.getUniqueId())){
					Utils.msg(p, pref +"This player is not in your clan.");
					return;
				}else if(Utils.isAdmin(pl,p.getUniqueId())){

					List<String> admin = cl.getStringList(team + ".isAdmin");

					admin.remove(pl.getName());

					cl.set(team + ".isAdmin", admin);

					clansConfig.saveConfig();
					Utils.msg(p, pref +"Player has been demoted!");
					Utils.msg(pl, pref+ChatColor.DARK_RED + "You have been demoted!" );
					return;
				}else if(Utils.isPromoted(pl,p.getUniqueId())){
					List<String> promoted = cl.getStringList(team + ".isPromoted");

					promoted.remove(pl.getName());

					cl.set(team + ".isPromoted", promoted);

					clansConfig.saveConfig();
					Utils.msg(p, pref +"Player has been demoted!");
					Utils.msg(pl, pref+ChatColor.DARK_RED + "You have been demoted!" );
					return;
				}
			}
			// ADMIN
			if(Utils.isAdmin(p,p.getUniqueId())){
				//Check if player is in your clan
				if(!Utils.isMember(p, pl, p.getUniqueId())){
					Utils.msg(p, pref +"This player is not in your clan.");
					return;
				}else if(Utils.isOwner(pl,p.getUniqueId())){


					Utils.msg(p, pref +"&4You cannot demote the owner!");
					return;
				}else if(Utils.isAdmin(pl,p.getUniqueId())){


					Utils.msg(p, pref +"&4You cannot demote a fellow clan admin!");
					return;
				}else if(!Utils.isPromoted(pl,p.getUniqueId())){


					Utils.msg(p, pref +"This player is already demoted!");
					return;
				}else if(Utils.isPromoted(pl,p.getUniqueId())){

					List<String> promoted = cl.getStringList(team + ".isPromoted");

					promoted.remove(pl.getName());

					cl.set(team + ".isPromoted", promoted);

					clansConfig.saveConfig();
					Utils.msg(p, pref +"Player has been demoted!");
					Utils.msg(pl, pref+ChatColor.DARK_RED + "You have been demoted!" );
					return;
				}else if(!Utils.isAdmin(pl,p.getUniqueId())){

					Utils.msg(p, pref +"This player is already demoted!");
					return;
				}
			}
			//PROMOTED
			if(Utils.isPromoted(p,p.getUniqueId())){

				//Check if player is themself
				if(pl.getName().equals(p.getName())){
					Utils.msg(p, pref +"You cannot demote yourself.");
					return;
					//Check if player is in your clan
				}else if(Utils.isMember(p, pl, p.getUniqueId())){
					//Check the player's rank
					if(!Utils.isPromoted(pl,p.getUniqueId())&&Utils.isAdmin(pl,p.getUniqueId())){


						Utils.msg(p, pref +"&4This player is a higher rank than you!");
						return;
					}else if(!Utils.isPromoted(pl,p.getUniqueId())){

						Utils.msg(p, pref +"This player is already demoted!");
						return;
					}else if(Utils.isAdmin(pl,p.getUniqueId())){

						Utils.msg(p, pref +"&4This player is a higher rank than you!");
						return;
					}
					//Check if member is owner
					else if(Utils.isOwner(pl,p.getUniqueId())){

						Utils.msg(p, pref +"&4You cannot demote the owner!");
						return;
					}
					//Demote the player
					else{

						List<String> promoted = cl.getStringList(team + ".isPromoted");

						promoted.remove(pl.getName());

						cl.set(team + ".isPromoted", promoted);

						clansConfig.saveConfig();
						Utils.msg(p, pref +"Player has been demoted!");
						Utils.msg(pl, pref+ChatColor.DARK_RED + "You have been demoted!" );
					}
				}else if(!Utils.isMember(p, pl, p.getUniqueId())){
					Utils.msg(p, pref +"This player is not in your clan.");
					return;
				}
			}
		}else if(team == null){
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}
	}

	/**
	 * Reply for kick without a name; the caller's name is checked directly against isAdmin and
	 * isPromoted.
	 */
	public static void noKick(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			List<String> admin = cl.getStringList(team + ".isAdmin");
			List<String> promoted = cl.getStringList(team + ".isPromoted");
			if(!admin.contains(p.getName())&& !promoted.contains(p.getName())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;
			}else if(admin.contains(p.getName())|| promoted.contains(p.getName())){
				Utils.msg(p, pref +"~Oops! You forgot to enter in a player name.");
				return;
			}
		}
		Utils.msg(p, pref +"You aren't in a clan.");

		return;
	}

	/**
	 * Removes an online plain member from the clan. The caller must be in isAdmin or isPromoted.
	 * Targets who are admins, promoted or the creator are all refused with the same message.
	 * Remaining online members are told, the target's clan and profession fields are cleared in
	 * Data, and both files are saved.
	 */
	public static void kick(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		Player pl = Bukkit.getPlayer(args);
		if(team != null){

			List<String> admin = cl.getStringList(team + ".isAdmin");
			List<String> promoted = cl.getStringList(team + ".isPromoted");
			List<String> mem = cl.getStringList(team + ".members");
			if(!admin.contains(p.getName())&& !promoted.contains(p.getName())){
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;
			}else if(admin.contains(p.getName())|| promoted.contains(p.getName())){
				if(pl == null){
					Utils.msg(p, pref +"Player not found.");
					return;
				}
				if(!mem.contains(pl.getName())){
					Utils.msg(p, pref +ChatColor.RED+"Player specified is not in your clan!");
					return;
				}
				// Utils.isAdmin is asked about the target with the caller's UUID, as in the other
				// rank checks here.
				if(Utils.isAdmin(pl,uuid)||promoted.contains(pl.getName())||cl.getString(team+".Creator").equals(pl.getName())){
					Utils.msg(p, pref +"You cannot kick clan admins.");
					return;
				}else if(!promoted.contains(pl.getName())&& !cl.getString(team+".Creator").equals(pl.getName())){
					mem.remove(pl.getName());
					cl.set(team+".members", mem);
					for(Player all : Bukkit.getOnlinePlayers()){	
						// The list is read back after the set, so the kicked player no longer
						// matches and gets a separate message below.
						if(cl.getStringList(team+".members").contains(all.getName())){

							Utils.msg(all, pref + ChatColor.RED + pl.getName() + " was kicked from the clan.");
						}
					}
					// Clearing '<uuid>.Clan' is what makes every other method here treat the
					// kicked player as clanless.
					pd.set(pl.getUniqueId().toString()+".Clan", null);
					//CLAN-PROF
					pd.set(pl.getUniqueId().toString()+".Clan-Profession", null);
					pd.set(pl.getUniqueId().toString()+".Clan-Profession-Secondary", null);

					clansConfig.saveConfig();
					dataConfig.saveConfig();
					Utils.msg(pl, pref +"You have been kicked from the clan");

					return;
				}

			}
			Utils.msg(p, pref +"You aren't in a clan.");

			return;

		}  
	}

	/**
	 * Takes the caller out of their clan. An owner disbands it: all players get the announcement,
	 * and claims listed in clanClaims are deleted from the Claims file. ClaimUtil.unclaimAll then
	 * runs, online members and the owner have their clan fields cleared, and the clan's section is
	 * removed. Promoted and admin members lose their rank entry and membership, and a plain member
	 * loses only membership.
	 */
	public static void leave(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		Config claimsConfig = new Config("Claims");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();
		FileConfiguration claims = claimsConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){
			if(Utils.isOwner(p, p.getUniqueId())){

				for(Player all : Bukkit.getOnlinePlayers()){	
					Utils.msg(all, pref + "Clan '"+team+"&7' has fallen!");
				}

				List<String> clanClaims = cl.getStringList(team + ".clanClaims");
				// Claims are stored by id under 'Claims', and only ids recorded in the clan's
				// clanClaims list are removed.
				if(claims.getConfigurationSection("Claims") != null){
					for(String s: claims.getConfigurationSection("Claims").getKeys(false)){
						if(clanClaims.contains(s)){
							claims.set("Claims." + s, null);
							claimsConfig.saveConfig();
						}
					}
				}

				ClaimUtil.unclaimAll(p);

				Utils.msg(p, ChatColor.DARK_RED+ "You have disbanded this clan."); 

				// Only members online now are unlinked here. The members list is read inside the
				// loop but not changed, so each player is checked against the same list.
				for (Player all : Bukkit.getOnlinePlayers()){
					List<String> members = cl.getStringList(team + ".members");
					if(members.contains(all.getName()) && !all.getName().equals(p.getName())){
						pd.set(all.getUniqueId().toString()+".Clan", null);
						//CLAN-PROF
						pd.set(all.getUniqueId().toString()+".Clan-Profession", null);
						pd.set(all.getUniqueId().toString()+".Clan-Profession-Secondary", null);
						dataConfig.saveConfig();
					}
				}
				pd.set(uuid.toString()+".Clan", null);

				//CLAN-PROF
				pd.set(p.getUniqueId().toString()+".Clan-Profession", null);
				pd.set(p.getUniqueId().toString()+".Clan-Profession-Secondary", null);

				// Removing the section deletes members, ranks, locations, tag and ally lists
				// together; other clans' allies lists are not changed here.
				cl.set(team, null);


				clansConfig.saveConfig();
				dataConfig.saveConfig();



				return;
			}else if(Utils.isPromoted(p, uuid)){
				List<String> promoted = cl.getStringList(team + ".isPromoted");
				promoted.remove(p.getName());
				cl.set(team+".isPromoted", promoted);
				List<String> mem = cl.getStringList(team + ".members");
				mem.remove(p.getName());
				cl.set(team+".members", mem);
				for (Player all : Bukkit.getOnlinePlayers()){
					// Clanmates are found through Data. The leaver still matches here because
					// their '.Clan' is cleared only afterwards, so they receive the notice too.
					if(team.equals(pd.getString(all.getUniqueId().toString()+".Clan"))){
						all.sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + ChatColor.BOLD.toString() + Utils.colorize(team) + ChatColor.GRAY+ "] Promoted member " + ChatColor.RED+ p.getName() + " has left the clan.");
					}
				}

				pd.set(uuid.toString()+".Clan", null);
				//CLAN-PROF
				pd.set(p.getUniqueId().toString()+".Clan-Profession", null);
				pd.set(p.getUniqueId().toString()+".Clan-Profession-Secondary", null);
				clansConfig.saveConfig();
				dataConfig.saveConfig();
				Utils.msg(p, pref +"You have left the clan");

				return;
			}else if(Utils.isAdmin(p, uuid)){
				List<String> admin = cl.getStringList(team + ".isAdmin");
				admin.remove(p.getName());
				cl.set(team+".isAdmin", admin);
				List<String> mem = cl.getStringList(team + ".members");
				mem.remove(p.getName());
				cl.set(team+".members", mem);
				for (Player all : Bukkit.getOnlinePlayers()){
					if(team.equals(pd.getString(all.getUniqueId().toString()+".Clan"))){
						all.sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + ChatColor.BOLD.toString() + Utils.colorize(team) + ChatColor.GRAY+ "] Admin member " + ChatColor.RED+ p.getName() + " has left the clan.");
					}
				}

				pd.set(uuid.toString()+".Clan", null);
				//CLAN-PROF
				pd.set(p.getUniqueId().toString()+".Clan-Profession", null);
				pd.set(p.getUniqueId().toString()+".Clan-Profession-Secondary", null);
				clansConfig.saveConfig();
				dataConfig.saveConfig();
				Utils.msg(p, pref +"You have left the clan");

				return;
			}else if(cl.getStringList(team+".members").contains(p.getName())){
				List<String> mem = cl.getStringList(team + ".members");
				mem.remove(p.getName());
				cl.set(team+".members", mem);
				for (Player all : Bukkit.getOnlinePlayers()){
					if(team.equals(pd.getString(all.getUniqueId().toString()+".Clan"))){
						all.sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + ChatColor.BOLD.toString() + Utils.colorize(team) + ChatColor.GRAY+ "] " + ChatColor.RED+ p.getName() + " has left the clan.");
					}
				}

				pd.set(uuid.toString()+".Clan", null);
				//CLAN-PROF
				pd.set(p.getUniqueId().toString()+".Clan-Profession", null);
				pd.set(p.getUniqueId().toString()+".Clan-Profession-Secondary", null);
				clansConfig.saveConfig();
				dataConfig.saveConfig();
				Utils.msg(p, pref +"You have left the clan");

				return;
			}
		}else{
			Utils.msg(p, pref + ChatColor.RED + "You aren't in a clan.");

			return;
		}

	}

	/**
	 * Reply for a tag change without a tag; players without a clan get the final message instead.
	 */
	public static void noChangeTag(Player p, UUID uuid){
		Config dataConfig = new Config("Data");

		FileConfiguration pd = dataConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			Utils.msg(p, pref +"~Oops! You forgot to enter in a tag.");
			return;
		}
		Utils.msg(p, pref +"You aren't in a clan.");

		return;
	}

	/**
	 * Sets the clan's display tag, which invite and the info header use. It is open to admins and
	 * promoted members and has the same Clans.Tag-Amount length limit as clan names.
	 */
	public static void changeTag(Player p, UUID uuid, String args){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			if(Utils.isAdmin(p, uuid)|| Utils.isPromoted(p, uuid)){
				// Same limit check as create; with a limit of 4, "WOLF" is accepted and "WOLVES"
				// refused.
				if(args.length() > Clans.getInstance().getConfig().getInt("Clans.Tag-Amount")){
					Utils.msg(p, pref + "Error: Your clan tag exceeds "+Clans.getInstance().getConfig().getInt("Clans.Tag-Amount")+" chars.");
					return;
				}
				cl.set(team+".Tag", args);
				clansConfig.saveConfig();

				Utils.msgClan(p, p.getUniqueId(), "&aThe clan tag has been changed to '&6"+args + "&a'.");
				return;
			}else if(Utils.isAdmin(p, p.getUniqueId())&& Utils.isPromoted(p, p.getUniqueId())){
				return;
			}else{
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;
			} 
		}else{
			Utils.msg(p, pref +"You aren't in a clan.");
			return;  
		}
	}

	/**
	 * Stores args as the caller's clan nickname in Data when Utils.isInClan holds.
	 */
	public static void changeNickname(Player p, String args){
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		if(Utils.isInClan(p, p.getUniqueId())){
			// Kept under the player's UUID, and leave and kick do not clear it.
			pd.set(p.getUniqueId().toString()+".Clan-Nickname",args);
			dataConfig.saveConfig();

			Utils.msg(p, pref + "You have changed your clan nickname to '"+args+"'.");
			return;
		}else{
			Utils.msg(p, pref + "&cYou are not in a clan!");
			return;
		}
	}

	/**
	 * Resets the nickname to the player's current account name rather than removing the key.
	 */
	public static void resetNickname(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		if(Utils.isInClan(p, p.getUniqueId())){
			pd.set(p.getUniqueId().toString()+".Clan-Nickname",p.getName());
			dataConfig.saveConfig();

			Utils.msg(p, pref + "You have reset your clan nickname.");
			return;
		}else{
			Utils.msg(p, pref + "&cYou are not in a clan!");
			return;
		}
	}

	/**
	 * Returns the caller's clan name from Data, or null when they have none.
	 */
	public static String getClanName(Player p){
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		return pd.getString(p.getUniqueId().toString()+".Clan");
	}

	/**
	 * Gives a bone with the Clans summoning display name; updateInventory is called so the client
	 * shows the new item.
	 */
	public static void giveWolfBone(Player p){
		ItemStack stack = new ItemStack(Material.BONE);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(Utils.colorize("&7[&3&oClans&7] &d&lSUMMONING BONE"));
		stack.setItemMeta(meta);
		p.getInventory().addItem(stack);
		p.updateInventory();
		Utils.msg(p, pref +"You've been given the SUMMONING BONE.");
	}

	/**
	 * Removes the tag key, so info and invite fall back to showing the clan name alone.
	 */
	public static void resetTag(Player p, UUID uuid){
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");

		FileConfiguration pd = dataConfig.getConfig();
		FileConfiguration cl = clansConfig.getConfig();

		String team = pd.getString(uuid.toString()+".Clan");

		if(team != null){

			if(Utils.isAdmin(p,uuid)|| Utils.isPromoted(p,uuid)){
				cl.set(team+".Tag", null);
				clansConfig.saveConfig();

				Utils.msgClan(p, p.getUniqueId(), "&aThe clan tag has been reset.");
				return;
			}else if(Utils.isAdmin(p, p.getUniqueId())&& Utils.isPromoted(p, uuid)){
				return;
			}else{
				Utils.msg(p, pref +ChatColor.RED+"You need to be a higher rank to do this!");
				return;
			} 
		}else{
			Utils.msg(p, pref +"You aren't in a clan.");

			return;
		}

	}

	public static void plugin(Player p){
		p.sendMessage(pref + "Plugin by §2§lThornwick§7 & §2§lBrambles \n" + "§7Running build v§b§l1.5.1");
	}
}
