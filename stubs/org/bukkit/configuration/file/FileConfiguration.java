/* Stand-in for Bukkit's FileConfiguration (stubs/ only). */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	/**
	 * Null is stored as given here, unlike Bukkit, which rejects null defaults.
	 */
	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public abstract void save(File file) throws IOException;
}
