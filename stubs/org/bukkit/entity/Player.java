// Stand-in for Bukkit's Player (stubs/): not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	public Location getLocation();
}
