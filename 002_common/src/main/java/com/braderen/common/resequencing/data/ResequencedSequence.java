/*
 * Adds two result flags to NSequence: whether the sequence lies in a region to avoid, and whether
 * it holds an ambiguous base. Both start false and are only set and read through the accessors
 * here.
 */
package com.braderen.common.resequencing.data;

import com.braderen.common.sequence.data.NSequence;

/**
 * @(#)ResequencedSequence.java
 *
 * ResequencedSequence class holds the result flags of a resequenced sequence.
 */
public class ResequencedSequence extends NSequence {
    private boolean isInAvoidRegion = false;
    private boolean isSeqHasAmbigousBase = false;

    public void setIsInAvoidRegion(boolean isInAvoidRegion) {
        this.isInAvoidRegion = isInAvoidRegion;
    }

    public boolean getIsInAvoidRegion() {
        return isInAvoidRegion;
    }

    public void setIsSeqHasAmbigousBase(boolean isSeqHasAmbigousBase) {
        this.isSeqHasAmbigousBase = isSeqHasAmbigousBase;
    }

    public boolean getIsSeqHasAmbigousBase() {
        return isSeqHasAmbigousBase;
    }
}
