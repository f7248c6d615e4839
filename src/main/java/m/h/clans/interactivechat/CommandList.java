/*
 * Builds the clan help menu one clickable chat line at a time. Each public method fixes the line's
 * text, its hover description and what a click does, then hands them to send, which colours the
 * text, adds a white italic hover and sends the line through the Spigot chat API. Commands that
 * need a name, text or player get SUGGEST, so a click fills the chat box and the player finishes
 * typing. Commands that need nothing get RUN and fire on click. The usage string passed in is
 * shown, and for most entries it is also the command sent on click.
 */
package m.h.clans.interactivechat;

import m.h.clans.util.Utils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * One clickable chat line per command entry: the usage text, a hover that says what the command
 * does, and a click that puts the command into the chat box where it takes a name or text, or runs
 * it where it takes nothing.
 */
public class CommandList {

	/**
	 * Puts the command into the chat box without running it, so a trailing space leaves the cursor
	 * ready for the argument.
	 */
	private static final ClickEvent.Action SUGGEST = ClickEvent.Action.SUGGEST_COMMAND;
	/**
	 * Sends the command at once, as if the player had typed it.
	 */
	private static final ClickEvent.Action RUN = ClickEvent.Action.RUN_COMMAND;

	public static void create(Player p, String usage) {
		// The click text is fixed rather than taken from the usage, so the suggestion is always
		// "/c create " with room for the name, whatever the usage shows.
		send(p, "&b" + usage, "Creates a clan with the name you give.", SUGGEST, "/c create ");
	}

	public static void accept(Player p, String usage) {
		send(p, "&b" + usage, "Joins a clan that invited you.", SUGGEST, "/c accept ");
	}

	public static void desc(Player p, String usage) {
		send(p, "&b" + usage, "Sets your clan's description.", SUGGEST, "/c description ");
	}

	public static void info(Player p, String usage) {
		send(p, "&b" + usage, "Shows your clan's information.", RUN, usage);
	}

	public static void infoOther(Player p, String usage) {
		send(p, "&b" + usage, "Shows another clan's information.", SUGGEST, "/c info ");
	}

	public static void clanClass(Player p, String usage) {
		send(p, "&b" + usage, "Lists the classes you can buy.", RUN, usage);
	}

	public static void classInfoHow(Player p, String usage) {
		send(p, "&b" + usage, "Tells how professions work.", RUN, usage);
	}

	public static void classInfo(Player p, String usage) {
		send(p, "&b" + usage, "Shows your profession progress.", RUN, usage);
	}

	public static void nickname(Player p, String usage) {
		// The suggestion is the usage plus a space, so this works only if the usage is a bare
		// command with no placeholder text in it.
		send(p, "&b" + usage, "Sets your clan-chat nickname.", SUGGEST, usage + " ");
	}

	public static void nicknamereset(Player p, String usage) {
		// Both the shown text and the run command add " reset" to the same usage, so one usage
		// string serves this line and the nickname line.
		send(p, "&b" + usage + " reset", "Resets your clan-chat nickname.", RUN, usage + " reset");
	}

	public static void roster(Player p, String usage) {
		send(p, "&b" + usage, "Lists every clan.", RUN, usage);
	}

	public static void top(Player p, String usage) {
		send(p, "&b" + usage, "Lists the most powerful clans.", RUN, usage);
	}

	public static void chat(Player p, String usage) {
		send(p, "&b" + usage, "Switches between clan chat and global chat.", RUN, usage);
	}

	public static void hq(Player p, String usage) {
		send(p, "&b" + usage, "Warps to your clan's HQ.", RUN, usage);
	}

	public static void rally(Player p, String usage) {
		send(p, "&b" + usage, "Warps to your clan's rally point.", RUN, usage);
	}

	public static void vault(Player p, String usage) {
		send(p, "&b" + usage, "Opens your clan's vault.", RUN, usage);
	}

	public static void wb(Player p, String usage) {
		send(p, "&b" + usage, "Opens a workbench (Master Carpenter).", RUN, usage);
	}

