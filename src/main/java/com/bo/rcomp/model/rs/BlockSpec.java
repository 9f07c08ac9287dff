package com.bo.rcomp.model.rs;

import java.util.Vector;

/**
 * The spec of a table block: its type, zones, filters and breaks.
 */
public class BlockSpec {

	protected short blockType;
	protected Vector zoneSpecs = new Vector();
	protected Vector filterKeys = new Vector();
	protected Vector breakKeys = new Vector();

	/**
	 * @param blockType 2 crosstab, 5 horizontal table, 1 vertical table
	 */
	public void setBlockType(short blockType) {
		this.blockType = blockType;
	}

	/**
	 * @return the new zone spec
	 */
	public ZoneSpec addZoneSpec() {
		ZoneSpec zoneSpec = new ZoneSpec();
		zoneSpecs.add(zoneSpec);
		return zoneSpec;
	}

	public void addFilterKey(int key) {
		filterKeys.add(new Integer(key));
	}

	public void addBreakKey(int varId) {
		breakKeys.add(new Integer(varId));
	}

	CellSpec getCellSpec(int cellBid) {
		for (int i = 0; i < zoneSpecs.size(); i++) {
			Vector cellSpecs = ((ZoneSpec) zoneSpecs.get(i)).cellSpecs;
			for (int j = 0; j < cellSpecs.size(); j++) {
				if (((CellSpec) cellSpecs.get(j)).id == cellBid)
					return (CellSpec) cellSpecs.get(j);
			}
		}
		return null;
	}
}
