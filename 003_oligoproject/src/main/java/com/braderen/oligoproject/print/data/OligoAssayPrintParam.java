/*
 * Holds the print settings for one assay report: primer and sequence print parameters, plus
 * advanced print parameters saved per project and module. setProjectPrintInfo must run before
 * setAdvPrintParameters. It builds the map key from the project name and module tag, then loads
 * the map of saved settings from a serialized file in the data folder. setAdvPrintParameters
 * stores into that map and rewrites the whole file. Subclasses supply the report content through
 * getReportInfo, getAssayName and getProbeParameters.
 */
package com.braderen.oligoproject.print.data;

import com.braderen.common.print.data.AdvPrintParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class OligoAssayPrintParam implements
		IOligoAssayPrintParam, Serializable 
{
	static final long serialVersionUID = 6240493803854325287L;
	protected PrimerPrintParameters itsPrimerPrintParam;
	protected SequencePrintParameters itsSeqPrintParam;
	protected AdvPrintParameters itsAdvPrintParam;
	/**
	 * Transient fields are not written when this object is serialized; setProjectPrintInfo sets
	 * them again.
	 */
	protected transient HashMap itsPrjNameAdvPrintParamMap;
	protected transient String itsKey;
	protected transient ProjectPrintInfo itsProjectPrintInfo;
	private boolean isBlastParamToInclude = false;
	
	/**
	 * Holds one of the IOligoAssayPrintParam codes and starts at NO_PARAM.
	 */
	private int itsSearchParamToInclude = NO_PARAM;
	
	/**
	 * Unit text for columns that have no unit.
	 */
	final String NOT_AVAILABLE = "na";
	
	public abstract ReportInfo getReportInfo(int inPrintSearchParam,
			boolean isExcelFormat);

	public abstract int getAssayName();
	
	public abstract Object getProbeParameters();
	public PrimerPrintParameters getPrimerParameters()
	{
		return itsPrimerPrintParam;
	}

	public SequencePrintParameters getSeqPrintParameters() {
		return itsSeqPrintParam;
	}
	
	public AdvPrintParameters getAdvancePrintParam() {
		return itsAdvPrintParam;
	}
	
	public void setProjectPrintInfo(ProjectPrintInfo pinfo, String inModuleTag)
	{
		itsProjectPrintInfo=pinfo;
		// Project name P1 with module tag PR gives key P1PR, so each project and module pair keeps
		// its own saved settings.
		itsKey=itsProjectPrintInfo.getProjectName()+inModuleTag;
		itsPrjNameAdvPrintParamMap=(HashMap) readPrjNameAdvPrintParamMap(FileBundle.getValue("ADVANCE_PRINT_PARAM"));
		// A key with no saved entry gets a fresh AdvPrintParameters, which reaches the file only
		// when setAdvPrintParameters is called.
		if(itsPrjNameAdvPrintParamMap.containsKey(itsKey))
			itsAdvPrintParam=(AdvPrintParameters) itsPrjNameAdvPrintParamMap.get(itsKey);
		else
			itsAdvPrintParam=new AdvPrintParameters();
	}
	public Object readPrjNameAdvPrintParamMap(String inFileName) {
		Object obj=null;
		try{
		// The path is user.dir, then the DATA_FILES_FOLDER value, then inFileName;
		// writePrjNameAdvPrintParamMap writes to the same path.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+inFileName));
		obj= in.readObject();
		in.close();
		}catch (Exception e) {
		}
		// Any failure to open, read or deserialize, such as a missing file on first use, leaves
		// obj null and yields an empty HashMap.
		if(obj==null)
			obj=new HashMap();
		return obj;
	}
	public void writePrjNameAdvPrintParamMap(Object obj,String inFileName) 
	{

			try
			{

				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+inFileName));
				out.writeObject(obj);
				out.close();
			}
			catch (IOException e) 
			{
				// A failed write is only printed; the in-memory map still holds the new settings.
				e.printStackTrace();
			}
			
	}
	
	public void setAdvPrintParameters(AdvPrintParameters aAdvPrintParam) 
	{
		itsAdvPrintParam=aAdvPrintParam;
		// The whole map, including entries for other projects, is written back, so it must come
		// from readPrjNameAdvPrintParamMap via setProjectPrintInfo.
		itsPrjNameAdvPrintParamMap.put(itsKey, itsAdvPrintParam);
		writePrjNameAdvPrintParamMap(itsPrjNameAdvPrintParamMap,FileBundle.getValue("ADVANCE_PRINT_PARAM"));
	}
	

	public HashMap prepareBlastSearchParams()
	{
		
		
		// The TABLENAME entry plus a dot prefixes each column name below.
		HashMap mapNameVsColNames = DBModuleFactory.getBlastParameterModule().getColNamesMap(1);
		String tableName = mapNameVsColNames.get("TABLENAME")+".";
		HashMap resultMap = new HashMap();
		List dbColList = new ArrayList();
		dbColList.add(tableName+"SEARCHTYPE");
		dbColList.add(tableName+"GENOMENAME");
		dbColList.add(tableName+"PROGRAM");
		dbColList.add(tableName+"DATABASE");
		dbColList.add(tableName+"EXPECT");
		dbColList.add(tableName+"ISFILTER");
		dbColList.add(tableName+"DESCRIPTION");
		dbColList.add(tableName+"ALIGNMENT");
		dbColList.add(tableName+"ISNCBIGI");
		// The column, header and unit lists are index-aligned: entry i of each describes the same
		// field, so adding a field means adding to all three.
		resultMap.put(new Integer(BLAST_PARAM_DB_COLS), dbColList);		
		
		List headerList = new ArrayList();
		headerList.add("Search Type");
		headerList.add("Genome Name");
		headerList.add("Program");
		headerList.add("Database");	
		headerList.add("Expect");
		headerList.add("Filter Checked");	
		headerList.add("Description");
		headerList.add("Alignment");	
		headerList.add("NCBI GI Checked");	
		resultMap.put(new Integer(BLAST_PARAM_HEADERS), headerList);	
		
		List unitList = new ArrayList();
		// No blast field has a unit, so each of the nine entries is NOT_AVAILABLE.
		unitList.add(NOT_AVAILABLE);
		unitList.add(NOT_AVAILABLE);
		unitList.add(NOT_AVAILABLE);
		unitList.add(NOT_AVAILABLE);
		unitList.add(NOT_AVAILABLE);
		unitList.add(NOT_AVAILABLE);
		unitList.add(NOT_AVAILABLE);
		unitList.add(NOT_AVAILABLE);	
		unitList.add(NOT_AVAILABLE);	
		resultMap.put(new Integer(BLAST_PARAM_UNITS), unitList);		
		    
		return resultMap;
		
	}
	public void setSearchParamToInclude(int param)
	{
		itsSearchParamToInclude=param;
	}	
	public int getSearchParamToInclude()
	{
		return itsSearchParamToInclude;
	}
	public void setIsBlastParamToInclude(boolean param)
	{
		isBlastParamToInclude=param;
	}
	public boolean getIsBlastParamToInclude()
	{
		return isBlastParamToInclude;
	}
}
