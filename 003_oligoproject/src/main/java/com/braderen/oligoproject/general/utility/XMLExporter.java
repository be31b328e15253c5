/*
 * Builds a JAXB report tree for one oligo design result and validates it against the bundled
 * report schema. createAppReportRoot drives the work. It takes the current row of a primary result
 * set plus an optional second cursor over the rows that follow. It then fills page format, header,
 * sequence and oligos, reaction conditions, probes, primer pairs, BLAST parameters, comments and
 * footer, in that order, and finally marshals the tree through the schema. Column names, display
 * names and units come from ReportInfo lists keyed by numbers or strings, while getDBValuesList
 * reads the values from the result sets. Fields itsIndexToRemove, itsSeqBases, isNextRSProcessed
 * and the itsProbe3 fields carry state from one step to the next, so the steps depend on that call
 * order.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.app.report.AppReport;
import com.braderen.app.report.AppReportType;
import com.braderen.app.report.ObjectFactory;
import com.braderen.app.report.ParameterType;
import com.braderen.app.report.PrimerType;
import com.braderen.app.report.ProbeType;
import com.braderen.app.report.PropertyType;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.print.data.OligoModel;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.print.manager.PrintManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.helpers.DefaultHandler;

public class XMLExporter extends AbstractExporter{
	public static final String COL_SEPERATOR                 = "\t";
	/**
	 * Set only by the file-based constructor; the ReportInfo constructor leaves it null.
	 */
	private ExportOutputInfo itsExportOutputInfo             = null;
	/**
	 * Writer over the export file opened by the file-based constructor; close flushes and closes
	 * it.
	 */
	private PrintWriter itsWriter                            = null;
	/**
	 * Created fresh in createAppReportRoot before any node is built; every createAndAdd and fill
	 * method builds nodes through it.
	 */
	private ObjectFactory objFactory                         = null;
	/**
	 * Root of the report tree, replaced on each createAppReportRoot call that finds a row and read
	 * back through getAppReport.
	 */
	private AppReport itsAppReport                           = null;
	/**
	 * Source of all column lists, display names, units and print info; set only by the ReportInfo
	 * constructor.
	 */
	private ReportInfo itsReportInfo                         = null;
	/**
	 * Primary cursor, moved onto its first row by createAppReportRoot; every section reads its
	 * values from that one row.
	 */
	private ResultSet itsRS                                  = null;
	/**
	 * Optional second cursor over the rows after the primary one. The FRET lookahead in
	 * createAndAddSeqObj and the probe loop in createAndAddProbeObj advance it, and the probe loop
	 * reads it to its end.
	 */
	private ResultSet itsNextRS                              = null;
	/**
	 * Position, in the column list last passed to getDBValuesList, of the column whose value was
	 * diverted into itsSeqBases, or -1 when there is none.
	 */
	private int itsIndexToRemove                             = -1;
	
	final String NOT_AVAILABLE                 = "na"; //$NON-NLS-1$
	/**
	 * Key under which ReportInfo holds the optional Snp used for the SNP feature.
	 */
	final String SNP                           = "SNP"; //$NON-NLS-1$

	// KEYS FOR ReportInfo
	final String RC_HEADERS								   = "RC_HEADERS"; //$NON-NLS-1$
	/**
	 * Together with RC_HEADERS and RC_UNITS, names three parallel lists that createAppReportRoot
	 * passes straight to createAndAddSearchParamObj without reading the result set.
	 */
	final String RC_VALUES                                 = "RC_VALUES"; //$NON-NLS-1$
	final String RC_UNITS							 	   = "RC_UNITS"; //$NON-NLS-1$
	/**
	 * Key for a flat oligo list read in groups of four by createAndAddSeqObj: sequence column,
	 * start column, length column and an oligo type label.
	 */
	final String OLIGO_DB_COL_NAMES                        = "OLIGOS_DB_COL_NAMES"; //$NON-NLS-1$
	/**
	 * This key and the antisense one below are looked up through findIndexToRemove to find which
	 * primer column holds the bases; that value goes into the primer title instead of the property
	 * list.
	 */
	final String S_PRIMER_DB_COL                           = "SENSE_PRIMER_DB_COL"; //$NON-NLS-1$
	final String A_PRIMER_DB_COL                           = "ANTISENSE_PRIMER_DB_COL"; //$NON-NLS-1$
	/**
	 * Same kind of key for the probe column; unlike the others it is a non-final field.
	 */
	String itsProbeDbColName	                           = "PROBE_DB_COL"; //$NON-NLS-1$
	
	/**
	 * Probe kind passed to createAppReportRoot. Null means no probe section is built, and the
	 * values "Beacon" and "FRET" switch on special handling.
	 */
	String itsProbeTitle                                   = null;
	/**
	 * Bases value pulled out by the last getDBValuesList call that found its key column; used in
	 * probe and primer titles.
	 */
	String itsSeqBases;
	/**
	 * Set when createAndAddSeqObj has already moved itsNextRS onto the next FRET probe, so
	 * createAndAddProbeObj skips its own scan and starts from that row.
	 */
	boolean isNextRSProcessed                              = false;
	// These List Objects would be used when multiple 3 Columns SNP data is found.
	private List itsProbe3ColumnNameList;
	/**
	 * Filled only on the FRET path with SNP use in createAndAddSeqObj; it holds the paired probe's
	 * values for createAndAddProbeObj.
	 */
	private List itsProbe3ValuesList;
	/**
	 * Copy of itsSeqBases taken right after the paired probe row is read, before later
	 * getDBValuesList calls overwrite itsSeqBases.
	 */
	private String itsProbe3SeqBases;
	
	/**
	 * Removes any file already at the export path and opens a new writer on it, so earlier content
	 * is replaced; a failure to open throws IOException to the caller. This constructor does not
	 * set itsReportInfo or the progress model.
	 */
	public XMLExporter(ExportOutputInfo exportOutputInfo, boolean hasWellID) throws IOException{
		itsExportOutputInfo = exportOutputInfo;
		this.hasWellID = hasWellID;
		
		File lFile = new File(itsExportOutputInfo.getExportFile());
		
		if(lFile.exists()){
			lFile.delete();
		}
		
		FileWriter fileWriter  = new FileWriter(lFile);
		itsWriter              = new PrintWriter(fileWriter);
	}
	
	/**
	 * Constructor used to build the report from a ReportInfo.
	 */    
	public XMLExporter(ReportInfo reportInfo, boolean hasWellID, ProgressBarModel model){
		// No file or writer is opened on this path; the result is the in-memory AppReport returned
		// by getAppReport.
		itsReportInfo = reportInfo;
		this.hasWellID = hasWellID;
		// Progress model that createAppReportRoot checks for interruption and updates after each
		// main section.
		itsPrgBarModel = model;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.braderen.common.general.utility.AbstractExporter#addExportHeader(java.util.List)
	 */
	public void addExportHeader(List pList) {
	}

	/*
	 *  (non-Javadoc)
	 * @see com.braderen.common.general.utility.AbstractExporter#addContent(java.sql.ResultSet)
	 */
	public void addContent(ResultSet rs) {
		// The result set is ignored: adding content only flushes and closes the writer, and an I/O
		// failure is printed, not rethrown.
		try {
			close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/*
	 *  (non-Javadoc)
	 * @see com.braderen.common.general.utility.AbstractExporter#addSearchMessage(java.sql.ResultSet)
	 */
	public void addSearchMessage(ResultSet pRS) {
	}

	/*
	 *  (non-Javadoc)
	 * @see com.braderen.common.general.utility.AbstractExporter#addSearchMessage(java.util.List)
	 */
	public void addSearchMessage(List pList) {
	}

	/*
	 *  (non-Javadoc)
	 * @see com.braderen.common.general.utility.AbstractExporter#close()
	 */
	public void close() throws IOException {
		// Flush comes before close so buffered text reaches the file; itsWriter is opened only by
		// the file-based constructor.
		itsWriter.flush();
		itsWriter.close();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.braderen.common.general.utility.AbstractExporter#getErrorMsg()
	 */
	public String getErrorMsg() {
		// No error text is kept, so callers always get an empty message.
		return "";
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.braderen.common.general.utility.AbstractExporter#getErrorTitle()
	 */
	public String getErrorTitle() {
		// Title text is looked up in MSGBundle under a fixed key.
		return MSGBundle.getValue("EXCEL_ERROR_TITLE"); //$NON-NLS-1$
	}


	
	/**
	 * To create and Add Sequence Obj to AppReport Object.<br>
	 * 
	 * @param pClmNames List
	 * @param rs ResultSet
	 */
	public void createAndAddSeqObj(List pClmNames, ResultSet rs){
		// Stays null if the factory call fails. Whatever it holds when the try block ends is set
		// on the report at the bottom, so a partly built sequence node still lands in the tree.
		AppReportType.SequenceType seqType	             = null;
		try{
			seqType = objFactory.createAppReportTypeSequenceType();
			Object lObject = new Object();
			
			for(int i = 0; i < pClmNames.size(); i++){
				// Strips the table prefix up to the first dot to get the result-set column, while
				// the checks below compare the full prefixed name. Values come from itsRS, not the
				// rs argument.
				lObject = itsRS.getObject(((String)pClmNames.get(i)).substring(((String)pClmNames.get(i)).indexOf(".")+1)); //$NON-NLS-1$
				String lStr = ""; //$NON-NLS-1$
				if(lObject != null){
					lStr = SequenceUtils.formatValue(lObject);
				}
				if(((String)pClmNames.get(i)).equals("NSEQUENCE.ACCNNO")){ //$NON-NLS-1$
					seqType.setAccessionNo(lStr);
				}else if(((String)pClmNames.get(i)).equals("NSEQUENCE.DEFINITION")){ //$NON-NLS-1$
					// Definitions over 75 characters are cut to 65 plus "...", so 80 characters
					// become 68; lengths of 66 to 75 pass unchanged.
					if(lStr.length() > 75)
						lStr = lStr.substring(0, 65) + "..."; //$NON-NLS-1$
					seqType.setDefinition(lStr);
				}else if(((String)pClmNames.get(i)).equals("NSEQUENCE.SEQLENGTH")){ //$NON-NLS-1$
					seqType.setLength(lStr);
				}
			
			}
		    String lSeqLengthCol = "SEQLENGTH"; //$NON-NLS-1$
		    String lSeqLength = ""; //$NON-NLS-1$
		    // Sequence length is read again by its bare column name and also stored on the report
		    // root, with null giving an empty string.
		    Object lObject1 = itsRS.getObject(lSeqLengthCol);
	    	if(lObject1 != null)
	    		lSeqLength = SequenceUtils.formatValue(lObject1);
		    itsAppReport.setSeqLength(lSeqLength);
			
			
			AppReportType.SequenceType.OligosType oligosType = objFactory.createAppReportTypeSequenceTypeOligosType();
			// Live list of the oligos node; items added to it below become its children.
			List oligoTypes = oligosType.getOligo();
			List oligosDBColNameList = itsReportInfo.getParamsList(OLIGO_DB_COL_NAMES);
			List oligos             = new ArrayList();
			String probeType         = null;
			// The list is walked in groups of four, so a trailing group of fewer than four entries
			// is ignored; the fourth entry of a group is a type label, not a column.
			for(int iCounter = 0; iCounter < oligosDBColNameList.size()/4; iCounter++){
				OligoModel lOModel = new OligoModel();
				Object lObjVal = itsRS.getObject((String)oligosDBColNameList.get(4*iCounter));
				String lStrVal = SequenceUtils.formatValue(lObjVal);
		    	// For Beacon Probe, starting and ending base is to be modified.
		    	// Start from End and backword y = (L - x)/2
		    	if(itsProbeTitle != null && itsProbeTitle.equals("Beacon")){
		    		// Beacon probes lose (string length - stored length)/2 bases from each end.
		    		// For example, a 30-base string with stored length 20 loses 5 from each side
		    		// and keeps bases 5 to 24, which is 20 bases.
		    		int length = lStrVal.length();
		    		Object lObjOfPos = itsRS.getObject((String)oligosDBColNameList.get(4*iCounter+2));
		    		int lPos = ((Integer)lObjOfPos).intValue();
		    		int lBaseCount = (length - lPos)/2;
		    		lStrVal = lStrVal.substring(lBaseCount, length - lBaseCount);
		    	}
		    	lOModel.setString(lStrVal);
		    	lOModel.setOligoStartPos((Integer)itsRS.getObject((String)oligosDBColNameList.get(4*iCounter+1)));
		    	Integer lInt = (Integer)itsRS.getObject((String)oligosDBColNameList.get(4*iCounter+2));
		    	Integer lInt1 = (Integer)itsRS.getObject((String)oligosDBColNameList.get(4*iCounter+1));
		    	// End position is start plus length, so start 100 and length 20 give 120; the
		    	// output loop below turns it back into a length by subtraction.
		    	int lSum = lInt.intValue() + lInt1.intValue();
		    	lOModel.setOligoEndPos(lSum);
		    	lOModel.setOligoType((String)oligosDBColNameList.get(4*iCounter+3));
		    	// Remembers the last group whose label is a sense or antisense probe type, so the
		    	// FRET partner added below gets the same label.
		    	if(((String)oligosDBColNameList.get(4*iCounter+3)).equals("SENSE_PROBETYPE") || ((String)oligosDBColNameList.get(4*iCounter+3)).equals("ANTISENSE_PROBETYPE")){ //$NON-NLS-1$ //$NON-NLS-2$
		    		probeType = (String)oligosDBColNameList.get(4*iCounter+3);
		    	}
		    	oligos.add(lOModel);
			}
			
			// Get Oligo Position for FRET Probe For Next Value of Probe No. Valu.
			if(itsProbeTitle != null && itsProbeTitle.equals("FRET")){ //$NON-NLS-1$
				Object lObjVal = null; 
				String lStrVal = null; 
				Object lProbeNoObj;
				String lStrProbeNo = null;
				boolean isProceesing = false;
				
				// Reads ahead in itsNextRS until it reaches a row whose PROBENO text differs from
				// the current row; rows with the same number are skipped.
				if(itsNextRS != null){
					lStrVal = null;
					// Get the ProbeNo value of First Record
					lProbeNoObj = itsRS.getObject("PROBENO"); //$NON-NLS-1$
					if(lProbeNoObj != null)
						lStrVal = SequenceUtils.formatValue(lProbeNoObj);
					while(itsNextRS.next()){
						lProbeNoObj = itsNextRS.getObject("PROBENO"); //$NON-NLS-1$
						// A null PROBENO on a later row leaves lStrProbeNo at its previous value.
						if(lProbeNoObj != null)
							lStrProbeNo = SequenceUtils.formatValue(lProbeNoObj);
						if(lStrVal.equals(lStrProbeNo)){
							continue;
						}
						isProceesing = true;
						break;
					}
					// If Next Probe has been found then,
					if(isProceesing){
						// Every FRET Probe has paired probe with SNP. So Check for it.
						if(itsReportInfo.isSNPUsed()){
							// With SNP use, the first differing row is the paired SNP probe. Its
							// values are saved for createAndAddProbeObj, and the cursor moves one
							// more row to reach the partner oligo.
							itsProbe3ColumnNameList = itsReportInfo.getParamsList(new Integer(4));
							// This read also overwrites itsIndexToRemove and itsSeqBases.
							itsProbe3ValuesList = getDBValuesList(itsNextRS, itsProbe3ColumnNameList, itsProbeDbColName);
							itsProbe3SeqBases = itsSeqBases;
							itsNextRS.next();
						}
						// Tells createAndAddProbeObj that itsNextRS already sits on the next probe
						// row, so it must not scan again.
						isNextRSProcessed = true;
						lProbeNoObj = itsNextRS.getObject("PROBENO"); //$NON-NLS-1$
						lStrProbeNo = "<>"; //$NON-NLS-1$
						if(lProbeNoObj != null)
							lStrVal = SequenceUtils.formatValue(lProbeNoObj);
						OligoModel lOModel = new OligoModel();
				    	// The partner oligo is read from the fixed SEQBASE, STARTPOS and LENGTH
				    	// columns rather than the four-entry list, and gets the probe label found
				    	// above.
				    	lObjVal = itsNextRS.getObject("SEQBASE"); //$NON-NLS-1$
				    	lOModel.setString(SequenceUtils.formatValue(lObjVal));
				    	lOModel.setOligoStartPos((Integer)itsNextRS.getObject("STARTPOS")); //$NON-NLS-1$
				    	Integer lInt = (Integer)itsNextRS.getObject("STARTPOS"); //$NON-NLS-1$
				    	Integer lInt1 = (Integer)itsNextRS.getObject("LENGTH"); //$NON-NLS-1$
				    	int lInt2 = lInt.intValue() + lInt1.intValue();
				    	lOModel.setOligoEndPos(lInt2);
				    	lOModel.setOligoType(probeType);
						oligos.add(lOModel);
					}
				}
			}
			
			// Sorted by OligoModel's own ordering before output, which requires OligoModel to be
			// Comparable.
			Collections.sort(oligos);
			for(int iCounter = 0; iCounter < oligos.size(); iCounter++){
				AppReportType.SequenceType.OligosType.OligoType oligoType = objFactory.createAppReportTypeSequenceTypeOligosTypeOligoType();
				oligoType.setSequence(((OligoModel)oligos.get(iCounter)).getString());
				oligoType.setStartPosition(((OligoModel)oligos.get(iCounter)).getOligoStartPos() + ""); //$NON-NLS-1$
				// Length is written as end minus start, which gives back the stored length value.
				oligoType.setLength((((OligoModel)oligos.get(iCounter)).getOligoEndPos() - ((OligoModel)oligos.get(iCounter)).getOligoStartPos()) + ""); //$NON-NLS-1$
				oligoType.setName(((OligoModel)oligos.get(iCounter)).getOligoType());
				oligoTypes.add(oligoType);
			}
			seqType.setOligos(oligosType);
			
			// The SNP feature is added only when ReportInfo holds an Snp; its start comes from the
			// Snp and its end from the fixed value below.
			Snp lSNP = (Snp)itsReportInfo.getObj(SNP);
			if(lSNP != null){
				AppReportType.SequenceType.FeaturesType featuresType = objFactory.createAppReportTypeSequenceTypeFeaturesType();
				List featureTypeList = featuresType.getFeature();
				AppReportType.SequenceType.FeaturesType.FeatureType featureType = objFactory.createAppReportTypeSequenceTypeFeaturesTypeFeatureType();
				// End Position is a fixed value here
				featureType.setEndPosition("321"); //$NON-NLS-1$
				featureType.setName("SNP"); //$NON-NLS-1$
				featureType.setQualifier("SNP"); //$NON-NLS-1$
				featureType.setStartPosition(Integer.toString(lSNP.getSNPLocation()));
				featureTypeList.add(featureType);
				seqType.setFeatures(featuresType);	
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		itsAppReport.setSequence(seqType);
	}
	
	/**
	 * To Create AppReportType.ProbesType object and 
	 * Add it to itsAppReport Object.<br>
	 * 
	 * @param probeTypeList List
	 * @param valueList List
	 * @param unitList List
	 */
	public void createAndAddProbeObj(List probeTypeList, List valueList, List unitList){
		// Probe nodes and probe search parameters are both skipped when no probe kind was given.
		// The three arguments are not read; createAppReportRoot passes null for each.
		if(itsProbeTitle == null) // If Probe Tab is not Selected. i.e. No Probe is available
			return;
			
		boolean isProbeInformationAvailable = false;
		boolean isSearchParamsAvailable = false;
		List vColumList              = null;
		List vProbeColumnList        = null;
		List vProbeValueList         = null;
		List vProbeUnitList          = null;
		List vSearchColumnList       = null;
		List vSearchValueList        = null;
		List vSearchUnitList         = null;
		List vProbe3ColumnList       = null;
		List vProbe3ValuesList       = null;
		List vProbeTypeList          = new ArrayList();
		
		
		// Key 4 lists the probe columns to read, 8 their display names and 9 their units. Reading
		// with the probe column key moves that column's value into itsSeqBases and sets
		// itsIndexToRemove.
		vColumList   = itsReportInfo.getParamsList(new Integer(4));
		vProbeValueList = getDBValuesList(itsRS, vColumList, itsProbeDbColName);
		vProbeColumnList = itsReportInfo.getParamsList(new Integer(8));
		vProbeUnitList = itsReportInfo.getParamsList(new Integer(9));
		
		// It is Assumed that vColumList, vProbeValueList, vProbeColumnList vProbeUnitList would 
		// be of same Size.
		updateProbeTypeString(vColumList, vProbeValueList);
		
		// Display names and units drop the entry at itsIndexToRemove - 1, one lower than the
		// primer and search sections use. updateProbeTypeString does not change itsIndexToRemove,
		// so the index still comes from the read above.
		if(itsIndexToRemove != -1){
			vProbeColumnList.remove(itsIndexToRemove - 1);
			vProbeUnitList.remove(itsIndexToRemove - 1);
		}
		
		try{
			// Built up front; it is attached at the end only if a probe or the search parameters
			// were filled.
			AppReportType.ProbesType probesType              = objFactory.createAppReportTypeProbesType();
			List probeList                                   = probesType.getProbe();
			 
			// A probe node is built only when display names remain, and the first one always comes
			// from the primary row.
			if(vProbeColumnList.size() > 0){
				isProbeInformationAvailable = true;
				ProbeType probeType = objFactory.createProbeType();
				List propertyTypeList                        = probeType.getProperty();
				
				// When a bases column was found, the title becomes the probe kind, " - " and the
				// bases, for example "Beacon - " followed by the bases.
				if(itsIndexToRemove != -1)
					probeType.setTitle(itsProbeTitle+ " - " + itsSeqBases); //$NON-NLS-1$
				else
					probeType.setTitle(itsProbeTitle);
				fillPropertyType(propertyTypeList, vProbeColumnList, vProbeValueList,
		                        null, vProbeUnitList);
				probeList.add(probeType);
				// Decides whether later rows of itsNextRS hold more probes to list.
				boolean isNextRecordAvailable = false;
				//To Know Whther any Probe Information available from Next Record
				if(itsNextRS != null){
					// If Next Probe Information has not been processed
					if(isNextRSProcessed == false){
						Object lObjVal = null; 
						String lStrVal = null; 
						Object lProbeNoObj;
						String lStrProbeNo = null;
						lStrVal = null;
						// FRET probes are grouped by PROBENO, all others by TYPE. Either way
						// itsNextRS moves forward until a row differs from the current one, and
						// isNextRecordAvailable stays false if no row does.
						if(itsProbeTitle.equals("FRET")){ //$NON-NLS-1$
							lProbeNoObj = itsRS.getObject("PROBENO"); //$NON-NLS-1$
							if(lProbeNoObj != null)
								lStrVal = SequenceUtils.formatValue(lProbeNoObj);
							while(itsNextRS.next()){
								lProbeNoObj = itsNextRS.getObject("PROBENO"); //$NON-NLS-1$
								if(lProbeNoObj != null)
									lStrProbeNo = SequenceUtils.formatValue(lProbeNoObj);
								if(lStrVal.equals(lStrProbeNo))
									continue;
								isNextRecordAvailable = true;
								break;
							}
						}else{
							lObjVal = itsRS.getObject("TYPE"); //$NON-NLS-1$
							if(lObjVal != null)
								lStrVal = SequenceUtils.formatValue(lObjVal);
							String lStrType = null;
							while(itsNextRS.next()){
								lObjVal = itsNextRS.getObject("TYPE"); //$NON-NLS-1$
								if(lObjVal != null)
									lStrType = SequenceUtils.formatValue(lObjVal);
								if(lStrVal.equals(lStrType))
									continue;
								isNextRecordAvailable = true;
								break;
							}
						}
					}else
						isNextRecordAvailable = true;
				}
				// When createAndAddSeqObj already scanned ahead, a next record is taken as
				// available without checking the cursor again.
				if(isNextRecordAvailable == true){
					// Check for SNP, If and only If it's FRET
					if(itsProbeTitle.equals("FRET") && itsReportInfo.isSNPUsed()){ //$NON-NLS-1$
						// The saved SNP pair from createAndAddSeqObj is labelled, listed first and
						// recorded in vProbeTypeList, so the loop below does not list it again.
						updateProbeTypeString(itsProbe3ColumnNameList, itsProbe3ValuesList);
						vProbeTypeList.add(itsProbe3ValuesList);
						probeType = objFactory.createProbeType();
						propertyTypeList = probeType.getProperty();
						// For SNP Probe, if the IndexToRemove, then append SNP Probe base
						if(itsIndexToRemove != -1)
							probeType.setTitle(itsProbeTitle + " - " + itsProbe3SeqBases); //$NON-NLS-1$
						else
							probeType.setTitle(itsProbeTitle);
						fillPropertyType(
								propertyTypeList, vProbeColumnList, itsProbe3ValuesList, 
								null, vProbeUnitList);
						probeList.add(probeType);
					}
					// Walks itsNextRS from its current row to its end. Each row is relabelled and
					// compared with List.equals against the SNP pair and the rows already added in
					// this loop, so an identical row is skipped. Each read refreshes itsSeqBases,
					// giving each title its own bases.
					do{
						vColumList            = itsReportInfo.getParamsList(new Integer(4));
						vProbeValueList       = getDBValuesList(itsNextRS, vColumList, itsProbeDbColName);
						
						updateProbeTypeString(vColumList, vProbeValueList);
						if(vProbeTypeList.contains(vProbeValueList) == false){
							vProbeTypeList.add(vProbeValueList);
							probeType = objFactory.createProbeType();
							propertyTypeList = probeType.getProperty();
							
							if(itsIndexToRemove != -1)
								probeType.setTitle(itsProbeTitle + " - " + itsSeqBases); //$NON-NLS-1$
							else
								probeType.setTitle(itsProbeTitle );
							
							fillPropertyType(propertyTypeList, 
									vProbeColumnList, vProbeValueList,
				                   	null, vProbeUnitList);
				        	probeList.add(probeType);
						 }
				    }while(itsNextRS.next());
					vProbeTypeList.add(vProbeValueList);
				}
			}
			// Probe search parameters: key 19 columns are read from the primary row, and keys 20
			// and 21 give the display names and units.
			vSearchColumnList = itsReportInfo.getParamsList(new Integer(19));
			if(vSearchColumnList != null && vSearchColumnList.size() > 0){
				isSearchParamsAvailable = true;
				vSearchValueList = getDBValuesList(itsRS, vSearchColumnList, null);
				vSearchColumnList = itsReportInfo.getParamsList(new Integer(20));
				vSearchUnitList = itsReportInfo.getParamsList(new Integer(21));
				if(itsIndexToRemove != -1){
					vSearchColumnList.remove(itsIndexToRemove);
					vSearchUnitList.remove(itsIndexToRemove);
				}
				AppReportType.ProbesType.SearchParametersType searchParam = objFactory.createAppReportTypeProbesTypeSearchParametersType();
				AppReportType.ProbesType.SearchParametersType.ProbeSearchParamsType probeSearchParamsType = objFactory.createAppReportTypeProbesTypeSearchParametersTypeProbeSearchParamsType();
				probeSearchParamsType.setTitle("Probe Search Parameters"); //$NON-NLS-1$
				List propertyTypeList = probeSearchParamsType.getParameter();
				fillParameterType(
						propertyTypeList, vSearchColumnList, vSearchValueList,
                        null, vSearchUnitList);
				searchParam.setProbeSearchParams(probeSearchParamsType);
				probesType.setSearchParameters(searchParam);
			}
			// The probes node is attached only if a probe or the search parameters were built.
			if(isProbeInformationAvailable || isSearchParamsAvailable)
				itsAppReport.setProbes(probesType);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * To Create AppReportType.HeaderType object and 
	 * Add it to itsAppReport Object.<br>
	 *
	 */
	public void createAndAddHeaderObj(){
		// Header, footer and comments all take their text from the ProjectPrintInfo under key 46.
		// A missing entry ends in an exception that is printed and leaves the header unset.
		AppReportType.HeaderType headerType               = null;
		try{
			// Create AppReportType.HeaderType and set it to Appreport.
			headerType = objFactory.createAppReportTypeHeaderType();
			ProjectPrintInfo lPPrintInfo = (ProjectPrintInfo)itsReportInfo.getObj(new Integer(46));
			PrintReportHeader lHeader = lPPrintInfo.prepareReportHeader();
			headerType.setAuthor(lHeader.getAuthor());
			headerType.setReportTitle(lHeader.getReportTitle());
			headerType.setProjectName(lHeader.getProjectName());
			headerType.setSeqAccNo(lHeader.getSeqAccNo());
			itsAppReport.setHeader(headerType);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * To Create AppReportType.FooterType object and 
	 * Add it to itsAppReport Object.<br>
	 *
	 */
	public void createAndAddFooterObj(){
		AppReportType.FooterType footerType   = null;
		//Create AppReportType.FooterType and Set it to AppReport Object Created.
		try{
			footerType = objFactory.createAppReportTypeFooterType();
			ProjectPrintInfo lPPInfo = (ProjectPrintInfo)itsReportInfo.getObj(new Integer(46));
			PrintReportFooter lPRFooter = lPPInfo.prepareReportFooter();
			// The footer's company tag is taken from the footer's app tag.
			footerType.setCompanyTag(lPRFooter.getAppTag());
			footerType.setDate(lPRFooter.getDate());
			itsAppReport.setFooter(footerType);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** 
	 * To set Report Comments to AppReport Object.<br>
	 * 
	 */
	public void createAndAddReportCommentsObj(){
		try{
			ProjectPrintInfo lPPInfo = (ProjectPrintInfo)itsReportInfo.getObj(new Integer(46));
			// Comments come straight from the ProjectPrintInfo, with no formatting.
			itsAppReport.setReportComments(lPPInfo.getComments()) ;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/** 
	 * To set PageFormat to AppReport Object.<br>
	 * 
	 * 
	 */
	public void createAndAddPageFormatObj(){
		try{
			// Every report gets the same landscape page format.
			itsAppReport.setPageFormat("LandScape"); //$NON-NLS-1$
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 *	To Create Search Parameters Object and 
	 *  to Add it to AppReport Object.<br>
	 *  
	 * @param columnList List
	 * @param valueList List
	 * @param unitList List
	 */
	public void createAndAddSearchParamObj(List columnList, List valueList, List unitList){
		// Reaction conditions are written from the lists the caller passes, with no result-set
		// read. The lists must be parallel, since fillParameterType indexes values and units by
		// the name list.
		try{
			AppReportType.SearchParametersType searchTyp = objFactory.createAppReportTypeSearchParametersType();
			AppReportType.SearchParametersType.ReactionConditionsType RCtype = objFactory.createAppReportTypeSearchParametersTypeReactionConditionsType();
			RCtype.setTitle("Reaction Conditions"); //$NON-NLS-1$
			List parameterList = RCtype.getParameter();
			fillParameterType(parameterList, columnList, valueList, null, unitList);
			searchTyp.setReactionConditions(RCtype);
			itsAppReport.setSearchParameters(searchTyp);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * To Create AppReportType.PrimerPairsType and add 
	 * it to AppReport Object.<br>
	 * @param primerPairColumnList
	 * @param primerPairValueList
	 * @param primerPairUnitList
	 */
	public void createAndAddPrimerPairObj(List primerPairColumnList, List primerPairValueList, List primerPairUnitList){
		// The three arguments are only reused as locals; each is replaced by a ReportInfo list or
		// read values before it is read.
		boolean isPrimerPairAvailable      = false;
		boolean isSearchParamsAvailable    = false;
		AppReportType.PrimerPairsType primerPairsType    	  = null;
		
		try{
			AppReportType.PrimerPairsType.PrimerPairType primerPairType    = null;
			AppReportType.PrimerPairsType.PrimerSearchParamsType searchParamsType = null;
			primerPairsType = objFactory.createAppReportTypePrimerPairsType();
			primerPairType = objFactory.createAppReportTypePrimerPairsTypePrimerPairType();
			searchParamsType = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsType();
			primerPairType.setDescription("PrimerPairDescription"); //$NON-NLS-1$
			// Create AmpliconType, PrimerType and add them to PrimerPairType
			// 1'st Get AmpliconParams List,
			List ampliconParamsList                                    = itsReportInfo.getParamsList(new Integer(12)); 
			// Amplicon: key 12 columns are read from the primary row, key 15 gives display names
			// and key 18 units.
			if(ampliconParamsList != null && ampliconParamsList.size() > 0){
				isPrimerPairAvailable = true;
				primerPairValueList = getDBValuesList(itsRS, ampliconParamsList, null);
				primerPairColumnList = itsReportInfo.getParamsList(new Integer(15));
				primerPairUnitList = itsReportInfo.getParamsList(new Integer(18));
				AppReportType.PrimerPairsType.PrimerPairType.AmpliconType ampType = objFactory.createAppReportTypePrimerPairsTypePrimerPairTypeAmpliconType();
				ampType.setTitle("Amplicon"); //$NON-NLS-1$
				List propertyTypeList = ampType.getProperty();
				if(itsIndexToRemove != -1){
					primerPairColumnList.remove(itsIndexToRemove);
					primerPairUnitList.remove(itsIndexToRemove);
				}
				fillPropertyType(propertyTypeList, primerPairColumnList,
						primerPairValueList, null, primerPairUnitList);
				primerPairType.setAmplicon(ampType);
			}
			
			// After Amplicon, Forward and Reverse Primer objects are to be added
			List senseParamsList                               = itsReportInfo.getParamsList(new Integer(10));
			// Forward primer: key 10 columns, key 14 names, key 17 units; reading with
			// S_PRIMER_DB_COL pulls the bases column out for the title.
			if(senseParamsList != null && senseParamsList.size() > 0){
				isPrimerPairAvailable = true;
				List primerTypeList                    = primerPairType.getPrimer();
				PrimerType pType = objFactory.createPrimerType();
				List propertyTypeList                  = pType.getProperty();
				primerPairValueList =  getDBValuesList(itsRS, senseParamsList, S_PRIMER_DB_COL);
				
				primerPairColumnList = itsReportInfo.getParamsList(new Integer(14));
				primerPairUnitList = itsReportInfo.getParamsList(new Integer(17));
				if(itsIndexToRemove != -1){
					primerPairColumnList.remove(itsIndexToRemove);
					primerPairUnitList.remove(itsIndexToRemove);
					// A title is set only when the bases column was found; otherwise the primer
					// has none.
					PrimerType sPrimer = pType;
					sPrimer.setTitle("Forward Primer" + " - " + itsSeqBases); //$NON-NLS-1$
				}
				// If no display names remain, the pair is marked unavailable even when the
				// amplicon was filled, and the reverse primer is skipped. The primer-pair node is
				// then not attached, though search parameters still can be.
				if(primerPairColumnList.size() < 1){
					isPrimerPairAvailable = false;
				}else{
					fillPropertyType(
						propertyTypeList, primerPairColumnList, primerPairValueList,
                        null, primerPairUnitList);
					primerTypeList.add(pType);
				
					//Reverse Primer
					pType       = null;
					pType = objFactory.createPrimerType();
					propertyTypeList                       = pType.getProperty();
					// The reverse primer follows the same pattern with keys 11, 13 and 16 and the
					// antisense bases column.
					primerPairValueList = getDBValuesList(itsRS, itsReportInfo.getParamsList(new Integer(11)), A_PRIMER_DB_COL);
					
					primerPairColumnList = itsReportInfo.getParamsList(new Integer(13));
					primerPairUnitList = itsReportInfo.getParamsList(new Integer(16));
					
					if(itsIndexToRemove != -1){
						primerPairColumnList.remove(itsIndexToRemove);
						primerPairUnitList.remove(itsIndexToRemove);
						PrimerType aPrimer = pType;
						aPrimer.setTitle("Reverse Primer" + " - " + itsSeqBases); //$NON-NLS-1$
					}
					fillPropertyType(
								propertyTypeList, primerPairColumnList, primerPairValueList,
								null, primerPairUnitList);
					primerTypeList.add(pType);
				}
			}
			// Now Search Params are to be added.
			searchParamsType = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsType();
			// Five search groups follow: options (22, 23, 24), primer (25, 26, 27), advanced
			// primer (28, 29, 30), product (31, 32, 33) and advanced product (34, 35, 36). Each
			// key triple gives columns, display names and units.
			AppReportType.PrimerPairsType.PrimerSearchParamsType.SearchOptionsType optionTyp = 
		            objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeSearchOptionsType();
			optionTyp.setTitle("Search Options"); //$NON-NLS-1$
			List propertyTypList = optionTyp.getParameter();
			List primerSearchParamsList = itsReportInfo.getParamsList(new Integer(22));
			if(primerSearchParamsList != null && primerSearchParamsList.size() > 0){
				List primerSearchPVList = getDBValuesList(itsRS, primerSearchParamsList, null);
				List primerSearchColumnList = itsReportInfo.getParamsList(new Integer(23));
				List primerSearchUnitList = itsReportInfo.getParamsList(new Integer(24));
				// Turns the search-location code into text, or drops that entry from all four
				// lists when the code is not 0, 1 or 2, before the lists are filled.
				updatePSearchOptions(primerSearchParamsList, primerSearchPVList,
						primerSearchColumnList, primerSearchUnitList);
				if(itsIndexToRemove != -1){
					primerSearchColumnList.remove(itsIndexToRemove);
					primerSearchUnitList.remove(itsIndexToRemove);
				}
				fillParameterType(propertyTypList, primerSearchColumnList, primerSearchPVList, 
	                    null, primerSearchUnitList);
				// Unlike the groups below, options are attached whenever the column list is
				// non-empty, without checking the value count.
				searchParamsType.setSearchOptions(optionTyp);
			}

			AppReportType.PrimerPairsType.PrimerSearchParamsType.PrimerParamsType primerParamTyp = 
					objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypePrimerParamsType();
			primerParamTyp.setTitle("Primer Search Parameters"); //$NON-NLS-1$
			propertyTypList = primerParamTyp.getParameter();
			primerSearchParamsList = itsReportInfo.getParamsList(new Integer(25));
			if(primerSearchParamsList != null && primerSearchParamsList.size() > 0){
				List primerSearchPVList = getDBValuesList(itsRS, primerSearchParamsList, null);
				List primerSearchColumnList = itsReportInfo.getParamsList(new Integer(26));
				List primerSearchUnitList = itsReportInfo.getParamsList(new Integer(27));
				if(itsIndexToRemove != -1){
					primerSearchColumnList.remove(itsIndexToRemove);
					primerSearchUnitList.remove(itsIndexToRemove);
				}
				// A group with no values is left off the search parameters.
				if(primerSearchPVList.size() > 0){
					fillParameterType(propertyTypList, primerSearchColumnList, primerSearchPVList, 
		                    null, primerSearchUnitList);
					searchParamsType.setPrimerParams(primerParamTyp);
				}
			}
			AppReportType.PrimerPairsType.PrimerSearchParamsType.AdvPrimerParamsType advancePrimerType = 
			        objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeAdvPrimerParamsType();
			advancePrimerType.setTitle("Advance Primer Parameters"); //$NON-NLS-1$
			propertyTypList = advancePrimerType.getParameter();
			primerSearchParamsList = itsReportInfo.getParamsList(new Integer(28));
			if(primerSearchParamsList != null && primerSearchParamsList.size() > 0){
				List primerSearchPVList = getDBValuesList(itsRS, primerSearchParamsList, null);
				List primerSearchColumnList = itsReportInfo.getParamsList(new Integer(29));
				List primerSearchUnitList = itsReportInfo.getParamsList(new Integer(30));
				if(itsIndexToRemove != -1){
					primerSearchColumnList.remove(itsIndexToRemove);
					primerSearchUnitList.remove(itsIndexToRemove);
				}
				if(primerSearchPVList.size() > 0){
					fillParameterType(propertyTypList, primerSearchColumnList, primerSearchPVList, 
		                    null, primerSearchUnitList);
					searchParamsType.setAdvPrimerParams(advancePrimerType);
				}
			}
			AppReportType.PrimerPairsType.PrimerSearchParamsType.ProductParamsType prdctParamTyp = 
			            objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeProductParamsType();
			prdctParamTyp.setTitle("Product Parameters"); //$NON-NLS-1$
			propertyTypList = prdctParamTyp.getParameter();
			primerSearchParamsList = itsReportInfo.getParamsList(new Integer(31));
			if(primerSearchParamsList != null && primerSearchParamsList.size() > 0){
				List primerSearchPVList = getDBValuesList(itsRS, primerSearchParamsList, null);
				List primerSearchColumnList = itsReportInfo.getParamsList(new Integer(32));
				List primerSearchUnitList = itsReportInfo.getParamsList(new Integer(33));
				if(itsIndexToRemove != -1){
					primerSearchColumnList.remove(itsIndexToRemove);
					primerSearchUnitList.remove(itsIndexToRemove);
				}
				if(primerSearchPVList.size() > 0){
					fillParameterType(propertyTypList, primerSearchColumnList, primerSearchPVList, 
		                    null, primerSearchUnitList);
					searchParamsType.setProductParams(prdctParamTyp);
				}
			}

			AppReportType.PrimerPairsType.PrimerSearchParamsType.AdvProductParamsType advProdctParam = 
			            objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeAdvProductParamsType();
			advProdctParam.setTitle("Advance Product Parameters"); //$NON-NLS-1$
			propertyTypList = advProdctParam.getParameter();
			primerSearchParamsList = itsReportInfo.getParamsList(new Integer(34));
			if(primerSearchParamsList != null && primerSearchParamsList.size() > 0){
				List primerSearchPVList = getDBValuesList(itsRS, primerSearchParamsList, null);
				List primerSearchColumnList = itsReportInfo.getParamsList(new Integer(35));
				List primerSearchUnitList = itsReportInfo.getParamsList(new Integer(36));
				if(itsIndexToRemove != -1){
					primerSearchColumnList.remove(itsIndexToRemove);
					primerSearchUnitList.remove(itsIndexToRemove);
				}
				if(primerSearchPVList.size() > 0){
					fillParameterType(propertyTypList, primerSearchColumnList, primerSearchPVList, 
		                    null, primerSearchUnitList);
					searchParamsType.setAdvProductParams(advProdctParam);
				}
			}

			// A filled pair also counts as enough to add the primer-pairs node.
			if(isPrimerPairAvailable == true){
				isSearchParamsAvailable = true;
				primerPairsType.setPrimerPair(primerPairType);
			}
			// The search parameters are attached when any of the groups above was filled.
			if(searchParamsType.getSearchOptions() != null || searchParamsType.getPrimerParams() != null
					|| searchParamsType.getAdvPrimerParams() != null || searchParamsType.getProductParams() != null
					|| searchParamsType.getAdvProductParams() != null){
				isSearchParamsAvailable = true;
				primerPairsType.setPrimerSearchParams(searchParamsType);
			}
			// The node goes into the report's list of primer-pair nodes, so each call can add one
			// more.
			if(isSearchParamsAvailable == true)
				itsAppReport.getPrimerPairs().add(primerPairsType);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** 
	 * To start creating AppReport Root Xml Node.<br>
	 * 
	 * 
	 */
	public void createAppReportRoot(ResultSet rs, ResultSet nextRS, String proType){
		int lProgStep = 0;
		itsProbeTitle= proType;
		try{
			itsRS = rs;
			itsNextRS = nextRS;
			isNextRSProcessed = false;
			// Moves the primary cursor onto its first row. An empty result or an interrupted
			// progress model ends the method here with no report built, leaving itsAppReport as it
			// was.
			if(itsRS.next() == false || itsPrgBarModel.isIntrupted())
				return;
				
			// A new factory and root are created on each run, so an earlier tree is not reused.
			objFactory = new ObjectFactory();
			itsAppReport = objFactory.createAppReport();
			createAndAddPageFormatObj();
			createAndAddHeaderObj();
			// One step size is computed once as 20 times the first progress factor, truncated to
			// int; a factor of 0.5 gives 10. The same value is passed after each of the five main
			// sections.
			lProgStep = new Float(20.0F * PrintManager.itsProgressFactor[0]).intValue();
			itsPrgBarModel.updateCurrentValue(lProgStep);
			
			// Sequence must come before probes, because its FRET lookahead sets isNextRSProcessed
			// and saves the SNP pair that createAndAddProbeObj reads.
			createAndAddSeqObj(itsReportInfo.getParamsList(new Integer(2)), itsRS);
			itsPrgBarModel.updateCurrentValue(lProgStep);
			
			createAndAddSearchParamObj(itsReportInfo.getParamsList(RC_HEADERS), 
					itsReportInfo.getParamsList(RC_VALUES), itsReportInfo.getParamsList(RC_UNITS));
			itsPrgBarModel.updateCurrentValue(lProgStep);
			
			// Probes come before primers. Both read the same primary row, but the probe section
			// may move itsNextRS to its end.
			createAndAddProbeObj(null, null, null);
			itsPrgBarModel.updateCurrentValue(lProgStep);
			
			createAndAddPrimerPairObj(null, null, null);
			itsPrgBarModel.updateCurrentValue(lProgStep);
			
			createAndAddBlastSearchParamObj();
			
		
			createAndAddReportCommentsObj();
			createAndAddFooterObj();
			// Runs last so the schema check sees the finished tree.
			createXMLPrintFile();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Get Values Column List depending on ParamsList And 
	 * removes value corresponding to it's <b> aDBColNameForValue</b> Value.<br>
	 * @param rs 
	 * @param paramsList
	 * @param dbColNameForValue
	 * @return vValuesList
	 */
	public List getDBValuesList(ResultSet rs, List paramsList, String dbColNameForValue){
		// The local variable shadows the itsRS field, so all reads use the rs argument.
		ResultSet itsRS 				= rs;
		// Reset on every call, and only a non-null column key can set it again, so callers must
		// read itsIndexToRemove before the next call.
		itsIndexToRemove = -1;
		List vValuesList             	= new ArrayList();
		try{
			String vStr = ""; //$NON-NLS-1$
			Object vObj = new Object();
			// Finds the column that holds the bases. For example, the list [T.A, T.SEQ, T.B] with
			// a key naming SEQ gives index 1: the A and B values are returned and the SEQ value
			// goes into itsSeqBases.
			if(dbColNameForValue != null)
				itsIndexToRemove = findIndexToRemove(dbColNameForValue, paramsList);
			for(int i = 0; i < paramsList.size(); i++){
				String columnName = (String)paramsList.get(i);
				if(columnName.indexOf(".") != -1) //$NON-NLS-1$
					columnName = columnName.substring(columnName.indexOf(".")+1); //$NON-NLS-1$
				vObj = itsRS.getObject(columnName);
				vStr = ""; //$NON-NLS-1$
				// Null values become empty strings and the rest go through
				// SequenceUtils.formatValue, so every entry is a string.
				if(vObj != null){
					vStr = SequenceUtils.formatValue(vObj);
				}
				if(itsIndexToRemove != -1 && itsIndexToRemove == i){
					itsSeqBases = vStr;
				}else
					vValuesList.add(vStr);
			}
		}catch(Exception e){
			// On a read failure the values gathered so far are returned.
			e.printStackTrace();
		}
		return vValuesList;
	}
		
	/**
	 * Get the index to 'Remove' from Columns List<br>
	 * @param propertyNameKey
	 * @param listToRemoveItem
	 * @return int
	 */
	public int findIndexToRemove(String propertyNameKey, List listToRemoveItem){
		int index = -1;
		// Get the Name of Property to Show them.
		String paramName = (String)itsReportInfo.getObj(propertyNameKey);
		// propertyNameKey is a ReportInfo key, not a column; its value is the column name to look
		// for. Prefixes up to the first dot are stripped before comparing and the first match
		// wins, while a missing key or no match gives -1.
		if(paramName != null){
			for(int i = 0; i < listToRemoveItem.size(); i++){
				String parmTypeName = (String)listToRemoveItem.get(i);
				if(parmTypeName.indexOf(".") != -1) //$NON-NLS-1$
					parmTypeName = parmTypeName.substring(parmTypeName.indexOf(".") + 1); //$NON-NLS-1$
				if(parmTypeName.equals(paramName)){
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	/**
	 * @return Returns the appReport.
	 */
	public AppReport getAppReport() {
		return itsAppReport;
	}
	/**
	 * @param appReport
	 *            The appReport to set.
	 */
	public void setAppReport(AppReport appReport) {
		this.itsAppReport = appReport;
	}
	
	/**
	 * To validate itsAppReport object against the report schema (xsd/AppReport.xsd).<br>
	 * <b>Note</b>: This method should be called only after itsAppReport 
	 * has been created. 
	 *
	 */
	public void createXMLPrintFile(){
		try{
			// The context covers the generated report package, and the schema comes from
			// /xsd/AppReport.xsd on the classpath.
			JAXBContext context = JAXBContext.newInstance("com.braderen.app.report"); //$NON-NLS-1$
			// JAXB 2 has no Validator: marshalling against the shipped schema validates instead.
			Marshaller marshaller = context.createMarshaller();
			marshaller.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(getClass().getResource("/xsd/AppReport.xsd"))); //$NON-NLS-1$
			// DefaultHandler ignores the SAX events, so nothing is written anywhere. A schema
			// violation surfaces as an exception, which is printed and not rethrown.
			marshaller.marshal(itsAppReport, new DefaultHandler());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * To fill the Property Items To Propertry tag in XML.<br>
	 * @param propertyTypeList
	 * @param columnList
	 * @param valueList
	 * @param colUnitList
	 * @param objList
	 */
	public void fillPropertyType(List propertyTypeList, List columnList, List valueList, List colUnitList, List objList){
		try{
			// The fifth argument supplies the units, and colUnitList is not read. All lists are
			// indexed up to columnList's size, so a shorter value or unit list throws partway, and
			// entries already added stay.
			for(int i = 0; i < columnList.size(); i++){
				PropertyType pType = objFactory.createPropertyType();
				pType.setName((String)columnList.get(i));
				pType.setUnit((String)objList.get(i));
				pType.setValue((String)valueList.get(i));
				propertyTypeList.add(pType);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * To fill the Parameter Items To Parameter tag in XML.<br>
	 * @param parametertypeList
	 * @param columnList
	 * @param valueList
	 * @param colUnitList
	 * @param objList
	 */
	public void fillParameterType(List parametertypeList, List columnList, List valueList, List colUnitList, List objList){
		try{
			for(int i = 0; i < columnList.size(); i++){
				ParameterType pType = objFactory.createParameterType();
				pType.setName((String)columnList.get(i));
				pType.setUnit((String)objList.get(i));
				// Float and Integer values are turned into text; values from getDBValuesList are
				// already strings and take the last branch.
				if(valueList.get(i) instanceof Float)
					pType.setValue(Float.toString(((Float)valueList.get(i)).floatValue()));
				else if(valueList.get(i) instanceof Integer)
					pType.setValue(Integer.toString(((Integer)valueList.get(i)).intValue()));
				else
					pType.setValue((String)valueList.get(i));
				parametertypeList.add(pType);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * To Create AppReportType.BlastSearchParametersType object and add it to appReport Object.<br>
	 */
	public void createAndAddBlastSearchParamObj(){
		try{
			AppReportType.BlastSearchParametersType blastSearch = objFactory.createAppReportTypeBlastSearchParametersType();
			AppReportType.BlastSearchParametersType.CompleteSeqBlastParamType compSeqBlastParam = objFactory.createAppReportTypeBlastSearchParametersTypeCompleteSeqBlastParamType();
			compSeqBlastParam.setTitle("BLAST Search Parameters for Complete Sequence"); //$NON-NLS-1$
			List columnList = null;
			List valueList = null;
			List unitList = null;
			List objList = null;
			List compSeqBlastParamList = null;
			// Key 47 lists the BLAST columns, key 48 display names and key 49 units; without a key
			// 47 list, no BLAST node is added.
			objList = itsReportInfo.getParamsList(new Integer(47));
			if (objList == null) {
				return;
			}
			valueList = getDBValuesList(itsRS, objList, null);
			columnList = itsReportInfo.getParamsList(new Integer(48));
			unitList = itsReportInfo.getParamsList(new Integer(49));
			compSeqBlastParamList = compSeqBlastParam.getParameter();
			fillParameterType(compSeqBlastParamList, columnList, valueList, null, unitList);
			blastSearch.setCompleteSeqBlastParam(compSeqBlastParam);
			itsAppReport.setBlastSearchParameters(blastSearch);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * To Change The Probe String Value to Meaningful String Value. like.
	 * Mutated-sensor to 'Sense-Mutant'
	 * @param vColumList List
	 * @param vProbeValueList List
	 */
	public void updateProbeTypeString(List vColumList, List vProbeValueList){
		int lTypeValue          = 0;
		int lSenseTypeValue     = 0;
		int lProbeTypeValue     = 0;
		String lStrReplacedVal  = ""; //$NON-NLS-1$
		String vStr             = ""; //$NON-NLS-1$
		List vIndexList         = new ArrayList();
		int lSenseType          = 0;
		// lStrVal holds the SENSETYPE code and defaults to 1, which the labels below read as
		// AntiSense; lProbeType defaults to 0.
		int lStrVal             = 1;
		int lProbeType          = 0;
		// This loop records which columns carry sense or probe type codes. A non-empty SENSETYPE
		// or probe type value that is not an integer makes parseInt throw, and nothing in this
		// method catches it.
		for(int j = 0; j < vColumList.size(); j++){
			vStr = (String)vColumList.get(j);
			String vColName = vStr.substring(vStr.indexOf(".")+1); //$NON-NLS-1$
			if(vColName.equals("TYPE")||vColName.equals("SENSETYPE")||vColName.equals("SENSE_PROBETYPE")||
					vColName.equals("ANTISENSE_PROBETYPE")||vColName.equals("PROBETYPE")){
				if(vColName.equals("SENSETYPE")){ //$NON-NLS-1$
					if(vProbeValueList.get(j).toString().length() > 0)
						lStrVal = Integer.parseInt(vProbeValueList.get(j).toString());
					vIndexList.add(Integer.toString(j));
				}
				if(vColName.equals("SENSE_PROBETYPE")||vColName.equals("ANTISENSE_PROBETYPE")||vColName.equals("PROBETYPE")){ //$NON-NLS-1$
					if(vProbeValueList.get(j).toString().length() > 0)
						lProbeType = Integer.parseInt(vProbeValueList.get(j).toString());
				}
				if(vColName.equals("TYPE")){ //$NON-NLS-1$
					vIndexList.add(Integer.toString(j));
				}
				// Keeps the last matching column name, which picks the labelling mode below.
				lStrReplacedVal = vColName;
			}   
		}
		// Unless the last match was TYPE, the first value is removed, including when no column
		// matched. Later values shift down by one, which the SENSETYPE branch matches with lIndex
		// - 1.
		if(lStrReplacedVal.equals("TYPE") == false){ //$NON-NLS-1$
			vProbeValueList.remove(0);
		}
		
		for(int i = 0; i < vIndexList.size(); i++){
			int lIndex = Integer.parseInt(vIndexList.get(i).toString());
			String lVal = ""; //$NON-NLS-1$
			// In TYPE mode the code parses the value at list position i and writes the label at
			// the recorded column index. Code 2 gives Sense-Wild, 3 Sense-Mutant, 4 AntiSense-Wild
			// and 5 AntiSense-Mutant; any other code keeps the SequenceUtils label.
			if(lStrReplacedVal.equals("TYPE")){ //$NON-NLS-1$
				lProbeTypeValue = Integer.parseInt(vProbeValueList.get(i).toString());
				lVal = SequenceUtils.getSnpStatusLabel(lProbeTypeValue);
				if(lProbeTypeValue == 3)  
					lVal = "Sense-Mutant"; //$NON-NLS-1$
				else if(lProbeTypeValue == 2)  
					lVal = "Sense-Wild"; //$NON-NLS-1$
				else if(lProbeTypeValue == 5)  
					lVal = "AntiSense-Mutant"; //$NON-NLS-1$
				else if(lProbeTypeValue == 4)  
					lVal = "AntiSense-Wild"; //$NON-NLS-1$
			}else if(lStrReplacedVal.equals("SENSETYPE")){ //$NON-NLS-1$
				lIndex = lIndex - 1;
				// Probe types 1 and 2 get a plain Sense or AntiSense. Types 3, 4 and 5 are named
				// Wild Sensor, Mutant Sensor and Anchor, then prefixed, so type 4 with sense code
				// 1 gives "AntiSense-Mutant Sensor". An unknown type gives just "Sense-" or
				// "AntiSense-".
				if(lProbeType == 1 || lProbeType == 2){
					if(lStrVal == 0)
						lVal = "Sense"; //$NON-NLS-1$
					else
						lVal = "AntiSense"; //$NON-NLS-1$
				}else{
					switch(lProbeType){
						case 3:
							lVal = "Wild Sensor"; //$NON-NLS-1$
							break;
						case 4:
							lVal = "Mutant Sensor"; //$NON-NLS-1$
							break;
						case 5:
							lVal = "Anchor"; //$NON-NLS-1$
							break;
					}
					if(lStrVal == 0){
						lVal = "Sense-" + lVal;
					}
					else{
						lVal = "AntiSense-" + lVal;
					}
				}
			}
			// set throws if lIndex falls outside the shortened list, and nothing in this method
			// catches it.
			vProbeValueList.set(lIndex, lVal);
		}
	}
	
	/**
	 * To Change Search Location string to Meaningful String.<br>
	 * @param vColumList
	 * @param vProbeValueList
	 * @param vColumList1
	 * @param vProbeValueList1
	 */
	public void updatePSearchOptions(List vColumList, List vProbeValueList, List vColumList1, List vProbeValueList1){
		int lTypeValue          = 0;
		int lSenseTypeValue     = 0;
		int lProbeTypeValue     = 0;
		String lStrReplacedVal  = ""; //$NON-NLS-1$
		String vStr             = ""; //$NON-NLS-1$
		List vIndexList         = new ArrayList();

		//Replacing and formatting ProbeTypeValue strings
		for(int j = 0; j < vColumList.size(); j++){
			vStr = (String)vColumList.get(j);
			String vColName = vStr.substring(vStr.indexOf(".")+1); //$NON-NLS-1$
			// Only the first PRIMER_SEARCHLOCATION column is handled. Its value must parse as an
			// integer, or the exception passes to the caller.
			if(vColName.equals("PRIMER_SEARCHLOCATION")){ //$NON-NLS-1$
				lTypeValue = Integer.parseInt(vProbeValueList.get(j).toString());
				vIndexList.add(Integer.toString(j));
				lStrReplacedVal = vColName;
				break;
			}
		}
		String lValue = null;
		for(int i = 0; i < vIndexList.size(); i++){
			int lIndex = Integer.parseInt(vIndexList.get(i).toString());
			if(lStrReplacedVal.equals("PRIMER_SEARCHLOCATION")){ //$NON-NLS-1$
				lTypeValue = Integer.parseInt(vProbeValueList.get(lIndex).toString());
				// Code 0 gives "3' End Bias", 1 gives "5' End Bias" and 2 gives "Anywhere", so a
				// stored "1" becomes "5' End Bias".
				switch(lTypeValue){
					case 0:
						lValue = "3' End Bias"; //$NON-NLS-1$
						break;
					case 1:
						lValue = "5' End Bias"; //$NON-NLS-1$
						break;
					case 2:
						lValue = "Anywhere"; //$NON-NLS-1$
						break;
				}
				if(lValue != null)
					vProbeValueList.set(lIndex, lValue);
				else{
					// Any other code removes the entry at the same index from the columns, values,
					// display names and units, keeping the four lists parallel; in the caller, the
					// last two arguments are the display-name and unit lists.
					vColumList.remove(lIndex);
					vProbeValueList.remove(lIndex);
					vColumList1.remove(lIndex);
					vProbeValueList1.remove(lIndex);
				}
			}
			// At most one index is recorded, so this loop body runs once at most.
			break;
		}
	}
}
