/*
 * Checks that killing a monster, unlike a cow, drops a Loot Scroll at the kill spot, that
 * right-clicking it once gives loot and uses it up, and that the config switch stops the drops.
 */
package m.h.clans;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Monsters drop Loot Scrolls, which give random loot. */
class LootTest {

	@TempDir
	Path folder;

	@Test
	void monstersDropScrollsThatGiveLoot() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice");
		server.run("Alice kill COW").lacks("drops");
		server.run("Alice kill ZOMBIE").has("[world] drops PAPER x1 \"[Clans] Loot Scroll\" at world 0.5 64.0 0.5");
		server.run("Alice pickup").has("[Alice] picks up PAPER x1 \"[Clans] Loot Scroll\" into the hand");
		server.run("Alice rightclick").has("[Alice] [Clans]: You were given some loot...", "[world] drops");
		// The first right-click used the scroll up, so a second gives nothing.
		server.run("Alice rightclick").lacks("loot");
	}

	@Test
	void noScrollsWhileMonsterLootIsOff() throws Exception {
		Server.write(folder, "config.yml", "Clans:\n  Allow-Monster-Loot: false\n");
		Server server = new Server(folder);
		server.run("join Alice", "Alice kill ZOMBIE").lacks("drops");
	}
}
