/*
 * Builds a parameter preset with 20 to 24 base primers, an ideal Tm of 59 with a tolerance of 2, a
 * Tm mismatch capped at 5 and products of 75 to 150. The constructor overwrites defaults and
 * current values after PrimerParameters has built its own.
 */
package com.braderen.common.primer.data;

public class TaqManPrimerParams
        extends PrimerParameters {
    
    public static final int MIN_LENGTH_DEFAULT = 20;
    public static final int MAX_LENGTH_DEFAULT = 24;
    public final float IDEALTM_DEFAULT = 59;
    
    public final float TMTOLERANCE_DEFAULT = 2;
    public final float MAX_TMMISMATCH_DEFAULT = 2;
    public final float MAX_TMMISMATCH_UPPER_RANGE = 5;
    public int MINGC_CLAMP_DEFAULT = 2;

    public int MIN_PRODLEN_DEFAULT = 75;
    public int MAX_PRODLEN_DEFAULT = 150;
    
    public TaqManPrimerParams() {
        super();
        
        // default
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMinLength = itsMinLengthDefault;
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        itsMaxLength = itsMaxLengthDefault;
        
        itsIdealTmDefault = IDEALTM_DEFAULT;
        itsIdealTm = itsIdealTmDefault;
        itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
        itsTmTolerance = itsTmToleranceDefault;
        itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
        // Narrows the mismatch upper bound from 99.9 to 5, while the lower bound stays 0.1.
        itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
        itsMaxTmMismatch = itsMaxTMMismatchDefault;
        
        itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
        itsMinProductLen = itsMinProdLenDefault;
        itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
        itsMaxProductLen = itsMaxProdLenDefault;
        
        // Sets each 3' end limit to the current matching internal limit; for example, the
        // cross-dimer 3' value becomes 6 while its default field stays 5.
        this.itsHPDG3End = itsHPDGIntr;
        this.itsDimerDG3End = itsDimerDGIntr;
        this.itsCrossDimer3EndDG = itsCrossDimerInternalDG;
        
        // default
        setAvoidCHomology(true);
        setAvoidTemplateStruct(true);
        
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
