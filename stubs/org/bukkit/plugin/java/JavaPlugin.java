/*
 * Stand-in for Bukkit's JavaPlugin (stubs/ only). getConfig() is config.yml in the data folder and
 * answers from the jar's config.yml for any key the file lacks; the log prints "[NAME] text".
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private Server server;
	private File dataFolder;
	private PluginDescriptionFile description;
	private FileConfiguration config;
	private final Logger logger = Logger.getAnonymousLogger();

	/** What the server does on loading: hands over the data folder, the description and the commands. */
	public final void init(Server server, File dataFolder, PluginDescriptionFile description) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.description = description;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Always tags with the name; Bukkit uses plugin.yml's prefix when set.
				server.print("[" + getName() + "] " + record.getMessage()
						+ (record.getThrown() == null ? "" : ": " + record.getThrown()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		description.getCommands().keySet().forEach(name -> server.addCommand(new PluginCommand(name, this)));
	}

	@Override
	public String getName() {
		return description.getName();
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * Returns any plug-in's command; Bukkit gives null for one this plug-in does not own.
	 */
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		// With no config.yml in the jar, the reader below throws NullPointerException; Bukkit just
		// sets no defaults.
		try (InputStream jar = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(jar, StandardCharsets.UTF_8)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream jar = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(jar, file.toPath());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
