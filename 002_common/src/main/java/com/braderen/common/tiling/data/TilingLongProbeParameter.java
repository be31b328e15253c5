/*
 * Turns an integer probe-type code into a full set of long-probe design limits, held in fields
 * inherited from TilingProbeParameters. The int constructor switches on the code and, for each
 * matched type, copies a block of per-type constants into those fields. Every length,
 * melting-temperature, hairpin, self-dimer and run-length setting gets a default plus a current
 * value that starts equal to it. The two length settings also get lower and upper ranges. Codes
 * with no block of their own, MER_18 and any unknown value, leave every inherited setting as the
 * superclass constructor left it. The copy constructor and toString both defer to the superclass,
 * and toString adds the search flags at the end.
 */
package com.braderen.common.tiling.data;

/**
 * This class contains all the parameters required to design the longprobes
 * in a genome.
 */
public class TilingLongProbeParameter extends TilingProbeParameters 
{
	static final long serialVersionUID = 867584163247852645L;
	/**
	 * Type codes for the int constructor; the switch matches on these values, so each code must
	 * stay distinct.
	 */
	public static final int MER_18 = 0;
	public static final int MER_40 = 1;
	public static final int MER_70 = 2;
	public static final int MER_25 = 3;
	public static final int MER_35 = 4;
	/**
	 * The values do not follow the numbers in the names: MER_65 is 5 while MER_45 and MER_55 are 6
	 * and 7, so callers must pass the constant rather than a value worked out from the probe
	 * length.
	 */
	public static final int MER_45 = 6;
	public static final int MER_55 = 7;
	public static final int MER_65 = 5;
	
	private int itsParameterType = MER_18; 
	/**
	 * The 70-mer length window runs from 67 to 73 bases by default, and either end may be moved
	 * anywhere from 10 to 99; MER_70 and MER_65 both use these values.
	 */
	public static final int MIN_LENGTH_DEFAULT_70MER = 67;
	public static final int MIN_LENGTH_LOWER_RANGE_70MER = 10;
	public static final int MIN_LENGTH_UPPER_RANGE_70MER = 99;

	public static final int MAX_LENGTH_DEFAULT_70MER = 73;
	public static final int MAX_LENGTH_LOWER_RANGE_70MER = 10;
	public static final int MAX_LENGTH_UPPER_RANGE_70MER = 99;
	
	/**
	 * Unlike the static constants above, the rest are instance fields; Java runs their
	 * initializers right after the superclass constructor and before the constructor body, so the
	 * switch can read them.
	 */
	public final float TMTOLERANCE_DEFAULT_70MER = 5;
	public final float TMTOLERANCE_UPPRANGE_70MER = 10;
	
	public final int MIN_LENGTH_DEFAULT_40MER = 37;
	public final int MIN_LENGTH_LOWER_RANGE_40MER = 10;
	public final int MIN_LENGTH_UPPER_RANGE_40MER = 99;

	public final int MAX_LENGTH_DEFAULT_40MER = 43;
	public final int MAX_LENGTH_LOWER_RANGE_40MER = 10;
	public final int MAX_LENGTH_UPPER_RANGE_40MER = 99;
	
	public final float TMTOLERANCE_DEFAULT_40MER = 5;
	public final float TMTOLERANCE_UPPRANGE_40MER = 10;
	
	public final float TMTOLERANCE_DEFAULT_25MER = 5;
	public final float TMTOLERANCE_UPPRANGE_25MER = 10;

	
	/**
	 * Spacing limits for the 18-mer type: default 70, allowed from 30 to 300.
	 */
	public final int MIN_PROBES_DISTANCE_DEFAULT_18MER = 70;
	public final int MIN_PROBES_DISTANCE_LOWRANGE_18MER = 30;

	public final int MIN_PROBES_DISTANCE_UPRANGE_18MER = 300;
	
	public final float IDEALTM_DEFAULT_40MER = 70;

	public final float IDEALTM_DEFAULT_70MER = 75;
	public final float IDEALTM_DEFAULT_25MER = 63;
	
	public final int MAX_RUNLEN_DEFAULT_40MER = 5;
	public final int MAX_RUNLEN_DEFAULT_70MER = 6;
	public final int MAX_RUNLEN_DEFAULT_25MER = 4;
	
	public final float HAIRPIN_INT_DEFAULT_70MER = 6;
	public final float HAIRPIN_INT_DEFAULT_40MER = 6;
	public final float HAIRPIN_INT_DEFAULT_25MER = 4;
	
	public final float SELF_DIMER_INT_DEFAULT_70MER = 8;
	public final float SELF_DIMER_INT_DEFAULT_40MER = 8;
	public final float SELF_DIMER_INT_DEFAULT_25MER = 7;
	

