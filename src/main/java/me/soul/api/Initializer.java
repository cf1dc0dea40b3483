/*
 * Holds the plugin's error, file and schematic managers. setup builds all three, so each getter
 * returns null until setup has run, and every later call replaces the earlier instances.
 */
package me.soul.api;

import me.soul.api.errors.ErrorsManager;
import me.soul.api.files.FilesManager;
import me.soul.api.schematics.SchematicsManager;

public class Initializer {
	
	private ErrorsManager errorsManager;
	private FilesManager filesManager;
	private SchematicsManager schematicsManager;
	
	public FilesManager getFilesManager() {
		return filesManager;
	}
	
	public ErrorsManager getErrorsManager() {
		return errorsManager;
	}
	
	public void setup() {
		errorsManager = new ErrorsManager();
		filesManager = new FilesManager();
		schematicsManager = new SchematicsManager();
	}

	public SchematicsManager getSchematicsManager() {
		return schematicsManager;
	}
}
