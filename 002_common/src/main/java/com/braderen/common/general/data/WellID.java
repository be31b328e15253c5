/*
 * Holds a well's plate, row and column as strings, each defaulting to "0", and prints them as a
 * bracketed triple.
 */
package com.braderen.common.general.data;

public class WellID
{
	private String itsPlateId;
	private String itsRowNo;
	private String itsColNo;
	
	public WellID()
	{
		itsPlateId = "0";
		itsRowNo   = "0";
		itsColNo   = "0";
	}
	
	public WellID(String a_plateId, String a_rowNo, String a_colNo)
	{
		itsPlateId = a_plateId;
		itsRowNo   = a_rowNo;
		itsColNo   = a_colNo;
	}
	
	public void setPlateId(String a_plateId)
	{
		itsPlateId = a_plateId;		
	}
	
	public String getPlateId()
	{
		return itsPlateId;		
	}
	
	public void setRowNo(String a_rowNo)
	{
		itsRowNo = a_rowNo;		
	}
	
	public String getRowNo()
	{
		return itsRowNo;		
	}
	
	public void setColNo(String a_colNo)
	{
		itsColNo = a_colNo;		
	}
	
	public String getColNo()
	{
		return itsColNo;		
	}
	
	public String toString()
	{
		// Gives, for example, "[ 1, 2, 3 ]" for plate 1, row 2, column 3; null fields print as
		// null.
		StringBuffer buf = new StringBuffer();
		buf.append("[ ");
		buf.append(itsPlateId);
		buf.append(", ");
		buf.append(itsRowNo);
		buf.append(", ");
		buf.append(itsColNo);
		buf.append(" ]");
		
		return buf.toString();
	}	
}
