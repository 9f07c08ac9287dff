/*
 * Names one data provider. The getters hand back the live query and object lists, so callers fill
 * them in place.
 */
package com.bo.rcomp.model.rs;

import java.util.Vector;

/**
 * A data provider: its queries and objects.
 */
public class DataProvider {

	protected String name;
	protected Vector queries = new Vector();
	protected Vector dpObjects = new Vector();

	public DataProvider(String name) {
		this.name = name;
	}

	public Vector getQueries() {
		return queries;
	}

	public Vector getDpObjects() {
		return dpObjects;
	}
}
