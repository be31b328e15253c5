/*
 * Collects one printable table as parallel lists of headers, two value columns and units, plus a
 * title and a format string that defaults to F1. Callers build a table by appending to each list
 * and can overwrite an entry at an existing index in place. The lists are read back either
 * directly or as String arrays.
 */
package com.braderen.oligoproject.print.data;

import java.util.ArrayList;
import java.util.List;

public class TableData 
{
	public String itsTitle;
	/**
	 * The four lists are index-aligned; callers must add to each so entry i stays in step across
	 * them.
	 */
	public List itsHeaders = new ArrayList();
	public List itsValues1 = new ArrayList();
	public List itsValues2 = new ArrayList();
	public List itsUnits = new ArrayList();
    public String itsFormat = "F1";
	
	
	public void addToHeaders(String inData)
	{
		itsHeaders.add(inData);
	}
		
	public void addToValues1(String inData)
	{
		itsValues1.add(inData);
	}
	
	public void addToValues2(String inData)
	{
		itsValues2.add(inData);
	}
	
	public void addToUnits(String inData)
	{
		itsUnits.add(inData);
	}
	
	/**
	 * Replaces rather than inserts. Remove then add keeps the size unchanged, so index must
	 * already exist or remove throws IndexOutOfBoundsException.
	 */
	public void addToHeaders(String inData, int index)
	{
		itsHeaders.remove(index);
		itsHeaders.add(index, inData);		
	}
		
	public void addToValues1(String inData, int index)
	{
       itsValues1.remove(index);
	   itsValues1.add(index, inData);
	}
		
	public void addToValues2(String inData, int index)
	{
		itsValues2.remove(index);
		itsValues2.add(index, inData);
	}
	public void addToUnits(String inData, int index)
	{
		itsUnits.remove(index);
		itsUnits.add(index, inData);		
	}
    public void setTitle(String inTitle)
    {
		itsTitle = inTitle;
    }
	
	public String getTitle()
	{
		return itsTitle;
	}
    
    public void setFormat(String inFormat)
    {
    	itsFormat = inFormat;
    }
    
    public String getFormat()
    {
    	return itsFormat;
    }
    
	public void
	readAll()
	{
		itsHeaders.iterator();
		itsUnits.iterator();
		itsValues1.iterator();
		itsValues2.iterator();
	}
	
	/**
	 * Returns the live list, so changes made by the caller alter this table.
	 */
	public List 
	getHeadersList()
	{
		return itsHeaders;
	}
	
	public List
	getValue1List()
	{
		return itsValues1;
	}
	
	public List
	getValue2List()
	{
		return itsValues2;
	}
	
	public List
	getUnitsList()
	{
		return itsUnits;
	}
	
	public String[] 
	getHeadersAr()
	{
		// Copies into an array sized to the list; an empty list gives an empty array, and a
		// non-String element makes the cast throw ClassCastException.
		String[] ar = new String[itsHeaders.size()];
		
		for( int i = 0; i < itsHeaders.size(); i++ )
		{
			ar[i] = (String)itsHeaders.get(i);
		}
		
        return ar;
	} 
	
	public String[] getValues1Ar()
	{
		String[] ar = new String[itsValues1.size()];
		
		for( int i = 0; i < itsValues1.size(); i++ )
		{
			ar[i] = (String)itsValues1.get(i);
		}
		
        return ar;
	} 
	
	public String[] getValues2Ar()
	{
		String[] ar = new String[itsValues2.size()];
		
		for( int i = 0; i < itsValues2.size(); i++ )
		{
			ar[i] = (String)itsValues2.get(i);
		}
		
        return ar;
	} 
	
	public String[] getUnitsAr()
	{
		String[] ar = new String[itsUnits.size()];
		
		for( int i = 0; i < itsUnits.size(); i++ )
		{
			ar[i] = (String)itsUnits.get(i);
		}
		
        return ar;
	} 
	
}
