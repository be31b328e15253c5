/*
 * Holds upper limits for plate id, row and column numbers together with an error label, and all
 * four can be changed through setters. The limits default to 0 and the label to a single space.
 * The fixed serialVersionUID keeps the serialized form's version id the same when the class is
 * recompiled.
 */
package com.braderen.common.general.data;

import java.io.Serializable;

public class WellPlateInfo implements Serializable
{    
    static final long serialVersionUID	= -5469293991846805673L;
    
    private int itsPlateIdLimit;
	private int itsRowNoLimit;
	private int itsColNoLimit;
	private String itsErrorLabel;
	
	/**
	 * Uses a single space rather than an empty string; the two constructors that take no label
	 * share it.
	 */
	public static final String DEFAULT_ERROR_LABEL = " ";
  		
	public WellPlateInfo()
	{
	    itsPlateIdLimit = 0;
		itsRowNoLimit   = 0;
		itsColNoLimit   = 0;
		itsErrorLabel   = DEFAULT_ERROR_LABEL;
	}
	
	public WellPlateInfo(int a_plateIdLimit, int a_rowNoLimit, int a_colNoLimit)
	{
		itsPlateIdLimit = a_plateIdLimit;
		itsRowNoLimit   = a_rowNoLimit;
		itsColNoLimit   = a_colNoLimit;
		itsErrorLabel   = DEFAULT_ERROR_LABEL;
	}
	
	public WellPlateInfo(int a_plateIdLimit, int a_rowNoLimit, int a_colNoLimit, String errorLabel)
	{
		itsPlateIdLimit = a_plateIdLimit;
		itsRowNoLimit   = a_rowNoLimit;
		itsColNoLimit   = a_colNoLimit;
		itsErrorLabel   = errorLabel;
	}
	
	public void setPlateIdLimit(int a_plateIdLimit)
	{
		itsPlateIdLimit = a_plateIdLimit;		
	}
	
	public int getPlateIdLimit()
	{
		return itsPlateIdLimit;		
	}
	
	public void setRowNoLimit(int a_rowNoLimit)
	{
		itsRowNoLimit = a_rowNoLimit;		
	}
	
	public int getRowNoLimit()
	{
		return itsRowNoLimit;		
	}
	
	public void setColNoLimit(int a_colNoLimit)
	{
		itsColNoLimit = a_colNoLimit;		
	}
	
	public int getColNoLimit()
	{
		return itsColNoLimit;		
	}
	
	public void setErrorLabel(String a_errorLabel)
	{
	    itsErrorLabel = a_errorLabel;
	}
	
	public String getErrorLabel()
	{
		return itsErrorLabel;		
	}	
	
	public String toString()
	{
		// Puts " , " before the label, unlike the ", " between the limits, so (4, 8, 12) with the
		// default label prints "[ 4, 8, 12 ,   ]".
		StringBuffer buf = new StringBuffer();
		buf.append("[ ");
		buf.append(itsPlateIdLimit);
		buf.append(", ");
		buf.append(itsRowNoLimit);
		buf.append(", ");
		buf.append(itsColNoLimit);
		buf.append(" , ");
		buf.append(itsErrorLabel);
		buf.append(" ]");
		
		return buf.toString();
	}	
}
