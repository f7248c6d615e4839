/*
 * Checks setting and using the clan HQ and rally point. Bob, a plain member, is refused the HQ but
 * may set the rally. A warp waits when a non-member is close by, is cancelled by moving, and is
 * skipped with clans.warp.bypass.
 */
package m.h.clans;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The HQ and the rally point, and the warp delay. */
class WarpTest {

	@TempDir
	Path folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.run("join Alice", "join Bob", "join Carol", "Alice /c create Wolves", "Alice /c invite Bob", "Bob /c accept Wolves");
	}

	@Test
	void hqIsSetThenWarpedToAtOnce() {
		server.run("Bob /c sethq").has("[Bob] [Clans]: You need to be a higher rank to do this!");
		server.run("Carol /c sethq").has("[Carol] [Clans]: You aren't in a clan.");
		server.run("Alice move 40 70 -8", "Alice /c sethq").has("[Bob] [Clans]: Clan HQ has been updated.");
		// With Carol far away, Bob's warp happens at once.
		server.run("Carol move 500 64 500", "Bob /c hq").has("[Bob] is at world 40.0 70.0 -8.0", "[Bob] [Clans]: Teleported to clan HQ!");
	}

	@Test
	void warpWaitsWhileAnOutsiderIsNearAndMovingCancelsIt() {
		server.run("Alice /c sethq", "Alice move 300 64 300", "Carol move 305 64 300");
		server.run("Alice /c hq").has("Someone is nearby!", "You must stand still for 5 seconds to warp!").lacks("is at");
		server.run("wait 99").lacks("is at");
		// The HQ was set at the spawn point before Alice moved, and the delayed warp lands after
		// 100 waits in all, not 99.
		server.run("wait 1").has("[Alice] is at world 0.5 64.0 0.5", "Teleported to clan HQ!");
		server.run("Alice move 300 64 300", "Alice /c hq", "Alice move 301 64 300").has("[Alice] [Clans]: Warp canceled!");
		// After the cancel, waiting the full delay no longer teleports.
		server.run("wait 100").lacks("is at");
		server.run("Alice perm clans.warp.bypass", "Alice /c hq").has("(BYPASS)", "[Alice] is at world 0.5 64.0 0.5");
	}

	@Test
	void rallyIsSetByAnyMemberAndWarpedTo() {
		server.run("Bob /c rally").has("Clan Rally is not yet set!");
		server.run("Bob move 7 64 7", "Bob /c setrally").has("[Alice] [Clans]: Clan Rally has been updated.", "[Bob] [Clans]: rally updated.");
		server.run("Alice move 200 64 200", "Alice /rally").has("[Alice] is at world 7.0 64.0 7.0", "Teleported to clan Rally!");
		server.run("Carol /c rally").has("You aren't in a clan.");
	}
}
