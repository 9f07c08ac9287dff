package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.CellInfo;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Grid;
import com.bo.rcomp.model.ro.Row;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;

import java.util.Vector;

/**
*This class compares the crosstab blocks from two documents
*/
public class XTableComparator extends Comparator{
    
      private static ILogger LOG = LoggerManager.getLogger(XTableComparator.class);

    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * @param rootObj Object that is to be compared
     * @param targetObj Object that is to be compared with
     * @return Element Object obtained after comparison
     * @throws com.bo.rcomp.exception.CompareException exception
     */
    public Element compare(Element rootObj,Element targetObj)
    throws CompareException{
        Block retBlock=null;
        Block rootBlockObj = (Block)rootObj;

        // Only block type 2 is handled; any other type returns null so the caller tries its next
        // child.
        if(rootBlockObj.getBlockType()==2){
            try {
                retBlock =compareXtable(rootBlockObj,(Block)targetObj);
            } catch (CompareException ce) {
                throw ce;
            }
        }
        return retBlock;
    }

    /**
     * it compares two XTables i.e. the Xgrid(Xtable) of the two blocks, row by row and column by column. 
     * @param rootBlock root block
     * @param targetBlock target block
     * @return table contains a "cross-product" of the two tables
     * @throws com.bo.rcomp.exception.CompareException if targetBlock is null
     */
    protected Block compareXtable(Block rootBlock,Block targetBlock)throws CompareException{

        Block retBlock = new Block();
        retBlock.copyAttributes(rootBlock, false); // we return a copy of this one to at least have the proper type of objects        
        // Unlike SimpleTableCompare, a missing target raises CompareException instead of returning
        // null.
        if(targetBlock==null)
            throw new CompareException("Block Not Found");

        Grid rootGrid = rootBlock.getGrid();
        Grid targetGrid = targetBlock.getGrid();
        // the first we have to do is find out all the items  both tables have and then create at least one
        //(for deleted and added items) new cell
        //after that we can work with this grid

        Grid retGrid = retBlock.getGrid();
        Vector rowArr = new Vector();
        Vector targetrowArr = new Vector();
        Vector colArr = new Vector();
        Vector targetcolArr = new Vector();

        // Each call fills two vectors of equal length: entry i of the result axis holds the root
        // index and the target index, with -1 for the side that lacks it. Root rows A,B and target
        // rows A,X,B give (0,0), (-1,1), (1,2).
        compareAxis(rootGrid,targetGrid,rowArr,targetrowArr,true); // rows
        compareAxis(rootGrid,targetGrid,colArr,targetcolArr,false); // columns
        // The result grid is sized to the merged axes before any cell, row or column status is
        // written.
        retGrid.reserve(rowArr.size(), colArr.size()); // duplicate the row and column definitions.

        // now we have to go through all of the cells and put in the new values.
        for(int i = 0; i < rowArr.size(); i++) {
            for(int j = 0; j < colArr.size(); j++) {
                int oldRow = ((Integer)rowArr.get(i)).intValue();
                int oldCol = ((Integer)colArr.get(j)).intValue();
                int targetRow =  ((Integer)targetrowArr.get(i)).intValue();
                int targetCol =  ((Integer)targetcolArr.get(j)).intValue();
                boolean deleted=false;

                //if in the original table, this cell exists, copy it here (we assume crosstabs are not irregular) 
                if ( (oldRow != -1) && (oldCol != -1) ) { // look for the original value!
                    CellInfo cellInfo =(CellInfo)(rootGrid.getCellInfo(oldRow, oldCol)).clone();
                    // Status 2 marks cells, rows and columns present only in the root.
                    if((targetRow == -1) || (targetCol == -1)) { // not in target
                        cellInfo.setStatus((short) 2,false);
                    }
                    if ( (oldRow != -1) && (targetRow == -1)) {
                        Row r = retGrid.getRow(i);
                        r.setStatus((short) 2,false);
                    }
                    if ( (oldCol != -1) && (targetCol == -1)) { 
                        retGrid.setColStatus(j, (short) 2);
                    }
                    // preserve the doc related stuff also
                    cellInfo.setDocspec(((Document)rootBlock.getRoot()).getDocSpec());
                    retGrid.setCellInfo(i, j, cellInfo);
                    deleted=true;
                }

                // When both sides have the cell, the target copy replaces the root copy stored
                // above, so the result holds the target value with no status set here.
                if ((targetRow != -1) && (targetCol != -1)) { // look for the target value!
                    CellInfo cellInfo = null;
                    // A failed lookup is logged and replaced by a blank CellInfo, so a cell is
                    // still written at this position.
                    try{
		    	cellInfo =(CellInfo)(targetGrid.getCellInfo(targetRow, targetCol)).clone();
			}catch(Exception e){
				LOG.error("An Exception occured", e);	
			}
		if(cellInfo==null){
			cellInfo = new CellInfo();
			cellInfo.setValue("");	
			}

                    // Status 1 marks cells, rows and columns present only in the target.
                    if((oldRow == -1) || (oldCol == -1) ) { // not in root
                        cellInfo.setStatus((short) 1, false);
                    }
                    if ((targetRow != -1) && (oldRow == -1)) { 
                        Row r = retGrid.getRow(i);
                        r.setStatus((short) 1,false);
                    }
                    if ((targetCol != -1) && (oldCol == -1) ||  cellInfo == null) { 
                        retGrid.setColStatus(j, (short) 1);
                    }
                    // preserve the doc related stuff also
                    cellInfo.setDocspec(((Document)rootBlock.getRoot()).getDocSpec());
                    retGrid.setCellInfo(i, j, cellInfo);
                    deleted=true;
                }
                if (!deleted) { // the cell exists in neither table
                    // Such a cell gets an empty value with status 2.
                    CellInfo cellInfo = new CellInfo();
                    cellInfo.setValue("");
                    cellInfo.setStatus((short) 2, false);
                    // preserve the doc related stuff also
                    cellInfo.setDocspec(((Document)rootBlock.getRoot()).getDocSpec());
                    retGrid.setCellInfo(i, j, cellInfo);
                }
            }
	
       }
	
        return retBlock;
    }

