package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Section;

import java.util.List;

/**
*This class compares the sections(Header,Body,Footer etc.) from two documents
*/
public class SectionComparator extends Comparator{
    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * @param rootObj Object that is to be compared
     * @param targetObj Object that is to be compared with
     * @return Element Object obtained after comparison
     * @throws com.bo.rcomp.exception.CompareException exception
     */
    public Element compare(Element rootObj, Element targetObj) throws CompareException
    {
        Element retSec =null;
        // Non-Section elements are passed on to the children, in DocComparator's chain only the
        // shared BlockComparator; the first non-null result is returned.
        if(!(rootObj instanceof Section)) {
            List childComparatorList =this.getNext();
            
            /**
             * Since more than one child of SectionComparator is there and any 
             * one of the child can be not null so checking for non-null and 
             * if found returning the result
             */
            for(int i =0;i<childComparatorList.size();i++){
                Comparator child = (Comparator)childComparatorList.get(i);
                retSec =child.compare(rootObj,targetObj);
                if(retSec!=null){
                    break;
                }
            }
        } else {
            // we have to return a newly created element which has
            // the same attributes as the passed element
            
            retSec = new Section();
            // A Section gets a new Section with rootObj's attributes; its contents are not
            // compared here.
            retSec.copyAttributes(rootObj, false);
        }

        return retSec;
    }
}
