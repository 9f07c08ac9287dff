package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.model.ro.Element;

/**
 * Placeholder comparator for alerters; it produces no comparison result.
 */
public class AlerterComparator extends Comparator{
    
    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * @param rootObj Object that is to be compared
     * @param targetObj Object that is to be compared with
     * @return always null
     */
    public Element compare(Element rootObj,Element targetObj){
        // A parent that tries its children in turn reads null as not handled and moves on to the
        // next child.
        return null;
    }
    
}
