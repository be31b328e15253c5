package com.braderen.common.blast.data;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

// this is the data structure for the JTree intended to hold the Genome
public class GenomeNode extends DefaultMutableTreeNode
{
	// user object (or the display name) to be displayed in the JTree
	private String itsName;
	private int itsAdvID;
	// reference to Xml data node from where the contents of this node were derived
	private Node itsXMLRef;
	// the database names of this genome
	private String[] itsDbNames;
	// an integer indicating the default value for the database name selection
	private int itsDefDbIndx;

	
	/**
	 * The database names are copied, so later changes to the caller's array have no effect here.
	 * The default index is not checked against the array length.
	 */
	public GenomeNode ( String[] aDbNames, String name, int aAdvID, Node aXMLRef, int aDefDbIndx )
	{
		super( name );
		itsName = name;
		itsAdvID = aAdvID;
		itsXMLRef = aXMLRef;
		itsDbNames = new String [ aDbNames.length ];
		itsDefDbIndx = aDefDbIndx;
        for ( int i = 0; i < aDbNames.length; i++ ) 
        {
            itsDbNames [ i ] = aDbNames [ i ];
        }
	}
	
	public void setAdvID( int aAdvID ) { itsAdvID = aAdvID; }
	public int getAdvID() { return itsAdvID; }
	
	/**
	 * Returns the internal array itself, so callers can change its contents.
	 */
	public String[] getDbNames() { return itsDbNames; }
	public void setDbNames( String[] aDbNames ) 
	{
		itsDbNames = new String [ aDbNames.length ];
		
		for ( int i = 0; i < aDbNames.length; i++ ) 
        {
            itsDbNames [ i ] = aDbNames [ i ];
        }
	}
	
	public String getName() { return itsName; }
	public void setName( String name ) { itsName = name; }

	public void setXMLRef( Node aXmlRef ) { itsXMLRef = aXmlRef; }
	public Node getXMLRef() { return itsXMLRef; } 
	
	/**
	 * The JTree shows this value as the node label.
	 */
	public String toString() 
    { 
		return itsName; 
    }

	public int getDefDbIndx() {
		return itsDefDbIndx;
	}

	public void setDefDbIndx(int itsDefDbIndx) {
		this.itsDefDbIndx = itsDefDbIndx;
	}
}
