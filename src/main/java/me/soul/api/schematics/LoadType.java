/*
 * Load modes, parsed by name from a schematic file's Load key.
 */
package me.soul.api.schematics;

public enum LoadType {
	
	RADIUS, DIFF;

}
