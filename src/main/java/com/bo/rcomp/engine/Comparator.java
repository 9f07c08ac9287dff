package com.bo.rcomp.engine;

import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Element;

import java.util.List;
import java.util.Vector;

/**
 * A link of the comparator chain. Each comparator keeps its child comparators in the order they
 * were added.
 */
public abstract class Comparator {

	private Vector next = new Vector();

	/**
	 * Compares two elements.
	 * 
	 * @return the compared element, or null when this comparator does not handle it
	 */
	public abstract Element compare(Element rootObj, Element targetObj)
			throws CompareException;

	/**
	 * Appends a child comparator.
	 */
	public void setNext(Comparator comparator) {
		next.add(comparator);
	}

	/**
	 * @return the child comparators, in the order added
	 */
	public List getNext() {
		return next;
	}
}
