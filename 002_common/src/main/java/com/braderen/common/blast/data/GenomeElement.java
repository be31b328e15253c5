/*
 * A genome entry with public name, taxid and int flag fields; it prints as name and taxid and
 * sorts by name alone.
 */
package com.braderen.common.blast.data;

public class GenomeElement extends AbstractGenomeElement implements Comparable
{
	public String itsName;
	public String itsTaxid;
	public int isFinished;			
	public int isAA;
	public int isNA;
	
	public static final int FINISHED = 2;
	
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(itsName).append("  ").append(itsTaxid).append("\n");				
		return strBuf.toString();
	}
	
	/**
	 * Compares names with String.compareTo, so order is case-sensitive. A null name or a
	 * non-GenomeElement argument throws.
	 */
	public int compareTo(Object aGenElemObj)
	{
		GenomeElement thisObj  = this;
		GenomeElement otherObj = (GenomeElement)aGenElemObj;
		return thisObj.itsName.compareTo(otherObj.itsName);
	}
}
