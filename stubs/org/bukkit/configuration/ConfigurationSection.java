/*
 * Stand-in for Bukkit's ConfigurationSection (stubs/ only): values in a tree, addressed by paths
 * split on '.'. A path that the section lacks is answered from its defaults, where it has them.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	protected ConfigurationSection defaults;

	/** The direct children, in order (a deep listing is never asked for). */
	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored here, so only direct children come back; Bukkit with deep true
		// also lists nested paths such as a.b under a.
		return new LinkedHashSet<>(map.keySet());
	}

	public Map<String, Object> getValues(boolean deep) {
		// With deep true, Bukkit also gives each nested path its own entry; here only the top map
		// comes back, with child sections as its values.
		return new LinkedHashMap<>(map);
	}

	public Object get(String path) {
		Object value = this;
		for (String key : path.split("\\.")) {
			value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).map.get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/** Sets the value, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		Object child = map.get(path.substring(0, dot));
		if (!(child instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			child = createSection(path.substring(0, dot));
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?>) {
			for (Object value : (List<?>) get(path)) {
				if (value != null) {
					list.add(String.valueOf(value));
				}
			}
		}
		return list;
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	@Override
	public String toString() {
		return "ConfigurationSection" + map.keySet();
	}
}
