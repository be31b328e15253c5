/*
 * Extends the progress bar model with search bookkeeping: counts of sequences selected, processed
 * and errors, accession numbers, the oligo name and search type, four label texts, and a list of
 * ModelChangeListener objects. The update methods change the inherited current value or done flag,
 * then call every registered listener synchronously, in registration order. Plain setters such as
 * setCurrentValue notify no one, so listeners see those values only at the next notifying call.
 */
package com.braderen.common.general.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The model containing the current progress status
 */

public class SearchProgressModel extends ProgressBarModel
{
	/**
	 * Stays 1 until setSelNumSequences sets the real count.
	 */
	protected int itsNumSequences          = 1;
	
	protected int itsNumSeqsProcessed      = 0;
	protected int itsNumErrorMsgs          = 0;
	
	/**
	 * Once setConnOff sets this flag, nothing in this class clears it.
	 */
	protected boolean itsConnOff           = false;

	protected String itsAccNo;
	protected String[] itsAccNoStr;
	protected String itsOligoName          ="";
	protected int itsProcessType           =0;	
	protected String itsSearchType         ="";
	
	/**
	 * Registering the same listener twice is allowed, and it is then called twice per change.
	 */
	protected List itsListenersList        = new ArrayList();
	private String itsLabel1Text;
	private String itsLabel2Text;
	private String itsLabel3Text;
	private String itsLabel4Text;	
		
	public SearchProgressModel(String entitiyName)
	{
		itsOligoName = entitiyName;
		// With the entity name "primer", the message reads "Sequence(s) with no primer found".
		itsMessage   = "Sequence(s) with no " + itsOligoName + " found";		
	}
	
	public SearchProgressModel(String entitiyName, String message)
	{		
		itsOligoName       = entitiyName;		
		itsMessage         = message;		
	}
	
	/**
	 * labels must hold at least four entries, read in order into the four label texts; a shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public SearchProgressModel(String entitiyName, String message, String[] labels)
	{		
		itsOligoName = entitiyName;		
		itsMessage   = message;
		itsLabel1Text = labels[0];
		itsLabel2Text = labels[1];
		itsLabel3Text = labels[2];
		itsLabel4Text = labels[3];		
	}	
	
	public boolean getConnOff() 	      { return itsConnOff; }
	public void setConnOff()      		  { itsConnOff = true; }
	
	public int getNumErrorMsgs()      	  { return itsNumErrorMsgs; }
	public void incrementNumErrorMsgs(int count)   { itsNumErrorMsgs = itsNumErrorMsgs + count; }
		
	
	
	public String getAccession() 			{ return itsAccNo; }
	public void   setAccession(String acc)  { itsAccNo = acc; }
	
	public int  getNumSeqsProcessed() { return itsNumSeqsProcessed; }
	public void incrementNumSeqsProcessed(int count) { itsNumSeqsProcessed = itsNumSeqsProcessed + count; }
		
	/**
	 * Inverts the inherited interrupt flag, so a search keeps going while this returns true.
	 */
	public boolean getContinueSearch() { return !isIntrupted; }
	
	public String[] getAccNoArr() { return itsAccNoStr; }
	public void setAccNoArr(String[] accNoStr) { itsAccNoStr = accNoStr; }
	
	public void setSearchType(String typeOfSearch) {itsSearchType = typeOfSearch;}
	public String getSearchType() {return itsSearchType;}
	
	public String getOligoName() { return this.itsOligoName; }
	public void   setOligoName(String oligoName) 	 { itsOligoName = oligoName; }
	
	public void   setProcessType(int a_processType)	{itsProcessType = a_processType; }
	public int    getProcessType()					{return itsProcessType; }
	
	public void   setSelNumSequences(int num)       { itsNumSequences = num; }
	public int    getSelNumSequences() 		    { return itsNumSequences; }
	
	public void   setCurrentValue(int value)        { itsCurrentValue = value; }
	
	public void addModelChangeListener(ModelChangeListener modelChangelistener)
	{
		itsListenersList.add(modelChangelistener);
	}
	
	/**
	 * Returns the live list, so changes made through it decide who gets notified.
	 */
	public List getModelChangeListenerList()  { return itsListenersList; }
	
	/**
	 * Adds updateVal to the current value and notifies the listeners; for example, 40 plus 5
	 * returns 45. updateProgressValue instead sets the value outright.
	 */
	public int updateCurrentValue(int updateVal)
	{
		itsCurrentValue += updateVal;
		for(int i=0; i<itsListenersList.size(); i++)
		    ((ModelChangeListener)itsListenersList.get(i)).modelChanged(this);
	    
	    return itsCurrentValue;
	}

	public int updateProgressValue(int value)
	{
	    itsCurrentValue = value;
	    for(int i=0; i<itsListenersList.size(); i++)
	        ((ModelChangeListener)itsListenersList.get(i)).modelChanged(this);
	    
	    return itsCurrentValue;
	}
	
	public void setDone()
	{
	    isDone = true;
	    
	    for(int i=0; i<itsListenersList.size(); i++)
		    ((ModelChangeListener)itsListenersList.get(i)).modelChanged(this);
	}

	public void setLabel1Text(String labelStr)
	{
		itsLabel1Text = labelStr;
	}

	public String getLabel1Text()
	{
		return itsLabel1Text;
	}
	public String getLabel2Text()
	{
		return itsLabel2Text;
	}
	public String getLabel3Text()
	{
		return itsLabel3Text;
	}
	public String getLabel4Text()
	{
		return itsLabel4Text;
	}
	public void setLabel2Text(String labelStr)
	{
		itsLabel2Text = labelStr;
	}	
	public void setLabel3Text(String labelStr)
	{
		itsLabel3Text = labelStr;
	}
	public void setLabel4Text(String labelStr)
	{
		itsLabel4Text = labelStr;
	}
}
