// Stand-in for Bukkit's Server (stubs/): not the real Bukkit API.
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;

public interface Server {

	public ConsoleCommandSender getConsoleSender();

	public List<World> getWorlds();
}
