package m.h.clans;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.Console;

/**
 * The stand-in server started as the README's start does, on a folder of a test's own: players'
 * lines go in, and what the console prints comes back.
 */
class Server {

	final Path folder;
	private final List<String> out = new ArrayList<>();
	private final Console console;
	/** What the server printed while it started. */
	final Output started;

	Server(Path folder, String... addons) throws Exception {
		this.folder = folder;
		console = new Console(folder.toFile(), out::add, addons);
		started = new Output(new ArrayList<>(out));
	}

	/** Writes a data file of the plug-in before the server starts. */
	static void write(Path folder, String file, String yaml) throws IOException {
		Files.createDirectories(folder.resolve("plugins/Clans"));
		Files.writeString(folder.resolve("plugins/Clans/" + file), yaml);
	}

	String read(String file) throws IOException {
		return Files.readString(folder.resolve("plugins/Clans/" + file));
	}

	/** Plays the lines and gives what they printed. */
	Output run(String... lines) {
		out.clear();
		for (String line : lines) {
			console.run(line);
		}
		return new Output(new ArrayList<>(out));
	}

	Output stop() {
		out.clear();
		console.stop();
		return new Output(new ArrayList<>(out));
	}

	record Output(List<String> lines) {

		/** The first line that holds the text. */
		String line(String text) {
			return lines.stream().filter(l -> l.contains(text)).findFirst()
					.orElseGet(() -> fail("no line holds \"" + text + "\" in\n" + String.join("\n", lines)));
		}

		Output has(String... texts) {
			for (String text : texts) {
				line(text);
			}
			return this;
		}

		Output lacks(String... texts) {
			for (String text : texts) {
				assertTrue(lines.stream().noneMatch(l -> l.contains(text)), "\"" + text + "\" in\n" + String.join("\n", lines));
			}
			return this;
		}
	}
}
