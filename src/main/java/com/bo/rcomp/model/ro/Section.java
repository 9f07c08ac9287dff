package com.bo.rcomp.model.ro;

/**
 * A section of a report.
 */
public class Section extends Element {

	public Section() {
	}

	public int getType() {
		return 1;
	}
}
