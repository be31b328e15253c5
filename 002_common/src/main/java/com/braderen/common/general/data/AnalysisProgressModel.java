package com.braderen.common.general.data;

import com.braderen.common.general.manager.ProgressBarManager;

/**
 * Used for Analysis purpose. Basically it is used to  update the progress
 * Constuctor takes the analysys name and progressbarmanager.
 *
 */
public class AnalysisProgressModel extends SearchProgressModel
{
    /**
     * Gives managerid which used while updating total progress.
     */
    protected int itsModelID;
    protected ProgressBarManager itsProgressBarManager;
    
    public AnalysisProgressModel(String message, ProgressBarManager manager)
    {
        super(message);
        itsProgressBarManager=manager;        
    }
    
    /**
     * updates the progress bar with new value
     * @param val this value will be added to progress bar
     */
    public int updateCurrentValue(int val)
    {
        itsCurrentValue+=val;
        // Called on every increment, so the manager is notified once per row or step.
        itsProgressBarManager.notify(this);
        return itsCurrentValue;
    }
    /**
     * assigns modelid
     * @param id it is modelid
     */
    public void setModelID(int id)
    {
        itsModelID=id;
    }
    /**
     * returns the manager id
     * @return int manager id.
     */
    public int getModelID()
    {
        return itsModelID;
    }
    
    
    /**
     * checks whether search is interrupted or not
     */
    public boolean isInterrupted()
    {
        // Delegates to the manager, so the result depends on the manager's state for this model.
        return itsProgressBarManager.isInterrupted(this);
    }
    
    /**
     * checks whether search to be be continued further or not
     */
    public boolean getContinueSearch()
    {
        return itsProgressBarManager.getContinueSearch();
    }
    
    /**
     * Sets the current accession no
     */
    public void setAccession(String accession)
    {
        itsProgressBarManager.setAccessionNo(accession);
    }

}
