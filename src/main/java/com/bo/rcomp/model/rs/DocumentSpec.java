package com.bo.rcomp.model.rs;

import java.util.Hashtable;

/**
 * The spec of a document: its report spec, data providers, variables and drill reports.
 */
public class DocumentSpec {

	protected int id;
	protected String name;
	protected ReportSpec reportSpec = new ReportSpec();
	protected DataProviders dataProviders = new DataProviders();
	protected VarDict varDict = new VarDict();
	protected Hashtable drillDocs = new Hashtable();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ReportSpec getReportSpec() {
		return reportSpec;
	}

	public DataProviders getDataProviders() {
		return dataProviders;
	}

	public VarDict getVarDict() {
		return varDict;
	}

	/**
	 * @return the drill reports, keyed by report id
	 */
	public Hashtable getDrillDocs() {
		return drillDocs;
	}

	/**
	 * @return the variable that the cell's spec refers to, or null
	 */
	public Variable getVariableFromBid(int cellBid) {
		CellSpec cellSpec = reportSpec.getCellSpec(cellBid);
		return cellSpec == null ? null : varDict.getVariable(cellSpec.getVariableId());
	}
}
