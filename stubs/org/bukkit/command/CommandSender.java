// Stand-in for Bukkit's CommandSender (stubs/): not the real Bukkit API.
package org.bukkit.command;

public interface CommandSender {

	public void sendMessage(String message);

	public boolean hasPermission(String name);
}
