package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.data.SnpBeaconPair;

import java.util.Comparator;

/**
 * Comparator class for <a href="SnpBeaconPair">SNP molecular beacons</a>.
 */
class SnpBeaconPairComparator implements Comparator {

  /**
   * Compare two <a href="SnpBeaconPair">SNP molecular beacons</a>.
   * @param t1 The first beacon to compare.
   * @param t2 The second beacon to compare.
   * @return -1 if the first is better, 0 if they are even, 1 if the second 
   * beacon is better.
  */
  public int compare(Object t1, Object t2) {
    
     SnpBeaconPair SnpBeaconPair1 = (SnpBeaconPair) t1; 
     SnpBeaconPair SnpBeaconPair2 = (SnpBeaconPair) t2;
     // A pair is ranked by the average selection demerits of its wild and mutant beacons, with the
     // lower average sorting first.
     float selDemerits1 = (SnpBeaconPair1.getWildBeacon().getBeaconSelDemerit() + 
                           SnpBeaconPair1.getMutantBeacon().getBeaconSelDemerit()) / 2.0F;
     
     float selDemerits2 = (SnpBeaconPair2.getWildBeacon().getBeaconSelDemerit() + 
                           SnpBeaconPair2.getMutantBeacon().getBeaconSelDemerit()) / 2.0F;
     
     // When either average is NaN, this returns 1 in both orders.
     if (selDemerits1 < selDemerits2) 
    	 
       return -1;
     else 
    	 
       return (selDemerits1 == selDemerits2) ? 0 : 1;
  }
    
}
