/*
 * Keeps a cell that sits outside any table: the inherited source value, the target value of a
 * modified cell, and a value type that reuses the CellInfo codes. getType returns 3, the cell code
 * of Element.getType.
 */
package com.bo.rcomp.model.ro;

/**
 * A cell outside any table.
 */
public class Cell extends Element {

	public static final int VALUETYPE_DOUBLE = CellInfo.VALUETYPE_DOUBLE;
	public static final int VALUETYPE_STRING = CellInfo.VALUETYPE_STRING;

	protected int val_type;
	protected String value2;

	public int getType() {
		return 3;
	}

	public int getVal_type() {
		return val_type;
	}

	public void setVal_type(int val_type) {
		this.val_type = val_type;
	}

	/**
	 * @return the target value of a modified cell
	 */
	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public void copyAttributes(Element from, boolean deep) {
		super.copyAttributes(from, deep);
		// Only a Cell source carries these fields; copying from any other Element leaves the
		// current type and target value as they are.
		if (from instanceof Cell) {
			val_type = ((Cell) from).val_type;
			value2 = ((Cell) from).value2;
		}
	}
}
