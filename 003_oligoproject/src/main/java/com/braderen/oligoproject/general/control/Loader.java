/*
 * Runs one AccessQuery on its own thread. The query reads its response from the given reader and
 * is saved if the load manager still allows it, which may also update the query's row in the
 * manager's sequence table. Whatever the outcome, the thread then reports back to the load manager
 * and wakes the ThreadCreator that is waiting to start the next query.
 */
package com.braderen.oligoproject.general.control;

import com.braderen.common.blast.data.BlastResult;
import com.braderen.oligoproject.blast.control.BlastQuery;
import com.braderen.oligoproject.tempstruct.control.QuikfoldQuery;

import java.io.BufferedReader;

public class Loader extends Thread
{   

/**
 * Load an AccessQuery i.e. an Entrez/BLAST query in a separate Thread
 * 
*/

    BufferedReader itsReader;
    AccessQuery itsAccessQuery;
    LoadManager itsLoadManager;
    
    public Loader(LoadManager theLoadManager, AccessQuery theAccessQuery, BufferedReader theReader)
    {
        // Places the thread in the load manager's thread group, with an empty name.
        super(theLoadManager.getThreadGroup(), "");
        itsReader = theReader;
        itsAccessQuery = theAccessQuery;
        itsLoadManager = theLoadManager;
    }
    
    public void run()
    {
        itsAccessQuery.load(itsReader);
        // If this thread was interrupted or the manager has stopped querying, saving and table
        // updates are skipped, but the count update and notify below still run.
        if(!isInterrupted() && itsLoadManager.getContinueQry())
        {
            itsAccessQuery.save();
            
        
	        // The cast relies on BLAST_SEARCH_SUCCESS being set only by a BlastQuery whose result
	        // is a BlastResult; that result's sequence number picks the table row to update.
	        if (itsAccessQuery.getDownLoadMsgKey().equals("BLAST_SEARCH_SUCCESS"))
	        {
	    		BlastQuery tempBQ = ((BlastQuery)(itsAccessQuery));
	    		BlastResult tempBR = (BlastResult)itsAccessQuery.result();
	    		tempBQ.updateStatus(itsLoadManager.getSeqTableModel(),
	    				itsLoadManager.getSeqTableIndex(tempBR.getSeqNo()));
	        }   
	        
	        if ((itsLoadManager.getManagerFor() == 4) && 
	        		(itsAccessQuery.getDownLoadMsgKey().equals("FILE_DL_SUCCESS")))
	        {
	    		QuikfoldQuery tempQF = ((QuikfoldQuery)itsAccessQuery);
	    		tempQF.updateStatus(itsLoadManager.getSeqTableModel(), itsLoadManager.getSeqTableIndex(tempQF.getSeqNo()));
	        } 
        }
            
        // This runs on every path, so the manager's count advances and a ThreadCreator blocked in
        // wait() can resume; without it that caller would keep waiting.
        itsLoadManager.updateCount();  
        itsLoadManager.getSeqThreadCreator().notifyParent();
        
        try
        {
        	finalize();
        }
        catch(Throwable e)
        {
        	e.printStackTrace();
        }
    }
}
