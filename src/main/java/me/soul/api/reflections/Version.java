/*
 * Places a block by numeric id and data byte at world coordinates.
 */
package me.soul.api.reflections;

import org.bukkit.Chunk;
import org.bukkit.World;

public interface Version {
	
    public Chunk placeBlock(World world, int x, int y, int z, int id, byte data);
	
}
