/*
 * Orders PrimerPair objects by pair rating, highest first, casting both arguments.
 */
package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.primer.data.PrimerPair;

import java.util.Comparator;

class PrimerPairComparator implements Comparator
{
   public PrimerPairComparator()
   {
   }

   public int compare(Object obj1, Object obj2)
   {
      PrimerPair pp1 = (PrimerPair)obj1;
      PrimerPair pp2 = (PrimerPair)obj2;

      // Higher rating sorts first: a smaller rating on the left returns 1.
      if (pp1.getPairRating() < pp2.getPairRating() )
         return 1;

      if (pp1.getPairRating() > pp2.getPairRating())
         return -1;

    //Same rating: equal only if both primers have the same bases
      int comp1 = pp1.getSensePrimer().getBases().compareTo( pp2.getSensePrimer().getBases());
      int comp2 = pp1.getAntiSensePrimer().getBases().compareTo( pp2.getAntiSensePrimer().getBases());

      // A tie with differing bases returns 1 in both argument orders, so each such pair is
      // reported as sorting after the other.
      if (comp1 == 0 && comp2 == 0)
         return 0;
      else
         return 1;

   }

}
