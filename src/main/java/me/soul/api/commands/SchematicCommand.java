/*
 * Handles the /schematicapi subcommands by checking arguments and sender type, then handing the
 * real work to DevelopmentAPI. Failures are reported to the sender and passed to ErrorHandler.
 * Corner points set by pos1 and pos2 are kept per sender in two maps on this executor, and the
 * next create uses them. Create, import, delete and load first check through DevelopmentAPI
 * whether the schematic exists. Load reads the schematic's LoadType from the SchematicsManager to
 * choose its loader.
 */
package me.soul.api.commands;

import java.util.HashMap;
import java.util.Map;

import me.soul.api.DevelopmentAPI;
import me.soul.api.SchematicAPI;
import me.soul.api.errors.ErrorHandler;
import me.soul.api.schematics.LoadType;
import me.soul.api.schematics.Schematic;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SchematicCommand implements CommandExecutor {

	private SchematicAPI plugin = SchematicAPI.getInstance();
	private String prefix = plugin.prefix;
	private DevelopmentAPI api = new DevelopmentAPI();
	/**
	 * Keyed by the sender object. Entries are removed only after a corner-based createSchematic
	 * returns without throwing, so a failed create keeps the corners for another try.
	 */
	private Map<CommandSender, Location> pos1 = new HashMap<CommandSender, Location>(), pos2 = new HashMap<CommandSender, Location>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The label is the name or alias actually typed, so only calls spelled schematicapi, in
		// any case, reach the subcommands.
		if(label.equalsIgnoreCase("schematicapi")) {
			
			// Senders without schematicapi.base see only the banner, whatever arguments they give.
			if(!sender.hasPermission("schematicapi.base")) {
				sender.sendMessage("§8§l[§f§l0.0.8-SNAPSHOT§8§l] §CSchematicAPI coded by ExampleDev");
				return false;
			} else {
				if(args.length == 0) {
					sender.sendMessage("§8§l[§f§l0.0.8-SNAPSHOT§8§l] §CSchematicAPI coded by ExampleDev");
				} else {
					// Unknown subcommands match no case and fall through silently to the final
					// return.
					switch(args[0].toLowerCase()) {
						case "list": {
							sender.sendMessage(prefix+"Loaded and ready-to-use schematics: ");
							for(Schematic schem : plugin.getInitializer().getSchematicsManager().getSchematics()) {
								sender.sendMessage("§7»§f "+schem.getName());
							}
							break;
						} case "reload": {
							try {
								System.out.println("Reloading...");
								// saveDefaultConfig writes config.yml only if it is missing, so a
								// deleted file is restored before reloadConfig reads it again;
								// loadSchematics runs afterwards.
								plugin.saveDefaultConfig();
								plugin.reloadConfig();
								plugin.getInitializer().getSchematicsManager().loadSchematics();
								sender.sendMessage(prefix+"Reloaded schematics and configuration");
							} catch(Exception e) {
								sender.sendMessage(prefix+"Could not reload");
								new ErrorHandler(getClass(), e);
							}
							break;
						} case "create": {
							if(!(sender instanceof Player)) {
								sender.sendMessage(prefix+"This command can be executed only from players");
								return false;
							} else {
								Player player = (Player) sender;
								if(args.length < 2) {
									sender.sendMessage(prefix+"Invalid syntax use /schematic create <name> [radius]");
									return false;
								}
								
								String name = args[1];
								if(api.existsSchematic(name)) {
									sender.sendMessage(prefix+"Schematic already exists");
									return false;
								} else {
									try {
										// Corner mode is used whenever both corners are stored for
										// this sender; otherwise a radius around the player's
										// current location is used.
										if(pos1.get(sender) == null || pos2.get(sender) == null) {
											int radius;
											try {
												// A missing third argument throws an index exception
												// here too, so "create <name>" without corners also
												// ends with the radius message.
												radius = Integer.valueOf(args[2]);
											} catch(Exception e) {
												sender.sendMessage(prefix+"Radius must be a number");
												return false;
											}
											api.createSchematic(name, radius, player.getLocation(), sender);
										} else {
											api.createSchematic(name, pos1.get(sender), pos2.get(sender), sender);
											// Both corners are cleared, so the next create falls
											// back to radius mode unless pos1 and pos2 are set
											// again.
											pos1.remove(sender);
											pos2.remove(sender);
										}
									} catch(Exception e) {
										sender.sendMessage(prefix+"Could not create schematic");
										new ErrorHandler(getClass(), e);
									}
								}
							}
							break;
						} case "delete": {
							if(args.length < 2) {
								sender.sendMessage(prefix+"Invalid syntax use /schematic delete <name>");
								return false;
							}
							String name = args[1];
							if(!api.existsSchematic(name)) {
								sender.sendMessage(prefix+"Schematic doesn't exists");
								return false;
							} else {
								try {
							   		api.deleteSchematic(name, sender);
								} catch(Exception e) {
									sender.sendMessage(prefix+"Could not delete schematic");
									new ErrorHandler(getClass(), e);
								}
							}
							break;
						} case "import": {
							if(args.length < 2) {
								sender.sendMessage(prefix+"Invalid syntax use /schematic import <name>");
								return false;
							}
							
							String name = args[1];
							if(api.existsSchematic(name)) {
								sender.sendMessage(prefix+"Schematic already exists");
								return false;
							} else {
								try {
									api.importSchematic(name, sender);
								} catch(Exception e) {
									// Any failure during import is reported as a missing file and
									// is not passed to ErrorHandler.
									sender.sendMessage(prefix+"Schematic not found in the schematics folder");
								}
							}
							break;
						} case "load": {
							// Accepts exactly two arguments (name only) or five or more (name plus
							// x, y, z). Three or four are rejected, so "load house 10 64" fails
							// while "load house 10 64 -5" passes.
							if(args.length < 2 || (args.length > 2 && args.length < 5)) {
								sender.sendMessage(prefix+"Invalid syntax use /schematic load <name> [x,y,z]");
								return false;
							}
							if(args.length == 2) {
								
								if(!(sender instanceof Player)) {
									sender.sendMessage(prefix+"Center coordinates are not definied");
									return false;
								} else {
									Player player = (Player) sender;
									String name = args[1];
									if(!api.existsSchematic(name)) {
										sender.sendMessage(prefix+"Schematic does not exists");
										return false;
									} else {
										try {
											// The stored LoadType picks the loader: RADIUS
											// schematics go through loadSchematicByRadius, and
											// every other type goes through loadSchematicByDiffs.
											if(plugin.getInitializer().getSchematicsManager().getSchematic(name).getLoadType().equals(LoadType.RADIUS)) {
												api.loadSchematicByRadius(name, player.getLocation(), sender);
											} else {
												api.loadSchematicByDiffs(name, player.getLocation(), sender);
											}
										} catch(Exception e) {
											sender.sendMessage(prefix+"Could not load schematic");
											new ErrorHandler(getClass(), e);
										}
									}
								}
							} else if(args.length > 2) {
								String name = args[1];
								if(!api.existsSchematic(name)) {
									sender.sendMessage(prefix+"Schematic does not exists");
									return false;
								} else {
									int x, y, z;
									try {
										x = Integer.valueOf(args[2]);
										y = Integer.valueOf(args[3]);
										z = Integer.valueOf(args[4]);
									} catch(Exception e) {
										sender.sendMessage(prefix+"Coordinates must be numbers");
										return false;
									}
									// Typed coordinates always land in the first world in the
									// server's list, whatever world the sender is in.
									Location center = new Location(Bukkit.getWorlds().get(0), x, y, z);
									try {
										if(plugin.getInitializer().getSchematicsManager().getSchematic(name).getLoadType().equals(LoadType.RADIUS)) {
											api.loadSchematicByRadius(name, center, sender);
										} else {
											api.loadSchematicByDiffs(name, center, sender);
										}
									} catch(Exception e) {
										sender.sendMessage(prefix+"Could not load schematic");
										new ErrorHandler(getClass(), e);
									}
								}
							}
							break;
						} case "unload": {
							try {
								// Takes no schematic name; unloadSchematic receives only the
								// sender.
								api.unloadSchematic(sender);
							} catch(Exception e) {
								sender.sendMessage(prefix+"Could not unload schematic");
								new ErrorHandler(getClass(), e);
							}
							break;
						} case "pos1": {
							if(!(sender instanceof Player)) {
								sender.sendMessage(prefix+"This command can be executed only from players");
								return false;
							} else {
								Player player = (Player) sender;
								// Stored under the player, who is the same object as sender, so
								// create finds the entry with pos1.get(sender).
								pos1.put(player, player.getLocation());
								sender.sendMessage(prefix+"Position 1 for new schematic has been set");
							}
							break;
						} case "pos2": {
							if(!(sender instanceof Player)) {
								sender.sendMessage(prefix+"This command can be executed only from players");
								return false;
							} else {
								Player player = (Player) sender;
								pos2.put(player, player.getLocation());
								sender.sendMessage(prefix+"Position 2 for new schematic has been set");
							}
							break;
						}
						}
					}
				}
			}
		
		// Every path ends with false, which Bukkit treats as a failed command and answers with the
		// usage text defined for it.
		return false;
	}
	
}
