// Stand-in for Bukkit's Block (stubs/): not the real Bukkit API.
package org.bukkit.block;

import org.bukkit.Chunk;

public interface Block {

	public int getTypeId();

	public byte getData();

	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

	public Chunk getChunk();
}