	public final float HAIRPIN_3END_DEFAULT_70MER = 5;
	public final float HAIRPIN_3END_DEFAULT_40MER = 5;
	public final float HAIRPIN_3END_DEFAULT_25MER = 3;

	public final float SELF_DIMER_3END_DEFAULT_70MER = 7;
	public final float SELF_DIMER_3END_DEFAULT_40MER = 7;	
	public final float SELF_DIMER_3END_DEFAULT_25MER = 6;	
	
	/**
	 * The 25-mer window is 27 to 33 bases, and it is used by MER_25.
	 */
	public final int MIN_LENGTH_DEFAULT_25MER = 27;
	public final int MIN_LENGTH_LOWER_RANGE_25MER = 10;
	public final int MIN_LENGTH_UPPER_RANGE_25MER = 99;

	public final int MAX_LENGTH_DEFAULT_25MER = 33;
	public final int MAX_LENGTH_LOWER_RANGE_25MER = 10;
	public final int MAX_LENGTH_UPPER_RANGE_25MER = 99;

		//MER 45 parameters
	public final int MIN_LENGTH_DEFAULT_45MER = 47;
	public final int MIN_LENGTH_LOWER_RANGE_45MER = 10;
	public final int MIN_LENGTH_UPPER_RANGE_45MER = 99;

	public final int MAX_LENGTH_DEFAULT_45MER = 53;
	public final int MAX_LENGTH_LOWER_RANGE_45MER = 10;
	public final int MAX_LENGTH_UPPER_RANGE_45MER = 99;

	public final float TMTOLERANCE_DEFAULT_45MER = 5;
	/**
	 * The cast is required because 99.9 is a double literal, and Java will not narrow it to float
	 * implicitly.
	 */
	public final float TMTOLERANCE_UPPRANGE_45MER = (float)99.9;

	public final float IDEALTM_DEFAULT_45MER = 72;
	public final int MAX_RUNLEN_DEFAULT_45MER = 5;
	public final float HAIRPIN_INT_DEFAULT_45MER = 6;
	public final float SELF_DIMER_INT_DEFAULT_45MER = 8;

	public final float HAIRPIN_3END_DEFAULT_45MER = 5;
	public final float SELF_DIMER_3END_DEFAULT_45MER = 7;


	//MER 55 parameters
	public final int MIN_LENGTH_DEFAULT_55MER = 57;
	public final int MIN_LENGTH_LOWER_RANGE_55MER = 10;
	public final int MIN_LENGTH_UPPER_RANGE_55MER = 99;

	public final int MAX_LENGTH_DEFAULT_55MER = 63;
	public final int MAX_LENGTH_LOWER_RANGE_55MER = 10;
	public final int MAX_LENGTH_UPPER_RANGE_55MER = 99;

	public final float TMTOLERANCE_DEFAULT_55MER = 5;
	public final float TMTOLERANCE_UPPRANGE_55MER = (float)99.9;

	public final float IDEALTM_DEFAULT_55MER = 73;
	public final int MAX_RUNLEN_DEFAULT_55MER = 5;
	public final float HAIRPIN_INT_DEFAULT_55MER = 6;
	public final float SELF_DIMER_INT_DEFAULT_55MER = 8;

	public final float HAIRPIN_3END_DEFAULT_55MER = 5;
	public final float SELF_DIMER_3END_DEFAULT_55MER = 7;



	/**
	 * Passes the source straight to the superclass copy constructor and runs no switch, so the
	 * copy holds whatever that constructor transfers plus this class's own field initializers.
	 */
	public TilingLongProbeParameter(TilingLongProbeParameter params) 
	{
		super(params);
	}
	
