/*
 * Plain holder of the name, data type, qualification, aggregation and source object of a data
 * provider object, all kept as strings and offered through setters only.
 */
package com.bo.rcomp.model.rs;

/**
 * An object of a data provider.
 */
public class DPObject {

	protected String name;
	protected String datatype;
	protected String qualif;
	protected String aggregation;
	protected String dsObject;

	public void setName(String name) {
		this.name = name;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public void setQualif(String qualif) {
		this.qualif = qualif;
	}

	public void setAggregation(String aggregation) {
		this.aggregation = aggregation;
	}

	public void setDsObject(String dsObject) {
		this.dsObject = dsObject;
	}
}
