package com.braderen.common.taqman.data;

import com.braderen.common.probe.data.ProbeParameters;

public class TaqManParameters extends ProbeParameters implements Comparable
{
    //Taqman Primer Parameters
    public final float CROSS_DIMERDG_DEFAULT = (float) 6.0; //Crossdimer Default Value
    /**
     * Valid multiplex delta G values run from 0.1 to 99.9 with 6.0 as the default; these are
     * per-instance finals, not statics.
     */
    public final float CROSS_DIMERDG_LOWER_RANGE = (float) 0.1; //Crossdimer Lower Range
    public final float CROSS_DIMERDG_UPPER_RANGE = (float) 99.9; //Crossdimer Upper Range

    //TaqManPrimer-TaqMan temperature difference parameters
    public final float TQ_PRI_TM_DIFF_DEFAULT = (float) 10.0;
    /**
     * The TaqMan to primer Tm difference runs from 5 to 15, default 10; its tolerance runs from
     * 0.1 to 10, default 2.
     */
    public final float TQ_PRI_TM_DIFF_LR = (float) 5.0;
    public final float TQ_PRI_TM_DIFF_UR = (float) 15.0;
    public final float TQ_PRI_TM_DIFF_TOL_DEFAULT = (float) 2.0;
    public final float TQ_PRI_TM_DIFF_TOL_LR = (float) 0.1;
    public final float TQ_PRI_TM_DIFF_TOL_UR = (float) 10.0;

    public static final boolean GCCHECK = true;

    public static final int MIN_LENGTH_DEFAULT = 20;
    public static final int MAX_LENGTH_DEFAULT = 24;


    //The max and min difference in positions between the primer and probe
    public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_LR = 1;
    /**
     * Minimum and maximum position differences both lie in 1 to 25; the defaults are 1 and 10, so
     * by default min is at most max.
     */
    public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_UR = 25;
    public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT = 1;
    public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_LR = 1;
    public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_UR = 25;
    public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT = 10;






    //Multiplex Delta G Limit.
    private float itsMultiplexDgDefault = CROSS_DIMERDG_DEFAULT;
    private float itsMultiplexDgLR = CROSS_DIMERDG_LOWER_RANGE;
    private float itsMultiplexDgUR = CROSS_DIMERDG_UPPER_RANGE;
    /**
     * Field initializers run in textual order, so each default field must be declared before the
     * working value that copies it.
     */
    private float itsMultiplexDGlimit = itsMultiplexDgDefault;

    //Keeping a track whether we turn on or off the House Keeping Gene.
    private boolean isHouseKeep = false;

    // TaqMan - Primer melting temperature difference.
    private float itsTqPrmTmDiffDefault = TQ_PRI_TM_DIFF_DEFAULT ;
    private float itsTqPrmTmDiffUR = TQ_PRI_TM_DIFF_UR;
    private float itsTqPrmTmDiffLR = TQ_PRI_TM_DIFF_LR;

    private float itsTqPrmTmDiff = itsTqPrmTmDiffDefault ;

    // TaqMan Primer melting temperature difference tolerance.
    private float itsTqPrmTmDiffToleranceDefault = TQ_PRI_TM_DIFF_TOL_DEFAULT;
    private float itsTqPrmTmDiffToleranceUR = TQ_PRI_TM_DIFF_TOL_UR;
    private float itsTqPrmTmDiffToleranceLR = TQ_PRI_TM_DIFF_TOL_LR;

    private float itsTqPrmTmDiffTolerance = itsTqPrmTmDiffToleranceDefault;

    //GC Check
    private boolean isGCCheck = GCCHECK;

    //start and end ranges
    private int[] itsStartRange = {-1};
    private int[] itsEndRange = {-1};

    //Maximum Difference between the TaqMan and two Primers
    private int itsMaxPriTqDiffDefault = TAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT;
    private int itsMaxPriTqDiffLR = TAQMAN_PRIMER_MAX_DIFFERENCE_LR;
    private int itsMaxPriTqDiffUR = TAQMAN_PRIMER_MAX_DIFFERENCE_UR;

    private int itsMaxPriTqDiff = itsMaxPriTqDiffDefault;

