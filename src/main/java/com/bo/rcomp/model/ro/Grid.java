package com.bo.rcomp.model.ro;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The rows and cells of a table block.
 */
public class Grid {

	protected Vector rows = new Vector();
	protected Hashtable colStatus = new Hashtable();

	public void addRow(Row row) {
		rows.add(row);
	}

	public Row getRow(int index) {
		return (Row) rows.get(index);
	}

	public int getRowSize() {
		return rows.size();
	}

	/**
	 * @return the cell count of the widest row
	 */
	public int getColSize() {
		int size = 0;
		for (int i = 0; i < rows.size(); i++) {
			size = Math.max(size, getRow(i).getCount());
		}
		return size;
	}

	/**
	 * @return the cell, or null past the end of its row
	 */
	public CellInfo getCellInfo(int row, int col) {
		return getRow(row).getCellInfo(col);
	}

	/**
	 * Replaces the cell at a reserved position.
	 */
	public void setCellInfo(int row, int col, CellInfo cellInfo) {
		cellInfo.setRowOwner(getRow(row));
		getRow(row).cells.set(col, cellInfo);
	}

	/**
	 * Makes this grid rows x cols blank cells.
	 */
	public void reserve(int rowCount, int colCount) {
		rows.clear();
		for (int i = 0; i < rowCount; i++) {
			Row row = new Row();
			row.setGrid(this);
			for (int j = 0; j < colCount; j++) {
				CellInfo cell = new CellInfo();
				cell.setValue("");
				cell.setRowOwner(row);
				row.setCellInfo(cell);
			}
			rows.add(row);
		}
	}

	/**
	 * @return the column's status, 0 when none was set
	 */
	public short getColStatus(int col) {
		Short status = (Short) colStatus.get(new Integer(col));
		return status == null ? 0 : status.shortValue();
	}

	public void setColStatus(int col, short status) {
		colStatus.put(new Integer(col), new Short(status));
	}

	/**
	 * @return whether there are body rows and every cell in them is blank
	 */
	public boolean isEmptyBody() {
		boolean hasBody = false;
		for (int i = 0; i < rows.size(); i++) {
			Row row = getRow(i);
			if (row.getRowType() != 2)
				continue;
			hasBody = true;
			for (int j = 0; j < row.getCount(); j++) {
				String value = row.getCellInfo(j).getValue();
				if (value != null && value.trim().length() != 0)
					return false;
			}
		}
		return hasBody;
	}

	/**
	 * Drops the body rows.
	 */
	public void removeEmptyBody() {
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (getRow(i).getRowType() == 2)
				rows.remove(i);
		}
	}

	/**
	 * @return the first index at or after from whose row has the same row header (first cell
	 *         value) as the given row, or -1
	 */
	public int findRowIndex(int from, Row row) {
		for (int i = from; i < rows.size(); i++) {
			if (sameValue(getRow(i).getCellInfo(0), row.getCellInfo(0)))
				return i;
		}
		return -1;
	}

	/**
	 * @param byHeader true to match the column by its first-row cell, false by all its cells
	 * @return the first column of this grid that matches column col of the other grid, or -1
	 */
	public int findColIndex(Grid other, int col, boolean byHeader) {
		int depth = byHeader ? 1 : Math.max(rows.size(), other.getRowSize());
		for (int c = 0; c < getColSize(); c++) {
			boolean match = true;
			for (int r = 0; match && r < depth; r++) {
				match = r < rows.size() && r < other.getRowSize()
						&& sameValue(getCellInfo(r, c), other.getCellInfo(r, col));
			}
			if (match)
				return c;
		}
		return -1;
	}

	/**
	 * @return whether both cells are missing, or both hold the same value
	 */
	static boolean sameValue(CellInfo a, CellInfo b) {
		if (a == null || b == null)
			return a == b;
		return a.getValue() == null ? b.getValue() == null : a.getValue().equals(b.getValue());
	}
}
