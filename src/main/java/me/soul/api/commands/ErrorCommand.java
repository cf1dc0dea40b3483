/*
 * Console-only command that lists the errors held by the ErrorsManager and replays one of them by
 * index, printing to standard out rather than to the sender. "list" prints each entry's position
 * with its error class name, and "show <n>" passes entry n to executeError. Every path returns
 * false.
 */
package me.soul.api.commands;

import me.soul.api.SchematicAPI;
import me.soul.api.errors.ErrorHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ErrorCommand implements CommandExecutor {

	private SchematicAPI plugin = SchematicAPI.getInstance();
	private String prefix = "[Error Management System] ";
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(label.equalsIgnoreCase("error")) {
			
			// Players get no output at all; only non-player senders, such as the console, get past
			// this check.
			if(sender instanceof Player) {
				return false;
			}
			
			if(args.length == 0) {
				System.out.println(prefix+"Unknown command");
				return false;
			} else {
				if(!args[0].equalsIgnoreCase("list") && !args[0].equalsIgnoreCase("show")) {
					System.out.println(prefix+"Unknown command");
					return false;
				}
				switch(args[0].toLowerCase()) {
				case "list": {
					if(plugin.getInitializer().getErrorsManager().getErrors().isEmpty()) {
						System.out.println(prefix+"There are no errors to show");
						return false;
					} else {
						int i = 0;
						for(ErrorHandler error : plugin.getInitializer().getErrorsManager().getErrors()) {
							System.out.println(prefix+i+": "+error.getErrorClass().getName());
							i++;
						}
					}
					break;
				} case "show": {
					if(args.length == 1) {
						System.out.println(prefix+"Invalid syntax");
						return false;
					}
					int num;
					try {
						num = Integer.valueOf(args[1]);
					} catch(Exception e) {
						System.out.println(prefix+"Invalid number");
						return false;
					}
					// Indices are the zero-based positions printed by list, so with two stored
					// errors only 0 and 1 pass, and "show 2" is rejected here.
					if(num < 0 || num >= plugin.getInitializer().getErrorsManager().getErrors().size()) {
						System.out.println(prefix+"Invalid number");
						return false;
					}
					plugin.getInitializer().getErrorsManager().getErrors().get(num).executeError(true, false);
					break;
				}}
			}	
		}

		return false;
	}
}
