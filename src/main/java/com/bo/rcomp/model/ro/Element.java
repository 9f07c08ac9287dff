package com.bo.rcomp.model.ro;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A node of the report tree: a document, report, section, block or cell.
 */
public abstract class Element {

	/**
	 * Names of reports, sections, blocks and graphs, keyed by document id and element id
	 * ("3_RID5", "3_SECID10", ...).
	 */
	public static Hashtable id_names = new Hashtable();

	/**
	 * Drill reports of each document: document id to a table of report id to DrillReport.
	 */
	public static Hashtable DRILLSECTIONNAMES = new Hashtable();

	protected int id;
	protected String value;
	protected String name;
	protected String docId;
	protected short comparisonStatus;
	protected Element parent;
	protected Vector children = new Vector();

	/**
	 * @return 0 document, 5 report, 1 section, 2 block, 3 cell
	 */
	public abstract int getType();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	/**
	 * @return 4 same, 3 modified, 2 only in the source, 1 only in the target
	 */
	public short getComparisonStatus() {
		return comparisonStatus;
	}

	public void setComparisonStatus(short comparisonStatus) {
		this.comparisonStatus = comparisonStatus;
	}

	public Element getParent() {
		return parent;
	}

	/**
	 * @return the topmost ancestor, or this element when it has no parent
	 */
	public Element getRoot() {
		Element root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		return root;
	}

	/**
	 * Appends a child and makes this element its parent. A null child is not added.
	 */
	public void addChild(Element child) {
		if (child == null)
			return;
		child.parent = this;
		children.add(child);
	}

	/**
	 * @param direct true for the direct children, false for all descendants
	 */
	public int getChildCount(boolean direct) {
		return direct ? children.size() : descendants().size();
	}

	/**
	 * @param direct true for the direct children, false for all descendants, depth first
	 */
	public Element getChild(int index, boolean direct) {
		return (Element) (direct ? children : descendants()).get(index);
	}

	private Vector descendants() {
		Vector all = new Vector();
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			all.add(child);
			all.addAll(child.descendants());
		}
		return all;
	}

	/**
	 * Finds the child that stands for the given element: same type, id and name. The child at
	 * index is tried first, then the children in order.
	 * 
	 * @return the child, or null when there is none
	 */
	public Element findEquivalentChild(Element what, int index) {
		if (index >= 0 && index < children.size() && isEquivalent((Element) children.get(index), what))
			return (Element) children.get(index);
		for (int i = 0; i < children.size(); i++) {
			if (isEquivalent((Element) children.get(i), what))
				return (Element) children.get(i);
		}
		return null;
	}

	private static boolean isEquivalent(Element child, Element what) {
		return child.getType() == what.getType() && child.id == what.id
				&& (child.name == null ? what.name == null : child.name.equals(what.name));
	}

	/**
	 * Copies the plain fields of another element. Subclasses copy their own fields too.
	 * 
	 * @param deep for a block, whether its grid is copied as well
	 */
	public void copyAttributes(Element from, boolean deep) {
		id = from.id;
		value = from.value;
		name = from.name;
		docId = from.docId;
		comparisonStatus = from.comparisonStatus;
	}

	/**
	 * @return the value
	 */
	public String toString() {
		return value;
	}
}
