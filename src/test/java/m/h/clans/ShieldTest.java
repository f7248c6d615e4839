/*
 * Checks the raid shield with the Shield add-on loaded. By the clock, night (time 13000) drops it
 * and day (time 1000) raises it, with titles shown on entering claimed land. With Manual-Shield
 * set, /c raid toggles it for a player holding clans.raid.change, and without the add-on /c raid
 * refuses.
 */
package m.h.clans;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The raid shield, by the clock or by hand, and the RAIDABLE titles with Shield. */
class ShieldTest {

	@TempDir
	Path folder;

	@Test
	void shieldFollowsTheDayAndMarksLandRaidableAtNight() throws Exception {
		Server server = new Server(folder, "Shield");
		server.run("join Alice", "join Bob", "Alice /c create Wolves", "Alice move 200 64 200", "Alice /c claim", "Alice move 0 64 0",
				"time 13000", "Bob move 205 64 205");
		// At night Bob entering Wolves land sees it as RAIDABLE and may then use a chest there.
		server.run("wait 40").has("[Bob] title: Wolves / RAIDABLE").lacks("shield");
		server.run("Bob use 200 64 200 CHEST").has("[Bob] use done");
		server.run("Bob move 0 64 0", "time 1000", "wait 200").has("[Bob] [Clans]: The raid shield is up: clan land is safe.",
				"[Bob] title: Wilderness / Tread carefully.");
		server.run("Bob move 205 64 205", "wait 40").has("[Bob] title: Wolves / A Minecraft Clan");
		// Without Manual-Shield, /c raid refuses to change the shield.
		server.run("Alice /c raid").has("[Alice] [Clans]: Your server doesn't allow manual raid time changes.");
		server.run("time 13000", "wait 200").has("[Alice] [Clans]: The raid shield is down: clan land is RAIDABLE!");
	}

	@Test
	void manualShieldIsSwitchedWithThePermission() throws Exception {
		Server.write(folder, "config.yml", "Clans:\n  Manual-Shield: true\n");
		Server server = new Server(folder, "Shield");
		// With Manual-Shield on, the clock brings no shield change over 400 waits.
		server.run("join Alice", "time 1000", "wait 400").lacks("shield");
		server.run("Alice /c raid").has("[Alice] [Clans]: You don't have permission to do that.");
		server.run("Alice perm clans.raid.change", "Alice /c raid").has("[Alice] [Clans]: The raid shield is up: clan land is safe.");
		server.run("Alice /c raid").has("The raid shield is down: clan land is RAIDABLE!");
	}

	@Test
	void raidNeedsTheShieldAddOn() throws Exception {
		Server server = new Server(folder);
		server.run("join Alice", "Alice perm clans.raid.change", "Alice /c raid")
				.has("You don't have the 'Shield' Addon for this feature to work.");
	}
}
