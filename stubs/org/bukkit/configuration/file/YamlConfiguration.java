// Stand-in for Bukkit's YamlConfiguration (stubs/): not the real Bukkit API; reads YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (InputStream stream = new FileInputStream(file)) {
			return loadConfiguration(stream);
		} catch (IOException e) {
			// Bukkit logs a read failure and returns the configuration instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		Object root = new Yaml().load(stream);
		if (root instanceof Map) {
			config.root = (Map<String, Object>) root;
		}
		return config;
	}
}
