/*
 * Starts Loader threads for the queries a LoadManager hands out, and blocks the caller until a
 * loader signals back. createMinThreads starts the first batch and createNextThread starts one
 * more. Both wait on this object's monitor, and each Loader calls notifyParent when it finishes,
 * which wakes one waiter. Manager types 1 and 4 give their loaders no reader; other types open a
 * URL stream first. The shared isConOpened flag records whether that latest opening worked, and
 * once it fails no new thread starts and no wait happens.
 */
package com.braderen.oligoproject.general.control;

import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.proxy.URL;
import com.braderen.toolkit300.proxy.manager.NtlmURLManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Load an AccessQuery i.e. an Entrez/BLAST query in a separate Thread
 * 
*/

public class ThreadCreator
{
    /**
     * True unless the most recent createFileReader call failed; both start methods read it to
     * decide whether to start a loader and whether to wait.
     */
    boolean isConOpened;
    
    public ThreadCreator()
    {
        isConOpened = true;
    }
    
    /**
     * Starts up to the minimum number of Loader threads, each
     * assigned a query from the Load Manager, then waits
     * while the connection is open.
     */
    
    public synchronized void createMinThreads(LoadManager theLoadManager)
    {
        int count = 0;
        int threads = -1;
        // With an NTLM proxy manager only one loader starts in this batch; otherwise up to
        // PApplication.MIN_THREAD start.
        int minThread = (URL.getIURLMgr() instanceof NtlmURLManager) ? 1 : PApplication.MIN_THREAD;

        AccessQuery tempQuery = null;
        BufferedReader tempReader = null;
        
        tempQuery = null;
        tempReader = null;
        
        while(theLoadManager.hasNextQuery() && (count < minThread) && 
        	  theLoadManager.getContinueQry())
        {
            tempQuery = theLoadManager.getNextQuery();
            
            // Types 1 and 4 skip opening a stream, so their loaders receive a null reader and are
            // started unconditionally.
            if((theLoadManager.getManagerFor() != 1) &&
                     (theLoadManager.getManagerFor() != 4))  
            {  
                tempReader = createFileReader(tempQuery, theLoadManager.getManagerFor());
            }
            
            if((theLoadManager.getManagerFor() == 1) ||
                     (theLoadManager.getManagerFor() == 4))  
            {  
                Loader aLoader = new Loader(theLoadManager,
                                          tempQuery, tempReader);
                aLoader.setPriority(3);
                aLoader.start();
                count++;                
                continue;                
            }
            
            // A failed open ends the batch before that query gets a loader; loaders already
            // started keep running.
            if(tempReader == null || !isConOpened)
                break;
            
            Loader aLoader = new Loader(theLoadManager,
                                             tempQuery, tempReader);
            aLoader.setPriority(3);
            aLoader.start();
            count++;
        }

        try
        {
            // wait() releases this monitor so that a finishing Loader can enter notifyParent. No
            // wait happens when the latest open failed.
            if(isConOpened)
                wait();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    /**
     * Blocks until a Loader calls notifyParent; an InterruptedException goes to the caller.
     */
    public synchronized void waitManager() throws java.lang.InterruptedException
    {
        wait();
    }
    
    public synchronized void createNextThread(LoadManager theLoadManager, AccessQuery theNextQuery)
    { 
    	BufferedReader aReader = null;
        if((theLoadManager.getManagerFor() != 1) &&
        		(theLoadManager.getManagerFor() != 4)) 
        {
        	aReader = createFileReader(theNextQuery, theLoadManager.getManagerFor());
        }	
        
        // When the open failed, no loader starts and the caller returns without waiting.
        if(isConOpened)
        {
	        Loader aLoader = new Loader(theLoadManager, theNextQuery, aReader);	    
	        aLoader.setPriority(3);
	        aLoader.start();
        }

        try
        {
            if(isConOpened)
            {
                wait();                
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    private BufferedReader createFileReader(AccessQuery theQuery, int managerFor)
    {
    	BufferedReader tempReader = null;
    	// The flag is reset on every call, so a success after an earlier failure lets new loaders
    	// start again.
    	isConOpened = true;
        
        try
        {
        	// Type 0 first asks a ConnectionManager for permission before connecting.
        	if (managerFor == 0)
        	{
        		long startTime = System.currentTimeMillis();
            
        		ConnectionManager cManager = new ConnectionManager();    
        		cManager.getPermission();            
        	}
        	
        	URL tempURL = new URL(theQuery.query());
            tempReader = new BufferedReader(new InputStreamReader(
                                                        tempURL.openStream()));
        }
        catch(UnknownHostException uhe)
        {
            // Each failure leaves the reader null, clears isConOpened and stores a message and key
            // on the query so its status can be reported.
            isConOpened = false;
            theQuery.setDownLoadMsg(QueryBundle.getValue("USER_OFFLINE"));
            theQuery.setDownLoadMsgKey("USER_OFFLINE");
        }
        catch(MalformedURLException mue)
        {
            isConOpened = false;
            theQuery.setDownLoadMsg(QueryBundle.getValue("USER_OFFLINE") + "\n");
            theQuery.setDownLoadMsgKey("USER_OFFLINE");
        }        
        catch(IOException ioe)
        {
            isConOpened = false;
            theQuery.setDownLoadMsg(QueryBundle.getValue("IO_EXCEPTION") + "\n");
            theQuery.setDownLoadMsgKey("IO_EXCEPTION");
        }
        catch(Exception e)
        {
        	isConOpened = false;
        	theQuery.setDownLoadMsg(QueryBundle.getValue("IO_EXCEPTION") + "\n");
            theQuery.setDownLoadMsgKey("IO_EXCEPTION");
        }
        return tempReader;
    }
    
    /**
     * Wakes at most one thread waiting in createMinThreads, createNextThread or waitManager.
     */
    public synchronized void notifyParent()
    {
        notify();        
    }
            
}
