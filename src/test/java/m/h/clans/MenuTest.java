/*
 * Checks the clickable menus of /c: the category pages, the main menu and plugin page, the info
 * links, and tab completion of first and second words. Expected lines carry the click command and
 * hover text as <click: …> and <hover: …> parts.
 */
package m.h.clans;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The menus of clickable commands, plugin info, tab completion. */
class MenuTest {

	@TempDir
	Path folder;

	@Test
	void categoryPagesListTheirCommands() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice");
		// Commands that take an argument click to a prefix ending in a space, such as /c create ,
		// while the others click to the full command.
		server.run("Alice /c general").has(
				"/c create <click: /c create > <hover: Creates a clan with the name you give.>",
				"/c info <click: /c info> <hover: Shows your clan's information.>",
				"/c nickname reset <click: /c nickname reset>", "/c leave <click: /c leave>",
				"<< Back <click: /c> <hover: Back to the menu.>");
		server.run("Alice /c promoted").has("/c tag newtag <click: /c tag >", "/c setrally <click: /c setrally>", "<< Back <click: /c>")
				.lacks("/c unclaimall");
		server.run("Alice /c admin").has("/c unclaimall <click: /c unclaimall>", "/c enemy clanname <click: /c enemy >",
				"<< Back <click: /c>");
		server.run("Alice /c owner").has("/c promote playername admin <click: /c promote >", "/c passowner <click: /c passowner >",
				"<< Back <click: /c>").lacks("/c claim");
	}

	@Test
	void menuNamesTheClanAndPluginInfoTheBuild() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice", "Alice /c create Wolves");
		server.run("Alice /c").has("CLAN: Wolves", "[Owner] <click: /clan owner>", "[Plugin] <click: /clan plugin>");
		server.run("Alice /clan plugin").has("Running build v1.5.1");
		server.run("Alice /c nonsense").has("Unknown sub command.", "Try /clan for help");
	}

	@Test
	void infoLinksTheHqWarpOnceSet() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice", "Alice /c create Wolves");
		// Until sethq, the HQ line has no warp link.
		server.run("Alice /c info").has("HQ: Not set").lacks("<click: /hq>");
		server.run("Alice /c sethq", "Alice /c setrally");
		server.run("Alice /c info").has("HQ: Set (click to warp) <click: /hq>", "Rally: Set (click to warp) <click: /rally>");
	}

	@Test
	void tabOffersSubcommandsThenSecondWords() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice");
		server.run("Alice tab un").has("[Alice] tab: unclaim, unclaimall");
		// The quoted "" stands for an empty first word, which offers a list starting at create and
		// ending at top.
		server.run("Alice tab \"\"").has("[Alice] tab: create, tag, nickname,", ", top");
		server.run("Alice tab nickname r").has("[Alice] tab: reset");
		server.run("Alice tab tag \"\"").has("[Alice] tab: reset, progress");
		// A player-name argument is offered as a placeholder text rather than as names.
		server.run("Alice tab promote Bob a").has("[Alice] tab: (player names)");
	}
}
