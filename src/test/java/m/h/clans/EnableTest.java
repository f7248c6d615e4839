package m.h.clans;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1 to 4 and 29: enable, disable, /cl, the shortcuts, join and quit. */
class EnableTest {

	@TempDir
	Path folder;

	@Test
	void enableHooksEverythingUpAndLogsTheMissingEconomy() throws Exception {
		Server server = new Server(folder);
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
}
