/*
 * Wraps schematics.yml in the data folder, whose 'schematics-list' key names the registered
 * schematics. setup must run first, as it creates the file if absent and loads it; add and remove
 * rewrite the list and save at once, so memory and disk match after each change.
 */
package me.soul.api.files;

import java.io.File;
import java.util.List;

import me.soul.api.errors.ErrorHandler;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class SchematicFile {

	private FileConfiguration s;
	private File sf;

	public void setup(Plugin plugin) throws Exception {
		sf = new File(plugin.getDataFolder(), "schematics.yml");
		if (!sf.exists()) {
			try {
				sf.createNewFile();
			} catch (Exception e) {
				new ErrorHandler(this.getClass(), e);
			}
		}
		s = YamlConfiguration.loadConfiguration(sf);
	}

	public FileConfiguration getSchematicsFile() {
		return s;
	}

	public void saveSchematicsFile() {
		try {
			s.save(sf);
		} catch (Exception e) {
			new ErrorHandler(this.getClass(), e);
		}
	}

	public void reloadSchematicsFile() {
		s = YamlConfiguration.loadConfiguration(sf);
	}

	public List<String> getSchematics() {
		return getSchematicsFile().getStringList("schematics-list");
	}

	public boolean existSchematic(String name) {
		return getSchematics().contains(name);
	}

	public void addSchematic(String name) {
		List<String> list = getSchematicsFile().getStringList("schematics-list");
		// A name already present is appended again; importSchematic checks existSchematic first.
		list.add(name);
		getSchematicsFile().set("schematics-list", list);
		this.saveSchematicsFile();
	}

	public void removeSchematic(String name) {
		List<String> list = getSchematicsFile().getStringList("schematics-list");
		// Drops only the first matching entry; an absent name leaves the list unchanged but still
		// saves.
		list.remove(name);
		getSchematicsFile().set("schematics-list", list);
		this.saveSchematicsFile();
	}

}
