package com.braderen.common.general.utility;

import com.braderen.common.general.data.Batch;

/**
 * To be implemented by objects which need to process batches one after another.
 */
public interface BatchProvider {

    /**
     * Call only after isAvailable() returns true.
     */
    public Batch getBatch();


    public boolean isAvailable();
}
