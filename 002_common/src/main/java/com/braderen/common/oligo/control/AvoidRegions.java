package com.braderen.common.oligo.control;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for checks that reject oligos overlapping avoided regions, counting each rejection in
 * itsNumErrorMsg.
 */
public abstract class AvoidRegions {
    protected String itsErrMsg;
    protected boolean isInAvoidedRegion;
    /**
     * Keys are Integer region types and values are lists of regions of that type.
     */
    protected Map itsAvoidedRegionMap;
    protected int itsNumErrorMsg = 0;

    public AvoidRegions() {
        itsAvoidedRegionMap = new HashMap();
    }

    /**
     * constructs an object and initializes it with the given
     * {@code Map}. The {@code Map} maps each type of avoided regions to
     * the list of regions of that type.
     *
     * @param map
     */
    public AvoidRegions(Map map) {
        itsAvoidedRegionMap = map;
    }

    /**
     * adds {@code regions} to the avoided regions with a key of {@code type}
     *
     * @param type
     * @param regions
     */
    public void addAvoidedRegions(int type, List regions) {
        itsAvoidedRegionMap.put(new Integer(type), regions);
    }

    /**
     * determines if an oligo overlaps with one of the avoided regions
     *
     * @param oligoFrom start position of the oligo
     * @param oligoTo   end position of the oligo
     * @return true if the oligo overlaps with one of the avoided regions
     */
    public abstract boolean isInAvoidedRegion(int oligoFrom, int oligoTo);

    /**
     * Must be called before isInAvoidedRegion so the subclass masks match the current sequence
     * window and oligo sizes.
     */
    public abstract void calculateArrays(int seqPos, int seqLength, int NumOligos, int oligoLength);

    public String getErrMsg() {
        return itsErrMsg;
    }

    public int getNumErrorMsg() {
        return itsNumErrorMsg;
    }

    /**
     * Resets only the total count; subclasses also reset their own per-type counters.
     */
    public void clearFailureCount() {
        itsNumErrorMsg = 0;
    }
}
