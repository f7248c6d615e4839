/*
 * Starts the plug-in on a fresh temporary folder per test and checks what start-up, stop, reload,
 * the shortcut commands, joining and quitting print or write to the data files. Each Server wraps
 * one folder, so a second Server built on the same folder after stop() sees what the first one
 * saved, and the persistence checks rely on that. A config written with Server.write before
 * construction is what the plug-in loads when it starts.
 */
package m.h.clans;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enable, disable, /cl, the shortcuts, join and quit. */
class EnableTest {

	/**
	 * JUnit gives each test method its own empty folder, so no test sees another test's data
	 * files.
	 */
	@TempDir
	Path folder;

	@Test
	void enableHooksEverythingUpAndLogsTheMissingEconomy() throws Exception {
		Server server = new Server(folder);
		// started holds only the lines printed during construction; with no Vault among the
		// add-ons, start-up is expected to report the missing economy.
		server.started.has("[Clans] Loaded clan data.", "Economy Not found! Maybe Vault isn't installed?");
		assertTrue(server.read("Claims.yml").contains("Claims: {}"));
		assertTrue(Files.exists(folder.resolve("plugins/Clans/config.yml")));
		server.run("join Alice", "Alice /c", "Alice tab cre").has("[General] <click: /clan general>", "[Alice] tab: create");
		server.run("wait 100").lacks("[Server]");
	}

	@Test
	void enableHooksVaultsEconomy() throws Exception {
		new Server(folder, "Vault").started.has("[Clans] Loaded clan data.").lacks("Economy Not found!");
	}

	@Test
	void disableWritesTheClanVault() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice", "Alice /c create Wolves", "Alice /c vault", "Alice put 4 DIAMOND 3", "Alice close");
		server.run("join Carol", "Carol /c create Bears", "Carol /c vault", "Carol put 0 DIRT 1", "Carol close", "quit Alice", "quit Carol");
		server.stop().has("[Clans] Saved clan data.");
		// (?s) lets the dot cross line breaks and matches() must cover the whole file, so the file
		// has to open with the Wolves key, with Carol's entry free to follow anywhere after.
		assertTrue(server.read("Clan_Chests.yml").matches("(?s)Wolves:\\s+Wolves:.*type: DIAMOND\\s+amount: 3.*"));
		Server next = new Server(folder);
		// A second Server on the same folder reloads the saved vaults, and each clan sees only its
		// own item in the slot where it was put.
		next.run("join Alice", "Alice /c vault").has("[Alice] opens \"CLAN VAULT\": 4=DIAMOND x3").lacks("DIRT");
		next.run("join Carol", "Carol /c vault").has("[Carol] opens \"CLAN VAULT\": 0=DIRT x1").lacks("DIAMOND");
	}

	@Test
	void reloadNeedsItsPermission() throws Exception {
		Server.write(folder, "config.yml", "Clans:\n  Allow-Monster-Loot: false\n");
		Server server = new Server(folder);
		server.run("join Alice", "Alice /cl").has("[Alice] [Clans]: You are not authorized!").lacks("Reloaded");
		server.run("Alice perm clans.reload", "Alice /cl")
				.has("Alas, the monsters no longer drop poop...", "[Alice] [Clans]: Reloaded all data files, you may continue.");
	}

	@Test
	void shortcutsRunTheClanCommands() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice", "Alice /c create Wolves");
		server.run("Alice /hq").has("Clan HQ is not yet set!");
		server.run("Alice /rally").has("Clan Rally is not yet set!");
		server.run("Alice /vault").has("[Alice] opens \"CLAN VAULT\":");
	}

	@Test
	void joinFillsTheDefaultsAndTellsTheClan() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice", "join Bob");
		String data = server.read("Data.yml");
		assertTrue(data.contains("Username: Bob") && data.contains("Chat: GLOBAL") && data.contains("Clan-Nickname: Bob")
				&& data.contains("Clan-Profession: Rookie"), data);
		server.run("Alice /c create Wolves", "Alice /c invite Bob", "Bob /c accept Wolves");
		server.run("quit Bob").has("[Alice] [Clans]: - Bob");
		server.run("join Bob").has("[Alice] [Clans]: + Bob", "[Bob] [Clans]: + Bob");
	}

	@Test
	void joinTellsOfADisbandedClan() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice", "join Bob", "Alice /c create Wolves", "Alice /c invite Bob", "Bob /c accept Wolves", "quit Bob",
				"Alice /c leave");
		server.run("join Bob").has("[Bob] [Clans]: The clan you were previously in was disbanded.").lacks("+ Bob");
		server.run("Bob /c info").has("You aren't in a clan.");
	}
}
