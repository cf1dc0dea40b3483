// Stand-in for Bukkit's World (stubs/): not the real Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

	public Block getBlockAt(int x, int y, int z);
}
