// Stand-in for Bukkit's PluginCommand (stubs/): not the real Bukkit API; a command that plugin.yml names.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * No permission or usage checks here, unlike Bukkit.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
