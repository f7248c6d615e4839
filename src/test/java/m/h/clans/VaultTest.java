/*
 * Checks the clan vault: clanless players are refused, items put in survive closing, members are
 * told of updates and of who else has it open, and each clan has a separate vault.
 */
package m.h.clans;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clan vault. */
class VaultTest {

	@TempDir
	Path folder;

	@Test
	void vaultKeepsItsContentsForOneViewerAtATime() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice", "join Bob", "join Carol", "Alice /c create Wolves", "Alice /c invite Bob", "Bob /c accept Wolves");
		server.run("Carol /c vault").has("[Carol] [Clans]: You are not in a clan!").lacks("opens");
		server.run("Alice /c vault").has("[Alice] opens \"CLAN VAULT\":");
		server.run("Alice put 0 DIAMOND 3", "Alice close").has("[Bob] [Clans]: Alice updated the clan chest.");
		server.run("Bob /c chest").has("[Bob] opens \"CLAN VAULT\": 0=DIAMOND x3");
		// Bob's DIRT is already in the vault when Alice opens it next, beside her DIAMOND.
		server.run("Bob put 1 DIRT 2", "Alice /c vault").has("[Alice] [Clans]: Alice is now interacting with the clan chest.",
				"Bob updated the clan chest.", "[Alice] opens \"CLAN VAULT\": 0=DIAMOND x3 1=DIRT x2");
		server.run("Carol /c create Bears", "Carol /c vault").has("[Carol] opens \"CLAN VAULT\":").lacks("DIAMOND", "interacting");
	}
}
