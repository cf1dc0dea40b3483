// Stand-in for Bukkit's Plugin (stubs/): not the real Bukkit API.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

	public File getDataFolder();
}
