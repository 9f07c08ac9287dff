package com.bo.rcomp.fc2wid.engine;

import com.bo.rcomp.engine.AbstractEngine;
import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.fc2wid.engine.handler.FCSpecHandler;
import com.bo.rcomp.fc2wid.engine.handler.XMLDocHandler;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.rs.DocumentSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Compares a source report structure with a target report output, both parsed from XML, against a
 * shared document spec.
 */
public class FCWIDEngine extends AbstractEngine {

	/**
	 * Constructs an instance of FCWIDEngine
	 */
	public FCWIDEngine() {
		super();
	}

	/**
	 * Validates the input files and compares the source and target report
	 * outputs.
	 * 
	 * @param docId
	 * @param reportStructurePath
	 * @param reportDef
	 * @param reportPath
	 * @param report_info
	 * @param facetV1
	 * @param facetV2
	 * @return the compared document
	 */
	@Override
	public Document compare(String docId, String reportStructurePath,
			String reportDef, String reportPath, String report_info,
			String facetV1, String facetV2) throws CompareException {

		
		try {
			// Checks that all three inputs exist before any parsing, so that a missing file fails
			// with a message naming which input is missing.
			validate(reportStructurePath, reportDef, reportPath);
		} catch (CompareException e) {
			throw e ;
		} 
		return FCWIDCompare(docId, reportStructurePath, reportDef, reportPath,
				report_info, facetV1, facetV2);

	}

	public Document FCWIDCompare(String docId, String reportStructurePath,
			String reportDef, String reportPath, String report_info,
			String facetV1, String facetV2 ) throws CompareException {

		System.out.println("FCWIDCompare starts");
		
		// parsing doc target spec

		DocumentSpec docTargetSpec = parseDocSpecXml(docId, reportDef);
		// parsing doc structure and creating document structure
		
		Document sroDoc = parseDocXml(docId, reportStructurePath, "sro", facetV1, facetV2);

		System.out.println("FCWIDEngine.FCWIDCompare()- -DONE WITH FC RO ");
                       sroDoc.setDocSpec(docTargetSpec);

		// parsing doc target parsed xml
		Document cdzDoc = parseDocXml(docId, reportPath, "tro", "Business Objects XI 3.1", facetV2);
                
                
		System.out.println("FCWIDEngine.FCWIDCompare()-- ROOT DOC LENGTH IS "
				+ cdzDoc.getChildCount(true));
		// create local variables for cdz and doc structure processing
                       

		DocumentProcessor processor = new DocumentProcessor();
                       // Must be set before compare, because the drill section lookup keys its
                       // tables by docId.
                       processor.setDocId(docId);
		if (cdzDoc == null)
			System.out.println("cdzDoc is null");
		else
			System.out.println("cdzDoc is  not null:" + cdzDoc.getChildCount(false));
		Document dcDoc = null;
		//Start. Obtain the root element for compare information

		
		try {
			
			dcDoc = processor.compare(sroDoc, cdzDoc);
		} catch (CompareException e) {

			throw e;
		}

		//End Obtain the root element for compare information
		
		
		if (dcDoc != null) {
			dcDoc.setDocSpec(docTargetSpec);
			// The result carries the spec as both its document spec and its source spec, and has
			// no target spec.
			dcDoc.setTargetDocSpec(null);
			dcDoc.setSourceDocSpec(docTargetSpec);

		} else {

			throw new CompareException("Compare operation has failed!", null);
		}

		return dcDoc;
	}


	/**
	 * 
	 * @param docId
	 * @param reportPath
	 * @param type
	 * @param sourceVersion
	 * @param targetVersion
	 * @return
	 * @throws CompareException if the output cannot be read or parsed
	 */
	private Document parseDocXml(String docId,
			                                                                		  
			                                                       String reportPath,
			                                                        String type,
			                                                        String sourceVersion,
			                                                        String targetVersion) throws CompareException {

		Document rootObj = null;

		File desXmlfile = new File(reportPath);

		try {

			// obtaining sax parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are not resolved, so parsing does not load
			// other files or URLs named in the XML.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();

			// instantiate new document
			rootObj = new Document();
			rootObj.setSourceVer(sourceVersion);
			rootObj.setTargetVer(targetVersion);
			rootObj.setId(Integer.parseInt(docId));
			System.out.println("FCWIDEngine.parseDocXml()-- FILENAME--> " + reportPath);
			XMLDocHandler handler = new XMLDocHandler(rootObj);
			
			// A path containing "CDZ.RO" in any case selects CDZ handling, and every other path is
			// treated as FC. Locale.ENGLISH keeps the upper-casing independent of the default
			// locale.
			if ( reportPath.trim().toUpperCase(Locale.ENGLISH).indexOf("CDZ.RO") >= 0) 
				handler.setTypeofDoc("CDZ");
			else
				handler.setTypeofDoc("FC");
			try {
				saxParser.parse(desXmlfile, handler);
			}  catch (IOException e) {
				throw new CompareException("Report output could not be parsed: " + reportPath, e);
			}
		}
		catch (ParserConfigurationException e) {
			throw new CompareException("Report output could not be parsed: " + reportPath, e);
		} catch (SAXException e) {
			throw new CompareException("Report output could not be parsed: " + reportPath, e);
		}
				return rootObj;
	}
	
	
	
