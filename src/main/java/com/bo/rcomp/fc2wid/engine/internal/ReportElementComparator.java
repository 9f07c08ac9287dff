package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Element;

import java.util.List;

/**
 * Forwards any element, without a type check, to its children (section, block, cell in
 * DocComparator's chain) and returns the first non-null result, or null if none handles it.
 */
public class ReportElementComparator extends Comparator{
    
    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * @param rootObj Object that is to be compared
     * @param targetObj Object that is to be compared with
     * @return Element Object obtained after comparison
     * @throws com.bo.rcomp.exception.CompareException exception
     */
    public Element compare(Element rootObj,Element targetObj) throws CompareException{
                Element retSec =null;
            List childComparatorList =this.getNext();
            for(int i =0;i<childComparatorList.size();i++){
                
                /**
                 * Since more than one child of ReportElementComparator is there and any 
                 * one of the child can be not null so checking for non-null first 
                 * and returning the result
                 */
                Comparator child = (Comparator)childComparatorList.get(i);
                retSec =child.compare(rootObj,targetObj);
                if(retSec!=null){
                    break;
                }//if close
            }//for loop close
        return retSec;
    }
    
}
