/*
 * Wraps an exporter that writes query results to a file and chooses which exporter from the export
 * settings. A report is built and may get its header rows. It then receives content and search
 * messages from result sets or error lists, and is finished with one of the exportComplete
 * methods. Both of those close the exporter and mark the progress model done. For Excel output,
 * the finished file is also opened with its associated application.
 */
package com.braderen.oligoproject.general.control;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.WellIdMapper;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.utility.TextFileExporter;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.toolkit300.utility.LaunchApp;

import java.awt.Component;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Sets up Exporter and adds Export Header
 * 
*/

public class Report
{
	protected Component itsParent;
    protected AbstractExporter itsExporter;
    protected ExportOutputInfo itsExportOutputInfo;
    protected List itsHeaderList;
    protected ProgressBarModel itsPrgBarModel;
    
    public Report(Component theParent, ExportOutputInfo theExportOutputInfo, List theHeaderList, ProgressBarModel thePrgBarModel)
    	throws IOException
    {
    	// Adds the export header by default.
    	this(theParent, theExportOutputInfo, theHeaderList, thePrgBarModel, true);
    }
    
    public Report(Component theParent, ExportOutputInfo theExportOutputInfo, List theHeaderList, 
    		      ProgressBarModel thePrgBarModel, boolean theAddExportHeader)
    	throws IOException
    {
    	itsParent = theParent;
    	itsExportOutputInfo = theExportOutputInfo;
        itsHeaderList = theHeaderList;
        itsPrgBarModel = thePrgBarModel;
        
        initExporter();
        
        if (theAddExportHeader)
        	addExportHeader(itsHeaderList);
    }
    
    /**
     * Only the other constructors set itsExportOutputInfo and the header list, so both stay null
     * here; finish a report built this way with exportComplete(boolean), which reads neither.
     */
    public Report(Component parent, ReportInfo theReportInfo, ProgressBarModel prgBarModel)
    	throws IOException
    {
    	itsParent = parent;
    	itsPrgBarModel = prgBarModel;
        
    	initExporter(theReportInfo);
    }
    
    public void addExportHeader(List theHeaderList)
    {
    	itsExporter.addExportHeader(theHeaderList);
    }
    
    protected void initExporter() throws IOException
    {
        // Any nonzero export format counts as multi-format; only zero means single format.
        boolean isMultiFormat = false;
        if (itsExportOutputInfo.getExportFormat() != 0)
        	isMultiFormat = true;
    	
    	// Excel and the other spreadsheet program both get the text exporter with progress
    	// reporting; every other program name gets the XML exporter.
    	if ( (itsExportOutputInfo.getExportProgramName().equals(GeneralBundle.getValue
						("SPREADSHEET_PROGRAM_EXCEL"))) ||
    			(itsExportOutputInfo.getExportProgramName().equals(GeneralBundle.getValue
						("SPREADSHEET_PROGRAM_OTHER"))) )
    	{
    		itsExporter = new TextFileExporter(itsExportOutputInfo, isMultiFormat, itsPrgBarModel);
    	}
    	else
    	{
    		itsExporter = new XMLExporter(itsExportOutputInfo, isMultiFormat);
    	}
    	// The well-plate mapper is attached for both exporter kinds.
    	itsExporter.setWPlateInfoGenerator(new WellIdMapper(itsExportOutputInfo.getWellPlateInfo()));
    }
    
    protected void initExporter(ReportInfo theInfo) throws IOException
    {
    	itsExporter = new XMLExporter(theInfo, false, itsPrgBarModel);
    }
    
    public ExportOutputInfo getExportOutputInfo()
    {
    	return itsExportOutputInfo;
    }
    
    public AbstractExporter getExporter()
    {
    	return itsExporter;
    }
    
    public List getHeaderStr()
    {
    	return itsHeaderList;
    }
    
    public void exportProps(ResultSet theResultSet)
    {
    	itsExporter.addContent(theResultSet);
    }
    
    public void exportSearchMessage(ResultSet theResultSet)
    {
    	itsExporter.addSearchMessage(theResultSet);
    }
    
    public void exportSearchMessage(List theErrorList)
    {
    	itsExporter.addSearchMessage(theErrorList);
    }
    
    public void exportComplete() throws IOException
    {
    	itsExporter.close();
        // Only Excel output is launched after closing. A launch status ending in the association
        // error shows the exporter's error message.
        if (itsExportOutputInfo.getExportProgramName().equals( GeneralBundle.getValue
				("SPREADSHEET_PROGRAM_EXCEL")))
        {
            String status = new LaunchApp().launchApplication(itsExportOutputInfo.getExportFile());
            if (status.endsWith(LaunchApp.ERROR_IN_ASSOCIATION))
            {
            	// Progress is marked done before the modal dialog blocks, so it does not stay
            	// running while the message is shown; it is set done again below on every path.
            	itsPrgBarModel.setDone();
            	JOptionPane.showMessageDialog(itsParent, itsExporter.getErrorMsg(),
               			itsExporter.getErrorTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }   
        
        itsPrgBarModel.setDone();
    }
    
    /**
     * The flag is not read; this variant closes and finishes progress without launching any
     * program.
     */
    public void exportComplete(boolean isDataSaved) throws IOException
    {
    	itsExporter.close();
        itsPrgBarModel.setDone();
    }
}
