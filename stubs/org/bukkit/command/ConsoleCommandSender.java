// Stand-in for Bukkit's ConsoleCommandSender (stubs/): not the real Bukkit API.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
