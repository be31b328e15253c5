/*
 * Lets a file chooser show directories, so the user can move between them, and files whose
 * extension matches the given one exactly; the description combines the application name with that
 * extension.
 */
package com.braderen.oligoproject.general.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ProjectFileFilter extends FileFilter {
	private String itsPrjExtension = "";
	private String itsAppName = "";
        public ProjectFileFilter(String appName, String extension)
        {
            itsAppName = appName;
            itsPrjExtension = extension;
        }
	public boolean accept(File f)
	{
		if(f.isDirectory())
		return true;
		if(getExtension(f).equals(itsPrjExtension))
		return true;
		else
		return false;
	}
	public String getExtension(File f)
	{
		
		String ext = "";
		String fileName = f.getName();
		int dotIndex = fileName.lastIndexOf(".");
		// A dot at index 0 does not count, so ".prj" has an empty extension rather than "prj".
		if(dotIndex > 0)
		{
			ext = fileName.substring(dotIndex + 1);
		}
		return ext;
	}
	public String getDescription()
	{
		return itsAppName+" Projects (*."+itsPrjExtension+")";
	}
}
