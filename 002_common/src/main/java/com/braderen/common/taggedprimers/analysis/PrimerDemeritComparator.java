/*
 * Compares two TaggedPrimer objects by rating; any other argument type throws ClassCastException.
 */
package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.taggedprimers.data.TaggedPrimer;

import java.util.Comparator;

/**
 * Orders tagged primers by descending rating.
 */
class PrimerDemeritComparator implements Comparator
{

   public PrimerDemeritComparator()
   {
   }

   public int compare(Object obj1, Object obj2)
   {
      TaggedPrimer tp1 = (TaggedPrimer)obj1;
      TaggedPrimer tp2 = (TaggedPrimer)obj2;

      // Equal ratings return 1 in either argument order, so no two primers ever compare as 0.
      if (tp1.getRating() > tp2.getRating())
         return -1;
      else
         return 1;

   }

}
