package com.braderen.oligoproject.print.data;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a class to implement Printing and Formatting of documents
 */
public class PFDocument 
{
	/**
	 * Never updated; getTotalNo counts the list instead.
	 */
	private int itsTotalPages = 0;
	
	private List itsPagesList = new ArrayList();
	
	/**
	 * This is the default Constructor
	 */
	public PFDocument()
	{
	
	}
	
	/**
	 * Placeholder for checking whether the pages use different formatting;
	 * currently does nothing.
	 */
	public void 
	hasMultipleFormat()
	{
		
	}
	/** 
	 * Adds a page with the contents 
	 *  
	 */
	public void
	addPage(PFPage inPage)
	{
		itsPagesList.add(inPage);
	}
	
	/**
	 * Placeholder for removing the specified Page; currently does nothing.
	 */
	public void 
	removePage(int inPageNo)
	{
		
	}
	
	/**
	 * Returns Page with the specified Number, or null if there is none.
	 */
	public PFPage
	getPage(int inPageNo)
	{
		// An index out of range gives null instead of an exception.
		try
		{
			return (PFPage)itsPagesList.get(inPageNo);
		}
		catch(Exception ex)
		{	
			return null;
		}	
	}
	
	/**
	 *  Returns Total Number of Pages 
	 */
	public int
	getTotalNo()
	{
		return itsPagesList.size();
	}
		
	

	

}
