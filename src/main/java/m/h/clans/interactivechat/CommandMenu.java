/*
 * Sends a player the clan command help, one rank group per static method: general for ordinary
 * members, then promoted, admin and owner sets. Each line hands the player and a fixed usage
 * string to the matching CommandList method. The groups do not call each other, so showing several
 * ranks means calling several methods.
 */
package m.h.clans.interactivechat;

import org.bukkit.entity.Player;

public class CommandMenu
{
	public static void general(Player p)
	{
		CommandList.create(p, "/c create");
		CommandList.accept(p, "/c accept clanname");
		CommandList.desc(p, "/c description");
		CommandList.info(p, "/c info");
		CommandList.infoOther(p, "/c info clanname");
		CommandList.clanClass(p, "/c class");
		CommandList.classInfoHow(p, "/c profession");
		CommandList.classInfo(p, "/c profession progress");
		CommandList.nickname(p, "/c nickname");
		// The reset entry shares the usage text of the entry above, and only the CommandList
		// method differs.
		CommandList.nicknamereset(p, "/c nickname");
		CommandList.roster(p, "/c roster");
		CommandList.top(p, "/c top");
		CommandList.chat(p, "/c chat");
		CommandList.hq(p, "/c hq");
		CommandList.rally(p, "/c rally");
		CommandList.vault(p, "/c vault");
		CommandList.wb(p, "/c wb");
		CommandList.boom(p, "/c boom");
		CommandList.leave(p, "/c leave");
	}
	
	public static void promoted(Player p)
	{
		CommandList.tag(p, "/c tag newtag");
		CommandList.claim(p, "/c claim");
		CommandList.unclaim(p, "/c unclaim");
		CommandList.invite(p, "/c invite");
		CommandList.deinvite(p, "/c deinvite");
		CommandList.promote(p, "/c promote");		
		CommandList.demote(p, "/c demote");
		CommandList.kick(p, "/c kick");
		CommandList.sethq(p, "/c sethq");
		CommandList.setrally(p, "/c setrally");
	}
	
	/**
	 * The promoted set again, in the same order, with unclaimall, ally and enemy added.
	 */
	public static void admin(Player p)
	{
		CommandList.tag(p, "/c tag newtag");
		CommandList.claim(p, "/c claim");
		CommandList.unclaim(p, "/c unclaim");
		CommandList.unclaimall(p, "/c unclaimall");
		CommandList.ally(p, "/c ally clanname");
		CommandList.remAlly(p, "/c enemy clanname");
		CommandList.invite(p, "/c invite");
		CommandList.deinvite(p, "/c deinvite");
		CommandList.promote(p, "/c promote");		
		CommandList.demote(p, "/c demote");
		CommandList.kick(p, "/c kick");
		CommandList.sethq(p, "/c sethq");
		CommandList.setrally(p, "/c setrally");
	}
	
	public static void owner(Player p)
	{
		CommandList.promoteAdmin(p,	"/c promote playername admin");
		CommandList.passowner(p, "/c passowner");
		CommandList.leave(p, "/c leave");
	}

}