    /**
     * see the description of compareXTable()<br>
     * two cases are important to understand: <br>
     * (i) the cell was added or deleted, or <br>
     * (ii) the order of rows/columns changed.
     *(iii)the row headers need not be in the same order in both the docs<p>
     * true->rows
     * false->columns
     * @param rootOutput root output
     * @param targetOutput target output
     * @param rootIndexes receives the root index of each merged position, or -1
     * @param targetIndexes receives the target index of each merged position, or -1
     * @param isRow is this a row
     */
    protected void compareAxis(Grid rootOutput, Grid targetOutput, Vector rootIndexes, Vector targetIndexes, boolean isRow) {
        // lastFound makes each row search start just past the previous match, so paired rows keep
        // target order; target rows skipped over are listed as target-only before the match.
        int lastFound = 0;
        int end;
        if(isRow) end =  rootOutput.getRowSize();
        else end = rootOutput.getColSize();
	
        for(int i = 0; i < end; i++) {
            CellInfo cellInfo = null;
            Row currRow = null;
            if(isRow) {
                currRow = rootOutput.getRow(i);
		cellInfo = currRow.getCellInfo(0);
            }
            int found;
	     //value available in the target table
	    if(isRow && (cellInfo!=null) && (cellInfo.getZoneType()== 1)) {
		found = i;
		} else {
		if(isRow) found = targetOutput.findRowIndex(lastFound,currRow);
	   		 else found = targetOutput.findColIndex(rootOutput,i,true);
	    	}
			
            if(found== -1 ) {// does not exist in target doc
                    rootIndexes.add(new Integer(i));
                    targetIndexes.add(new Integer(-1));
            } else {// exist in the two docs.
                	try{
                	if(isRow){
                		for(int k = lastFound; k < found; k++) { // we need to create deleted rows here, because new lines were inserted
                       	    		Row oldRow = (Row)targetOutput.getRow(k).clone();
                       	    		oldRow.setStatus((short) 1, true);
                    		        rootIndexes.add(new Integer(-1));
                       		     	targetIndexes.add(new Integer(k));
            		}// ends for loop
                	}// if block for isrow
                	}catch(Exception e){
				e.printStackTrace();
			}
                   	rootIndexes.add(new Integer(i));
                    	targetIndexes.add(new Integer(found));
                    lastFound = found+1;
            }//else close
        }

	// Target columns that no root column matched are appended as target-only, with -1 on the
	// root side.
	if(!isRow) {
	    for(int i = 0; i < targetOutput.getColSize(); i++) {
	        if(!targetIndexes.contains(new Integer(i))) {
	            rootIndexes.add(new Integer(-1));
	            targetIndexes.add(new Integer(i));
	        }
	    }
	    return;
	}
        
	// Target rows after the last match are appended as target-only, with -1 on the root side.
	for(int i = lastFound; i < targetOutput.getRowSize(); i++) { // we add all remaining rows deleted!
                rootIndexes.add(new Integer(-1));
                targetIndexes.add(new Integer(i));
	}	
    }
}
