package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Report;

import java.util.List;

/**
 *<br> This class compares the main report node of two documents
 *<br>
 */
public class ReportComparator extends Comparator {

    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * Compares the main report node and calls appropriate comparator to compare the other elements
     * @param rootObj root Object
     * @param oldObj old Object
     * @return Element returns the Report/Section/Block/Cell element based on the result of compare.
     * @throws CompareException exception 
     */
    public Element compare(Element rootObj, Element oldObj) throws CompareException {
        Element returnElement = null;
        // A Report is answered with a new Report carrying rootObj's attributes; its children are
        // not compared here.
        if (rootObj instanceof Report) {
            /*
             * <br>a newly created Report carrying the attributes
             * of rootObj is returned.
             */
            returnElement = new Report();
            returnElement.copyAttributes(rootObj, false);
        } else {

            List childComparatorList = this.getNext();
            for (int i = 0; i < childComparatorList.size(); i++) {

                /*
                 * <br>since more than one child of ReportComparator
                 * is there and any one of the child can be not null
                 * so checking for non-null first and returning the result
                 */
                Comparator child = (Comparator) childComparatorList.get(i);
                // The first non-null result wins. In DocComparator's chain the only child is
                // ReportElementComparator, and null means no comparator handled the element.
                returnElement = child.compare(rootObj, oldObj);
                if (returnElement != null) {
                    break;
                }
            }
        }//else

        return returnElement;
    }
}
