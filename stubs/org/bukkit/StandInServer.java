// Stand-in for a Bukkit 1.8 server (stubs/): not the real server. Loads the plug-in that plugin.yml names, with one world
// kept in memory (a block never set is air) and one player, Steve, at 0 64 0 who has schematicapi.base; then reads
// standard input: a line starting with / is Steve's, any other the console's, which also has tp, setblock, getblock, stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	private static final int[] AIR = { 0, 0 };
	private final Map<List<Integer>, int[]> blocks = new HashMap<List<Integer>, int[]>();
	private final Chunk chunk = new Chunk() {
	};

	private final World world = new World() {
		public Block getBlockAt(int x, int y, int z) {
			final List<Integer> place = Arrays.asList(x, y, z);
			return new Block() {
				public int getTypeId() {
					return blocks.getOrDefault(place, AIR)[0];
				}

				public byte getData() {
					return (byte) blocks.getOrDefault(place, AIR)[1];
				}

				// applyPhysics is ignored here, whereas Bukkit, when it is true, also updates the
				// physics of neighbouring blocks.
				public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
					blocks.put(place, new int[] { type, data });
					return true;
				}

				// Every block returns the same chunk here, while Bukkit returns the chunk the
				// block lies in.
				public Chunk getChunk() {
					return chunk;
				}
			};
		}
	};

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	private Location location = new Location(world, 0, 64, 0);
	private final Player player = new Player() {
		public void sendMessage(String message) {
			System.out.println("[Steve] " + message);
		}

		public boolean hasPermission(String name) {
			return name.equals("schematicapi.base");
		}

		public Location getLocation() {
			return location;
		}
	};

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		Bukkit.server = server;
		Map<?, ?> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.equals("stop");) {
			CommandSender sender = line.startsWith("/") ? server.player : server.console;
			String[] words = line.substring(line.startsWith("/") ? 1 : 0).split(" ");
			try {
				server.dispatch(plugin.getCommand(words[0]), sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (RuntimeException e) {
				System.out.println("Error in '" + line + "': " + e);
			}
		}
		plugin.onDisable();
	}

	private void dispatch(PluginCommand command, CommandSender sender, String label, String[] args) {
		if (command != null) {
			command.execute(sender, label, args);
		} else if (sender == console && label.equals("tp")) {
			location = new Location(world, Double.valueOf(args[0]), Double.valueOf(args[1]), Double.valueOf(args[2]));
		} else if (sender == console && label.equals("setblock")) {
			getBlock(args).setTypeIdAndData(Integer.valueOf(args[3]), args.length > 4 ? Byte.valueOf(args[4]) : 0, false);
		} else if (sender == console && label.equals("getblock")) {
			Block block = getBlock(args);
			System.out.println(block.getTypeId() + " " + block.getData());
		} else {
			sender.sendMessage("Unknown command: " + label);
		}
	}

	private Block getBlock(String[] args) {
		return world.getBlockAt(Integer.valueOf(args[0]), Integer.valueOf(args[1]), Integer.valueOf(args[2]));
	}
}
