package com.bo.rcomp.fc2wid.engine.internal;

import com.bo.rcomp.engine.Comparator;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Cell;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.rs.CellSpec;
import com.bo.rcomp.model.rs.DocumentSpec;
import com.bo.rcomp.model.rs.Variable;
import com.bo.rcomp.util.StringUtils;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;

import java.util.Locale;

public class CellComparator extends Comparator{
	
	private static ILogger LOG = LoggerManager.getLogger(CellComparator.class);
    
    /**
     * Overrides corresponding method in com.bo.rcomp.engine.Comparator
     * @param rootObj Object that is to be compared
     * @param targetObj Object that is to be compared with
     * @return Element Object obtained after comparison
     * @throws com.bo.rcomp.exception.CompareException exception
     */
    public Element compare(Element rootObj,Element targetObj) throws CompareException{
	System.out.println("inside cellcomparator");
        Cell retRootCell =null;
        if(rootObj instanceof Cell){
            // targetObj must be a Cell or null whenever rootObj is a Cell, otherwise this cast
            // throws ClassCastException.
            retRootCell =compareCell((Cell)rootObj,(Cell)targetObj);
        }
        return retRootCell;
    }
    
    /**
     * In this method,the cells of two documents are compared.The values are stripped of
     * html, tabs and newlines and compared using equals method; differing values are
     * checked further by checkDefaultConditions.
     * @param rootCell Cell of root document
     * @param targetCell Cell of target document
     * @return Cell Object obtained after comparison
     */
   
    private Cell compareCell(Cell rootCell,Cell targetCell){
        Cell retRootCell =null;
	String root_value=null;
        String target_value=null;
	
        try{
	     // A null value throws here and the catch swallows it, so the value stays null; a null
	     // root value leaves target_value null too. Values are compared stripped, but the result
	     // keeps the raw ones.
	     root_value = new String(rootCell.getValue().getBytes("UTF-8"),"UTF-8");
	     target_value = new String(targetCell.getValue().getBytes("UTF-8"),"UTF-8");
	     if(target_value!=null)
		     target_value=StringUtils.stripHtmlsTabsNewline(target_value);
	     if(root_value!=null)
                	 root_value=StringUtils.stripHtmlsTabsNewline(root_value);	
        }
        catch(Exception e){
		e.getMessage();
	}
	// an empty target value of a COUNT formula counts as equal to the root value
	if((target_value==null||target_value.trim().equals(""))&& root_value!=null){
		try{
		// The COUNT( test ignores case. If the variable lookup fails, the error is logged and the
		// target keeps its empty or null value.
		if(((Document)rootCell.getRoot()).getDocSpec().getVariableFromBid( rootCell.getId()).getUntokenizedFormula().toUpperCase(Locale.ENGLISH).indexOf("COUNT(")>=0)
		target_value = root_value;
		}
		catch(Exception e){
			LOG.error("An Exception occured", e);	
		}
	}
        // Status 4 when values match or checkDefaultConditions accepts them, 3 when they differ
        // (raw target value in value2), 2 when either value is null.
        if(root_value!=null && target_value!=null){
		retRootCell=new Cell();
	
	        retRootCell.setDocId(rootCell.getDocId());
        
		        retRootCell.setValue(rootCell.getValue());
	
        		if(root_value.equals(target_value))
        			retRootCell.setComparisonStatus((short) 4);
        		else{
	            		Document rootDoc=(Document)rootCell.getRoot();
        	    		boolean defaultCond=checkDefaultConditions(rootCell,targetCell,
            			rootDoc.getDocSpec().getVariableFromBid(rootCell.getId()), rootDoc.getDocSpec());

        			if(defaultCond){
			                retRootCell.setComparisonStatus((short) 4);
        			}
		        	else{                
					retRootCell.setComparisonStatus((short) 3);
			        	retRootCell.setValue2(targetCell.getValue());
        			}
        		}// if else block
        }// if else block
        else{
		retRootCell=new Cell();
        
		retRootCell.setDocId(rootCell.getDocId());
        
		retRootCell.setValue(root_value);
		retRootCell.setComparisonStatus((short) 2);
	}
        return retRootCell;
    }

