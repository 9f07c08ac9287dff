package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.CellInfo;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Grid;
import com.bo.rcomp.model.ro.Row;

public class SimpleTableCompare extends Comparator{
    
    /**
     * Pass the grid to be compared to corrsponding methods.
     * @param rootObj this is a block object
     * @param targetObj this is also a block object
     * @return Element Object obtained after comparison
     * @throws com.bo.rcomp.exception.CompareException exception
     */
    public Element compare(Element rootObj,Element targetObj) throws CompareException{
        Block retBlock =null;
        // rootObj must be a Block or this cast throws; TableComparator only calls with Blocks.
        Block block = (Block)rootObj;

        // block type 2 is handled by XTableComparator
        if(block.getBlockType()!=2){
            retBlock =compareTable(block,(Block)targetObj);
        }
        return retBlock;
    }

    /**
     * this method actually compares the tables and creates the delta table
     * @param rootBlock root block row-by-row iterate the comparison
     * @param targetBlock target block row-by-row iterate the comparison
     * @return block holding the delta table, with the status of each row set; null if targetBlock is null
     */
    protected Block compareTable(Block rootBlock,Block targetBlock) throws CompareException{
    	// A missing target gives null rather than an exception, so the caller tries its next
    	// child.
    	if(targetBlock==null)
		return null;
        Block retBlock = new Block();
        retBlock.copyAttributes(rootBlock, false); // we return a copy of this one to at least have the proper type of objects        
        boolean addedOrDeleted = false; // was any row added or deleted in this table?
        
        Grid rootGrid = rootBlock.getGrid();
        Grid targetGrid = targetBlock.getGrid();
        Grid retGrid = retBlock.getGrid();
       // The target is searched from lastFound, just past the previous match, so matched rows keep
       // target order. Root A,B,C and target A,X,C give A merged, B status 2 (root only), X status
       // 1 (target only), C merged.
       int lastFound = 0;
        // now check if the 2 objects are included in one another
       for(int i=0; i < rootGrid.getRowSize(); i++){
            Row rootRow = rootGrid.getRow(i);
            int found = -1;
	    CellInfo firstCell = rootRow.getCellInfo(0);
 	    if(firstCell!=null && (firstCell.getZoneType()== 1) &&  rootBlock.getBlockType()==2) {
		found = i;
		} else {
        		found = targetGrid.findRowIndex(lastFound,rootRow);
	    }
		if(found== -1 ){// does not exist in target doc
                Row row = (Row)(rootRow.clone());
                row.setStatus((short) 2,true);
		retGrid.addRow(row);
                addedOrDeleted=true;
            }else{
               for(int k = lastFound; k < found; k++) {
			// we need to create deleted rows here, because new lines were inserted
                           Row oldRow = (Row)targetGrid.getRow(k).clone();
                      	    oldRow.setStatus((short) 1, true);
			    retGrid.addRow(oldRow);                     

				addedOrDeleted=true;
		}
                /*
                 * If two rows have common elements, then in the retTable  
                 * the respective cell will contain the delta object
                 */
		            Row retRow = rootRow.merge(targetGrid.getRow(found),retGrid);
	    		    // A merged row with a modified cell also marks the table as changed; the flag
	    		    // is never reset to false.
	    		    if(retRow.containModifiedCell()) 
				addedOrDeleted=retRow.containModifiedCell();
		    		
			    retGrid.addRow(retRow);
                 lastFound = found + 1;
            }//else found !=-1
        }//for loop close

	for(int i = lastFound; i < targetGrid.getRowSize(); i++) { // we add all remaining rows deleted!
                Row deletedRow = (Row)targetGrid.getRow(i).clone();
    		deletedRow.setStatus((short) 1, true);
		retGrid.addRow(deletedRow);                     
		addedOrDeleted=true;
	}	

	// Status 3 only when a row was added, deleted or modified; otherwise it stays as
	// copyAttributes left it.
	if(addedOrDeleted)
		retBlock.setComparisonStatus((short) 3);
	
        return retBlock;
    }//compareTable close
}
