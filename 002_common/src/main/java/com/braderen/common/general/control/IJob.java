package com.braderen.common.general.control;

/**
 * A unit of work run by MultipleJobScheduler on its own thread.
 */
public interface IJob {

	 void executeJob();//starts the job
	 Object getJobResult();//gets the result of the job
	 int getAppxTimeDuration();//specifies the approximate duration of the job
}