	public static void boom(Player p, String usage) {
		send(p, "&b" + usage, "Propels you forward (Explosives Expert).", RUN, usage);
	}

	public static void leave(Player p, String usage) {
		send(p, "&b" + usage, "Leaves your clan; its owner disbands it.", RUN, usage);
	}

	public static void tag(Player p, String usage) {
		send(p, "&b" + usage, "Sets your clan's tag.", SUGGEST, "/c tag ");
	}

	public static void claim(Player p, String usage) {
		send(p, "&b" + usage, "Claims the chunk you stand in.", RUN, usage);
	}

	public static void unclaim(Player p, String usage) {
		send(p, "&b" + usage, "Unclaims the chunk you stand in.", RUN, usage);
	}

	public static void invite(Player p, String usage) {
		send(p, "&b" + usage, "Invites a player to your clan.", SUGGEST, usage + " ");
	}

	public static void deinvite(Player p, String usage) {
		send(p, "&b" + usage, "Withdraws a player's invite.", SUGGEST, usage + " ");
	}

	public static void promote(Player p, String usage) {
		send(p, "&b" + usage, "Promotes a clan member.", SUGGEST, usage + " ");
	}

	public static void demote(Player p, String usage) {
		send(p, "&b" + usage, "Demotes a clan member.", SUGGEST, usage + " ");
	}

	public static void kick(Player p, String usage) {
		send(p, "&b" + usage, "Kicks a member from your clan.", SUGGEST, usage + " ");
	}

	public static void sethq(Player p, String usage) {
		send(p, "&b" + usage, "Sets your clan's HQ where you stand.", RUN, usage);
	}

	public static void setrally(Player p, String usage) {
		send(p, "&b" + usage, "Sets your clan's rally point where you stand.", RUN, usage);
	}

	public static void unclaimall(Player p, String usage) {
		send(p, "&b" + usage, "Unclaims all of your clan's land.", RUN, usage);
	}

	public static void ally(Player p, String usage) {
		send(p, "&b" + usage, "Asks a clan for an alliance, or accepts its request.", SUGGEST, "/c ally ");
	}

	public static void remAlly(Player p, String usage) {
		// The click suggests "/c enemy " rather than the usage, so ending an alliance and denying
		// a request both go through that one subcommand.
		send(p, "&b" + usage, "Ends an alliance, or denies a request.", SUGGEST, "/c enemy ");
	}

	public static void promoteAdmin(Player p, String usage) {
		// Suggests the plain promote command; the player types the member's name and the admin
		// word after it.
		send(p, "&b" + usage, "Promotes a clan member to admin.", SUGGEST, "/c promote ");
	}

	public static void passowner(Player p, String usage) {
		send(p, "&b" + usage, "Passes the ownership of your clan to a member.", SUGGEST, usage + " ");
	}

	public static void backPage(Player p, String page) {
		// Whatever the caller passes as page is run on click, so the caller decides which menu
		// page this back link reopens.
		send(p, "&7<< Back", "Back to the menu.", RUN, page);
	}

	public static void tptoHQ(Player p, String usage) {
		// The word Set is fixed text and nothing here checks the point; a click simply runs the
		// usage.
		send(p, "&aHQ: &7Set &b(click to warp)", "Warps to your clan's HQ.", RUN, usage);
	}

	public static void tptoRally(Player p, String usage) {
		send(p, "&aRally: &7Set &b(click to warp)", "Warps to your clan's rally point.", RUN, usage);
	}

	public static void tptoVault(Player p, String usage) {
		send(p, "&aVault: &7Set &b(click to warp)", "Warps to your clan's vault.", RUN, usage);
	}

	private static void send(Player p, String text, String hover, ClickEvent.Action action, String command) {
		// Codes such as &b are translated before the component is built, so the line shows colours
		// rather than raw ampersand codes.
		TextComponent line = new TextComponent(Utils.colorize(text));
		// The &f&o prefix makes every hover white and italic, whatever text the caller gives.
		line.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
				new ComponentBuilder(Utils.colorize("&f&o" + hover)).create()));
		line.setClickEvent(new ClickEvent(action, command));
		p.spigot().sendMessage(line);
	}
}
