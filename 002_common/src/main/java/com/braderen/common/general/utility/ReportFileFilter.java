/*
 * Swing file-chooser filter that always accepts directories so the user can descend into them, and
 * accepts files only when their extension equals the bundle value REPORT_EXTENSION; the
 * description combines the bundle label with that extension.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ReportFileFilter extends FileFilter 
{
	public boolean
	accept(File f)
	{
		if (f.isDirectory())
		{
			return true;
		}
		
		String extension = getExtension(f);
		// Exact, case-sensitive match.
		if (extension.equals(GeneralBundle.getValue("REPORT_EXTENSION")))
		{
			return true;
		}

		return false;
	}

	public String
	getExtension(File f)
	{
		String s = f.getName();
		String extension = "";

		int i = s.indexOf(".");

		if (i > 0 )
		{
			// Everything after the first dot counts, so "r.old.x" gives "old.x"; no dot, or a
			// leading dot, leaves the extension empty.
			extension = s.substring(i + 1);
		}
		return extension;
	}

	//The description of this filter
	public String
	getDescription()
	{
		String description = "";
		return new StringBuffer().append(GeneralBundle.getValue("REPORT_FILE_FILTER")).append(" (*.").append(GeneralBundle.getValue("REPORT_EXTENSION")).append(")").toString();
	}
}
