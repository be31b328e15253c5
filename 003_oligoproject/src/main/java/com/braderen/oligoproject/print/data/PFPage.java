package com.braderen.oligoproject.print.data;

import java.util.List;

/**
 * This page object will indicate the list of data in this particular page
 *  
 */
public class PFPage 
{
   /**
    * This is the List of data items in this page
    */
   private List itsDataList;
   
   /**
    * itsPageNo specifies the page number of the page
    */
   private int itsPageNo;
   
   
   /**
    * Constructor to set a list of data (Strings, Graphics, etc.,) in this 
    * current page and set the page number
	*
	* @param inList the list of data in this page
	* @param inPageNo the page number of this page
	*/
   public PFPage(List inList, int inPageNo)
   {
		// The list is stored by reference, so later changes by the caller show on the page.
		itsDataList = inList;
		itsPageNo = inPageNo;   
   }

   /** 
    * Returns the a list of data (Strings, Graphics, etc.,)of this page     
	*/
   public List 
   getPageContents()
   {
		return itsDataList;   	
   }
   
   /**
    * Returns the Page Number of this page
	*/
   public int
   getPageNo()
   {
		return itsPageNo;   	 		
   }
}
