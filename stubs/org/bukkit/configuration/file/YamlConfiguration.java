/*
 * Stand-in for Bukkit's YamlConfiguration (stubs/ only), written with SnakeYAML: sections are YAML
 * maps, and an item is a map marked "==" that reads back as an ItemStack.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		try {
			return loadConfiguration(file.exists() ? Files.newBufferedReader(file.toPath()) : new StringReader(""));
		} catch (IOException e) {
			// A read failure throws here, while Bukkit logs it and returns the configuration
			// empty; bad YAML from SnakeYAML also propagates here instead of being logged.
			throw new IllegalStateException("Cannot load " + file, e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object root = new Yaml().load(reader);
		if (root instanceof Map<?, ?>) {
			((Map<?, ?>) root).forEach((key, value) -> config.map.put(String.valueOf(key), fromYaml(value)));
		}
		return config;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(toYaml(this)));
	}

	private static Object fromYaml(Object value) {
		if (value instanceof Map<?, ?>) {
			Map<?, ?> yaml = (Map<?, ?>) value;
			// Any map holding "==" is read as an ItemStack here, whatever class it names, while
			// Bukkit looks up the serializable class that is named.
			if (yaml.containsKey("==")) {
				return ItemStack.deserialize((Map<String, Object>) yaml);
			}
			ConfigurationSection section = new ConfigurationSection();
			yaml.forEach((key, child) -> section.set(String.valueOf(key), fromYaml(child)));
			return section;
		}
		if (value instanceof List<?>) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(element -> list.add(fromYaml(element)));
			return list;
		}
		return value;
	}

	private static Object toYaml(Object value) {
		if (value instanceof ConfigurationSection) {
			Map<String, Object> yaml = new LinkedHashMap<>();
			((ConfigurationSection) value).getValues(false).forEach((key, child) -> yaml.put(key, toYaml(child)));
			return yaml;
		}
		if (value instanceof Map<?, ?>) {
			Map<String, Object> yaml = new LinkedHashMap<>();
			((Map<?, ?>) value).forEach((key, child) -> yaml.put(String.valueOf(key), toYaml(child)));
			return yaml;
		}
		if (value instanceof Object[] || value instanceof List<?>) {
			List<Object> list = new ArrayList<>();
			for (Object element : value instanceof Object[] ? Arrays.asList((Object[]) value) : (List<?>) value) {
				list.add(toYaml(element));
			}
			return list;
		}
		return value instanceof ItemStack ? ((ItemStack) value).serialize() : value;
	}
}
