package com.braderen.oligoproject.print.data;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds project details for a report and builds the header and footer from them. The header and
 * footer are built fresh on each call, so later setter changes only affect headers and footers
 * made afterwards.
 */
public class ProjectPrintInfo 
{
	/**
	 * This variable to specify the current project name       
	 */
private String itsProjectName;

	/**
	 * This variable specifies the sequence accession number
	 */
	private String itsSeqAccNo;

	/**
	 * This variable specifies the author of the project
	 */	
	private String itsAuthor;	

	/**
	 * This variable specifies the Report Title to be printed on the report 
	 */
	private String itsReportTitle;

	/**
	 * This is for the Comments 
	 */
	private String itsComments;
	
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
	public ProjectPrintInfo()
	{

	}

	/**
	 * The date is formatted as day/month/year without padding, for example 5/3/2024. Calendar
	 * months start at zero, hence the +1. The title must not be null, because it is used to build
	 * the app tag. The author and comments stay null until set.
	 */
	public ProjectPrintInfo(String inProjectName, String inSeqAccNo,String inTitle)
	{
		itsProjectName = inProjectName;
		itsSeqAccNo = inSeqAccNo;
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
        cal.setTime(date);
		itsDate=new StringBuffer().append(cal.get(Calendar.DATE)).append("/").append(cal.get(Calendar.MONTH)+1).append("/").append(cal.get(Calendar.YEAR)).toString();
		itsReportTitle = inTitle; 
		itsAppTag=inTitle.concat(", Example Labs.");
	}

	/**
	 * Used to set the project Name
	 */
	public void
	setProjectName(String inProjectName)
	{
		itsProjectName = inProjectName;
	}

	/**
	 * Used to set the Sequence Acccession Number
	 */
	public void
	setSeqAccNo(String inAccNo)
	{
		itsSeqAccNo = inAccNo;
	}

	/**
	 * Used to set the name of the Author of the project
	 */
	public void
	setAuthor(String inAuthor)
	{
		itsAuthor = inAuthor;
	}

	/**
	 * Used to set the Report Title for the report
	 */
	public void
	setReportTitle(String inReportTitle)
	{
		itsReportTitle = inReportTitle;
	}

	/**
	 * Used to get the Project name
	 */
	public String 
	getProjectName() 
	{
		return itsProjectName;
	}

	/**
	 * Used to get the Sequence Accession Number 
	 */
	public String
	getSeqAccNo()
	{
		return itsSeqAccNo;
	}

	/**
	 * Used to get the name of the Author of the report
	 */
	public String
	getAuthor()
	{
		return itsAuthor;
	}

	/**
	 * Used to get the Report Title to report
	 */
	public String
	getReportTitle()
	{
		return itsReportTitle;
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
	
	/**
	 * Snapshots the current field values into a new header.
	 */
	public PrintReportHeader prepareReportHeader() {
		return new PrintReportHeader(itsProjectName,itsSeqAccNo,itsAuthor,itsReportTitle);
	}
	
	public PrintReportFooter prepareReportFooter() {
		return new PrintReportFooter(itsAppTag,itsDate);
	}

	public String getComments() {
		return itsComments;
	}

	public void setComments(String inComments) {
		itsComments=inComments;
	}

}
