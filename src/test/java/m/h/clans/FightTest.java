/*
 * Checks alliance requests between two clans, the cancelling of hits and shots among clan mates
 * and allies, and the death notice sent to a clan. Before each test Alice owns Wolves with Bob as
 * a member, Carol owns Bears, and Dave stays clanless.
 */
package m.h.clans;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Alliances, no harm to clan mates and allies, the death notice. */
class FightTest {

	@TempDir
	Path folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.run("join Alice", "join Bob", "join Carol", "join Dave", "Alice /c create Wolves", "Alice /c invite Bob",
				"Bob /c accept Wolves", "Carol /c create Bears");
	}

	@Test
	void allianceIsAskedAcceptedAndEnded() {
		server.run("Bob /c ally Bears").has("[Bob] [Clans]: You need to be a higher rank to do this!");
		server.run("Alice /c ally Wolves").has("You cannot ally your own clan!");
		server.run("Alice /c ally Nowhere").has("Clan 'Nowhere' doesn't exist.");
		server.run("Alice /c ally").has("~Oops! You forgot to enter in a clan name.");
		server.run("Alice /c ally Bears").has("You have sent a request to ally clan 'Bears'.",
				"[Carol] [Clans]: Clan 'Wolves' wants to start an alliance with you.");
		server.run("Alice /c ally Bears").has("Clan 'Bears' has already recieved a request.");
		// Answering a pending request with an ally request in return forms the alliance, and
		// members of both clans, such as Bob, are told.
		server.run("Carol /c ally Wolves").has("[Carol] [Clans]: You are now allies with 'Wolves'.", "[Bob] [Clans]: You are now allies with 'Bears'.");
		server.run("Alice /c ally Bears").has("Clan 'Bears' is already allies with you.");
		server.run("Alice /c enemy Bears").has("[Alice] [Clans]: Clan 'Bears' is no longer allies with us.",
				"[Carol] [Clans]: Clan 'Wolves' is no longer allies with you.");
		server.run("Alice /c enemy Bears").has("Clan 'Bears' is not allies with you.");
	}

	@Test
	void allianceRequestCanBeDenied() {
		// Using enemy on a clan whose request is still pending refuses the request rather than
		// ending an alliance, and info then lists no request.
		server.run("Carol /c ally Wolves", "Alice /c enemy Bears").has("[Bob] [Clans]: You have denied alianced from 'Bears'.",
				"[Carol] [Clans]: You have been denied alliance from 'Wolves'.");
		server.run("Alice /c info").lacks("Ally requests");
	}

	@Test
	void clanMatesAndAlliesAreNotHarmed() {
		server.run("Alice hit Bob").has("[Alice] [Clans]: You can't hurt allies!", "[Alice] hit cancelled");
		server.run("Bob shoot Alice").has("[Bob] shoot cancelled");
		server.run("Alice hit Carol").has("[Alice] hit done");
		server.run("Dave hit Alice", "Alice shoot Dave").has("[Dave] hit done", "[Alice] shoot done");
		server.run("Alice /c ally Bears", "Carol /c ally Wolves");
		// Once allied, hits across the two clans are cancelled both ways, though before the
		// alliance Alice could hit Carol.
		server.run("Alice hit Carol", "Carol shoot Bob").has("[Alice] hit cancelled", "[Carol] shoot cancelled");
	}

	@Test
	void deathIsToldToEveryOnlineMember() {
		// The notice reaches online Wolves only; the expected coordinates are the floors of Bob's
		// position, so 12.7 gives 12.0 and -3.2 gives -4.0 rather than -3.0.
		server.run("Bob move 12.7 64 -3.2", "Bob die").has("[Alice] [Wolves] Member death: Bob", "[Bob] [Wolves] Member death: Bob",
				"@ - X: 12.0, Y: 64.0, Z: -4.0").lacks("[Carol] [Wolves]");
		server.run("Dave die").lacks("Member death");
	}
}
