package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.Element;

import java.util.List;

/**
 *Compares the blocks(table) from two documents.
 *Passes the block to be compared to the child comparators
 *until one of them returns a result.
*/
public class BlockComparator extends Comparator{

    /**
     * Passes the block to the child comparators, which decide
     * what type of table it is
     * @param rootBlock block of root document
     * @param targetBlock block of target document
     * @return Element Object obtained after comparison, null if no child comparator handled it.
     * @throws com.bo.rcomp.exception.CompareException exception
     */
    public Element compare(Element rootBlock,Element targetBlock) throws CompareException{
        Element retBlock=null;
        // Anything other than a Block yields null, so the caller goes on to its next child
        // comparator.
        if(rootBlock instanceof Block){
            List childComparatorList =this.getNext();
            for(int i =0;i<childComparatorList.size();i++){
                Comparator child = (Comparator)childComparatorList.get(i);
                retBlock =child.compare(rootBlock,targetBlock);
                // Children run in the order they were added; the first non-null result is returned
                // and the rest are skipped.
                if(retBlock!=null){
                    break;
                }
            }
        }
        return retBlock;
    }
    
}
