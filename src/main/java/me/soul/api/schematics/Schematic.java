/*
 * Holds one schematic's settings and block list. The constructor stores the raw 'type data'
 * strings and immediately splits each into two parallel lists, so index i of blocksType and
 * blocksData describe the same entry.
 */
package me.soul.api.schematics;

import java.util.ArrayList;
import java.util.List;

public class Schematic {

	private String name;
	private LoadType loadType;
	private int radius, xDiff, yDiff, zDiff;
	private List<String> storedBlocks;
	private List<Integer> blocksType;
	private List<Byte> blocksData;

	public Schematic(String name, LoadType loadType, int radius, int xDiff, int yDiff, int zDiff, List<String> storedBlocks) {
		this.name = name;
		this.loadType = loadType;
		this.radius = radius;
		this.xDiff = xDiff;
		this.yDiff = yDiff;
		this.zDiff = zDiff;
		this.storedBlocks = storedBlocks;
		this.load();
	}

	private void load() {
		this.blocksType = new ArrayList<Integer>();
		this.blocksData = new ArrayList<Byte>();
		for (String s : this.getStoredBlocks()) {
			// "35 14" gives type 35 and data 14; a string with no space, a non-numeric part or
			// data outside -128 to 127 throws, and the exception leaves the constructor.
			this.getBlocksType().add(Integer.valueOf(s.split(" ")[0]));
			this.getBlocksData().add(Byte.valueOf(s.split(" ")[1]));
		}
	}

	public String getName() {
		return name;
	}

	public int getRadius() {
		return radius;
	}

	public int getXDiff() {
		return xDiff;
	}

	public int getYDiff() {
		return yDiff;
	}

	public int getZDiff() {
		return zDiff;
	}

	public List<String> getStoredBlocks() {
		return storedBlocks;
	}

	public List<Integer> getBlocksType() {
		return blocksType;
	}

	public List<Byte> getBlocksData() {
		return blocksData;
	}

	public LoadType getLoadType() {
		return loadType;
	}

}
