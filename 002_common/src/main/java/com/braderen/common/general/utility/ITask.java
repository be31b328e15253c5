package com.braderen.common.general.utility;

/**
 * The classes which needs to perform some actions should implement this interface
 * and use PThread class for parallel execution.
 */
public interface ITask {

    /**
     * This method should be implemented by the class which needs to perform some actions
     */
    public void execute();


}
