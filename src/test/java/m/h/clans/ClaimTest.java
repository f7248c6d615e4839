/*
 * Tests land claims on a server where Alice owns Wolves and Bob has no clan. A chunk is the block
 * coordinate shifted right by four, so x 200, z 200 lies in chunk 12, 12, stored as world_12_12
 * and spanning blocks 192 to 207 on each axis.
 */
package m.h.clans;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Land claims, their protection and their titles. */
class ClaimTest {

	@TempDir
	Path folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.run("join Alice", "join Bob", "Alice /c create Wolves");
	}

	@Test
	void claimsJoinUpToThePowerLimit() throws Exception {
		// At the starting position the claim is refused with the coordinate-100 message, and the
		// command is cancelled.
		server.run("Alice /c claim").has("You cannot claim land until you reach coordinate: 100", "[Alice] command cancelled");
		server.run("Alice move 200 64 200", "Alice /c claim").has("[Alice] [Clans]: Clan chunk has been claimed @ ", "X: 200 ");
		server.run("Alice /c claim").has("You already own this land!");
		// x 240 is chunk 15, which does not touch chunk 12, so it is refused; x 216 is chunk 13,
		// which does.
		server.run("Alice move 240 64 200", "Alice /c claim").has("Claims must be connected to initial claim!");
		server.run("Alice move 216 64 200", "Alice /c claim").has("Clan chunk has been claimed");
		// x 232 is chunk 14, next to 13, but one member at 2.00 power allows only two claims, and
		// both are used.
		server.run("Alice move 232 64 200", "Alice /c claim").has("You have run out of usable claims!");
		server.run("Alice /c info").has("Power: (2.00)", "Claims: (2/2)");
		server.run("Alice /c info Wolves").has("Claims: (2)");
		assertTrue(server.read("Claims.yml").contains("world_12_12:") && server.read("Clans.yml").contains("claimCount: 2"));
	}

	@Test
	void claimNeedsAClanARankAndFreeLand() {
		server.run("Alice move 200 64 200", "Alice /c claim", "Bob move 200 64 200");
		server.run("Bob /c claim").has("[Bob] [Clans]: You are not in a clan!");
		// Bob's new clan cannot take land Wolves owns, and unclaim checks ownership before
		// anything else.
		server.run("Bob /c create Bears", "Bob /c claim").has("You cannot claim this land. Owner: Wolves");
		server.run("Bob /c unclaim").has("Your clan does not own this land.");
		// Bob owns Bears, so leaving disbands it; he then rejoins Wolves as a plain member, and
		// plain members may not unclaim.
		server.run("Bob /c leave", "Alice /c invite Bob", "Bob /c accept Wolves", "Bob /c unclaim")
				.has("[Bob] [Clans]: You need to be a higher rank to do this!");
		// Promoted is enough to unclaim a single chunk, but unclaimall needs admin; the unclaim
		// notice goes to the whole clan, Alice included.
		server.run("Alice /c promote Bob", "Bob /c unclaimall").has("[Bob] [Clans]: You need to be a higher rank to do this!");
		server.run("Bob /c unclaim").has("[Alice] [Clans]: Clan chunk has been unclaimed.");
		server.run("Alice /c info").has("Claims: None");
	}

	@Test
	void claimingSwitchedOffInConfig() throws Exception {
		// A second Server on the same folder reads this config.yml, with Land-Claiming set to
		// deny.
		Server.write(folder, "config.yml", "Clans:\n  Land-Claiming: deny\n");
		Server off = new Server(folder);
		off.run("join Alice", "Alice move 200 64 200", "Alice /c claim").has("This server doesn't currently allow the use of land claiming.");
		off.run("Alice /c unclaimall").has("doesn't currently allow");
	}

	@Test
	void claimedLandIsProtectedFromOthers() throws Exception {
		server.run("Alice move 200 64 200", "Alice /c claim");
		server.run("Bob break 200 64 200").has("[Bob] [Clans]: You cannot BREAK in the territory of Wolves", "[Bob] break cancelled");
		// x 207, z 192 are corners of chunk 12, so they are still inside, and y 100 counts because
		// a claim covers the world's full height.
		server.run("Bob place 207 100 192").has("You cannot PLACE in the territory of Wolves", "[Bob] place cancelled");
		server.run("Bob use 200 64 200 CHEST").has("You cannot INTERACT in the territory of Wolves", "[Bob] use cancelled");
		// Using stone is allowed where using a chest is not, and x 208 is chunk 13, outside the
		// claim.
		server.run("Bob use 200 64 200 STONE", "Bob break 208 64 200").has("[Bob] use done", "[Bob] break done");
		server.run("Alice break 200 64 200", "Alice use 200 64 200 LEVER").has("[Alice] break done", "[Alice] use done");
		server.run("Bob perm clans.claim.bypass", "Bob break 200 64 200").has("[Bob] break done");
		server.run("Alice /c unclaimall").has("All clan land has been unclaimed.");
		assertFalse(server.read("Claims.yml").contains("world_12_12"));
		server.run("join Carol", "Carol place 200 64 200").has("[Carol] place done");
	}

	@Test
	void titlesShowOnEnteringChangingAndLeavingLand() {
		server.run("Alice move 200 64 200", "Alice /c claim", "Alice /c description Keep out", "Alice move 0 64 0");
		server.run("join Carol", "Carol /c create Bears", "Carol move 184 64 200", "Carol /c claim");
		// Carol's claim at x 184 is chunk 11, right next to Wolves; Bob at 205, 205 stands on
		// Wolves land and sees its name and description.
		server.run("Carol move 0 64 0", "Bob move 205 64 205", "wait 40").has("[Bob] title: Wolves / Keep out");
		// Staying on the same land shows no new title.
		server.run("wait 40").lacks("title");
		server.run("Bob move 190 64 200", "wait 40").has("[Bob] title: Bears / A Minecraft Clan");
		server.run("Bob move 300 64 300", "wait 40").has("[Bob] title: Wilderness / Tread carefully.");
		// Once a tag is set, the title shows it with # instead of the clan name.
		server.run("Alice /c tag WLF", "Alice move 201 64 201", "wait 40").has("[Alice] title: #WLF / Keep out");
	}
}
