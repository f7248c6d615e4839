/*
 * Checks a clan's description, tag and member nickname commands, and the info, roster and top
 * listings. Before each test Alice owns Wolves and Bob has joined it as a plain member, so Bob's
 * attempts at owner-only changes are expected to be refused.
 */
package m.h.clans;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Description, tag, nickname, info, roster, top. */
class SettingsTest {

	@TempDir
	Path folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.run("join Alice", "join Bob", "Alice /c create Wolves", "Alice /c invite Bob", "Bob /c accept Wolves");
	}

	@Test
	void descriptionOfOneWordOrSeveral() {
		server.run("Alice /c description").has("~Oops! You forgot to enter in a description.");
		server.run("Alice /c description Howling").has("[Bob] [Clans]: The clan description has been updated.");
		server.run("Alice /c info").has("Description: Howling");
		// desc is accepted as a short form, and the words after it are joined with spaces into the
		// description.
		server.run("Alice /c desc Two words").has("[Bob] [Clans]: The clan description has been updated.");
		server.run("Alice /c info").has("Description: Two words");
		server.run("Alice /c description We hunt at night");
		server.run("Alice /c info").has("Description: We hunt at night");
		server.run("Bob /c description Mine").has("You need to be a higher rank to do this!");
		// An unknown subcommand followed by extra words still gives the unknown message rather
		// than being read as a description.
		server.run("Alice /c blah two words").has("Unknown sub command.");
	}

	@Test
	void tagSetAndReset() {
		server.run("Alice /c tag").has("~Oops! You forgot to enter in a tag.");
		server.run("Alice /c tag WLF").has("[Bob] [Clans]: The clan tag has been changed to 'WLF'.");
		server.run("Alice /c info").has("Wolves / WLF info");
		// Elevenchars has 11 letters, one more than the 10 allowed.
		server.run("Alice /c tag Elevenchars").has("Error: Your clan tag exceeds 10 chars.");
		server.run("Bob /c tag BOB").has("You need to be a higher rank to do this!");
		server.run("Alice /c tag reset").has("The clan tag has been reset.");
		server.run("Alice /c info").has("Wolves info").lacks("WLF");
	}

	@Test
	void nicknameSetAndReset() {
		server.run("Bob /c nickname").has("~Oops! You forgot to enter in a nickname");
		server.run("Bob /c nickname Bobby").has("You have changed your clan nickname to 'Bobby'.");
		// Clan chat shows the nickname in place of the username once it is set.
		server.run("Bob /c chat", "Bob say hi").has("[Alice] [CC] [Wolves] Bobby: hi");
		server.run("Bob /c nick reset").has("You have reset your clan nickname.");
		server.run("Bob say hi").has("[Alice] [CC] [Wolves] Bob: hi");
		server.run("join Carol", "Carol /c nickname Cee").has("[Carol] [Clans]: You are not in a clan!");
	}

	@Test
	void infoOfOwnAndOtherClans() {
		server.run("join Carol", "Carol /c info").has("[Carol] [Clans]: You aren't in a clan.");
		server.run("Carol /c create Bears", "Carol /c ally Wolves", "Alice /c ally Bears");
		// Power is expected as 4.00 for two-member Wolves, against 2.00 for one-member Bears.
		server.run("Alice /c info").has("Owner: Alice", "Admins: Just the owner", "Power: (4.00)", "Claims: None",
				"Members (2): ", "[Alice, Bob]", "Allies (1): [Bears]");
		server.run("Alice /c invite Carol").has("invited");
		// i is a short form of info and lists Carol's open invite.
		server.run("Alice /c i").has("Pending Invites: [Carol]");
		server.run("Bob /c info Bears").has("Bears info", "Description: A Minecraft Clan", "Owner: Carol", "Members (1): [Carol]",
				"Power: (2.00)", "Allies (1): [Wolves]", "Claims: None");
		server.run("Bob /c info Nowhere").has("Clan was not found.");
	}

	@Test
	void rosterAndTopListEveryClan() {
		server.run("join Carol", "Carol /c create Bears");
		// The viewer's own clan links to /clan info with no name, other clans to /clan info with
		// their name.
		server.run("Alice /c roster").has("Full Clan Roster [2]", "Wolves <click: /clan info> <hover: Click to view information for your clan.>",
				"Bears <click: /clan info Bears>");
		// The expected order follows power: Wolves at 4.00 comes before Bears at 2.00.
		server.run("Carol /c top").has("Top 5 Clans", "# 1 Wolves : 4.00 <click: /c info Wolves>", "# 2 Bears : 2.00 <click: /c info Bears>");
	}
}
