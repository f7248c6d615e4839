/*
 * Rewrites or reroutes each chat message according to the sender's stored chat mode. The sender's
 * clan and mode come from the Data file, and any custom tag comes from the Clans file. In GLOBAL
 * mode a rank and clan prefix may be put in front of the usual format. In CLAN mode the line goes
 * only to online clanmates and the public message is cancelled. A player left in CLAN mode without
 * a clan is switched back to GLOBAL.
 */
package m.h.clans.listener;

import java.util.UUID;

import m.h.clans.Clans;
import m.h.clans.util.Utils;
import m.h.clans.yml.Config;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener
{
  
	public Chat(Clans plugin)
	{
	}
	
	/**
	 * HIGHEST priority runs this after lower-priority listeners, so each branch builds its prefix
	 * on the format they left.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent e)
	{
	  Player p = e.getPlayer();
	  UUID uuid = p.getUniqueId();
	  
	  Config dataConfig = new Config("Data");
	  FileConfiguration data = dataConfig.getConfig();
	  
	  Config clansConfig = new Config("Clans");
	  FileConfiguration clans = clansConfig.getConfig();
	  
	  String team = data.getString(uuid.toString() + ".Clan");
	  String chat = data.getString(uuid.toString() + ".Chat");
	  String msg = e.getMessage();
	  
	  String newtag = clans.getString(team + ".Tag");
	  
	  //No Clan
	  e.setMessage(msg);
	  if(team == null && chat.equals("GLOBAL")) {
		  // The format is left as it is, so players outside a clan chat with no prefix.
		  e.setFormat(e.getFormat());
		  return;	  
	  } else if (team != null && chat.equals("GLOBAL")) {
	  //has clan
		  //If Prefix enabled
		  if(Clans.getInstance().getConfig().getBoolean("Clans.Allow-Global-Prefix")) {
		  //is owner then
			  if(Utils.isOwner(p, uuid)) {
				  // A custom tag is marked with a # before it. With no tag the clan name is shown
				  // instead, so the owner of clan Foo gets [O|Foo] ahead of the usual format.
				  if(newtag != null) {
					  e.setFormat("§7[§b§l§oO§7|#§6" + Utils.colorize(newtag) + "§7]§r " + e.getFormat());
					  return;
				  } else {
					  e.setFormat("§7[§b§l§oO§7|§6" + Utils.colorize(team) + "§7]§r " + e.getFormat());
					  return;
				  }
			  } else if(Utils.isPromoted(p, uuid)) {
				  if(newtag != null) {
					  e.setFormat("§7[§bPM§7|#§6" + Utils.colorize(newtag) + "§7]§r " + e.getFormat());
					  return;
				  } else {
					  e.setFormat("§7[§bPM§7|§6" + Utils.colorize(team) + "§7]§r " + e.getFormat());
					  return;
				  }
			  } else if(Utils.isAdmin(p, uuid)) {
				  if(newtag != null) {
					  e.setFormat("§7[§b§lA§7|#§6" + Utils.colorize(newtag) + "§7]§r " + e.getFormat());
					  return;
				  } else {
					  e.setFormat("§7[§b§lA§7|§6" + Utils.colorize(team) + "§7]§r " + e.getFormat());
					  return;
				  }
			  } else if(!Utils.isOwner(p, uuid) || !Utils.isAdmin(p, uuid) || !Utils.isPromoted(p, uuid) && Utils.isMember(p, p, uuid)) {
				  if(newtag != null) {
					  e.setFormat("§7[§3M§7|#§6" + Utils.colorize(newtag) + "§7]§r " + e.getFormat());
					  return;
				  } else {
					  e.setFormat("§7[§3M§7|§6" + Utils.colorize(team) + "§7]§r " + e.getFormat());
					  return;
				  }
			  }	  
		  } else {
			  e.setFormat(e.getFormat());
			  return;
		  }
	  } else if(team != null && chat.equals("CLAN")) {
		  String nick = data.getString(p.getUniqueId().toString() + ".Clan-Nickname");
		  for(Player all : Bukkit.getOnlinePlayers()) {
			  
			  // Only online players whose clan name matches the sender's, ignoring case, get the
			  // line; the comparison starts from the sender's clan, as players in no clan have
			  // none. Colour codes in the message are translated only if the sender has
			  // clans.chat.color.
			  if(team.equalsIgnoreCase(Utils.getClanName(all)) && p.hasPermission("clans.chat.color"))
	  		  		Utils.clanChat(all, "§7[§4CC§7] [" + Utils.colorize(team) + "§7] " + "§3" + nick + ": " + Utils.colorize(msg));
			  if(team.equalsIgnoreCase(Utils.getClanName(all)) && !p.hasPermission("clans.chat.color"))
				  	Utils.clanChat(all, "§7[§4CC§7] [" + Utils.colorize(team) + "§7] " + "§3" + nick + ": " + msg);
		  }
		  // Cancelling keeps the clan line out of public chat, since clanmates already got it
		  // through Utils.clanChat above.
		  e.setCancelled(true);
		  return;
	  } else if(team == null && chat.equals("CLAN")) {
		  // The mode is reset and saved, but the event is not cancelled, so this message still
		  // reaches global chat in its unchanged format.
		  data.set(uuid.toString() + ".Chat", "GLOBAL");
		  dataConfig.saveConfig();
		  return;
	  }
 }
}
