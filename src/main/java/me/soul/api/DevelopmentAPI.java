/*
 * Saves, imports, deletes, pastes and undoes block schematics for a command sender, reporting each
 * result with the plugin prefix. Every box is walked by getLocations from its lowest corner, x
 * outermost and z innermost. Saving writes each block as "typeId data" in that order to a YAML
 * .sch file, then registers the file with the schematics manager. Pasting walks the same order, so
 * location i receives the schematic's entry i. Each paste first snapshots the blocks it
 * overwrites, and unloadSchematic writes back only that latest snapshot.
 */
package me.soul.api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.soul.api.schematics.LoadType;
import me.soul.api.schematics.Schematic;
import me.soul.api.schematics.SchematicsManager;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DevelopmentAPI {

	/**
	 * Read once when this object is built; later calls use that instance's data folder,
	 * reflection, prefix and console setting.
	 */
	private SchematicAPI plugin = SchematicAPI.getInstance();
	/**
	 * Undo snapshot of the last paste: the overwritten locations and, at the same indexes, the
	 * blocks they held. A null replacedBlocks means there is nothing to unload.
	 */
	private List<Location> replacedLocations;
	private Schematic replacedBlocks;

	public boolean existsSchematic(String name) {
		return getSchematicsManager().existSchematic(name);
	}

	public void createSchematic(String name, int radius, Location center, CommandSender sender) throws Exception {
		// A radius r spans 2r blocks from center minus r on each axis, and getLocations includes
		// both ends. So r = 1 saves 3 x 3 x 3 = 27 blocks and r = 0 saves one block.
		saveSchematic(name, LoadType.RADIUS, radius, getLowest(center, radius), radius * 2, radius * 2, radius * 2, sender);
	}

	public void createSchematic(String name, Location pos1, Location pos2, CommandSender sender) throws Exception {
		// The minimum per axis makes corner order irrelevant: pos1 (1,65,1) and pos2 (0,64,0) give
		// lowest (0,64,0) and diffs 1,1,1, so 8 blocks. The world comes from pos1.
		Location lowest = new Location(pos1.getWorld(), Math.min(pos1.getBlockX(), pos2.getBlockX()), Math.min(pos1.getBlockY(), pos2.getBlockY()),
				Math.min(pos1.getBlockZ(), pos2.getBlockZ()));
		saveSchematic(name, LoadType.DIFF, 0, lowest, Math.abs(pos1.getBlockX() - pos2.getBlockX()), Math.abs(pos1.getBlockY() - pos2.getBlockY()),
				Math.abs(pos1.getBlockZ() - pos2.getBlockZ()), sender);
	}

	public void importSchematic(String name, CommandSender sender) throws Exception {
		// If the import throws, the exception leaves before the message, so the sender only hears
		// of success.
		getSchematicsManager().importSchematic(name);
		message(sender, "Schematic " + name + " imported");
	}

	public void deleteSchematic(String name, CommandSender sender) {
		// The confirmation is sent whenever the call returns; nothing here checks that the name
		// existed.
		getSchematicsManager().deleteSchematic(name);
		message(sender, "Schematic " + name + " deleted");
	}

	public void loadSchematicByRadius(String name, Location center, CommandSender sender) {
		Schematic schematic = getSchematicsManager().getSchematic(name);
		// Uses the same span as at creation, so the cube is centred on center again.
		int diff = schematic.getRadius() * 2;
		loadSchematic(schematic, getLowest(center, schematic.getRadius()), diff, diff, diff, sender);
	}

	public void loadSchematicByDiffs(String name, Location location, CommandSender sender) {
		Schematic schematic = getSchematicsManager().getSchematic(name);
		// Here the location is the lowest corner, not a centre.
		loadSchematic(schematic, location, schematic.getXDiff(), schematic.getYDiff(), schematic.getZDiff(), sender);
	}

	public void unloadSchematic(CommandSender sender) {
		if (replacedBlocks == null) {
			message(sender, "There is no loaded schematic to unload");
			return;
		}
		placeBlocks(replacedLocations, replacedBlocks);
		// Cleared so a second unload reports that nothing is loaded instead of restoring again.
		replacedBlocks = null;
		message(sender, "Last loaded schematic unloaded");
	}

	private void saveSchematic(String name, LoadType loadType, int radius, Location lowest, int xDiff, int yDiff, int zDiff, CommandSender sender) throws Exception {
		// An existing file is loaded first, so any keys other than the six set below survive an
		// overwrite.
		File file = new File(plugin.getDataFolder() + "/schematics", name + ".sch");
		FileConfiguration sc = YamlConfiguration.loadConfiguration(file);
		sc.set("Name", name);
		sc.set("Load", loadType.name());
		sc.set("Radius", radius);
		sc.set("Diff.x", xDiff);
		sc.set("Diff.y", yDiff);
		sc.set("Diff.z", zDiff);
		// One "typeId data" string per block, such as "5 2", in getLocations order.
		sc.set("Blocks", getBlocks(getLocations(lowest, xDiff, yDiff, zDiff)));
		sc.save(file);
		// Registration follows the save, so if save throws nothing is imported and no message is
		// sent.
		getSchematicsManager().importSchematic(name);
		message(sender, "Schematic " + name + " created");
	}

	private void loadSchematic(Schematic schematic, Location lowest, int xDiff, int yDiff, int zDiff, CommandSender sender) {
		// The snapshot is read before placeBlocks runs; in the other order it would capture the
		// pasted blocks and unload would restore nothing.
		replacedLocations = getLocations(lowest, xDiff, yDiff, zDiff);
		// Stored as DIFF with the same spans, so it lines up index by index with
		// replacedLocations.
		replacedBlocks = new Schematic(schematic.getName(), LoadType.DIFF, 0, xDiff, yDiff, zDiff, getBlocks(replacedLocations));
		placeBlocks(replacedLocations, schematic);
		message(sender, "Schematic " + schematic.getName() + " loaded");
	}

	private void placeBlocks(List<Location> locations, Schematic schematic) {
		for (int i = 0; i < locations.size(); i++) {
			Location l = locations.get(i);
			// Pairs location i with entry i of the type and data lists, so the schematic needs at
			// least (xDiff+1)(yDiff+1)(zDiff+1) entries.
			plugin.reflection.placeBlock(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ(), schematic.getBlocksType().get(i), schematic.getBlocksData().get(i));
		}
	}

	private List<String> getBlocks(List<Location> locations) {
		List<String> blocks = new ArrayList<String>();
		for (Location l : locations) {
			Block block = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
			blocks.add(block.getTypeId() + " " + block.getData());
		}
		return blocks;
	}

	private List<Location> getLocations(Location lowest, int xDiff, int yDiff, int zDiff) {
		List<Location> locations = new ArrayList<Location>();
		// Bounds are inclusive, so a location's index is x*(yDiff+1)*(zDiff+1) + y*(zDiff+1) + z.
		// With all diffs 2, offset (2,2,0) is index 2*9 + 2*3 = 24.
		for (int x = 0; x <= xDiff; x++) {
			for (int y = 0; y <= yDiff; y++) {
				for (int z = 0; z <= zDiff; z++) {
					locations.add(new Location(lowest.getWorld(), lowest.getBlockX() + x, lowest.getBlockY() + y, lowest.getBlockZ() + z));
				}
			}
		}
		return locations;
	}

	private Location getLowest(Location center, int radius) {
		return new Location(center.getWorld(), center.getBlockX() - radius, center.getBlockY() - radius, center.getBlockZ() - radius);
	}

	private void message(CommandSender sender, String message) {
		sender.sendMessage(plugin.prefix + message);
		// The console gets a copy only when messages_to_console is set and the sender is not
		// already the console, so the console never sees a line twice.
		if (plugin.messages_to_console && sender != plugin.getServer().getConsoleSender()) {
			plugin.getServer().getConsoleSender().sendMessage(plugin.prefix + message);
		}
	}

	/**
	 * Looked up on every call rather than kept in a field.
	 */
	private SchematicsManager getSchematicsManager() {
		return plugin.getInitializer().getSchematicsManager();
	}

}