	/**
	 * The superclass no-arg constructor runs implicitly first, so any field a case leaves alone
	 * keeps the superclass value. Each block writes the default before setting the current value
	 * from it, so a current value never starts out different from its default.
	 */
	public TilingLongProbeParameter(int paramType) 
	{
		switch (paramType) 
		{ 
		// MER_65 reuses every 70-mer constant, so its lengths default to 67–73 and its ideal Tm to
		// 75; unlike MER_70, it does not set itsTmToleranceUR.
		case MER_65:
			itsMinLengthDefault = MIN_LENGTH_DEFAULT_70MER;
			itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_70MER;
			itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_70MER; 
			itsMinLength = itsMinLengthDefault;
			itsMaxLengthDefault = MAX_LENGTH_DEFAULT_70MER;
			itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_70MER;
			itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_70MER;
			itsMaxLength = itsMaxLengthDefault;
			itsIdealTmDefault = IDEALTM_DEFAULT_70MER;
			itsIdealTm = itsIdealTmDefault;
			itsTmToleranceDefault =TMTOLERANCE_DEFAULT_70MER;
			itsTmTolerance = itsTmToleranceDefault ;
			itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_70MER;
			itsHPDGIntr = itsHPDGIntrDefault;
			itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_70MER;
			itsHPDG3End = itsHPDG3EndDefault;
			itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_70MER;
			itsDimerDGIntr = itsDimerDGIntrDefault;
			itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_70MER;
			itsDimerDG3End = itsDimerDG3EndDefault;
			itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_70MER;
			itsMaxRunLen = itsMaxRunLenDefault;
			// Every matched type turns on best-probe search; MER_18 and unknown codes leave the
			// flag as inherited.
			isBestProbeSearch = true;
			break;		
		// The full 70-mer set, with a Tm tolerance of 5 that may range up to 10.
		case MER_70:
			itsMinLengthDefault = MIN_LENGTH_DEFAULT_70MER;
			itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_70MER;
			itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_70MER; 
			itsMinLength = itsMinLengthDefault;
			itsMaxLengthDefault = MAX_LENGTH_DEFAULT_70MER;
			itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_70MER;
			itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_70MER;
			itsMaxLength = itsMaxLengthDefault;
			itsIdealTmDefault = IDEALTM_DEFAULT_70MER;
			itsIdealTm = itsIdealTmDefault;
			itsTmToleranceUR= TMTOLERANCE_UPPRANGE_70MER;
			itsTmToleranceDefault =TMTOLERANCE_DEFAULT_70MER;
			itsTmTolerance = itsTmToleranceDefault ;
			itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_70MER;
			itsHPDGIntr = itsHPDGIntrDefault;
			itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_70MER;
			itsHPDG3End = itsHPDG3EndDefault;
			itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_70MER;
			itsDimerDGIntr = itsDimerDGIntrDefault;
			itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_70MER;
			itsDimerDG3End = itsDimerDG3EndDefault;
			itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_70MER;
			itsMaxRunLen = itsMaxRunLenDefault;
			isBestProbeSearch = true;
			break;					
		// MER_25 sets no Tm tolerance fields, so its tolerance default, current value and range
		// keep the inherited values; its window is 27–33, with an ideal Tm of 63 and a run length
		// of 4.
		case MER_25:
			itsMinLengthDefault = MIN_LENGTH_DEFAULT_25MER;
			itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_25MER;
			itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_25MER;
			itsMinLength = itsMinLengthDefault;
			itsMaxLengthDefault = MAX_LENGTH_DEFAULT_25MER;
			itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_25MER;
			itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_25MER;
			itsMaxLength = itsMaxLengthDefault;
			itsIdealTmDefault = IDEALTM_DEFAULT_25MER;
			itsIdealTm = itsIdealTmDefault;
			itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_25MER;
			itsHPDGIntr = itsHPDGIntrDefault;
			itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_25MER;
			itsHPDG3End = itsHPDG3EndDefault;
			itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_25MER;
			itsDimerDGIntr = itsDimerDGIntrDefault;
			itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_25MER;
			itsDimerDG3End = itsDimerDG3EndDefault;
			itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_25MER;
			itsMaxRunLen = itsMaxRunLenDefault;
			isBestProbeSearch = true;
			break;					
		// Same layout as MER_70 but with 40-mer values: window 37–43, ideal Tm 70, tolerance 5 up
		// to 10, run length 5.
		case MER_40:
			itsMinLengthDefault = MIN_LENGTH_DEFAULT_40MER;
			itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_40MER;
			itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_40MER;
			itsMinLength = itsMinLengthDefault;
			itsMaxLengthDefault = MAX_LENGTH_DEFAULT_40MER;
			itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_40MER;
			itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_40MER;
			itsMaxLength = itsMaxLengthDefault;
			itsIdealTmDefault = IDEALTM_DEFAULT_40MER;
			itsIdealTm = itsIdealTmDefault;
			itsTmToleranceUR= TMTOLERANCE_UPPRANGE_40MER;
			itsTmToleranceDefault = TMTOLERANCE_DEFAULT_40MER;
			itsTmTolerance = itsTmToleranceDefault ;
			itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_40MER;
			itsHPDGIntr = itsHPDGIntrDefault;
			itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_40MER;
			itsHPDG3End = itsHPDG3EndDefault;
			itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_40MER;
			itsDimerDGIntr = itsDimerDGIntrDefault;
			itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_40MER;
			itsDimerDG3End = itsDimerDG3EndDefault;
			itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_40MER;
			itsMaxRunLen = itsMaxRunLenDefault;
			isBestProbeSearch = true;
			break;

		// MER_35 takes the 40-mer lengths and thresholds, so it also designs in a 37–43 window;
		// its tolerance default comes from the 25-mer constant, which is also 5, and it sets no
		// tolerance upper range.
		case MER_35:
			itsMinLengthDefault = MIN_LENGTH_DEFAULT_40MER;
			itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_40MER;
			itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_40MER;
			itsMinLength = itsMinLengthDefault;
			itsMaxLengthDefault = MAX_LENGTH_DEFAULT_40MER;
			itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_40MER;
			itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_40MER;
			itsMaxLength = itsMaxLengthDefault;
			itsIdealTmDefault = IDEALTM_DEFAULT_40MER;
			itsIdealTm = itsIdealTmDefault;
			itsTmToleranceDefault = TMTOLERANCE_DEFAULT_25MER;
			itsTmTolerance = itsTmToleranceDefault ;
			itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_40MER;
			itsHPDGIntr = itsHPDGIntrDefault;
			itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_40MER;
			itsHPDG3End = itsHPDG3EndDefault;
			itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_40MER;
			itsDimerDGIntr = itsDimerDGIntrDefault;
			itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_40MER;
			itsDimerDG3End = itsDimerDG3EndDefault;
			itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_40MER;
			itsMaxRunLen = itsMaxRunLenDefault;
			isBestProbeSearch = true;
			break;

		// Window 47–53, ideal Tm 72, tolerance 5, run length 5, with the same hairpin and dimer
		// thresholds as the 40-mer block.
		case MER_45:
			itsMinLengthDefault = MIN_LENGTH_DEFAULT_45MER;
			itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_45MER;
			itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_45MER;
			itsMinLength = itsMinLengthDefault;
			itsMaxLengthDefault = MAX_LENGTH_DEFAULT_45MER;
			itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_45MER;
			itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_45MER;
			itsMaxLength = itsMaxLengthDefault;
			itsIdealTmDefault = IDEALTM_DEFAULT_45MER;
			itsIdealTm = itsIdealTmDefault;
			itsTmToleranceDefault = TMTOLERANCE_DEFAULT_45MER;
			itsTmTolerance = itsTmToleranceDefault ;
			itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_45MER;
			itsHPDGIntr = itsHPDGIntrDefault;
			itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_45MER;
			itsHPDG3End = itsHPDG3EndDefault;
			itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_45MER;
			itsDimerDGIntr = itsDimerDGIntrDefault;
			itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_45MER;
			itsDimerDG3End = itsDimerDG3EndDefault;
			itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_45MER;
			itsMaxRunLen = itsMaxRunLenDefault;
			isBestProbeSearch = true;
			break;

		// Window 57–63 and ideal Tm 73; the other thresholds match the 45-mer block.
		case MER_55:
			itsMinLengthDefault = MIN_LENGTH_DEFAULT_55MER;
			itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_55MER;
			itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_55MER;
			itsMinLength = itsMinLengthDefault;
			itsMaxLengthDefault = MAX_LENGTH_DEFAULT_55MER;
			itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_55MER;
			itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_55MER;
			itsMaxLength = itsMaxLengthDefault;
			itsIdealTmDefault = IDEALTM_DEFAULT_55MER;
			itsIdealTm = itsIdealTmDefault;
			itsTmToleranceDefault = TMTOLERANCE_DEFAULT_55MER;
			itsTmTolerance = itsTmToleranceDefault ;
			itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_55MER;
			itsHPDGIntr = itsHPDGIntrDefault;
			itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_55MER;
			itsHPDG3End = itsHPDG3EndDefault;
			itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_55MER;
			itsDimerDGIntr = itsDimerDGIntrDefault;
			itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_55MER;
			itsDimerDG3End = itsDimerDG3EndDefault;
			itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_55MER;
			itsMaxRunLen = itsMaxRunLenDefault;
			isBestProbeSearch = true;
			break;

		// No assignments here: an 18-mer or unrecognised code yields an object holding only the
		// superclass defaults.
		case MER_18: 
		default: 
		}
	}
	
	/**
	 * return parameters for the long oligo designer
	 */
	public String toString()
	{
		// Appends the best-probe flag, the non-overlapping probe count and the end-check flag to
		// the superclass text. The first two are tab-separated but the last uses a space, which
		// matters to anything that splits this string on tabs.
		return (super.toString() +
				("\tBestProbe ") +
				isBestProbeSearch +
				"\tNonOverlaping Probes " + getNumNonOverlapProbes() +
				(" MaxBasesEndChecked ") +
				isMaxBasesFromEndChecked)
				;
	}
	
}
