package com.bo.rcomp.model.ro;

import java.util.Vector;

/**
 * A row of a table grid.
 */
public class Row implements Cloneable {

	protected Grid grid;
	protected int rowType;
	protected short status;
	protected Vector cells = new Vector();

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	/**
	 * @return 1 header, 2 body, 3 footer, 4 none
	 */
	public int getRowType() {
		return rowType;
	}

	public void setRowType(int rowType) {
		this.rowType = rowType;
	}

	/**
	 * Appends a cell.
	 */
	public void setCellInfo(CellInfo cellInfo) {
		cells.add(cellInfo);
	}

	public int getCount() {
		return cells.size();
	}

	/**
	 * @return the cell, or null past the end
	 */
	public CellInfo getCellInfo(int index) {
		return index < cells.size() ? (CellInfo) cells.get(index) : null;
	}

	/**
	 * Adds an empty placeholder cell for a spanned position.
	 * 
	 * @param fromEnd how many places before the end it goes
	 */
	public void insertSpanCell(int fromEnd) {
		CellInfo span = new CellInfo();
		span.setValue("");
		span.setRowOwner(this);
		cells.insertElementAt(span, cells.size() - fromEnd);
	}

	/**
	 * @return 4 same, 3 modified, 2 only in the source, 1 only in the target
	 */
	public short getStatus() {
		return status;
	}

	/**
	 * Sets the row's status and, with all true, every cell's too.
	 */
	public void setStatus(short status, boolean all) {
		this.status = status;
		for (int i = 0; all && i < cells.size(); i++) {
			getCellInfo(i).setStatus(status, all);
		}
	}

	/**
	 * @return a copy of the row with copies of its cells
	 */
	public Object clone() {
		Row row = new Row();
		row.grid = grid;
		row.rowType = rowType;
		row.status = status;
		for (int i = 0; i < cells.size(); i++) {
			CellInfo cell = (CellInfo) getCellInfo(i).clone();
			cell.setRowOwner(row);
			row.cells.add(cell);
		}
		return row;
	}

	/**
	 * Merges this row with the matching row of the target, cell by cell: 4 where the values are
	 * equal, 3 (with the target value kept) where they differ, 2 for a cell only in this row and
	 * 1 for a cell only in the target. The row is 4 when all its cells are, else 3.
	 * 
	 * @return a new row for the given grid
	 */
	public Row merge(Row target, Grid into) {
		Row row = new Row();
		row.grid = into;
		row.rowType = rowType;
		row.status = 4;
		for (int i = 0; i < Math.max(getCount(), target.getCount()); i++) {
			CellInfo mine = getCellInfo(i);
			CellInfo theirs = target.getCellInfo(i);
			CellInfo cell = (CellInfo) (mine != null ? mine : theirs).clone();
			if (mine == null) {
				cell.setStatus((short) 1, false);
			} else if (theirs == null) {
				cell.setStatus((short) 2, false);
			} else if (Grid.sameValue(mine, theirs)) {
				cell.setStatus((short) 4, false);
			} else {
				cell.setStatus((short) 3, false);
				cell.setValue2(theirs.getValue());
			}
			if (cell.getStatus() != 4)
				row.status = 3;
			cell.setRowOwner(row);
			row.cells.add(cell);
		}
		return row;
	}

	/**
	 * @return whether a cell has status 3
	 */
	public boolean containModifiedCell() {
		for (int i = 0; i < cells.size(); i++) {
			if (getCellInfo(i).getStatus() == 3)
				return true;
		}
		return false;
	}
}
