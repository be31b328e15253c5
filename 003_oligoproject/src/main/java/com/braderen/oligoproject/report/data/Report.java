package com.braderen.oligoproject.report.data;

import com.braderen.oligoproject.report.ReportBundle;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Report information values.
 */
public class Report implements Serializable
{
	// constants
	public static final boolean SEARCHPARAM_SHOWN = true;
	/**
	 * These defaults are what the dialog's Default button restores, matching the no-argument
	 * constructor.
	 */
	public static final boolean RCONDITIONS_SHOWN = true;
	
	// variables
  private String itsReportPath = ""; /** Fully qualified path of report file */
  private String itsAuthorName = ""; /** Name of the report writing author  */
  private String itsSystemDate = ""; /** System date during the report writing */
  private boolean isSearchParams;    /** Search params are shown in the report */
  private boolean isRConditions;     /** Restriction conditions are shown in the report */

  /**
   * Constructor
   * @param theReportPath fully qualified path of the report file.
   * @param theAuthorName name of the author
   * @param showSearchParams if search params are shown in report
   * @param showRConditions if restriction conditions are shown in report
   */
  public Report( final String theReportPath, final String theAuthorName, final boolean showSearchParams,
  							 final boolean showRConditions )
  {
    // This constructor leaves itsSystemDate empty; only the no-argument constructor stamps a date.
    itsReportPath = theReportPath;
    itsAuthorName = theAuthorName;
    isSearchParams = showSearchParams;
    isRConditions = showRConditions;
  }

  /**
   * Constructor - defaults
   */
  public Report()
  {
    itsReportPath   = getDefaultPath();
    // The date is captured once here and then kept. getSystemDate itself always formats the
    // current date on each call.
    itsSystemDate   = getSystemDate();
    itsAuthorName   = "";
    isSearchParams  = true;
    isRConditions   = true;
  }
  
  /** Set the report path.
   * @param theReportPath fully qualified report path.
   */
  public void setReportPath( final String theReportPath )
  {
    itsReportPath = theReportPath;
  }

  /** Get report path.
   * @return report path.
   */
  public String getReportPath()
  {
    return ( itsReportPath );
  }

  /** Set report author name.
   * @param theAuthorName author name of the file.
   */
  public void setAuthorName( final String theAuthorName )
  {
    itsAuthorName = theAuthorName;
  }

  /**
   * Get the report author name.
   * @return report author name.
   */
  public String getAuthorName()
  {
    return ( itsAuthorName );
  }

  /**
   * Get the local system date.
   * @return the local system date.
   */
  public String getSystemDate()
  {
    // The pattern gives the full month name in the default locale, two spaces, a two-digit day,
    // then a quoted literal comma set off by spaces, then a four-digit year.
    final SimpleDateFormat sdf = new SimpleDateFormat("MMMM  dd ',' yyyy");
    final String value = sdf.format( new Date() );
    return ( value );
  }

  /** Set if search parameters are shown on the report.
   * @param isShown if search params shown on report.
   */
  public void setSearchParams( final boolean isShown )
  {
  	isSearchParams = isShown;
  }
  
  /** Check if search parameters are shown in the report.
   * @return true if search params are shown, otherwise false.
   */
  public boolean isSearchParams()
  {
    return ( isSearchParams );
  }

  /** Set if restriction conditions are shown on the report.
   * @param isShown if restriction conditions shown on report.
   */
  public void setRConditions( final boolean isShown )
  {
  	isRConditions = isShown;
  }

  /** Check if restriction conditions are shown in the report.
   * @return true if restriction conditions are shown, otherwise false.
   */
  public boolean isRConditions()
  {
    return ( isRConditions );
  }

  /*########### Default Initializations - Start ###############*/
  public String getDefaultPath()
  {
    // The result is the working directory, the platform separator and the bundle's
    // DEFAULT_REPORT_FILE name, so it changes if user.dir changes.
    final StringBuffer strBuffer = new StringBuffer().append(System.getProperty("user.dir"));
    strBuffer.append(System.getProperty("file.separator"));
    strBuffer.append(ReportBundle.getValue("DEFAULT_REPORT_FILE"));
    return ( strBuffer.toString() );
  }
  /*########### Default Initializations - End   ###############*/
}
