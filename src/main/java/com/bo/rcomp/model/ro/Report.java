package com.bo.rcomp.model.ro;

/**
 * A report of a document.
 */
public class Report extends Element {

	public Report() {
	}

	public int getType() {
		return 5;
	}
}
