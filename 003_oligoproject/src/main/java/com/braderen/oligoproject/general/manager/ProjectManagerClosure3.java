/*
 * Worker thread that closes the application database on exit and then marks the progress model
 * done.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.general.database.PAppDataBase;

class ProjectManagerClosure3 extends Thread
{
	private final ProjectManager manager;
	private final ProgressBarModel progBarModel;
	ProjectManagerClosure3( ProjectManager aManager, ProgressBarModel aProgBarModel )
	{
		this.manager = aManager;
		this.progBarModel = aProgBarModel;
	}
	
    public void run()
    {
        try
        {
            // The returned database object is discarded.
            manager.itsTopFrame.getApp().getDataBase();
            // the database is closed through its singleton
            PAppDataBase.getDatabase().closeOnExit();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
       
        // Runs even if closing threw, so the progress display is always released.
        this.progBarModel.setDone();
    }

}
