// Stand-in for Bukkit's Command (stubs/): not the real Bukkit API.
package org.bukkit.command;

public abstract class Command {
}
