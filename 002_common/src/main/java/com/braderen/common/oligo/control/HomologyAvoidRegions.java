package com.braderen.common.oligo.control;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class keeps track of all regions to be avoided and determines if an
 * oligo overlaps with one of those regions.
 *
 */
public class HomologyAvoidRegions extends AvoidRegions {
    /**
     * Starts as a mask that avoids nothing, so checks before calculateArrays always pass.
     */
    NoRegionMask regionMask = new NoRegionMask();
    public final static int TYPE_HOMOLOGY = 0;
    protected boolean[][] avoidedMatrix;
    protected int homologyHits = 0;

    /**
     * creates an object and initializes it with a new {@code HashMap}
     */
    public HomologyAvoidRegions() {
        itsAvoidedRegionMap = new HashMap();
    }


    /**
     * constructs an object and initializes it with the given
     * {@code Map}. The {@code Map} maps each type of avoided regions to
     * the list of regions of that type.
     *
     * @param map
     */
    public HomologyAvoidRegions(Map map) {
        itsAvoidedRegionMap = map;
    }

    /**
     * determines if an oligo overlaps with one of the avoided regions
     *
     * @param x start position of the oligo
     * @param y end position of the oligo
     * @return true if the oligo overlaps with one of the avoided regions
     */
    public boolean isInAvoidedRegion(int x, int y) {
        // Each hit raises both the homology count and the total failure count.
        boolean isAvoided = regionMask.isAvoided(x, y);

        if (isAvoided) {
            ++homologyHits;
            ++itsNumErrorMsg;
        }
        return isAvoided;
    }

    public void clearFailureCount() {
        homologyHits = 0;
        itsNumErrorMsg = 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see AvoidRegions#calculateArrays(int, int, int, int)
     */
    public void calculateArrays(int seqPos, int seqLength, int numberOfOligos, int oligoLength) {
        // With no regions, the mask is reset so a stale homology mask is not reused.
        if (itsAvoidedRegionMap.isEmpty()) {
            regionMask = new NoRegionMask();
            return;
        }

        for (Iterator iter = itsAvoidedRegionMap.keySet().iterator(); iter
                .hasNext(); ) {
            int type = ((Integer) iter.next()).intValue();
            switch (type) {
                case TYPE_HOMOLOGY: {
                    List regions = (List) itsAvoidedRegionMap.get(new Integer(
                            type));
                    // The mask is rebuilt for each call; if no homology positions are collected,
                    // the cheaper empty mask is used instead.
                    regionMask = new HomologyRegionMask(regions, seqPos,
                            seqLength, numberOfOligos, oligoLength);
                    if (!((HomologyRegionMask) regionMask).hasHomology())
                        regionMask = new NoRegionMask();
                    break;
                }
                // Unknown types replace the mask, so any homology mask already built in this loop
                // is lost depending on key order.
                default: {
                    regionMask = new NoRegionMask();
                    break;
                }
            }

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see AvoidRegions#getErrMsg()
     */
    public String getErrMsg() {
        // Rebuilds the message on each call from the current hit count; empty when nothing was
        // hit.
        if (homologyHits > 0)
            itsErrMsg = "  Fall in homology region: " + homologyHits;
        else
            itsErrMsg = "";

        return itsErrMsg;
    }
}