    //Minimum Difference between the TaqMan and Two Primers
    private int itsMinPriTqDiffDefault = TAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT;
    private int itsMinPriTqDiffLR = TAQMAN_PRIMER_MIN_DIFFERENCE_LR;
    private int itsMinPriTqDiffUR = TAQMAN_PRIMER_MIN_DIFFERENCE_UR;

    private int itsMinPriTqDiff = itsMinPriTqDiffDefault;

    /**
     * Constructor.
     */
    public TaqManParameters()
    {
        super();
        // Overrides the inherited length defaults, so probes here default to 20 to 24 bases.
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMinLength = itsMinLengthDefault;
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        itsMaxLength = itsMaxLengthDefault;
    }

    /**
     * Copy Constructor.
     */
    public TaqManParameters(TaqManParameters theInstance)
    {
        // Copies only the working values; the default and range fields come from the initializers,
        // and house keeping is not copied, so it resets to false.
        super(theInstance);
        itsMultiplexDGlimit = theInstance.itsMultiplexDGlimit;
        itsTqPrmTmDiff = theInstance.itsTqPrmTmDiff;
        itsTqPrmTmDiffTolerance = theInstance.itsTqPrmTmDiffTolerance;
        isGCCheck = theInstance.isGCCheck;
        // The range arrays are shared with the source, so changing one instance's array changes
        // the copy too.
        itsStartRange = theInstance.itsStartRange;
        itsEndRange = theInstance.itsEndRange;
        itsMinPriTqDiff = theInstance.itsMinPriTqDiff;
        itsMaxPriTqDiff = theInstance.itsMaxPriTqDiff;
    }

    /*
    * Set the limit for enabling multiplexing.
    */
    public void setMultiplexDGlimit(float theMDGLimit)
    {
        itsMultiplexDGlimit = theMDGLimit;
    }

    /*
    * Get the limit for enabling multiplexing.
    */
    public float getMultiplexDGlimit()
    {
        return itsMultiplexDGlimit;
    }

    /*
    * get the default value for itsMultiplexDgDefault
    */
    public float getMultiplexDgDefault()
    {
        return itsMultiplexDgDefault;
    }

    /*
    * get the Lower Range value for the multiplex Delta G limit
    */
    public float getMultiplexDgLR()
    {
        return itsMultiplexDgLR;
    }

    /*
    * get the Upper Range value for the multiplex Delta G limit
    */
    public float getMultiplexDgUR()
    {
        return itsMultiplexDgUR;
    }

    public float getTqPrmTmDiff()
    {
        return itsTqPrmTmDiff;
    }

    public void setTqPrmTmDiff(float theTPTmDiff)
    {
        itsTqPrmTmDiff = theTPTmDiff;
    }

   /*
    * get the default value for Tq Prm melting Temperature difference
    */
   public float getTqPrmTmDiffDefault()
   {
       return itsTqPrmTmDiffDefault;
   }

   /*
    * get the Upper Range value for Tq Prm melting Temperature difference
    */
   public float getTqPrmTmDiffUR()
   {
       return itsTqPrmTmDiffUR;
   }

   /*
    * get the Lower Range value for Tq Prm melting Temperature difference
    */
   public float getTqPrmTmDiffLR()
   {
       return itsTqPrmTmDiffLR;
   }

   public float getTqPrmTmDiffTol()
   {
       return itsTqPrmTmDiffTolerance;
   }

   public void setTqPrmTmDiffTol(float theTPTmDiffTol)
   {
       itsTqPrmTmDiffTolerance = theTPTmDiffTol;
   }

   /*
    * get the default value for TqPriTmTolerance
    */
   public float getTqPrmTmDiffTolDefault()
   {
       return itsTqPrmTmDiffToleranceDefault;
   }

   /*
    * get the Upper Range value for TqPriTmTolerance
    */
   public float getTqPrmTmDiffTolUR()
   {
       return itsTqPrmTmDiffToleranceUR;
   }

   /*
    * get the Lower Range value for TqPriTmTolerance
    */
   public float getTqPrmTmDiffTolLR()
   {
       return itsTqPrmTmDiffToleranceLR;
   }

    public boolean isGCCheck()
    {
        return isGCCheck;
    }

    /**
     * GC Check checkbox
     *
     * @param boolean theCheckFlag.
     */
    public void setGCCheck(boolean theCheckFlag)
    {
        isGCCheck = theCheckFlag;
    }


