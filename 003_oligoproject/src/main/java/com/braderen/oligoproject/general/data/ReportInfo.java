/*
 * Plays the same role as ExportInfo, with two additions: getObj reads a map value without casting,
 * and a flag records whether SNPs are used, false until set.
 */
package com.braderen.oligoproject.general.data;

import com.braderen.common.general.data.ExportOutputInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Container for report output information,
 * column lists, header list and SNP usage.
*/

public class ReportInfo 
{	
	public static final String SEQUENCE_KEY = "Sequence";
	public static final String PRIMER_KEY = "Primer";
	
	private HashMap itsColListHashMap;
	private List itsHeaderList;
	private ExportOutputInfo itsExportOutputInfo;
	/**
	 * Defaults to false.
	 */
	private boolean isSNPUsed;
	
	public ReportInfo()
	{
		itsColListHashMap = new HashMap();
		itsHeaderList = new ArrayList();
	}
	
	public ExportOutputInfo getExportOutputInfo()
	{
		return itsExportOutputInfo;
	}
	
	public void setExportOutputInfo(ExportOutputInfo theInfo)
	{
		itsExportOutputInfo = theInfo;
	}
	
	/**
	 * Returns null for an unknown key; use getObj when the stored value may not be a List.
	 */
	public List getParamsList(Object theStrongColumn)
	{
		return (List) itsColListHashMap.get(theStrongColumn);
	}
	
	public Object getObj(Object theStrongColumn)
	{
		return itsColListHashMap.get(theStrongColumn);
	}
	
	public void put(Object aStrongColumn, Object aListOfCols)
    {
        itsColListHashMap.put(aStrongColumn, aListOfCols);
    }
	
	public void addHeaderList(List theHeaderList)
	{
		// Adds to the existing headers in order; nothing clears them.
		itsHeaderList.addAll(theHeaderList);
	}
	
	public List getHeaderList()
	{
		return itsHeaderList;
	}
	
	public void setIsSNPUsed(boolean isUsed)
	{
		isSNPUsed = isUsed;
	}
	
	public boolean isSNPUsed()
	{
		return isSNPUsed;
	}
}
