package com.braderen.oligoproject.print.data;

/**
 * THis is a Class which indicates the print report footer information  
 *
 */
public class PrintReportFooter 
{
    /**
	 * This is a tag to print the application to which it will indicate in footer
	 * This tag is the application tag which will be indicated at the footer 
	 * of the print report along with the date.
	 */
	private String itsAppTag;
	
	/**
	 * This is date indicate the date on which the report is generated.	 
	 */
	private String itsDate;
	
	/**
	 * Default Constructor
	 */
	public PrintReportFooter()
	{
	
	}
	
	/**
	 * Both values are stored as given, the date as preformatted text.
	 */
	public PrintReportFooter(String inAppTag, String inDate)
	{
		itsAppTag = inAppTag;
		itsDate = inDate;
	}
	
	/**
	 * Used to set the application tag 
	 */
	public void
	setAppTag(String inAppTag)
	{
		itsAppTag = inAppTag;
	}
	
	/**
	 * Used to set the date of the report
	 */
	public void
	setDate(String inDate)
	{
		itsDate = inDate;
	}
	
	/**
	 * Used to get the application tag 
	 */
	public String getAppTag()
	{
		return itsAppTag;
	}
	
	/**
	 * Used to get the date of the report
	 */
	public String getDate()
	{
		return itsDate;
	}
}
