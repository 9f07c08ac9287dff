package com.bo.rcomp.engine;

import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Document;

/**
 * Base of the comparison engines.
 */
public abstract class AbstractEngine {

	/**
	 * Compares a source report output with a target report output against a document spec.
	 * 
	 * @return the compared document
	 */
	public abstract Document compare(String docId, String reportStructurePath,
			String reportDef, String reportPath, String report_info,
			String facetV1, String facetV2) throws CompareException;
}
