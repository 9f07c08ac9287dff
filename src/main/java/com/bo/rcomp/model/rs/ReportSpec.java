package com.bo.rcomp.model.rs;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The block specs of a document and the cell specs of cells outside any table.
 */
public class ReportSpec {

	protected Hashtable blockSpecs = new Hashtable();
	protected Hashtable freeCellSpecs = new Hashtable();

	/**
	 * @return the new block spec
	 */
	public BlockSpec addBlockSpec(int bid) {
		BlockSpec blockSpec = new BlockSpec();
		blockSpecs.put(new Integer(bid), blockSpec);
		return blockSpec;
	}

	/**
	 * Records the cell's variable on its cell spec, making one for a cell outside any table.
	 */
	public void addCellSpec(int cellBid, int varId) {
		CellSpec cellSpec = getCellSpec(cellBid);
		if (cellSpec == null) {
			cellSpec = new CellSpec();
			cellSpec.setId(cellBid);
			freeCellSpecs.put(new Integer(cellBid), cellSpec);
		}
		cellSpec.setVariableId(varId);
	}

	/**
	 * @return the cell spec of a table zone or of a cell outside any table, or null
	 */
	public CellSpec getCellSpec(int cellBid) {
		CellSpec cellSpec = (CellSpec) freeCellSpecs.get(new Integer(cellBid));
		for (Enumeration e = blockSpecs.elements(); cellSpec == null && e.hasMoreElements();) {
			cellSpec = ((BlockSpec) e.nextElement()).getCellSpec(cellBid);
		}
		return cellSpec;
	}
}
