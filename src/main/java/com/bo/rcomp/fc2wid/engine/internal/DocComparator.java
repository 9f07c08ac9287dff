package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;

import java.util.List;

/**
 * Concrete implementation of {@link com.bo.rcomp.engine.Comparator Comparator} class to compare two Document
 * objects.
*/
public class DocComparator extends Comparator{

    /**
     * <br>private constructor to enforce singleton pattern.
     * Build chain of comparators to perform comparison of Document objects.
     */
    private DocComparator(){
        buildChain();
        
    }
    
    private static volatile DocComparator compInstance = null ;
    private static Object syncObject = new Object();
    /**
     * <br>static method to return instance of DocComparator object 
     * @return com.bo.rcomp.engine.Comparator object
     */
    public static Comparator getInstance(){
        // Checked again inside the lock so two threads arriving together build only one chain;
        // every caller shares this instance.
        if(compInstance==null){
            synchronized(syncObject){
                if(compInstance==null){
                    compInstance = new DocComparator();
                }//inner if close
            }//synchronised block close
        }//if close
        return compInstance;
    }//getInstance close
    
    /**
     * Builds the chain
     */
    private void buildChain(){
        // Children are tried in the order added. A Cell passes report element, section and block,
        // each returning null, before the cell comparator; a Block reaches the block comparator
        // through the section comparator first, so one BlockComparator instance sits under both.
        ReportComparator rCmp = new ReportComparator();
        this.setNext(rCmp);
            ReportElementComparator reCmp = new ReportElementComparator();
            rCmp.setNext(reCmp);
                SectionComparator sCmp = new SectionComparator();
                BlockComparator bCmp = new BlockComparator();
                CellComparator cCmp = new CellComparator();

                reCmp.setNext(sCmp);
                reCmp.setNext(bCmp);
                reCmp.setNext(cCmp);
                    sCmp.setNext(bCmp);
                        TableComparator tableCmp = new TableComparator();
                        bCmp.setNext(tableCmp);
                    SimpleTableCompare simpleTableCmp =new SimpleTableCompare();
                    HTableComparator hTableCmp =new HTableComparator();
                    VTableComparator vTableCmp =new VTableComparator();
                    XTableComparator xTableCmp =new XTableComparator();
                        // The simple comparator takes every block type except 2 and the crosstab
                        // one takes type 2; the horizontal and vertical ones return null in
                        // between.
                        tableCmp.setNext(simpleTableCmp);
                        tableCmp.setNext(hTableCmp);
                        tableCmp.setNext(vTableCmp);
                        tableCmp.setNext(xTableCmp);


    }//buildChain close

    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * @param rootDoc rootDoc
     * @param targetDoc targetDoc
     * @return Element
     * @throws com.bo.rcomp.exception.CompareException exception
     */
    public Element compare(Element rootDoc,Element targetDoc) throws CompareException{
        Element retDoc =null;
        // A Document yields a new empty Document; every other element goes down the chain.
        if(rootDoc instanceof Document){
            retDoc = new Document();
         } else{
            List childComparatorList =this.getNext();
            for(int i =0;i<childComparatorList.size();i++){
                Comparator child = (Comparator)childComparatorList.get(i);
                try {
                    retDoc =child.compare(rootDoc,targetDoc);
                } catch (CompareException ce) {
                    throw ce;
                }
                if(retDoc!=null){
                    break;
                }//if container close
            }//for loop close
        }//else close

        return retDoc;
    }//public Element compare close

}//class close
