package com.braderen.common.alphaprobe.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
*   A group of alpha probe indices together with the indices of the
*   alpha primers that belong to it
**/
public class AlphaProbeGroup implements Serializable
{
// List of alpha primers belong to alpha probe group
	private List itsPrimerIndexList = new ArrayList();
//list of alphaprobe which belong to alphaprobeGroup
	private List  itsProbeIndexList = new ArrayList();
// Primer Index
	private int itsSelPrimerIndex;
// Checked flag
	private int itsChecked = 0;


/**
 *   Constructor. Sets up an empty AlphaProbeGroup
**/

	public AlphaProbeGroup()
	{
	}
//parameterized constructor; the first primer index becomes the selected one
	public AlphaProbeGroup(List pList, List primerList)
	{
		// Both lists are kept as given, not copied, so later changes the caller makes to them show
		// up in this group.
		itsProbeIndexList = pList;
		itsPrimerIndexList = primerList;
		// The primer list must hold at least one Integer, otherwise get(0) or the cast throws. The
		// first primer becomes the selected primer.
		itsSelPrimerIndex = ((Integer)itsPrimerIndexList.get(0)).intValue();
	}
// get methods for parameters of the constructor
	public List getPrimerIndexSet()
	{
		return itsPrimerIndexList;
	}
// setter methods for parameters

	public void setPrimerIndexSet(List list)
	{
		itsPrimerIndexList = list;
	}
	public List getProbeIndexSet()
	{
		return itsProbeIndexList;
	}
// setter methods for parameters

	public void setProbeIndexSet(List list)
	{
		itsProbeIndexList = list;
	}

	public int getSelPrimerIndex()
	{
		return itsSelPrimerIndex;
	}
	public void setSelPrimerIndex(int selPrimerIndex)
	{
		itsSelPrimerIndex = selPrimerIndex;
	}
//getter method for ischecked parameter

	public int getChecked()
	{
		return itsChecked;
	}
//setter method for ischecked parameter
	public void setChecked(int isChecked)
	{
		itsChecked = isChecked;
	}

// String representation
	public String toString()
	{
		// The trailing newline lets a list of groups print one group per line.
		return "" +itsProbeIndexList + " " + itsPrimerIndexList + " " +
		itsSelPrimerIndex + " "+ itsChecked + "\n";
	}

}
