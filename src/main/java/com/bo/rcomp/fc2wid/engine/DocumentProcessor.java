package com.bo.rcomp.fc2wid.engine;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.fc2wid.engine.internal.DocComparator;
import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.Cell;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Report;
import com.bo.rcomp.model.ro.Section;
import com.bo.rcomp.model.rs.DrillFilter;
import com.bo.rcomp.model.rs.DrillReport;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Description
 *         <br>
 * This class compares a source document structure with a target document structure
 * and builds the compared structure.
 */
public class DocumentProcessor
{

    private static ILogger LOG = LoggerManager.getLogger(DocumentProcessor.class);

    private Comparator comparator = null;
    protected Stack logMessage;
    String docId = null;
    private boolean isManualCheck = false;
    

    public DocumentProcessor() {
        comparator = DocComparator.getInstance();
        logMessage = new Stack();
    }

    /**
     * Children are paired strictly by position at this top level, so both documents must have the
     * same number of reports. A count mismatch throws before anything is compared.
     */
    public Document compare(Document elt1, Document elt2) throws CompareException {
        Document comparedDoc = null;
        // The manual-check flag is the OR of both inputs of this call and is written to the
        // result after the traversal.
        isManualCheck = false;
        if (elt1.isManualCheckReqd() || elt2.isManualCheckReqd()) {
            isManualCheck = true;
        }
        if (elt1.getChildCount(true) == elt2.getChildCount(true)) {
            comparedDoc = (Document)comparator.compare(elt1, elt2);
        } else {
            throw new CompareException("Comparison has failed as the child report count is not equal");
        }
        for (int i = 0; i < elt1.getChildCount(true); i++) {
            traverseRoot(elt1.getChild(i, true), elt2.getChild(i, true), comparedDoc);
        }
        comparedDoc.setManualCheckReqd(isManualCheck);
        return comparedDoc;
    }

