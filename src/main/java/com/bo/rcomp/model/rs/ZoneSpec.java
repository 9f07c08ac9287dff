package com.bo.rcomp.model.rs;

import java.util.Vector;

/**
 * A zone of a table block spec: header, body or footer, with its cell specs.
 */
public class ZoneSpec {

	protected short vZoneType;
	protected short hZoneType;
	protected Vector cellSpecs = new Vector();

	public void setVZoneType(short vZoneType) {
		this.vZoneType = vZoneType;
	}

	public void setHZoneType(short hZoneType) {
		this.hZoneType = hZoneType;
	}

	/**
	 * @return the new cell spec
	 */
	public CellSpec addCellSpec() {
		CellSpec cellSpec = new CellSpec();
		cellSpecs.add(cellSpec);
		return cellSpec;
	}
}
