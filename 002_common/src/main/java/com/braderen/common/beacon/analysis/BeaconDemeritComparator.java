package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.data.Beacon;

import java.util.Comparator;

/**
 * Comparator for scoring molecular beacon demerits.
 */
public class BeaconDemeritComparator implements Comparator {

    /**
     * Compares two molecular beacons by their selection demerits.
     * 
     * @param t1 Given beacon.
     * @param t2 Another beacon to compare with the given beacon.
     * 
     * @return Integer corresponds to results of comparison.
     */
    public int compare(Object t1, Object t2) {
        Beacon probe1 = (Beacon)t1;
        Beacon probe2 = (Beacon)t2;

        // Lower selection demerits sort first; ties, including NaN comparisons that are not less,
        // go to the equality test.
        if (probe1.getBeaconSelDemerit() < probe2.getBeaconSelDemerit()) {
            return -1;
        } else {
            return (probe1.getBeaconSelDemerit() == probe2.getBeaconSelDemerit()) ? 0 : 1;
        }
    }
}