    /**
     * Checks whether two differing cell values are still to be treated as same:
     * date values are compared with checkDateEquality, numeric values without a
     * custom number format (or with "0" or "0.00") are compared by their integer
     * and decimal parts.
     * @param rootCell Cell of root document
     * @param targetCell Cell of target document
     * @param rootVar Variable object of root document
     * @param docSpec DocumentSpec of root document
     * @return boolean True if the values are treated as same else false
     */
    public boolean checkDefaultConditions(Cell rootCell,Cell targetCell,Variable rootVar,DocumentSpec docSpec){
	try{
		String rootVarForm = rootVar.getUntokenizedFormula();
        	short rootCellDataType=rootVar.getDataType();
            	CellSpec cellSpec=docSpec.getReportSpec().getCellSpec(rootCell.getId());
            
		// With CURRENTDATE( the date check applies only when there is no date format; otherwise it
		// falls through to the numeric check. Data type 2 uses the date check with the arguments
		// swapped.
		if(rootVarForm.toUpperCase(Locale.ENGLISH).indexOf("CURRENTDATE(")>=0)
		{ 
			if(cellSpec.getCell_contentFormatDate() ==null)
				return checkDateEquality(rootCell,targetCell);
		}
		else
            	if(rootCellDataType==2){
                return checkDateEquality(targetCell,rootCell) ;
            	}
            
	    	// Numbers are reconciled only for data type 1 with a custom format that is null, "0"
	    	// or "0.00".
	    	if(rootCell.getVal_type()==Cell.VALUETYPE_DOUBLE ||targetCell.getVal_type()==Cell.VALUETYPE_DOUBLE){
            		if(rootCellDataType!=1) return false;
            
            		String cell_contentFormatNumCustom= cellSpec.getCell_contentFormatNumCustom();
	            
        		String root_value =rootCell.getValue();
	            	String target_value=targetCell.getValue();		
	            
            		if(root_value.equals(target_value))return true;
            
            		if(!"0".equals(cell_contentFormatNumCustom)&& !"0.00".equals(cell_contentFormatNumCustom)&&
                		cell_contentFormatNumCustom!=null) return false;
			// The text before the first dot must match; the digits after it are compared as a
			// fraction; a value without a dot counts as 0, so "12" and "12.00" are treated as same
			// and "12.05" and "12.5" are not. An unparsable part also stays 0.
			String root_decPart = "00";
			String root_intPart = root_value;
			String target_intPart = target_value;
			double r_dec=0;
			double t_dec=0;
			try{ 
			if(root_value.indexOf(".")>=0) {
				root_intPart = root_value.substring(0, root_value.indexOf("."));
				root_decPart = root_value.substring(root_value.indexOf(".")+1);
				 r_dec = Double.parseDouble("0." + root_decPart);
			}
			}
			catch(Exception ex) {
                	System.out.println("CellComparator.checkDefaultConditions() ERROR C1VAL "+ ex.getMessage());
                	}
	            
			String target_decPart = "00";
 			
			try{
			if(target_value.indexOf(".")>=0) {
				target_intPart = target_value.substring(0, target_value.indexOf("."));
				target_decPart = target_value.substring(target_value.indexOf(".")+1);
				t_dec = Double.parseDouble("0." + target_decPart);
			}
			}
			catch(Exception ex) {
                	System.out.println("CellComparator.checkDefaultConditions() ERROR C2VAL "+ ex.getMessage());
                	}
			 
		
			if((r_dec-t_dec)!=0 || !root_intPart.trim().equals(target_intPart.trim()))
				return false;
			 
           
	            	return true;            
            
            	}// if block
	    	return false;
	}catch(Exception e){
		// Any exception, such as a missing variable or cell spec, is logged and gives false.
		LOG.error("An Exception occured", e);	
		return false;	
	}
    }

    /**
     * Same date when the text before the last '/' is identical and the years match after cutting a
     * four-digit year to its last two digits: "01/02/24" and "01/02/2024" match in either order. A
     * value without '/' gives false.
     */
    public boolean checkDateEquality(Cell rootCell,Cell targetCell){
	
	String rSub = "",tSub="";
	try{
		String rootStr1 = rootCell.getValue().substring(0,rootCell.getValue().lastIndexOf("/"));
		String targetStr1 = targetCell.getValue().substring(0,targetCell.getValue().lastIndexOf("/"));
	
		if(!(rootStr1.equals(targetStr1)))
			{
			return false;
			}
		
		// the year part may be written with two or four digits
			rSub = rootCell.getValue().substring(rootCell.getValue().lastIndexOf("/")+1);
			tSub = targetCell.getValue().substring(targetCell.getValue().lastIndexOf("/")+1);
			if(rSub.trim().length()==2){
				if(tSub.substring(2).equals(rSub))
					return true;
			}
			if(!(rSub.substring(2).equals(tSub)))
			{
					return false;
			}
	return true;
		
	}
	catch(Exception e){
		e.printStackTrace();
		return false;
	}
   
    }
    
}
