/*
 * Places one block by numeric type id and data without physics, returning the chunk that holds it.
 */
package me.soul.api.reflections;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;

public class v1_8 implements Version {

	@Override
	public Chunk placeBlock(World world, int x, int y, int z, int id, byte data) {
		Block block = world.getBlockAt(x, y, z);
		block.setTypeIdAndData(id, data, false);
		return block.getChunk();
	}

}
