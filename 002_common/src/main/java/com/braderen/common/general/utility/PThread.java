package com.braderen.common.general.utility;

/**
 * <p>Description: This is Parallel Thread Class to perform Simultaneous action on multiple
 * values to perform better.</p>
 */
public class PThread extends Thread {

    private ITask task = null;

    public PThread() {

    }

    /**
     * A PThread made with the no-argument constructor has no task, so run() throws a
     * NullPointerException.
     */
    public PThread(ITask task) {
        this.task = task;
    }

    public void run() {
        // Runs on the new thread only when started with start(); a direct call to run() runs on
        // the caller.
        task.execute();
    }
}
