/*
 * Extends AbstractGenomeElement with a list of sub-genomes passed to the constructor; the list is
 * kept as given, returned by getSubGenomes, and stays null with the no-argument constructor.
 */
package com.braderen.common.blast.data;

import java.util.List;

public class Genome extends AbstractGenomeElement
{
	private List itsSubGenomes;
	
	public Genome()
	{
		super();
	}
	
	public Genome(String aName, String aTaxid, boolean aIsFinished, boolean aIsNA, boolean aIsAA,
			List aSubGenomesList)
	{
		super(aName, aTaxid, aIsFinished, aIsNA, aIsAA);
		itsSubGenomes = aSubGenomesList;
	}
	
	private boolean addElement(AbstractGenomeElement aElement)
	{
		return true;
	}
	
	private boolean removeElement(AbstractGenomeElement aElement)
	{
		return true;
	}

	public List getSubGenomes() {
		return itsSubGenomes;
	}
	
}
