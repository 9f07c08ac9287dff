package com.bo.rcomp.model.rs;

import java.util.Vector;

/**
 * A drill report: its drill filters.
 */
public class DrillReport {

	protected Vector drill_filters;

	public Vector getDrill_filters() {
		return drill_filters;
	}

	public void setDrill_filters(Vector drill_filters) {
		this.drill_filters = drill_filters;
	}
}
