package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.Element;

import java.util.List;

public class TableComparator extends Comparator{
    
    /**
     * this checks the type of the table and then starts the table comparison
     * @param rootObj root element should be an object of block
     * @param targetObj this has to be an object of block as well
     * @return table the delta table
     * @throws com.bo.rcomp.exception.CompareException exception
     */
    public Element compare(Element rootObj,Element targetObj) throws CompareException{
        Element retBlock=null;
        // Non-Block elements yield null. For Blocks, children are tried in order and the first
        // non-null result is returned; null means no table comparator accepted the block.
        if(rootObj instanceof Block){
            /**
             * Passes the block to the corresponding table type 
             * comparator to decide what type of table is it 
             */
            List childComparatorList =this.getNext();
            for(int i =0;i<childComparatorList.size();i++){
                Comparator child = (Comparator)childComparatorList.get(i);
                retBlock =child.compare(rootObj,targetObj);
                if(retBlock!=null){
                    break;
                }
            }
        }
        return retBlock;
    }
}
