/*
 * Holds export settings, a header list that grows with each addHeaderList call, and a map from a
 * key column to its list of columns.
 */
package com.braderen.oligoproject.general.data;

import com.braderen.common.general.data.ExportOutputInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Container for export output information,
 * column lists and header list.
*/

public class ExportInfo 
{	
	public static final String SEQUENCE_KEY = "Sequence";
	public static final String PRIMER_KEY = "Primer";
	
	private HashMap itsColListHashMap;
	private List itsHeaderList;
	private ExportOutputInfo itsExportOutputInfo;
	
	public ExportInfo()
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
	
	public List getParamsList(Object theStrongColumn)
	{
		// Returns null for a key never stored; a stored value that is not a List throws
		// ClassCastException here.
		return (List) itsColListHashMap.get(theStrongColumn);
	}
	
	public void put(Object aStrongColumn, Object aListOfCols)
    {
        itsColListHashMap.put(aStrongColumn, aListOfCols);
    }
	
	public void addHeaderList(List theHeaderList)
	{
		// Appends rather than replaces, so repeated calls accumulate headers in order.
		itsHeaderList.addAll(theHeaderList);
	}
	
	public List getHeaderList()
	{
		return itsHeaderList;
	}
	
}
