package com.bo.rcomp.model.ro;

/**
 * A block: a table (2 crosstab, 5 horizontal, 1 vertical) or a graph (3), with its grid.
 */
public class Block extends Element {

	protected int blockType;
	protected Grid grid = new Grid();

	public int getType() {
		return 2;
	}

	public int getBlockType() {
		return blockType;
	}

	public void setBlockType(int blockType) {
		this.blockType = blockType;
	}

	public Grid getGrid() {
		return grid;
	}

	/**
	 * With deep true, the grid is copied as well; otherwise it stays as it is.
	 */
	public void copyAttributes(Element from, boolean deep) {
		super.copyAttributes(from, deep);
		if (from instanceof Block) {
			blockType = ((Block) from).blockType;
			if (deep) {
				Grid source = ((Block) from).grid;
				for (int i = 0; i < source.getRowSize(); i++) {
					grid.addRow((Row) source.getRow(i).clone());
				}
			}
		}
	}
}