    /**
     * House Keeping checkbox
     *
     * @param boolean theCheckFlag.
     */
    public void setHouseKeeping(boolean theCheckFlag)
    {
        isHouseKeep = theCheckFlag;
    }

    /**
     * Get House Keeping checkbox
     *
     * @return boolean isHouseKeep
     */
    public boolean isHouseKeeping()
    {
        return isHouseKeep;
    }

    /**
     * Get start range
     *
     * @return int[] theStartRange.
     */
    public int[] getStartRange()
    {
        return itsStartRange;
    }

    /**
     * Set start range
     *
     * @param int[] theStartRange.
     */

    public void setStartRange(int[] theStartRange)
    {
        itsStartRange = theStartRange;
    }

    /**
     * Get End range
     *
     * @return int[] theEndRange.
     */
    public int[] getEndRange()
    {
        return itsEndRange;
    }

    /**
     * Set End range
     *
     * @param int[] theEndRange.
     */
    public void setEndRange(int[] theEndRange)
    {
        itsEndRange = theEndRange;
    }

    /**
     * to set MaxPriTqDiff
     * @param theMaxPriTqDiff
     */
    public void setMaxPriTqDiff(int theMaxPriTqDiff)
    {
        itsMaxPriTqDiff = theMaxPriTqDiff;
    }

    /**
     * to get MaxPriTqDiff
     * @return
     */

    public int getMaxPriTqDiff()
    {
        return itsMaxPriTqDiff;
    }

    /** get maxPriTqDiff default value */
    public int getMaxPriTqDiffDefault()
    {
        return itsMaxPriTqDiffDefault;
    }

    /** get maxPriTqDiff Lower  Range value*/
    public int getMaxPriTqDiffLR()
    {
        return itsMaxPriTqDiffLR;
    }

    /** get MaxPriTqDiff Upper Range value*/
    public int getMaxPriTqDiffUR()
    {
        return itsMaxPriTqDiffUR;
    }


    /**
     * to set MinPriTqDiff
     * @param theMinPriTqDiff
     */
    public void setMinPriTqDiff(int theMinPriTqDiff)
    {
        itsMinPriTqDiff = theMinPriTqDiff;
    }

    /**
     * to get MinPriTqDiff
     * @return
     */

    public int getMinPriTqDiff()
    {
        return itsMinPriTqDiff;
    }

    /** get minPriTqDiff default value*/
    public int getMinPriTqDiffDefault()
    {
        return itsMinPriTqDiffDefault;
    }

    /** get minPriTqDiff Lower Range value*/
    public int getMinPriTqDiffLR()
    {
        return itsMinPriTqDiffLR;
    }

    /** get minPriTqDiff Upper Range value*/
    public int getMinPriTqDiffUR()
    {
        return itsMinPriTqDiffUR;
    }
    /**
     * Returns string representation of this object.
     *
     * @return the string representation of this object.
     */
    public String toString()
    {
        // No separator comes before itsMinLength, so it prints joined to the tolerance value.
        return super.toString() + ", itsMultiplexDGlimit " + itsMultiplexDGlimit +
            ", itsTqPrmTmDiff " + itsTqPrmTmDiff +
            ", itsTqPrmTmDiffTolerance " + itsTqPrmTmDiffTolerance +
            "itsMinLength " + itsMinLength;
    }

    /**
     * CompareTo.
     *
     * @param Object o. To be compared with this
     * @return int 0 equal, -1 otherwise
     */
    public int compareTo(Object o)
    {
        if (! (o instanceof TaqManParameters))
        {
            // This gives -1 even against a non-TaqManParameters, so compareTo is not symmetric and
            // not fit for sorting; only the 0 result is meaningful.
            return -1;
        }
        TaqManParameters params = (TaqManParameters) o;

        // Equability is defined by both minlength and maxlength
        return (params.getMaxLength() == this.getMaxLength() && params.getMinLength() == this.getMinLength()) ? 0 : -1;
    }

    /**
     * Equals.
     *
     * @param Object o. To be compared with this
     * @return boolean
     */
    public boolean equals(Object o)
    {
        if (! (o instanceof TaqManParameters))
        {
            return false;
        }
        TaqManParameters params = (TaqManParameters) o;

        // Equability is defined by both minlength and maxlength
        return (params.getMaxLength() == this.getMaxLength() && params.getMinLength() == this.getMinLength());
    }
}
