/*
 * Bukkit plugin entry point that keeps a static self-reference and builds its managers through an
 * Initializer. On enable it writes the default config before the file manager's setup and the
 * schematic load, and it registers both command executors before schematics load. A failed load is
 * handed to ErrorHandler, and onEnable carries on.
 */
package me.soul.api;

import me.soul.api.commands.ErrorCommand;
import me.soul.api.commands.SchematicCommand;
import me.soul.api.errors.ErrorHandler;
import me.soul.api.reflections.Version;
import me.soul.api.reflections.v1_8;

import org.bukkit.plugin.java.JavaPlugin;

public class SchematicAPI extends JavaPlugin {

	private static SchematicAPI instance;
	private Initializer initializer;
	/**
	 * Colour codes written with & in the config are turned into Bukkit's § form.
	 */
	public String prefix = getConfig().getString("Settings.prefix").replace("&", "§");
	public boolean messages_to_console;
	
	//DEBUG THINGS
	private boolean snapshot = true;
	
	//REFLECTION API
	public Version reflection;
	
	public void onEnable() {
		instance = this;
		setInitializer(new Initializer());
		
		reflection = new v1_8();
		
        saveDefaultConfig();
		
		getInitializer().setup();
		getInitializer().getFilesManager().setup(SchematicAPI.getInstance());
		
		loadCommands();
		
		try {
			getInitializer().getSchematicsManager().loadSchematics();
		} catch (Exception e) {
			new ErrorHandler(getClass(), e);
		}

        messages_to_console = getConfig().getBoolean("Settings.messages_to_console");
		
		// The console warning appears only while the snapshot flag is set.
		if(snapshot) getServer().getConsoleSender().sendMessage("§c[SchematicAPI] ## !! Warning !! Snapshot version, may be have bugs ##");
		
	}
	
	public void onDisable() {
		
	}
	
	private void loadCommands() {
		getCommand("schematicapi").setExecutor(new SchematicCommand());
		getCommand("error").setExecutor(new ErrorCommand());
	}

	public static SchematicAPI getInstance() {
		return instance;
	}
	
	public Initializer getInitializer() {
		return initializer;
	}

	private void setInitializer(Initializer initializer) {
		this.initializer = initializer;
	}
}