    /**
     * Description <br>
     * This method is for doing the compare operation from root level of Report
     * Structure <br>
     * to end of Report Structure
     * 
     * @param elt1
     * @param elt2
     * @param connector
     * @return Element that holds the compared Report Structure
     * @throws CompareException
     */
    protected Element traverseRoot(Element elt1, Element elt2, Element connector) throws CompareException {
        System.out.println("DocumentProcessor.traverseRoot()-- elt1->" + elt1 + " elt2-> " +
                           elt2);
        if (elt1.getType() != elt2.getType()) {
            return null;
        }
        //Start. Comparison result
        Element returned_Element = null;
        try {
            returned_Element = comparator.compare(elt1, elt2);
        } // Comparator did not return a matching Element
        catch (CompareException e) {
            // Any comparator failure is reported against the target element, with the failure as
            // its cause, and the traversal of this branch stops.
            throw new CompareException("COULD NOT FIND " + elt2 + " IN TARGET. " + "\n" +
                                       "CANNOT COMPARE FURTHER.", e);
        }
        connector.addChild(returned_Element);
        if (returned_Element != null) {
            // Holds the target children matched so far. The insertion scan below uses contains(),
            // and so equals(), to find target children that were never matched.
            Vector collectedChildren =
                new Vector(); // for finding the "NEW" children found in target
            for (int i = 0; i < elt1.getChildCount(true); i++) {
                //find each elt1 child element among the elt2 child elements
                Element whatToFind_One = elt1.getChild(i, true);
                Element foundSoFar_Counterpart = null;
                // The source index is passed along so the lookup can use the position as a hint. A
                // null result means the source child has no counterpart in the target.
                foundSoFar_Counterpart =
                        elt2.findEquivalentChild(whatToFind_One, i); // find the equivalent element in child set of elt2
                if (foundSoFar_Counterpart == null) {
                    try {
                        // A section whose parent resolves to a drill section name is compared
                        // against itself, and the next sibling follows. Being a source element,
                        // it is not counted among the matched target children.
                        if (whatToFind_One instanceof Section) {
                             String  parentName = null;
                            parentName = getSectionName(whatToFind_One.getParent());
                            
                            if (parentName != null) {
                                foundSoFar_Counterpart = whatToFind_One;
                                traverseRoot(whatToFind_One, foundSoFar_Counterpart,
                                             returned_Element);
                                
                                continue;
                            }

                        }
                    } catch(Exception e1) {
                    e1.printStackTrace();
                    }
                    Element newChild = null;
                    try {
                        // The copy has the same concrete class as the source child, so that class
                        // needs an accessible no-argument constructor.
                        newChild =
                                (Element)Class.forName(whatToFind_One.getClass().getName()).newInstance();
                        System.out.println("DocumentProcessor.traverseRoot() - new instance " +
                                           newChild.getClass().getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    newChild.copyAttributes(whatToFind_One, true);
                    System.out.println("DocumentProcessor.traverseRoot()- -CHILD NAME -> " +
                                       newChild);
                    // Status 2 marks content present only in the source. The whole subtree below
                    // is copied with the same status.
                    newChild.setComparisonStatus((short) 2);
                    recursiveCopy(whatToFind_One, newChild,
                                  (short) 2);
                    returned_Element.addChild(newChild);
                    

                } else {
                    traverseRoot(elt1.getChild(i, true), foundSoFar_Counterpart,
                                 returned_Element);

                    collectedChildren.add(foundSoFar_Counterpart);
                }

            }
            //Check if the target has "NEW" children
            if ( collectedChildren.size() < elt2.getChildCount(true)) {
                System.out.println("DocumentProcessor.traverseRoot()-- TARGET HAS MORE CHILDREN -- > INSERTING");
                for ( int i = 0; i < elt2.getChildCount(true); i++) {
                    Element  child_elt2 = elt2.getChild(i, true);
                    if ( !collectedChildren.contains(child_elt2))
                        {
                        log(child_elt2.getValue() + " Inserted ");
                        //Start. Copy the inserted element into the new structure
                        Element newChild = null;
                        try {
                            newChild =
                                    (Element)Class.forName(child_elt2.getClass().getName()).newInstance();
                            System.out.println("DocumentProcessor.traverseRoot() - new instance - inserted " +
                                               newChild.getClass().getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        newChild.copyAttributes(child_elt2, true);
                        // Status 1 marks content present only in the target, and each insertion is
                        // also pushed onto the log stack.
                        newChild.setComparisonStatus((short) 1);
                        returned_Element.addChild(newChild);
                        //End Copy the inserted element into the new structure
                            recursiveCopy(child_elt2, newChild,
                                          (short) 1);
                        }
                }
            }            
        }
        return returned_Element;
    }

    /**
     * Description <br>
     * This method copies the current element and the entire under structure
     * under a new element which is passed as param
     * 
     * @param source
     * @param target
     * @param status
     */
    protected void recursiveCopy(Element source, Element target, short status) {
        for (int i = 0; i < source.getChildCount(true); i++) {
            Element source_Child_elt = source.getChild(i, true);
            Element target_Child_elt = createElement(source_Child_elt);
            target_Child_elt.copyAttributes(source_Child_elt, true);
            target_Child_elt.setComparisonStatus(status);
            target.addChild(target_Child_elt);
            recursiveCopy(source_Child_elt, target_Child_elt, status);
        }
    }

    /**
     * Description <br>
     * This method pushes the message in log list
     * 
     * @param message
     */
    protected void log(String message) {
        // Messages are stacked, so the most recent insertion is on top.
        logMessage.push(message);
    }
    
   

    /**
     * Description <br>
     * This method creates an element based on the input element type
     * 
     * @param source_Child_elt
     * @return Element
     */
    protected Element createElement(Element source_Child_elt) {

        // Only types 5, 1, 2 and 3 map to Report, Section, Block and Cell. Any other type yields
        // null.
        Element newElement = null;
        if (source_Child_elt.getType() == 5) {
            newElement = new Report();
        }
        if (source_Child_elt.getType() == 1) {
            newElement = new Section();
        }
        if (source_Child_elt.getType() == 2) {
            newElement = new Block();
        }
        if (source_Child_elt.getType() == 3) {
            newElement = new Cell();
        }

        return newElement;
    }
     
    /**
     * Resolves the drill filter value for an element from the drill tables keyed by docId. Any
     * exception inside the try is logged and gives null.
     */
    public String getSectionName(Element element) {
                   String name = null;
                   Hashtable table = (Hashtable)Element.DRILLSECTIONNAMES.get(docId);
                   try {
                      int  filterIndex = 0;
                       
                       DrillReport drillReport = (DrillReport)table.get(element.getId() + "");
                       
                                   if (element.getType() == 5) {
                            Vector  drill_filters = drillReport.getDrill_filters();
                            
                             // For a report, the first drill filter value is used. A report
                             // without filters gives null.
                             if(drill_filters==null || drill_filters.size()==0)return null;
                             DrillFilter drillFilter = (DrillFilter)drill_filters.elementAt(0);
                            
                                           return drillFilter.getObjVal();
                                   } else {
                                                  
                                                   Element  root = null;
                            // walk up to the report, counting the enclosing sections
                            while (  (root = element.getParent()) != null) {
                                                            if (element.getType() == 5) {
                                                                  Vector  drill_filters = ((DrillReport)table.get(element.getId() + "")).getDrill_filters();
                                                                                     if(drill_filters==null)return null;
                                                                                     
                                                                                     // An index past the end of the filter list throws,
                                                                                     // and the catch below turns that into a null result.
                                                                                     DrillFilter drillFilter = (DrillFilter)drill_filters.elementAt(filterIndex);
                                    
                                                                                   return drillFilter.getObjVal();
                                                                   }
                                                                   if (element.getType() == 1) {
                                                                                   filterIndex++;
                                                                            } element = root;
                                                   } 
                                                   
                                                  }
                   } catch (Exception e) {
                                   LOG.error("An Exception occured",e);
                   }
                   return name;
    }

    public String getDocId() {
        return docId;
    }


    public void setDocId(String docId) {
        this.docId = docId;
    }
}
