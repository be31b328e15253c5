package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** *******************************************************************		
      Name: ExportFileFilter

      Description: A filter for use with JFileChooser to allow
      only export files (the configured output extension, or *.csv
      in CSV mode) to be selected, with the exception of 
      directories, which can be traversed.
  
**********************************************************************/    

public class ExportFileFilter extends FileFilter
{

	private boolean xlsFormat = true;
	
	public ExportFileFilter()
	{
	}
	
	public boolean accept(File fle)
  	{
	    if (xlsFormat)
	    {
		    if (fle.isDirectory())
		    {
			   return true;
		    }
		    // In XLS mode accept() checks OUTPUT_EXTENSION, while getDescription shows
		    // OUTPUT_EXTENSION_XLS.
		    if (getExtension(fle).equals(GeneralBundle.getValue("OUTPUT_EXTENSION")))
		    {
			   return true;
		    }
	    }
	    else
	    {
		    if (fle.isDirectory())
		    {
			   return true;
		    }
		    if (getExtension(fle).equals(GeneralBundle.getValue("OUTPUT_EXTENSION_CSV")))
		    {
			   return true;
		    }		    
	    }
		    
	    return false;
  	}  	

    public String getExtension(File fle)
    {
		String ss = fle.getName(), ext = "";
	    // Everything after the first dot counts as the extension, so "a.b.csv" gives "b.csv";
	    // names starting with a dot give "".
	    int ii = ss.indexOf(".");
		if (ii > 0)
		{
			ext = ss.substring(ii + 1);
        }
    	return ext;	
	}    

    public String getDescription()
    {
	    String desc="";
	    if (xlsFormat)
	    {
		    desc = GeneralBundle.getValue("EXPORT_FILE_FILTER") + " (*." + GeneralBundle.getValue("OUTPUT_EXTENSION_XLS") + ")";
	    }
	    else
	    {
		    desc = GeneralBundle.getValue("EXPORT_FILE_FILTER") + " (*." + GeneralBundle.getValue("OUTPUT_EXTENSION_CSV") + ")";
	    }
	    
	    return desc;
    }
    
	public void setXlsFormat(boolean xlsFmt)
	{
		xlsFormat = xlsFmt;
	}
	
	public boolean getXlsFormat()
	{
		return xlsFormat;
	}
}
