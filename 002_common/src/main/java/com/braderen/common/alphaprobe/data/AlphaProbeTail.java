/*
 * Describes one alpha probe tail built from a short repeat region: the constructor stores the
 * region, count and probe type, derives the complement and reverse-complement regions through
 * SequenceUtils, and concatenates the region count times into the full tail. Every value is
 * computed once there and only read afterwards.
 */
package com.braderen.common.alphaprobe.data;

import com.braderen.common.general.utility.SequenceUtils;

import java.io.Serializable;

/**
 * Contains information about an alpha probe tail.
 *
 * @see AlphaProbe
****/

public class AlphaProbeTail  implements Serializable
{

	// PROTECTED ATTRIBUTES
	protected int  itsTailProbeType = 0 ;
	protected String itsTailRepeatRegion = "";
	protected int itsTailRepeateCount = 0;
	/**
	 * Length of one repeat unit, not of the whole tail; the tail is this times the repeat count.
	 */
	protected int itsTailRepeatLength = 0;
	protected String itsCompTailRptRegion = "";
	protected String itsBeadOligoRptRegion = "";
	protected String itsTail = "";
	/**
	 *           Constructor. Builds the tail by repeating the repeat region
	 *           tailRptCount times.
	**/
	public AlphaProbeTail(String  tailRptRegion, int tailRptCount, int tailType)
	{
		itsTailRepeatRegion = tailRptRegion;
		itsTailRepeateCount = tailRptCount;
		itsTailProbeType = tailType;
		// Calls length() on the region, so a null region fails here with a NullPointerException.
		itsTailRepeatLength = itsTailRepeatRegion.length();

	itsCompTailRptRegion = SequenceUtils.complementString(itsTailRepeatRegion);
	itsBeadOligoRptRegion =SequenceUtils.reverseComplement(itsTailRepeatRegion);
	StringBuffer buffer = new StringBuffer();
	// Example: CAT with count 7 gives a 21-base tail; a count of zero or less leaves the tail
	// empty.
	for(int rptCounter =0;rptCounter< itsTailRepeateCount; rptCounter++)
	{
	 buffer.append( itsTailRepeatRegion);
	}
	itsTail =  buffer.toString();	
	}
	
	// METHODS


	public  String getTailRepeatRegion()
	{
		return itsTailRepeatRegion;		
	}

	public  int getTailRepeateCount()
	{
		return itsTailRepeateCount;		
	}

	public  int getTailRepeatLength()
	{
		return itsTailRepeatLength;		
	}

	public String getCompTailRptRegion()
	{
		return itsCompTailRptRegion;		
	}
	
	public String getBeadOligoRptRegion()
	{
		return itsBeadOligoRptRegion;		
	}
	public String getTail()
	{
		return itsTail;		
	}
	
	public int getTailProbeType()
	{
		return itsTailProbeType;		
	}

	public String toString()
	{
	return ( "TailRepeatRegion "+ itsTailRepeatRegion +"\n"+
					 "TailRepeateCount "+ itsTailRepeateCount + "\n"+
					 "TailRepeatLength "+ itsTailRepeatLength + "\n"+
					 "CompTailRptRegion "+ itsCompTailRptRegion +"\n"+
					 "BeadOligoRptRegion "+ itsBeadOligoRptRegion+"\n"+
					 "TailProbeType "+  itsTailProbeType +"\n"+
					 "Tail "+ itsTail + "");
	}
} // end main class
