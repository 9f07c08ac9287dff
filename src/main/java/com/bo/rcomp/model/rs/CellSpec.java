/*
 * Describes one spec cell. Its id is matched against a cell's bid by ReportSpec and BlockSpec, and
 * variableId links it to a variable, which DocumentSpec.getVariableFromBid looks up in VarDict.
 * Format strings are stored as given.
 */
package com.bo.rcomp.model.rs;

/**
 * The spec of a cell: the variable it shows and its content format.
 */
public class CellSpec {

	protected int id;
	/**
	 * Stays -1 until setVariableId runs, so a lookup for an unlinked spec asks VarDict for id -1
	 * and gets null unless a variable was added under that id.
	 */
	protected int variableId = -1;
	protected String cell_contentFormatNum;
	protected String cell_contentType;
	protected String cell_contentFormatDate;
	protected String cell_contentFormatNumCustom;

	public void setId(int id) {
		this.id = id;
	}

	public int getVariableId() {
		return variableId;
	}

	public void setVariableId(int variableId) {
		this.variableId = variableId;
	}

	public void setCell_contentFormatNum(String cell_contentFormatNum) {
		this.cell_contentFormatNum = cell_contentFormatNum;
	}

	public void setCell_contentType(String cell_contentType) {
		this.cell_contentType = cell_contentType;
	}

	public String getCell_contentFormatDate() {
		return cell_contentFormatDate;
	}

	public void setCell_contentFormatDate(String cell_contentFormatDate) {
		this.cell_contentFormatDate = cell_contentFormatDate;
	}

	public String getCell_contentFormatNumCustom() {
		return cell_contentFormatNumCustom;
	}

	public void setCell_contentFormatNumCustom(String cell_contentFormatNumCustom) {
		this.cell_contentFormatNumCustom = cell_contentFormatNumCustom;
	}
}
