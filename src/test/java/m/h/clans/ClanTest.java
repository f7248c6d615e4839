/*
 * Tests clan membership on a server where Alice, Bob and Carol have joined and none has a clan.
 * The tests cover creating a clan with name checks, inviting, the owner, admin and promoted ranks,
 * passing ownership, kicking and leaving. Each checks both the chat replies and the text of
 * Clans.yml and Claims.yml in the temporary folder.
 */
package m.h.clans;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Create, invite, ranks, ownership, kick, leave. */
class ClanTest {

	@TempDir
	Path folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.run("join Alice", "join Bob", "join Carol");
	}

	/** Alice owns Wolves, with Bob in it. */
	private void wolves() {
		server.run("Alice /c create Wolves", "Alice /c invite Bob", "Bob /c accept Wolves");
	}

	@Test
	void createChecksTheName() throws Exception {
		server.run("Alice /c create").has("[Alice] [Clans]: ~Oops! You forgot to enter in a clan name.");
		server.run("Alice /c create Wolves").has("[Alice] [Clans]: Created clan 'Wolves'.", "[Carol] [Clans]: Alice Just made a new clan called 'Wolves'.");
		server.run("Bob /c create Wolves").has("A clan with this name already exists!");
		// Elevenchars has eleven letters, one over the limit of ten that the message names.
		server.run("Bob /c create Elevenchars").has("Error: Your clan tag exceeds 10 chars.");
		server.run("Alice /c create Bears").has("You must leave your clan before joining another!");
		assertTrue(server.read("Clans.yml").contains("Creator: Alice"));
		// A player already in a clan gets no second clan stored.
		assertFalse(server.read("Clans.yml").contains("Bears"));
	}

	@Test
	void inviteDeinviteAccept() throws Exception {
		server.run("Alice /c create Wolves");
		server.run("Bob /c accept Wolves").has("You are not invited to this clan.");
		server.run("Bob /c accept Nowhere").has("Either the clan doesn't exist or you entered the name wrong.");
		server.run("Alice /c invite Bob").has("Player 'Bob' has been invited.", "[Bob] [Wolves]: You have been invited to our clan.",
				"[Bob] title: [Wolves] / Invitation.");
		server.run("Alice /c invite Bob").has("This player has already been invited.");
		server.run("Alice /c deinvite Bob").has("Player uninvited.");
		// Deinvite withdraws the invite, so accept fails again until a new invite is sent.
		server.run("Bob /c accept Wolves").has("You are not invited to this clan.");
		server.run("Alice /c invite Bob", "Bob /c accept Wolves").has("[Alice] [Clans]: Bob has joined the clan!");
		server.run("Bob /c invite Carol").has("[Bob] [Clans]: You need to be a higher rank to do this!");
		server.run("Alice /c invite Nobody").has("Player not found!");
		server.run("Alice /c invite").has("~Oops! You forgot to enter in a player name.");
	}

	@Test
	void ranksFollowTheOwnerAdminPromotedOrder() throws Exception {
		wolves();
		server.run("Bob /c promote Alice").has("[Bob] [Clans]: You need to be a higher rank to do this!");
		server.run("Alice /c promote Carol").has("This player is not in your clan.");
		server.run("Alice /c promote Bob").has("[Bob] [Clans]: You have been promoted!", "Bob was promoted.");
		server.run("Alice /c promote Bob").has("This player is already promoted!");
		// A promoted member still ranks below the owner, so demoting her is refused.
		server.run("Bob /c demote Alice").has("[Bob] [Clans]: This player is a higher rank than you!");
		server.run("Alice /c demote Bob").has("[Bob] [Clans]: You have been demoted!");
		server.run("Bob /c promote Bob admin").has("[Bob] [Clans]: You need to be a higher rank to do this!");
		server.run("Alice /c promote Bob admin").has("Player has been promoted to Admin!", "Bob was promoted to clan admin.");
		// The owner is the first entry of the isAdmin list, and Bob is added after her.
		assertTrue(server.read("Clans.yml").matches("(?s).*isAdmin:\\s+- Alice\\s+- Bob.*"));
		server.run("Alice /c demote Bob").has("[Bob] [Clans]: You have been demoted!");
	}

	@Test
	void passownerGoesToAMemberOnly() throws Exception {
		wolves();
		server.run("Bob /c passowner Alice").has("You need to be the creator to do this!");
		server.run("Alice /c passowner Carol").has("Player specified is not in your clan!");
		server.run("Alice /c passowner Alice").has("You are already the owner of this clan.");
		server.run("Alice /c passowner Bob").has("[Bob] [Clans]: Alice gave ownership of 'Wolves' to Bob.", "I see you're retiring");
		assertTrue(server.read("Clans.yml").contains("Creator: Bob"));
		// The old owner stays on the admin list, so promoting her to admin is refused.
		server.run("Bob /c promote Alice admin").has("This player is already promoted!");
		// Bo and B have names that start like Bob's: Bo joins Wolves but is still not the creator,
		// and B, who never joined, is not taken for a member.
		server.run("join Bo", "join B", "Bob /c invite Bo", "Bo /c accept Wolves");
		server.run("Bo /c passowner Alice").has("You need to be the creator to do this!");
		server.run("Bob /c passowner B").has("Player specified is not in your clan!");
		assertTrue(server.read("Clans.yml").contains("Creator: Bob"));
	}

	@Test
	void kickTakesMembersNotAdmins() throws Exception {
		wolves();
		server.run("Bob /c kick Alice").has("[Bob] [Clans]: You need to be a higher rank to do this!");
		server.run("Alice /c promote Bob admin", "Alice /c invite Carol", "Carol /c accept Wolves");
		server.run("Bob /c kick Alice").has("You cannot kick clan admins.");
		// An admin may kick a plain member, and both the clan and the kicked player are told.
		server.run("Bob /c kick Carol").has("[Alice] [Clans]: Carol was kicked from the clan.", "[Carol] [Clans]: You have been kicked from the clan");
		server.run("Carol /c info").has("You aren't in a clan.");
		server.run("join Dave", "Dave /c create Bears", "Dave /c invite Carol", "Carol /c accept Bears");
		// Once Carol is in Bears, Wolves can no longer kick her, and she stays in Bears.
		server.run("Bob /c kick Carol").has("Player specified is not in your clan!").lacks("kicked");
		server.run("Carol /c info").has("Bears info");
	}

	@Test
	void leavingAsMemberOrAsOwner() throws Exception {
		wolves();
		server.run("Alice move 200 64 200", "Alice /c claim");
		server.run("Bob /c leave").has("[Alice] [Wolves] Bob has left the clan.", "[Bob] [Clans]: You have left the clan");
		// When the owner leaves, the clan is disbanded for everyone: it is removed from Clans.yml,
		// its chunk is removed from Claims.yml, and the land is free to break.
		server.run("Alice /c leave").has("[Carol] [Clans]: Clan 'Wolves' has fallen!", "[Alice] You have disbanded this clan.");
		assertFalse(server.read("Clans.yml").contains("Wolves"));
		assertFalse(server.read("Claims.yml").contains("world_12_12"));
		server.run("Alice /c leave").has("You aren't in a clan.");
		server.run("Carol break 200 64 200").has("[Carol] break done");
		server.run("Carol /c create Bears");
		// An emptied Claims.yml must not stop the clan from being disbanded.
		Server.write(folder, "Claims.yml", "");
		server.run("Carol /c leave").has("[Carol] You have disbanded this clan.");
	}
}
