/*
 * Keeps the in-memory list of schematics, each read from a .sch YAML file in the data folder's
 * schematics directory and named in schematics.yml. loadSchematics rebuilds the list from that
 * index; importSchematic registers a name in the index and parses its file; deleteSchematic undoes
 * both and drops the entry from memory. SchematicAPI's instance must exist when the manager is
 * built.
 */
package me.soul.api.schematics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.soul.api.SchematicAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SchematicsManager {

	private List<Schematic> schematics;
	private SchematicAPI plugin;

	public SchematicsManager() {
		schematics = new ArrayList<Schematic>();
		plugin = SchematicAPI.getInstance();
	}

	public void loadSchematics() throws Exception {
		this.getSchematics().clear();
		plugin.getInitializer().getFilesManager().getSchematicFile().reloadSchematicsFile();
		// Every name is tried even after a failure; only the last exception is rethrown, after the
		// loop, so earlier ones are not reported.
		Exception failure = null;
		for (String s : plugin.getInitializer().getFilesManager().getSchematicFile().getSchematics()) {
			try {
				this.importSchematic(s);
			} catch (Exception e) {
				failure = e;
			}
		}
		if (failure != null) {
			throw failure;
		}
	}

	public Schematic getSchematic(String name) {
		for (Schematic s : getSchematics()) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		return null;
	}

	public boolean existSchematic(String name) {
		for (Schematic s : getSchematics()) {
			if (s.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	public void deleteSchematic(String name) {
		plugin.getInitializer().getFilesManager().getSchematicFile().removeSchematic(name);
		File file = new File(plugin.getDataFolder() + "/schematics", name + ".sch");
		file.delete();
		// getSchematic returns null for an unknown name, and removing null leaves the list
		// unchanged.
		this.getSchematics().remove(this.getSchematic(name));
	}

	public void importSchematic(String name) throws Exception {
		File sf = new File(plugin.getDataFolder() + "/schematics", name + ".sch");
		if (!sf.exists()) {
			throw new Exception("File does not exist");
		}
		if (!plugin.getInitializer().getFilesManager().getSchematicFile().existSchematic(name)) {
			plugin.getInitializer().getFilesManager().getSchematicFile().addSchematic(name);
		}
		FileConfiguration sc = YamlConfiguration.loadConfiguration(sf);
		// A missing Load key makes valueOf throw; missing numbers read as 0 and a missing Blocks
		// list as empty.
		this.getSchematics().add(new Schematic(name, LoadType.valueOf(sc.getString("Load")), sc.getInt("Radius"), sc.getInt("Diff.x"),
				sc.getInt("Diff.y"), sc.getInt("Diff.z"), sc.getStringList("Blocks")));
		System.out.println("Loaded schematic: " + name);
	}

	public List<Schematic> getSchematics() {
		return schematics;
	}

}
