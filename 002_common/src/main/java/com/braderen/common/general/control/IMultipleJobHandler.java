package com.braderen.common.general.control;

/**
 * Supplies jobs to MultipleJobScheduler and collects their results; saveJobResult is called from
 * each job's own thread.
 */
public interface IMultipleJobHandler {

    
     void saveJobResult(IJob aJob);//saves any output of single job into a central place
     /**
      * Also scales the scheduler's idle sleep, so a value of 0 or 1 makes that sleep zero.
      */
     int getMaximumJobInstance();//specifies the maximum no of instances allowed for concurrent running
     boolean isToContinueScheduling();//whether to continue scheduling
     boolean hasNextJob();//checks if any next job to run, overide this to specify the condition
     IJob nextJob();//returns the next job to run
    
}
