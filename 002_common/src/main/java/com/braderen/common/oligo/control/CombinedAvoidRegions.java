package com.braderen.common.oligo.control;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class keeps track of all regions to be avoided and determines if an
 * oligo overlaps with one of those regions.
 */
public class CombinedAvoidRegions extends AvoidRegions {
    /**
     * Both masks start empty so checks before calculateArrays always pass.
     */
    NoRegionMask homologyMask = new NoRegionMask();
    NoRegionMask repeatMask = new NoRegionMask();
    public final static int TYPE_HOMOLOGY = 0;
    public final static int TYPE_REPEAT = 1;
    protected boolean[][] avoidedMatrix;
    protected int homologyHits = 0;
    protected int repeatHits = 0;

    /**
     * creates an object and initializes it with a new {@code HashMap}
     */
    public CombinedAvoidRegions() {
        itsAvoidedRegionMap = new HashMap();
    }


    /**
     * constructs an object and initializes it with the given
     * {@code Map}. The {@code Map} maps each type of avoided regions to
     * the list of regions of that type.
     * 
     * @param map
     */
    public CombinedAvoidRegions(Map map) {
        itsAvoidedRegionMap = map;
    }

    /**
     * determines if an oligo overlaps with one of the avoided regions
     * 
     * @param oligoFrom
     *            start position of the oligo
     * @param oligoTo
     *            end position of the oligo
     * @return true if the oligo overlaps with one of the avoided regions
     */
    public boolean isInAvoidedRegion(int oligoFrom, int oligoTo) {
        // Both masks are always queried so each per-type counter is incremented even when both
        // hit.
        boolean isRepeat = repeatMask.isAvoided(oligoFrom, oligoTo);
        boolean isHomology = homologyMask.isAvoided(oligoFrom, oligoTo);
        boolean result = isHomology | isRepeat; 
        
        if (result)
            itsNumErrorMsg++;
        if (isHomology)
            homologyHits++;
        if (isRepeat)
            repeatHits++;
        return result;
    }

    public void clearFailureCount() {
        homologyHits = 0;
        repeatHits = 0;
        itsNumErrorMsg = 0;
    }

    /* (non-Javadoc)
     * @see AvoidRegions#calculateArrays(int, int, int, int)
     */
    public void calculateArrays(int seqPos, int seqLength, int numberOfOligos, int oligoLength) {
        // An empty map only resets the homology mask; a previously built repeat mask stays in use.
        if (itsAvoidedRegionMap.isEmpty()) {
            homologyMask = new NoRegionMask();
            return;
        }

        for (Iterator iter = itsAvoidedRegionMap.keySet().iterator(); iter
                .hasNext();) {
            int type = ((Integer) iter.next()).intValue();
            switch (type) {
            case TYPE_HOMOLOGY: {
                List regions = (List) itsAvoidedRegionMap.get(new Integer(
                        type));
                // Each type is rebuilt independently; a type whose collected set is empty falls
                // back to the empty mask.
                homologyMask = new HomologyRegionMask(regions, seqPos,
                        seqLength, numberOfOligos, oligoLength);
                if (!((HomologyRegionMask)homologyMask).hasHomology())
                	homologyMask = new NoRegionMask();
                break;
            }
            case TYPE_REPEAT: {
                List regions = (List) itsAvoidedRegionMap.get(new Integer(
                        type));
                repeatMask = new RepeatRegionMask(regions, seqPos,
                        seqLength, numberOfOligos, oligoLength);
                if (!((RepeatRegionMask)repeatMask).hasRepeats())
                    repeatMask = new NoRegionMask();
                break;
            }
            // An unknown type clears the homology mask, so results depend on the map's key order.
            default: {
            	homologyMask = new NoRegionMask();
                break;
            }
            }

        }
    }

    /* (non-Javadoc)
     * @see AvoidRegions#getErrMsg()
     */
    public String getErrMsg() {
        // Homology hits take priority; repeat hits are reported only when there are no homology
        // hits.
        if (homologyHits > 0)
            itsErrMsg = "  Fall in homology region: " + homologyHits;
        else if (repeatHits > 0)
            itsErrMsg = "  Fall in repeat region: " + repeatHits;
        else
            itsErrMsg = "";
        
        return itsErrMsg;
    }
}
