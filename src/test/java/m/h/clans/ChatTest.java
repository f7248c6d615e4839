/*
 * Tests clan chat and the rank tag in global chat, on a fresh server where Alice owns Wolves, Bob
 * is a member and Carol has no clan.
 */
package m.h.clans;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Clan chat and the rank prefix in global chat. */
class ChatTest {

	@TempDir
	Path folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.run("join Alice", "join Bob", "join Carol", "Alice /c create Wolves", "Alice /c invite Bob", "Bob /c accept Wolves");
	}

	@Test
	void clanChatReachesTheClanAlone() {
		server.run("Carol /c chat").has("[Carol] [Clans]: You aren't in a clan.");
		server.run("Alice /c chat").has("Now in CLAN chat mode.");
		// Clan chat reaches both members with the [CC] and clan-name prefix and never reaches
		// Carol, and the normal chat event is cancelled.
		server.run("Alice say to the den").has("[Alice] [CC] [Wolves] Alice: to the den", "[Bob] [CC] [Wolves] Alice: to the den",
				"[Alice] say cancelled").lacks("[Carol]");
		// A percent sign must arrive intact in both chat modes.
		server.run("Alice say 100% sure").has("[Bob] [CC] [Wolves] Alice: 100% sure");
		server.run("Alice /c chat").has("Now in GLOBAL chat mode.");
		server.run("Alice say to all").has("[Carol] [O|Wolves] <Alice> to all");
		server.run("Alice say 100% sure").has("[Carol] [O|Wolves] <Alice> 100% sure");
	}

	@Test
	void clanChatColoursNeedThePermission() {
		server.run("Bob /c chat", "Bob say &cred");
		server.run("Bob say &cred").has("[Alice] [CC] [Wolves] Bob: &cred");
		// Without clans.chat.color, &c stays as typed; with the permission it becomes a colour and
		// only "red" remains.
		server.run("Bob perm clans.chat.color", "Bob say &cred").has("[Alice] [CC] [Wolves] Bob: red");
	}

	@Test
	void globalPrefixNamesTheRank() {
		// The tag names the rank before the clan: M for a member, PM once promoted, O for the
		// owner, and a set tag replaces the clan name with #WLF.
		server.run("Bob say hey").has("[Carol] [M|Wolves] <Bob> hey");
		server.run("Alice /c promote Bob", "Bob say hey").has("[Carol] [PM|Wolves] <Bob> hey");
		server.run("Alice /c tag WLF", "Alice say hey").has("[Carol] [O|#WLF] <Alice> hey");
	}
}
