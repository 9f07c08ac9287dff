package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.model.ro.Element;

/**
 * <br>this class is meant to compare only the Vertical table from two documents
 */
public class VTableComparator extends Comparator{
    
    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * @param rootObj
     * @param oldObj
     * @return always null
     */
    public Element compare(Element rootObj,Element oldObj){
        /**
         * <br>To be implemented
         */
        return null;
    }
    
}
