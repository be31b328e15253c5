/*
 * Builds a parameter preset with shorter products, a higher annealing temperature and tighter
 * hairpin, dimer, run-length and GC-clamp settings. The constructor lets PrimerParameters set up
 * its own defaults first, then overwrites chosen default fields and sets each matching current
 * value from them.
 */
package com.braderen.common.primer.data;

public class SYBRGreenPrimerParams
        extends PrimerParameters {
    
    public static final int MIN_LENGTH_DEFAULT = 18;
    public static final int MAX_LENGTH_DEFAULT = 24;
    /**
     * Static, and it hides the parent's instance field of the same name; code that uses a
     * PrimerParameters reference still sees 48, so 55 takes effect only through the assignment to
     * itsIdealTaDefault below.
     */
    public static final float IDEALTA_PRIMER_DEFAULT = 55;
    
    public final float TMTOLERANCE_DEFAULT = 5;
    public final boolean OPT_TM_DEFAULT = false;
    
    public final float IDEALTA_PRIMER_LOWER_RANGE = 49;

    public int MIN_PRODLEN_DEFAULT = 75;
    public int MAX_PRODLEN_DEFAULT = 200;

    public final float HAIRPIN_INT_DEFAULT = 2;
    public final float HAIRPIN_3END_DEFAULT = 1;
    
    public final float SELF_DIMER_INT_DEFAULT = 3;
    public final float SELF_DIMER_3END_DEFAULT = 2;
    
    public final int MAX_RUNLEN_DEFAULT = 3;
    
    public final float CROSS_DIMER_INT_DEFAULT = 3;
    public final float CROSS_DIMER_3END_DEFAULT = 2;
    
    public int MINGC_CLAMP_DEFAULT = 2;
    
    public SYBRGreenPrimerParams() {
        // Once this call returns, the parent fields hold PrimerParameters' values and this class's
        // own initializers have run, so MIN_PRODLEN_DEFAULT and the others already read 75, 200
        // and so on.
        super();
        
        // default
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMinLength = itsMinLengthDefault;
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        itsMaxLength = itsMaxLengthDefault;
        
        itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
        itsTmTolerance = itsTmToleranceDefault;
        
        isOptimizeTm = OPT_TM_DEFAULT;
        
        itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
        // Raises only the lower Ta bound, from 40 to 49; the upper bound stays 99.9.
        itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
        itsIdealTa = itsIdealTaDefault;
        
        itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
        itsMinProductLen = itsMinProdLenDefault;
        itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
        itsMaxProductLen = itsMaxProdLenDefault;
        
        itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
        itsMaxRunLen = itsMaxRunLenDefault;
        
        itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
        itsDimerDG3End = itsDimerDG3EndDefault;
        
        itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
        itsDimerDGIntr = itsDimerDGIntrDefault;
        
        itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
        itsHPDG3End = itsHPDG3EndDefault;
        
        itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
        itsHPDGIntr = itsHPDGIntrDefault;
        
        itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
        itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;
        itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
        itsCrossDimer3EndDG = itsCrossDimer3EndDefault;
        
        itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
        itsMinGCClamp = itsMinGCClampDefault;
    }
    
    /**
     * toString() method
     */
    public String toString() {
        return super.toString();
    }
}
