package com.bo.rcomp.model.ro;

import com.bo.rcomp.model.rs.DocumentSpec;

import java.awt.Color;

/**
 * A cell of a table grid.
 */
public class CellInfo implements Cloneable {

	public static final int VALUETYPE_DOUBLE = 1;
	public static final int VALUETYPE_STRING = 2;

	protected int id;
	protected String value;
	protected String value2;
	protected int val_type;
	protected int height;
	protected int width;
	protected int zoneType;
	protected Color bgColor;
	protected Color foreColor;
	protected Color borderColor;
	protected Row rowOwner;
	protected DocumentSpec docspec;
	protected short status;

	public void setVal_type(int val_type) {
		this.val_type = val_type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return 1 header, 2 body, 3 footer, 4 none
	 */
	public int getZoneType() {
		return zoneType;
	}

	public void setZoneType(int zoneType) {
		this.zoneType = zoneType;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public void setRowOwner(Row rowOwner) {
		this.rowOwner = rowOwner;
	}

	public void setDocspec(DocumentSpec docspec) {
		this.docspec = docspec;
	}

	/**
	 * @return 4 same, 3 modified, 2 only in the source, 1 only in the target
	 */
	public short getStatus() {
		return status;
	}

	/**
	 * Sets the status. A cell has nothing below it, so the flag changes nothing.
	 */
	public void setStatus(short status, boolean all) {
		this.status = status;
	}

	/**
	 * @return a copy of the fields
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.getMessage());
		}
	}
}
