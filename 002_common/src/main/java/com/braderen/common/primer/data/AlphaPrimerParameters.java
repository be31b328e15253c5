/*
 * Sets up a parameter set for alpha primers by overwriting fields inherited from PrimerParameters
 * with alpha-specific defaults and allowed ranges. Each group of constants gives a default, a
 * lower range and an upper range. The constructor copies each group into the inherited fields and
 * then makes the working value equal to the default. A fresh object therefore starts with a
 * minimum length of 26 (allowed 10 to 99), a maximum length of 32, an ideal Tm of 75 (allowed 40
 * to 99.9) and a product length of 200 to 250 (allowed 150 to 500).
 */
package com.braderen.common.primer.data;

public class AlphaPrimerParameters extends PrimerParameters {

    //Primer Min & Max Length
    public static final int MIN_LENGTH_DEFAULT       = 26;
    public static final int MIN_LENGTH_LOWER_RANGE   = 10;
    public static final int MIN_LENGTH_UPPER_RANGE   = 99;

    public static final int MAX_LENGTH_DEFAULT       = 32;
    public static final int MAX_LENGTH_LOWER_RANGE   = 10;
    public static final int MAX_LENGTH_UPPER_RANGE   = 99;

    //Primer Ideal Tm
    public final float IDEALTM_DEFAULT		   = 75;
    public final float IDEALTM_LOWRANGE		   = 40;
    public final float IDEALTM_UPPRANGE		   = 99.9f;

    public final float MAX_TMMISMATCH_DEFAULT	   = 3;
    public final float MAX_TMMISMATCH_LOWER_RANGE = .1f;
    public final float MAX_TMMISMATCH_UPPER_RANGE = 5;

    //Primer Product Length
    public int MIN_PRODLEN_DEFAULT         = 200;
    public int MIN_PRODLEN_LOWER_RANGE     = 150;
    public int MIN_PRODLEN_UPPER_RANGE     = 500;

    public int MAX_PRODLEN_DEFAULT         = 250;
    public int MAX_PRODLEN_LOWER_RANGE     = 150;
    public int MAX_PRODLEN_UPPER_RANGE     = 500;

    /**
     * Alpha primer Annealing Temperature
     */
    public final float IDEALTA_PRIMER_DEFAULT		 = 66;
    public final float IDEALTA_PRIMER_LOWER_RANGE	 = 40; 
    public final float IDEALTA_PRIMER_UPPER_RANGE	 = 99.9f;    

    /**
     * This field contains the default value for whether
     * Tm should be optimized
     */
    public static final boolean ALPHA_PRIMER_OPT_TM_DEFAULT = false;

    /**
     *  Default minimum GC clamp
     */
    public int ALPHA_MINGC_CLAMP_DEFAULT    = 0;

    /**
     * Runs after the implicit superclass constructor, so each assignment here replaces a value the
     * base class already set. The constants are read only once, here, so assigning a non-final
     * default field such as MIN_PRODLEN_DEFAULT later does not change an object already built.
     */
    public AlphaPrimerParameters(){
	itsMinLengthDefault = MIN_LENGTH_DEFAULT;
	itsMinLengthLR      = MIN_LENGTH_LOWER_RANGE;
	itsMinLengthUR      = MIN_LENGTH_UPPER_RANGE;
	itsMinLength        = itsMinLengthDefault;

	itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
	itsMaxLengthLR      = MAX_LENGTH_LOWER_RANGE;
	itsMaxLengthUR      = MAX_LENGTH_UPPER_RANGE;
	itsMaxLength        = itsMaxLengthDefault;

	itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
	itsMinProdLenLR  = MIN_PRODLEN_LOWER_RANGE;
	itsMinProdLenUR  = MIN_PRODLEN_UPPER_RANGE;
	itsMinProductLen = itsMinProdLenDefault;

	itsMaxProdLenDefault  = MAX_PRODLEN_DEFAULT;
	itsMaxProdLenLR  = MAX_PRODLEN_LOWER_RANGE;
	itsMaxProdLenUR  = MAX_PRODLEN_UPPER_RANGE;
	itsMaxProductLen = itsMaxProdLenDefault;

	itsIdealTmDefault = IDEALTM_DEFAULT;
	itsIdealTmLR	  = IDEALTM_LOWRANGE;
	itsIdealTmUR	  = IDEALTM_UPPRANGE;
	itsIdealTm	  = itsIdealTmDefault;

	itsIdealTaDefault  = IDEALTA_PRIMER_DEFAULT;
	itsLowerIdealTa    = IDEALTA_PRIMER_LOWER_RANGE;
	itsUpperIdealTa    = IDEALTA_PRIMER_UPPER_RANGE;
	itsIdealTa = itsIdealTaDefault;

	itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
	itsMaxTMMismatchLR = MAX_TMMISMATCH_LOWER_RANGE;
	itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
	itsMaxTmMismatch =   itsMaxTMMismatchDefault;

	itsMinGCClampDefault = ALPHA_MINGC_CLAMP_DEFAULT;
	itsMinGCClamp = itsMinGCClampDefault;

	isOptimizeTm = ALPHA_PRIMER_OPT_TM_DEFAULT;

	//Primer internal dG to terminal dG
	this.itsHPDG3End   =   this.itsHPDGIntr;
	this.itsDimerDG3End =  this.itsDimerDGIntr;
	this.itsCrossDimer3EndDG = this.itsCrossDimerInternalDG;
    }
}