	/**
	 * 
	 * @param docId
	 * @param reportSpecPath
	 * @return
	 * @throws CompareException if the spec cannot be read or parsed
	 */
	private DocumentSpec parseDocSpecXml(String docId, String reportSpecPath) 
																							throws CompareException {

		System.out.println("FCWIDEngine.parseDocSpecXml()-- DOC TARGET SPEC--> " + reportSpecPath);

		DocumentSpec tDocSpec = null;
		File desXmlfile = new File(reportSpecPath);

		try {

			// obtaining sax parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();

			// instantiate new document spec structure
			tDocSpec = new DocumentSpec();
			tDocSpec.setId(Integer.parseInt(docId));
			// Parsing DOCUMENT SPEC TO OBJECT
			FCSpecHandler handler = new FCSpecHandler(tDocSpec);
			try {
				saxParser.parse(desXmlfile, handler);
			} catch (IOException e) {
				throw new CompareException("Report structure could not be parsed: " + reportSpecPath, e);
			}
		}
		catch (ParserConfigurationException e) {
			throw new CompareException("Report structure could not be parsed: " + reportSpecPath, e);
		} catch (SAXException e) {
			throw new CompareException("Report structure could not be parsed: " + reportSpecPath, e);
		}

				return tDocSpec;
	}
	
	/**
	 * 
	 * @param reportStructurePath
	 * @param reportDef
	 * @param reportPath
	 * @return
 * @throws CompareException. 
	 */

	private boolean validate(	String reportStructurePath,
												String reportDef,
												String reportPath ) throws CompareException 
												{

		{ // Validate report structure
			try {
				checkFileExists(reportDef);
			} catch (FileNotFoundException e) {
					throw new CompareException("Report structure could not be generated");
			}
		}

		{ // Validate source report output
			try {
				checkFileExists(reportStructurePath);
			} catch (FileNotFoundException e) {
				throw new CompareException("Report output could not be generated for source");
			}
		}

		{ // Validate target report output
			try {
				checkFileExists(reportPath);
			} catch (FileNotFoundException e) {
				throw new CompareException("Report output could not be generated for target");
			}
		}
		return true;
	}
	
	private static void checkFileExists(final String filePath) throws FileNotFoundException	{
		
	    // Opening a stream is what tests the path. A missing file, a directory or an unreadable
	    // file all throw FileNotFoundException. The stream is closed at once.
	    FileInputStream fis = new FileInputStream(filePath);
	    try {
	    	fis.close();
	    } catch (IOException e) {
	    	// nothing was read, so a failed close loses nothing
	    }
	}
	
   /**
    * The filename must contain a backslash, otherwise substring throws before the try. The output
    * ro_utf.xml is written next to the input and replaces any existing file. Null is returned if
    * reading or writing fails.
    */
   public static File convertToUTF(String filename) {

		System.out.println("FCWIDEngine.convertToUTF()-- filename-- >" + filename);
		int last = filename.lastIndexOf("\\");
		String tempDirPath = filename.substring(0, last);

		System.out.println("FCFCEngine.convertToUTF()-- TEMP PATH FOR UTF 8-> " + tempDirPath);
		File file = null;
		try {

			FileInputStream fi = new FileInputStream(filename);
			byte[] byteArray;
			try {
				byteArray = new byte[fi.available()];
				fi.read(byteArray, 0, byteArray.length);
			} finally {
				fi.close();
			}
			// Decoding as UTF-8 and re-encoding replaces malformed byte sequences with U+FFFD.
			String utf16 = new String(byteArray, "UTF-8");
			byte utf8[] = utf16.getBytes("UTF-8");
			FileOutputStream out = new FileOutputStream(tempDirPath + "\\ro_utf.xml");
			try {
				out.write(utf8);
			} finally {
				out.close();
			}
			file = new File(tempDirPath + "\\ro_utf.xml");

		} catch (Exception e) {
			e.printStackTrace();

		}
		return file;
	}
	

	   private void  printTree3Levels(Document rootObj) {

		   for ( int iCount = 0 ; iCount < rootObj.getChildCount(true); iCount++) {
			   Element  sec = rootObj.getChild(iCount, true);
			   System.out.println("FCWIDEngine.FCWIDCompare()- -ELEMENT -> " + sec + " and length is " + sec.getChildCount(true));
			   for(int i2= 0 ; i2 < sec.getChildCount(true) ; i2++)
			   {
				Element block = sec.getChild(i2, true);
				System.out
						.println("FCWIDEngine.FCWIDCompare()--> " + block + "#### " + sec.hashCode());
				for(int i3= 0 ; i3 < block.getChildCount(true) ; i3++) {
					Element row = block.getChild(i3, true);
					System.out.println("FCWIDEngine.FCWIDCompare()-- " + row + "222$$");
					for(int i4= 0 ; i4 < row.getChildCount(true) ; i4++) {
						Element cell = row.getChild(i4, true);
						System.out
								.println("FCWIDEngine.FCWIDCompare()--*****333" + cell + "***");
					}
				}
			   }
			}
		
	   }
	   
}
