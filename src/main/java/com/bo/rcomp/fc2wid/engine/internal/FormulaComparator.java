package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.model.ro.Element;

/**
 * <br>Placeholder comparator for formulas; it produces no comparison result.
 * 
 */
public class FormulaComparator extends Comparator{
    
    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * @param rootDoc
     * @param oldDoc
     * @return always null
     */
    public Element compare(Element rootDoc,Element oldDoc){
        
        // Returning null lets a parent that tries its children in turn move on to the next one.
        return null;
    }
    
}
