/*
 * Worker thread that opens the manager's project and then marks the progress model done.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.common.general.data.ProgressBarModel;

class ProjectManagerClosure2 extends Thread
{
	private final ProjectManager manager;
	private final ProgressBarModel progBarModel;
	ProjectManagerClosure2( ProjectManager aManager, ProgressBarModel aProgBarModel )
	{
		this.manager = aManager;
		this.progBarModel = aProgBarModel;
	}
	
    public void run()
    {
        try
        {
            manager.openProject();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
       
        // Runs even if opening failed, so the progress display does not wait forever.
        this.progBarModel.setDone();
    }
    
}
