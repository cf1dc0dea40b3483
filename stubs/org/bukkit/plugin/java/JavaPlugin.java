// Stand-in for Bukkit's JavaPlugin (stubs/): not the real Bukkit API. The data folder is plugins/<name in plugin.yml>,
// the commands are those plugin.yml names, and the configuration is that folder's config.yml read over the bundled one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final File dataFolder;
	private FileConfiguration config;

	public JavaPlugin() {
		Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		dataFolder = new File("plugins", (String) description.get("name"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			// Each command starts with no executor here, whereas Bukkit's PluginCommand falls back
			// to the owning plugin's onCommand until setExecutor is called.
			commands.put((String) name, new PluginCommand());
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		config.setDefaults(YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/config.yml")));
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try {
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
