/*
 * Extends the parent's secondary-structure analysis of a sense and antisense primer with the same
 * checks on a mutant primer. The constructor calls the parent first, then uses the parent's
 * OligoAnalyzer to compute and sort the mutant primer's self-dimers, hairpins, single-base runs
 * and dinucleotide repeats. getCrossDimerList appends the cross-dimers between the mutant primer
 * and both other primers to the parent's list, and records where each appended block starts.
 */
package com.braderen.common.sybrgreen.data;

import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SYBRSecStructure
   extends SecStructure
{

   private List itsMutantDimerList = new ArrayList();
   private List itsMutantHairPinList = new ArrayList();
   private List itsMutantRunList = new ArrayList();
   private List itsMutantRepeatList = new ArrayList();

   private String itsMutantPrimer;
   /**
    * Only 3 and 5 change getCrossDimerList; any other value adds no mutant cross-dimers.
    */
   private int itsMutType;
   /**
    * Start indexes of the two mutant blocks in the list from getCrossDimerList; both stay 0 until
    * that method runs with type 3 or 5.
    */
   private int itsMutWildIndex;
   private int itsMutantIndex;

   public int getMutWildIndex()
   {
      return( itsMutWildIndex);
   }

   public int getMutantIndex()
   {
      return( itsMutantIndex);
   }

   public SYBRSecStructure( ReactionConditions aRC,
                            String aSensePrimer,
                            String anAntiSensePrimer,
                            String aTemplate,
                            String aMutantPrimer,
                            int aMutType)
   {
      super( aRC, aSensePrimer, anAntiSensePrimer, aTemplate);

      itsMutantPrimer = aMutantPrimer;
      itsMutType = aMutType;
      // calSecondaryStructures is public, so a later call with another primer replaces all four
      // lists but leaves itsMutantPrimer as set here.
      calSecondaryStructures( aMutantPrimer);
   }

   public void calSecondaryStructures( String aMutantPrimer)
   {
      OligoAnalyzer teCalculator = getSecStructAnalysis();

      itsMutantDimerList = teCalculator.findSelfDimers( new StringBuffer( aMutantPrimer));
      // Collections.sort uses natural order, so the analyzer's result elements must be Comparable.
      Collections.sort( itsMutantDimerList);

      itsMutantHairPinList = teCalculator.findHairpins( new StringBuffer( aMutantPrimer));
      Collections.sort( itsMutantHairPinList);

      itsMutantRunList = teCalculator.findSingleBaseRepeats( new StringBuffer( aMutantPrimer));
      // Runs are printed to standard output before sorting, so they appear in the analyzer's
      // order.
      for( int i = 0; i < itsMutantRunList.size(); i++)
         System.out.println( "RunRepeat > " + itsMutantRunList.get( i));
      Collections.sort( itsMutantRunList);

      itsMutantRepeatList = teCalculator.findDinucleotideRepeats( new StringBuffer( aMutantPrimer));
      Collections.sort( itsMutantRepeatList);
   }

   public List calculateCrossDimers( String aPrimer1, String aPrimer2)
   {
      OligoAnalyzer teCalculator = getSecStructAnalysis();

      return( teCalculator.findCrossDimers( new StringBuffer( aPrimer1), new StringBuffer( aPrimer2)));
   }

   public List getMutantDimerList()
   {
      return( itsMutantDimerList);
   }

   public List getMutantHairPinList()
   {
      return( itsMutantHairPinList);
   }

   public List getMutantRunList()
   {
      return( itsMutantRunList);
   }

   public List getMutantRepeatList()
   {
      return( itsMutantRepeatList);
   }

   public String getMutantPrimer()
   {
      return( itsMutantPrimer);
   }

   public String toString()
   {
      return( super.toString() + " " + "MutantDimerList " + itsMutantDimerList + " " +
              "MutantHairPinList " + itsMutantHairPinList + " " +
              "MutantRunList " + itsMutantRunList + " " +
              "MutantRepeatList " + itsMutantRepeatList);
   }

   /**
    * Builds a new list on each call and, for types 3 and 5, overwrites both indexes. Example: with
    * 4 parent cross-dimers, 2 from the first mutant pairing and 3 from the second, type 3 sets
    * itsMutantIndex to 4 and itsMutWildIndex to 6 in a list of 9.
    */
   public List getCrossDimerList()
   {
      List crossDimerList = new ArrayList();
      crossDimerList.addAll( super.getCrossDimerList());

      // Type 3 passes the mutant primer as the first argument, paired with the antisense primer
      // and then the sense primer. Type 5 passes it second, after the sense primer and then the
      // antisense primer.
      if( itsMutType == 3)
      {
         itsMutantIndex = crossDimerList.size();
         crossDimerList.addAll( calculateCrossDimers( getMutantPrimer(),
                                                      getAntiSensePrimer()));

         itsMutWildIndex = crossDimerList.size();
         crossDimerList.addAll( calculateCrossDimers( getMutantPrimer(),
                                                      getSensePrimer()));
      }
      else if( itsMutType == 5)
      {
         itsMutantIndex = crossDimerList.size();
         crossDimerList.addAll( calculateCrossDimers( getSensePrimer(),
                                                      getMutantPrimer()));

         itsMutWildIndex = crossDimerList.size();
         crossDimerList.addAll( calculateCrossDimers( getAntiSensePrimer(),
                                                      getMutantPrimer()));
      }
      return( crossDimerList);
   }

}
