/*
 * Worker thread that upgrades a project's database. It closes the connection, copies the old
 * database for the given project version, reopens it, runs the update and closes it again.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.app.PApplication;

class ProjectManagerClosure extends Thread
{
	private final ProjectManager manager;
	private final float projectVersion;
	private final ProgressBarModel progBarModel;
	ProjectManagerClosure( ProjectManager aManager, float aProjectVersion, ProgressBarModel aProgBarModel )
	{
		this.manager = aManager;
		this.projectVersion = aProjectVersion;
		this.progBarModel = aProgBarModel;
	}
	
    public void run()
    {
        try
        {
			// The project identifier is created only when the application index is 0.
			if ( PApplication.APP_INDEX == 0 )
            {
				manager.createProjectIdentifer( manager.itsProjectInfo.getProjectName() );
            }
            
            manager.itsTopFrame.getApp().getDataBase().closeConnection();
            manager.itsTopFrame.getApp().getDataBase().copyOldDB(
                manager.itsProjectInfo.getDatabasePath(), manager.itsProjectInfo.getDatabaseName(), projectVersion );
            manager.itsTopFrame.getApp().getDataBase().openConnection();
            manager.itsTopFrame.getApp().getDataBase().updateDatabase();
            manager.itsTopFrame.getApp().getDataBase().closeConnection();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        // Reached after success or failure, so the waiting progress display is always released.
        this.progBarModel.setDone();
    }

}
