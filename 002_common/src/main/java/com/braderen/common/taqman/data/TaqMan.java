package com.braderen.common.taqman.data;

import com.braderen.common.probe.data.Probe;

import java.util.TreeSet;

/**
 * This class contains all the TaqMan Primers associated with a particular taqman probe along with their ranks
 *
 */
public class TaqMan extends Probe
{
	//List of primers associated with a particular TaqMan.
	private TreeSet itsPrimerIndexSet = new TreeSet();
	//Rank of the selected Primer
	private int itsSelectedPrimerNo;

	/**
	 * The primer index set starts empty and the selected primer number starts at 0.
	 */
	public TaqMan()
	{
		super();
	}

	public TaqMan(Probe theProbe)
	{
		super(theProbe);
	}

	public void setPrimerIndexSet(TreeSet thePrimerIndexSet)
	{
		// The raw TreeSet needs mutually comparable elements, so every element added must be the
		// same comparable type.
		itsPrimerIndexSet = thePrimerIndexSet;
	}

	public TreeSet getPrimerIndexSet()
	{
		return itsPrimerIndexSet;
	}

	public void setSelectedPrimerNo(int theSelectedPrimerNo)
	{
		itsSelectedPrimerNo = theSelectedPrimerNo;
	}

	public int getSelectedPrimerNo()
	{
		return itsSelectedPrimerNo;
	}

	public String toString()
	{
		// The trailing newline makes each TaqMan print on its own line when a list of them is
		// printed.
		return super.toString() +" SelectedPrimerNo "+itsSelectedPrimerNo+" "+ itsPrimerIndexSet+"\n";
	}
}
