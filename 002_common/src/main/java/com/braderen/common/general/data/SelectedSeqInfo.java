/*
 * Holds what a selected sequence row carries: a table index, boxed sequence number, accession,
 * source code, length, SNP status and CDS info, plus an optional second sequence number, start
 * position and probe and primer status texts. Most fields have setters, so the object changes in
 * place after construction. The sequence number, accession and source have no setters and stay as
 * constructed.
 */
package com.braderen.common.general.data;

import com.braderen.common.sequence.data.CDSInfo;

public class SelectedSeqInfo
{
	private int    itsTableIndex;
	private Integer itsSeqNoObj;
	private String itsAccNo;
	private int    itsSource;
	private int    itsLength;
	private int    itsMSeqNo;
	private int    itsStartFrom;
	private String itsPrimerStatus;
	private String itsProbeStatus;
	private String itsSnpStatus = "";
	
    private CDSInfo itsCDSInfo;
	
	public SelectedSeqInfo(Integer seqNoObj, String accNo, int source, int length, int tabIndex,String itsSnpStatus,CDSInfo odsinfo)
	{
		// The fresh CDSInfo is replaced by odsinfo below, so the field holds whatever was passed,
		// null included.
		itsCDSInfo = new CDSInfo();
		itsSeqNoObj			= seqNoObj;
		itsAccNo			= accNo;
		itsSource			= source;
		itsLength			= length;
		itsTableIndex		= tabIndex;
		// This constructor leaves the second sequence number and the start position at 0 and the
		// probe and primer status null.
		this.itsSnpStatus=itsSnpStatus;
		itsCDSInfo = odsinfo;
	}

	public SelectedSeqInfo(Integer seqNoObj, String accNo, int source, int length, int tabIndex, String snpStatus, CDSInfo cdsStatus, int mSeqNo, int startPos,String probStatus, String primStatus)
	{
		itsCDSInfo = new CDSInfo();
		itsSeqNoObj			= seqNoObj;
		itsAccNo			= accNo;
		itsSource			= source;
		itsLength			= length;
		itsTableIndex		= tabIndex;
		itsSnpStatus		= snpStatus;
		itsCDSInfo			= cdsStatus;
		
		itsMSeqNo = mSeqNo;
		itsStartFrom = startPos;
		itsProbeStatus = probStatus;
		itsPrimerStatus = primStatus;
			
	}
	
	public void setTableIndex(int tableIndex) { itsTableIndex = tableIndex; }
	public int  getTableIndex() { return itsTableIndex; }
	
	/**
	 * Unboxes the stored Integer, so a null sequence number throws NullPointerException here and
	 * in toString.
	 */
	public int getSeqNo()          { return itsSeqNoObj.intValue(); }
	public Integer getSeqNoObj()          { return itsSeqNoObj; }

	public int getSeqLength()
	{
		return itsLength;
	}

	public void setSeqLength(int length)
	{
		itsLength = length;
	}

	public String getAccNo()      { return itsAccNo; }
	public int    getSource()     { return itsSource; }
	
	public int getMSeqNo()			{ return itsMSeqNo;}
	public void setMSeqNo(int mSeqNo){ 	itsMSeqNo = mSeqNo;}
	
	public int getStartFrom(){ 	return itsStartFrom; }
	public void setStartFrom(int startPos)	{ itsStartFrom = startPos;}
	
	public String getProbeStatus()			{ return itsProbeStatus; }
	public void setProbeStatus(String status)		{ itsProbeStatus = status;}
	
	
	public String getPrimerStatus()		    	{ return itsPrimerStatus; }
	public void setPrimerStatus(String status)		{ itsPrimerStatus = status;}
	
	public void setSnpStatus(String snpStatus) { itsSnpStatus = snpStatus;}
	public String getSnpStatus() 	{ return itsSnpStatus;}


    public void setCDSInfo(CDSInfo info)
    {
        itsCDSInfo = info;
    }
    
    public CDSInfo getCDSInfo()
    {
        return itsCDSInfo;
    }
    
	/**
 	 * @inheritdoc
 	 */
	public String toString()
	{
	    // Writes name and value pairs in field order. No space separates the SNP status from the
	    // CDS label, and a null field appears as the text null.
	    StringBuffer buf = new StringBuffer();
	    
	    buf.append("TableIndex ");
	    buf.append(itsTableIndex);
	    buf.append(" ");
	    buf.append("SeqNoObj ");
	    buf.append(itsSeqNoObj.toString());
	    buf.append(" ");
	    buf.append("AccNo ");
	    buf.append(itsAccNo);
	    buf.append(" ");
	    buf.append("Source ");
	    buf.append(itsSource);    
	    buf.append(" ");
	    buf.append("Length ");
	    buf.append(itsLength);
	    buf.append(" ");
	    buf.append("Snp Status: ");
	    buf.append(itsSnpStatus);
	    buf.append("CDS region: ");
	    buf.append(itsCDSInfo);
	    buf.append(" ");
	    buf.append("Primer Status: ");
	    buf.append(itsPrimerStatus);
	    buf.append(" ");
	    buf.append("Probe Status: ");
	    buf.append(itsProbeStatus);	    
	    return buf.toString();
	}

}
