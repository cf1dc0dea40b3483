/*
 * Prepares the plugin's data folder and the schematic index file; an exception from
 * SchematicFile.setup goes to ErrorHandler instead of being rethrown.
 */
package me.soul.api.files;

import me.soul.api.errors.ErrorHandler;

import org.bukkit.plugin.Plugin;

public class FilesManager {
	
	private SchematicFile schematicFile;

	public void setup(Plugin plugin) {
		if(!plugin.getDataFolder().exists()) {
			// mkdir creates only the last directory, so the folder's parent must exist.
			plugin.getDataFolder().mkdir();
		}
		this.setSchematicFile(new SchematicFile());
		try {
			this.getSchematicFile().setup(plugin);
		} catch (Exception e) {
			new ErrorHandler(this.getClass(), e);
		}
	}

	public SchematicFile getSchematicFile() {
		return schematicFile;
	}

	public void setSchematicFile(SchematicFile schematicFile) {
		this.schematicFile = schematicFile;
	}

}
