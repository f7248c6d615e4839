/*
 * Tests the Classes add-on's purchases and profession commands. The extra names passed to Server
 * choose whether Vault, the Classes add-on, both or neither are present, and every server in a
 * test shares one temporary folder.
 */
package m.h.clans;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Classes add-on's commands, paid through Vault's economy. */
class ClassesTest {

	@TempDir
	Path folder;

	@Test
	void boughtClassesUnlockTheirCommands() throws Exception {
		Server server = new Server(folder, "Vault", "Classes");
		// 2500 pays for two classes at 1,000 each and one tool at 500, leaving 0, so the second
		// tool and the monk class are both refused.
		server.run("join Alice", "money Alice 2500");
		server.run("Alice /c boom", "Alice /c tamer").has("You need to be the 'Explosives Expert' Class to do this.",
				"You need to be the 'Tamer' class to do that.");
		server.run("Alice /c class").has("Available classes:", "- Explosives Expert <click: /c class ee>");
		server.run("Alice /c class ee").has("You are now of the Explosives Expert class.");
		server.run("Alice /c boom").has("[Alice] is launched", "You have propelled yourself.");
		// /c go runs into the 10-second cooldown that the boom just started, and no launch
		// happens.
		server.run("Alice /c go").has("You are on a 10 second cooldown").lacks("launched");
		server.run("wait 199").lacks("boom");
		// The ready message comes only on the last of the 200 waited steps.
		server.run("wait 1").has("[Alice] [Clans]: You can now use the boom command again.");
		server.run("Alice /c class t", "Alice /c tamer").has("You are now of the Tamer class.", "[Alice] is given BONE x1 \"[Clans] SUMMONING BONE\"");
		// Buying Tamer replaces Explosives Expert, so boom is refused again.
		server.run("Alice /c boom").has("You need to be the 'Explosives Expert' Class to do this.");
		server.run("Alice /c buy farmtool").has("[Alice] is given IRON_HOE x1 \"[Clans] Farming Tool\"");
		server.run("Alice /c buy farmtool").has("You can't afford this. It costs 500.00.").lacks("is given");
		server.run("Alice /c class monk").has("You can't afford this. It costs 1,000.00.");
		// Data.yml keeps only the last class bought, stored without colour codes.
		assertTrue(server.read("Data.yml").contains("Clan-Class: Tamer"));
	}

	@Test
	void buyingNeedsMoneyAndAnEconomy() throws Exception {
		Server poor = new Server(folder, "Vault", "Classes");
		poor.run("join Bob", "Bob /c class a").has("You can't afford this. It costs 1,000.00.");
		poor.run("Bob /c class wizard").has("~Oops that isn't a valid clan class.");
		Server noEconomy = new Server(folder, "Classes");
		noEconomy.run("join Bob", "money Bob 5000", "Bob /c class a", "Bob /c buy farmtool")
				.has("This server has no economy to pay with.").lacks("is given", "You are now");
		Server noClasses = new Server(folder, "Vault");
		noClasses.run("join Bob", "Bob /c class a").has("This server doesn't have the 'Classes' Addon needed for this feature.");
	}

	@Test
	void professionInfoProgressAndWorkbench() throws Exception {
		// This is the name-based UUID of "OfflinePlayer:" plus the name, which Bukkit gives
		// offline-mode players, so the Data.yml entry written below belongs to Alice when she
		// joins.
		String alice = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8)).toString();
		Server.write(folder, "Data.yml", alice + ":\n  Username: Alice\n  Chat: GLOBAL\n  Clan-Profession: Master Carpenter\n"
				+ "  Profession-Stats:\n    Hunting: 150\n    Mining: 10\n    Farming-Exp: 1200\n    Logs-chopped: 50\n");
		Server server = new Server(folder, "Classes");
		server.run("join Alice", "join Bob");
		server.run("Alice /c profession").has("Personal profession information", "Lumberjack:");
		server.run("Alice /c prof progress").has("Profession progress", "Hunting (Lvl 2): 150xp", "Mining (Lvl 1): 10xp",
				"Farming (MAX): 1,200xp", "Woodcutting (Lvl 2): 50xp");
		// Bob has no stored stats, so he gets the general information and not the progress list.
		server.run("Bob /c profession progress").has("Personal profession information").lacks("Profession progress");
		server.run("Alice /c wb").has("[Alice] opens \"Crafting Table\":", "Workbench area created. Opening WB.");
		// Bob has no profession, so he is refused the workbench.
		server.run("Bob /c create Bears", "Bob /c leave", "Bob /c wb").has("You need to have the 'Lumberjack' Profession to do this.");
	}
}
