/*
 * Keeps a project's name without its extension, the extension, its folder and an integer mode, and
 * rebuilds full file paths from them. The folder field is transient, so after deserialization it
 * stays null until setSelectedProject sets it again.
 */
package com.braderen.common.general.data;

import java.io.File;
import java.io.Serializable;

public class ProjectInfo implements Serializable
{
	private String itsProjName;	
	private String itsProjExtension;	
	private int itsApp_Mode;
	private transient String itsProjectPath;

	public ProjectInfo(File file, String extn)
	{
		itsProjName						= "";
		itsProjExtension		= "";
		itsProjName						= file.getName();
		itsProjectPath					= file.getParent();
		itsProjExtension		= extn;

		// The name is cut only when the extension ends it and is not the whole name. "tt.adp" with
		// extn "adp" gives pos 2 and the name "tt". ".adp" (pos 0) and "a.adp.bak" stay whole.
		int pos = itsProjName.lastIndexOf("." + itsProjExtension);
		if (pos > 0 && itsProjName.substring(pos).equals("." + itsProjExtension)) {
			itsProjName	= itsProjName.substring(0, pos);
		}
	}
	
	/**
	 * Uses the extension fixed at construction to strip the new file's name in the same way.
	 */
	public void setSelectedProject(File file)
	{
	    
		itsProjectPath = file.getParent();
		itsProjName = file.getName();
		int pos = itsProjName.lastIndexOf("." + itsProjExtension);
		if (pos > 0 && itsProjName.substring(pos).equals("." + itsProjExtension))
		{
			itsProjName	= itsProjName.substring(0, pos);
		}
	}

	public void setMode(int mode)
	{
		itsApp_Mode	= mode;
	}

	public int getMode()
	{
		return itsApp_Mode;
	}

	public String getProjectName()
	{
		return itsProjName;
	}
	
	public void setProjectName(String string)
	{
		itsProjName = string;
	}

	public String getProjectPath()
	{
		return itsProjectPath;
	}

	public String getDatabaseName()
	{
		return itsProjName;
	}
	
	public String getProjectFile()
	{
		return itsProjectPath + System.getProperty("file.separator") + itsProjName + "." + itsProjExtension;
	}
	
	/**
	 * Same as getProjectFile, but without the extension.
	 */
	public String getDatabasePath()
	{
		return itsProjectPath + System.getProperty("file.separator") + itsProjName;
	}
	
	public String toString()
	{
		return " ProjectName: " + itsProjName + ", PrjPath: " + itsProjectPath + ", Mode:" + itsApp_Mode;
	}
	
	public static void main(String[] args)
	{
	    File f = new File("c:/temp/test/tt.adp");
	    ProjectInfo pi = new ProjectInfo(f, "adp");
	    File f1 = new File("c:/temp/test1/tt1.adp");
	    pi.setSelectedProject(f1);
	}
}
