/*
 * Root of a compared report tree that also holds the context of a run: the labels of both
 * versions, a document spec plus a spec for each side, and the manual-check flag that the example
 * caller prints after a comparison. Each field is a plain holder with no checks, and getType
 * returns 0, the document code of Element.getType.
 */
package com.bo.rcomp.model.ro;

import com.bo.rcomp.model.rs.DocumentSpec;

/**
 * The root of a report tree.
 */
public class Document extends Element {

	protected String sourceVer;
	protected String targetVer;
	protected DocumentSpec docSpec;
	protected DocumentSpec sourceDocSpec;
	protected DocumentSpec targetDocSpec;
	protected boolean manualCheckReqd;

	public int getType() {
		return 0;
	}

	public void setSourceVer(String sourceVer) {
		this.sourceVer = sourceVer;
	}

	public void setTargetVer(String targetVer) {
		this.targetVer = targetVer;
	}

	public DocumentSpec getDocSpec() {
		return docSpec;
	}

	public void setDocSpec(DocumentSpec docSpec) {
		this.docSpec = docSpec;
	}

	public void setSourceDocSpec(DocumentSpec sourceDocSpec) {
		this.sourceDocSpec = sourceDocSpec;
	}

	public void setTargetDocSpec(DocumentSpec targetDocSpec) {
		this.targetDocSpec = targetDocSpec;
	}

	/**
	 * @return whether a graph or picture needs a check by hand
	 */
	public boolean isManualCheckReqd() {
		return manualCheckReqd;
	}

	public void setManualCheckReqd(boolean manualCheckReqd) {
		this.manualCheckReqd = manualCheckReqd;
	}
}
