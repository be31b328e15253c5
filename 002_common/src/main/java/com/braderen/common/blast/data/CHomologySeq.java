/*
 * Holds one BLAST hit as strings (reference, definition, score, e-value), a list of HomologyRegion
 * objects, a checked flag and an identities value. The five-argument constructor parses the
 * e-value and starts the hit unchecked when it is zero or below. getRegionsSet merges the region
 * sets of all listed regions into one sorted set, but only while the hit is checked, so setChecked
 * controls what that call returns. setEValue stores the new text without re-evaluating the checked
 * flag.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CHomologySeq implements Serializable
{
	static final long serialVersionUID = 130799030220706303L;
	
	/**
	 * The string fields start as empty strings, so the no-argument constructor gives empty
	 * getters; the region list, however, stays null until set.
	 */
	private String itsLink 		= "";
	private String itsSeqDefinition = ""; 	
	private String itsSeqReference 	= "";	
	private String itsScore 		= ""; 	
	private String itsEValue 		= ""; 	
	private List    	 itsHomologyRegionList;
	private boolean isChecked = true;
		
	public static final float MIN_EVALUE = 0.0f;
	/**
	 * Identities are never derived from the other fields; they start at 0.0 and change only
	 * through setIdentities.
	 */
	private float itsIdentities = MIN_EVALUE;

	public String getLink() {
		return itsLink;
	}

	public void setLink(String link) {
		itsLink = link;
	}

	public CHomologySeq()
	{}
	
	public CHomologySeq( String seqReference,
						 String seqDefinition,
	                     String eValue,
						 List homologyRegionList,
						 String score )
	{
    	// assign the values
    	itsSeqReference 	 = seqReference;
		itsSeqDefinition 	 = seqDefinition;
		itsEValue 		     = eValue;				 
		itsHomologyRegionList  = homologyRegionList;
		itsScore 		     = score;
		
		try
		{ 		    
	 		// The text is trimmed before parsing: "0.0" gives 0.0, which is at most MIN_EVALUE, so
	 		// the hit is unchecked, while "1e-5" stays checked. Unparsable text only prints the
	 		// stack trace and leaves the hit checked. A null e-value fails in trim with a
	 		// NullPointerException, which is not caught.
	 		float eValueFlt = Float.parseFloat( itsEValue.trim() );
	 		if ( eValueFlt <= MIN_EVALUE )
		    	// create a homology sequence in unchecked state
	 			isChecked = false;
		}
		catch( NumberFormatException nfe ) { nfe.printStackTrace(); }
	}
    
    public boolean isChecked()
    {
    	return isChecked;
    }
    
    public List getHomologyRegionList() 
    {
		return itsHomologyRegionList;
	}
	
	public String getSeqReference()
	{
	    return itsSeqReference;
	}
	
	public String getSeqDefinition()
	{
	    return itsSeqDefinition;
	}
				
	public String getScore()
	{
	    return itsScore;
	}
	
	public String getEValue()
	{
	    return itsEValue;
	}	
		
    public void setHomologyRegionList( List homologyRegionList )
    {
		itsHomologyRegionList = homologyRegionList;
	}
	
	public void setSeqReference( String seqReference  )
	{
	    itsSeqReference = seqReference;
	}
	
	public void setSeqDefinition( String seqDefinition  )
	{
		itsSeqDefinition = seqDefinition;
	}
				
	public void setScore( String score  )
	{
		itsScore = score;
	}
	
	public void setEValue( String eValue  )
	{
		itsEValue = eValue;
	}	

	public void setChecked( boolean aIsChecked )
	{
		isChecked = aIsChecked;
	}
	
	public Set getRegionsSet()
	{
		// The region list must be non-null and hold only HomologyRegion elements, or the cast
		// throws. The TreeSet drops duplicate regions across hits and requires their elements to
		// be mutually comparable. An empty list or an unchecked hit yields an empty set.
		int hmlgSize = itsHomologyRegionList.size();
		
		Set regionSet = new TreeSet();
		for ( int i = 0; i < hmlgSize; i++)
		{
			// collect the regions only while this sequence is checked
			if ( isChecked ) 
				regionSet.addAll( ((HomologyRegion)itsHomologyRegionList.get(i)).getRegionSet() );
		}
		
		return regionSet;	
	}    

	public float getIdentities() {
		return itsIdentities;
	}

	public void setIdentities(float identities) {
		itsIdentities = identities;
	}

	/**
	 * Emits one tab-separated name/value line per field, starting with a newline; the region list
	 * is printed through its own toString.
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("\nseqReference"      ).append("\t").append(itsSeqReference      ).append("\n");
		strBuf.append("seqDefinition"     ).append("\t").append(itsSeqDefinition     ).append("\n");
		strBuf.append("score"                 ).append("\t").append(itsScore                 ).append("\n");
		strBuf.append("eValue"                ).append("\t").append(itsEValue                ).append("\n");
	    strBuf.append("homologyRegionList" ).append("\t").append(itsHomologyRegionList ).append("\n");		
	    strBuf.append("isChecked" ).append("\t").append(isChecked);
	    
	    return  strBuf.toString();
	}

    		
 }
