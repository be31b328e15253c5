package com.braderen.common.general.control;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Needs an implementation of <code>IMultipleJobHandler</code> to monitor and 
 * process the jobs. Handles the completed jobs to save their state and the 
 * scheduled jobs for starting. 
 *
 */
public class MultipleJobScheduler extends Thread
{

    private LinkedList jobQueue;//job queue where the pending jobs are removed from
    private ReferenceQueue referenceQueue;
    private IMultipleJobHandler jobHandler;//handler implementation
    private ThreadGroup threadGroup;//group for separating the jobs thread
    /**
     * Holds the estimate from the last started job only; it drives the sleep when all slots are
     * busy.
     */
    private int jobDuration;//the approximate duration of any current job        
    private final int maxQueuedJobs;//maximum no of job to queue
    /**
     * Not volatile and not synchronized, so another thread may see a stale value.
     */
    private boolean running = true;//flag for scheduler status
    private int startedJobCount = 0;//no of job started so far
    private int completedJobCount = 0;//no of job completed for a scheduler instance
    
    

    /**
     * <b>Constructor</b>
     * @param theHandler implementation of the IMultipleJobHandler
     * @param theMaxQueuedJobs maximum no of jobs to add to the waiting list
     */
    public MultipleJobScheduler(IMultipleJobHandler theHandler, int theMaxQueuedJobs)
    {
        jobHandler = theHandler;
        threadGroup = new ThreadGroup("Scheduled Job Threads");
        maxQueuedJobs = theMaxQueuedJobs;
        jobQueue = new LinkedList();
    }//end of MultipleJobScheduler()

    
    /**
     * Adds a new IJob to the end of the pending job list 
     * @param aJob IJob to add
     */
    public void addNewJob(IJob aJob)
    {
        jobQueue.add(aJob);
    }//end of addNewJob()
    
    /**
     * Adds the IJob collection to the end of the current job queue 
     * @param jobList IJob collection to add
     */
    public void addNewJobs(LinkedList jobList)
    {
        // Copies the elements without type checks; a non-IJob element fails with
        // ClassCastException only when it is started.
        ListIterator list = jobList.listIterator();
        while(list.hasNext())
        {
            Object obj = list.next();
            jobQueue.addLast(obj);   
        }
    }//end of addNewJobs()
    
    /**
     * Starts the scheduler
     *
     */
    public void startScheduler()
    {
        start();
    }
    
    
    /**
     * Stops the scheduler
     *
     */
    public void stopScheduler()
    {
        //create a weakreference to get a message when scheduler is weakly reachable
        new WeakReference(this,referenceQueue);
      //TO DO : add code for stopping all running jobs   

        
        
    }//end of stopScheduler()
    
    
    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    public void run()
    {
        // The body runs at least once even if the handler already says to stop scheduling.
        do
        {
            if (hasFreeSlot())
            {
                try
                {
                    fillQueue();//fill the waiting list
                    startQueuedJobs();//starts as much job in the waiting job as possible
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            else
            {
                try
                {                  
                   // Example: duration 400 and maximum 5 gives 400 * (5/2) = 800 ms, because the
                   // integer division rounds 5/2 down to 2.
                   sleep(jobDuration * (jobHandler.getMaximumJobInstance()/2));

                }
                catch(InterruptedException ex)
                {
                    ex.printStackTrace();
                }
            }
        }while(jobHandler.isToContinueScheduling());//fills the queue section and passes through if there is no more job 
        
        // Jobs still queued but never started are dropped here; jobs already running keep going.
        jobQueue.clear();
        running = false;
    }//end of run()
    
    
    /**
     * Flag for indicating no of slots which is available for more concurrent running jobs
     * @return true if any slot is free to start more job
     */
    private boolean hasFreeSlot()
    {
        // The counters are read here without the lock that guards their increments.
        return (startedJobCount - completedJobCount) < jobHandler.getMaximumJobInstance();      
    }//end of hasFreeSlot()

    
    /**
     * Scheduler state    
     * @return true if the scheduler is running
     */
    public boolean isRunning()
    {
        return running;
    }//end of isRunning()
    
    
    /**
     * Check whether any job is running currently
     * @return true if any job in the waiting queue is sill to run
     */
    public synchronized boolean isAnyJobRunning()
    {
        // Also counts jobs waiting in the queue, not only started ones.
        return (startedJobCount != completedJobCount) || jobQueue.size()>0;
    }//end of isAnyJobRunning()

    
    /**
     * Increments the count of started jobs
     *
     */
    private synchronized void onJobStarted()
    {
        startedJobCount++;
    }//end of onJobStarted()
    
    
    /**
     * Increments the count of completed jobs
     */
    private synchronized void onJobCompleted()
    {
        completedJobCount++;        
    }//end of onJobCompleted()
    
    
    
    /**
     * Returns the no of jobs which is currently running from this scheduler instance
     * @return the no of started jobs not yet completed
     */
    public synchronized int getRunningJobCount()
    {
        return startedJobCount - completedJobCount;
    }//end of getRunningJobCount()
    
    
    /**
     * Fill the queue area with the next few job. The queue size depends upon a settable parameter
     * while constructing the class instance.
     * @see MultipleJobScheduler(IMultipleJobHandler, int)

     */
    private void fillQueue()
    {
        // The bound is re-evaluated after each add while i also grows, so fewer jobs than the free
        // space may be added. For example, max 4 with an empty queue adds only 2 (the loop stops
        // at i=2 when the size is 2). A null job ends filling early.
        for(int i=0; i < maxQueuedJobs - jobQueue.size() && jobHandler.hasNextJob();i++)
        {
            IJob nextJob = jobHandler.nextJob();
            if (nextJob==null) return;
            jobQueue.addLast(nextJob);
        }
    }//end of fillQueue()
    
    
    /**
     * Starts the queued jobs, each in its own thread, while free slots are available.
     */
    private void startQueuedJobs()
    {   
        // Same shrinking bound: as removeFirst shrinks the queue and i grows, only about half the
        // queued jobs may start in one pass.
        for(int i=0;i<jobQueue.size() && (startedJobCount - completedJobCount) < jobHandler.getMaximumJobInstance();i++)
        {
           final IJob aJob = (IJob)jobQueue.removeFirst();
           // Overwritten by every started job, so only the last one's estimate is kept.
           jobDuration = aJob.getAppxTimeDuration();
           Runnable runnable = new Runnable()
           {
               /* (non-Javadoc)
                * @see java.lang.Runnable#run()
                */
               public void run()
               {
                   try
                   {
                       aJob.executeJob();//start the job
                       jobHandler.saveJobResult(aJob);//save the result
                   }
                   finally
                   {
                       // Runs even if executeJob or saveJobResult throws, so the slot is always freed.
                       onJobCompleted();//update the completed job tally
                   }
                   WeakReference aJobReference = new WeakReference(aJob);//creates a weak reference to the job
               }
           };
           
           Thread aJobRunner = new Thread(threadGroup,runnable);
           //create a weakreference for getting notification when job processor thread is released
           new WeakReference(aJobRunner,referenceQueue);
           // Incremented before start so hasFreeSlot already counts this job as running.
           onJobStarted();//increments the started job count
           aJobRunner.start();
           
        }
    }//end of startQueuedJobs()
}
