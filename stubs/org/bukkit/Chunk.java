// Stand-in for Bukkit's Chunk (stubs/): not the real Bukkit API.
package org.bukkit;

public interface Chunk {
}
