/*
 * Stores key/Integer pairs as ObjectPair entries in a list, in insertion order and with duplicates
 * allowed. toArray sorts that list in place by ObjectPair's ordering and returns the first
 * elements. getValue finds the pair equal to a probe built from the key with -1 and returns its
 * number, so the lookup relies on how ObjectPair.equals treats the probe's second element.
 */
package com.braderen.common.blast.data;

import com.braderen.common.general.utility.ObjectPair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EukaryotesGenomeNameMap implements Serializable
{
	static final long serialVersionUID = 2871379624107688688L;
	private List itsKeyValueList = new ArrayList();
	
	public EukaryotesGenomeNameMap() { }
	
	/**
	 * Every key in the array gets the same value.
	 */
	public void add( String[] aKeyList, int aValue )
	{
		for (int i = 0; i < aKeyList.length; i++)
			itsKeyValueList.add( new ObjectPair(aKeyList[i], new Integer(aValue)) );		
	}
	
	public String[] toArray()
	{
		// Sorting reorders the stored list itself, so later index-based reads see the sorted
		// order.
		Collections.sort( itsKeyValueList );
		String[] genomeArr = new String[itsKeyValueList.size()];
		for (int i = 0; i < itsKeyValueList.size(); i++)
		{
			genomeArr[i] = ((ObjectPair)itsKeyValueList.get(i)).getFirst().toString();
		}
		
		return genomeArr;
	}
	
	public int getValue( String aKey )
	{
		ObjectPair pair =  new ObjectPair(aKey, new Integer(-1)); 
		// An unknown key gives -1 here, and get(-1) then throws IndexOutOfBoundsException.
		int index = itsKeyValueList.indexOf( pair );
		Object oVal = ((ObjectPair)itsKeyValueList.get(index)).getSecond();
		return Integer.parseInt( oVal.toString() );
	}
	
}
