package com.braderen.common.taqman.data;

import com.braderen.common.primer.data.TaqManPrimerParams;

import java.io.Serializable;

/**
 * This class is used for setting all the parameters needed for Evaluating TaqMan probes
 */
public class TaqManSearchParameters implements Serializable, Comparable
{
    // Declaration of constants.
    public static final int PRIMER_MAX_PROD_LEN_DIFF   = 500;

    //Max Number of odd primers for a highest ranking taqman
    public static final int MAX_PRIMER_TAQ_COUNT = 51;

    //The Number of Wild Mutant Select Pairs
    public static final int TAQ_WILD_MUTANT_PAIR_COUNT = 51;

    //Time taken for TaqMan analysis
    public static final int TAQ_ANALYSIS_SEARCH_EFFORT = 100;

    /**
     * Upper limit on the count of TaqMan and primer combinations.
     */
    public static final int TQPRI_MAX_COUNT   = 10000;
    // Primer and TaqMan Parameters
    private TaqManPrimerParams itsTaqManPrimerParameters = new TaqManPrimerParams();
    private TaqManParameters itsTaqManParameters = new TaqManParameters();


    /**
     * Does nothing.
     */
    public void TaqManSearchParameters()
    {
    }

    /**
     * TaqMan Primer parameters.
     * @return TaqManPrimerParams
     */
     public TaqManPrimerParams getTaqManPrimerParameters ()
     {
         return itsTaqManPrimerParameters;
     }

     /**
      * TaqMan Primer parameters.
      * @param TaqManPrimerParams
      * @return void
      */
     public void setTaqManPrimerParameters (TaqManPrimerParams theTaqManPrimerParameters)
     {
         itsTaqManPrimerParameters = theTaqManPrimerParameters;
     }

     public TaqManParameters getTaqManParameters ()
     {
         return itsTaqManParameters;
     }

     public void setTaqManParameters (TaqManParameters thePara)
     {
         itsTaqManParameters = thePara;
     }

     /**
      * CompareTo.
      *
      * @param Object o. To be compared with this
      * @return int 0 equal, -1 otherwise
      */
     public int compareTo(Object o)
     {
         // Returns only 0 or -1, so this acts as an equality test for cached results and must not
         // be used for ordering.
         if (! (o instanceof TaqManSearchParameters))
         {
             return -1;
         }

         /**
          * Sequence is analyzed using search parameters and the results are stored for easy retrival. We have to make
          * sure that two sequences give same result if the search parameter set are same. Comparison/equality check is
          * used to make this guarantee. The concept of equality is :
          * - Two objects are equal if conditions are same. It is irrespective of identity of objects being tested.
          * - Equality check is not based on all settings of parameters/conditions. But only those defined here by the criteria.
          *
          * Equality criteria is same as application settings. This is the set one would need to alter from initial defaults.
          * For details of these one should refer to application documentation and user's manual.
          */
         TaqManSearchParameters otherPointer = (TaqManSearchParameters) o;
         // Any setting left out of this list does not make results differ, so a new setting that
         // changes the search output must be added here or cached results will be reused wrongly.
         // Floats are compared with ==, so values must match exactly, and NaN never matches.
         return (
             otherPointer.getTaqManParameters().getIdealTm() == this.getTaqManParameters().getIdealTm() &&
             otherPointer.getTaqManParameters().getTmTolerance() == this.getTaqManParameters().getTmTolerance() &&
             otherPointer.getTaqManParameters().getTqPrmTmDiffTol() == this.getTaqManParameters().getTqPrmTmDiffTol() &&
             otherPointer.getTaqManParameters().getTqPrmTmDiff() == this.getTaqManParameters().getTqPrmTmDiff() &&
             otherPointer.getTaqManPrimerParameters().getMinProductLen() ==
             this.getTaqManPrimerParameters().getMinProductLen() &&
             otherPointer.getTaqManPrimerParameters().getMaxProductLen() ==
             this.getTaqManPrimerParameters().getMaxProductLen() &&
             otherPointer.getTaqManPrimerParameters().getHairpinInternalDG() ==
             this.getTaqManPrimerParameters().getHairpinInternalDG() &&
             otherPointer.getTaqManPrimerParameters().getSelfDimerInternalDG() ==
             this.getTaqManPrimerParameters().getSelfDimerInternalDG() &&
             otherPointer.getTaqManPrimerParameters().getMaxRunLen() ==
             this.getTaqManPrimerParameters().getMaxRunLen() &&
             otherPointer.getTaqManParameters().getMultiplexDGlimit() ==
             this.getTaqManParameters().getMultiplexDGlimit() &&
             otherPointer.getTaqManParameters().getMaxPriTqDiff() ==
             this.getTaqManParameters().getMaxPriTqDiff() &&
             otherPointer.getTaqManPrimerParameters().get3EndDGlimit() ==
             this.getTaqManPrimerParameters().get3EndDGlimit() &&
             otherPointer.getTaqManPrimerParameters().getMinGCClamp() ==
             this.getTaqManPrimerParameters().getMinGCClamp() &&
             otherPointer.getTaqManPrimerParameters().getMaxAmpliconN() ==
             this.getTaqManPrimerParameters().getMaxAmpliconN() &&
             otherPointer.getTaqManPrimerParameters().getMaxTmMismatch() ==
             this.getTaqManPrimerParameters().getMaxTmMismatch() &&
             otherPointer.getTaqManPrimerParameters().getCrossDimerInternalDG() ==
             this.getTaqManPrimerParameters().getCrossDimerInternalDG()) ? 0 : -1;
     }
}
