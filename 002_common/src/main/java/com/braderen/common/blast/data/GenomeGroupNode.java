/*
 * A Swing tree node for a genome group that uses the given name as both user object and display
 * text, and carries an int id and a genome list.
 */
package com.braderen.common.blast.data;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

// this is the data structure for the JTree intended to hold the Genome group
public class GenomeGroupNode extends DefaultMutableTreeNode
{
	private String itsName;
	private int itsAdvID;
    private List  itsGenomes;
    
	public GenomeGroupNode ( String name )
	{
		super( name );
		itsName = name;
	}

	/**
	 * With the one-argument constructor the id stays 0 and the genome list stays null.
	 */
	public GenomeGroupNode ( String name, int aAdvID )
	{
		super( name );
		itsName = name;	
		itsAdvID = aAdvID;
	}
	
	public String getName() { return itsName; }
	/**
	 * Only itsName changes; the user object given to super keeps the old name while toString shows
	 * the new one.
	 */
	public void setName( String name ) { itsName = name; }	
    
    public List getGenomes() { return itsGenomes; }
    public void setGenomes( List genomes ) { itsGenomes = genomes; }
	
	public void setAdvID( int aAdvID ) { itsAdvID = aAdvID; }
	public int getAdvID() { return itsAdvID; }
	
	public String toString() 
    { 
		return itsName; 
    }
}
