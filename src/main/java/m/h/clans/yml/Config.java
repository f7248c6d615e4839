package m.h.clans.yml;

import java.io.File;
import java.io.IOException;

import m.h.clans.Clans;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML data file in the plugin's data folder: new Config("Data") is Data.yml. The file is read
 * when the Config is made, so each handler sees what another one saved.
 */
public class Config {

	private final File file;
	private FileConfiguration config;

	public Config(String name) {
		file = new File(Clans.getInstance().getDataFolder(), name + ".yml");
		reload();
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			Clans.getInstance().getLogger().severe("Could not save " + file.getName() + ": " + e.getMessage());
		}
	}

	public void reload() {
		config = YamlConfiguration.loadConfiguration(file);
	}

	public boolean exists() {
		return file.exists();
	}
}
