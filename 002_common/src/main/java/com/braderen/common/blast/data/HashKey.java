/*
 * Key made of an organism and a database name; equality, ordering and printing all use the two
 * strings joined together.
 */
package com.braderen.common.blast.data;

public class HashKey implements Comparable
{
	private String itsOrganism;
	private String itsDatabase;
	
	public HashKey( String aOrganism, String aDatabase ) 
	{
		itsOrganism = aOrganism;
		itsDatabase = aDatabase;
	}
			
    public int compareTo( Object aHashKey )
    {
    	String objM = itsOrganism + itsDatabase;
    	String objN = ((HashKey)aHashKey).itsOrganism + ((HashKey)aHashKey).itsDatabase;
    	// The argument is compared against this object, so the order is reversed. For example,
    	// "Ab" sorts before "Aa".
    	return objN.compareTo( objM );
    }
    
    public String toString()
    {
    	return itsOrganism + itsDatabase;
    }

    public boolean equals( Object aObj )
    {
    	String objM = itsOrganism + itsDatabase;
    	String objN = ((HashKey)aObj).itsOrganism + ((HashKey)aObj).itsDatabase;
    	return objM.equals( objN );
    }
     
    public int hashCode()
    {    		    	
		// Both fields must be non-null here, or hashCode throws a NullPointerException.
		return itsOrganism.hashCode() + itsDatabase.hashCode();
    }
}
