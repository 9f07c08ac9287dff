/*
 * Holds one variable as VarDict stores it by id: its name, coded data type, qualification and
 * kind, the key of its data provider, its formula in raw and untokenized form, and an invariant
 * flag. Only the data type, untokenized formula and invariant flag have getters. All other fields
 * can be set but not read back.
 */
package com.bo.rcomp.model.rs;

/**
 * A variable of a document: a data provider object, a formula or a constant.
 */
public class Variable {

	protected int id;
	protected String name;
	protected short dataType;
	protected short qualification;
	protected short type;
	protected int dpKey;
	protected String untokenizedFormula;
	protected String formula;
	protected boolean invariant;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return 3 string, 1 numeric, 2 date
	 */
	public short getDataType() {
		return dataType;
	}

	public void setDataType(short dataType) {
		this.dataType = dataType;
	}

	public void setQualification(short qualification) {
		this.qualification = qualification;
	}

	public void setType(short type) {
		this.type = type;
	}

	public void setDPKey(int dpKey) {
		this.dpKey = dpKey;
	}

	public String getUntokenizedFormula() {
		return untokenizedFormula;
	}

	public void setUntokenizedFormula(String untokenizedFormula) {
		this.untokenizedFormula = untokenizedFormula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public boolean isInvariant() {
		return invariant;
	}

	public void setInvariant(boolean invariant) {
		this.invariant = invariant;
	}
}
