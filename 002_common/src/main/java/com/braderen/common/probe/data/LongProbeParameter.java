/*
 * Fills in a ProbeParameters object with default, lower-range and upper-range values for one probe
 * length family, chosen by an integer type code passed to the constructor. The base class
 * constructor runs first. A switch then overwrites the length limits, ideal Tm, Tm tolerance,
 * hairpin and self-dimer energy limits, maximum base run length and best-probe flag for the chosen
 * family. Each current value starts equal to its default, so later edits made through the base
 * class begin from these numbers. The constants at the bottom supply the numbers, and toString
 * adds a few search settings to the base class text.
 */
package com.braderen.common.probe.data;

/******************************************************************************
 * <p/>
 * LongProbeParameter Default probe design system values
 *
 */
public class LongProbeParameter extends ProbeParameters {
   /**
    * Type codes shared with ProbeParameterFactory, which stores one parameter object per code at
    * the list index equal to the code, so the values are not in size order: 65-mer is 5, 45-mer is
    * 6 and 55-mer is 7. Changing a code here also means changing the factory's constants and its
    * list order.
    */
   public static final int MER_18 = 0;
   public static final int MER_40 = 1;
   public static final int MER_70 = 2;
   public static final int MER_25 = 3;
   public static final int MER_35 = 4;
   public static final int MER_45 = 6;
   public static final int MER_55 = 7;
   public static final int MER_65 = 5;

   private int itsParameterType = MER_18;


   //constructor; types without a case keep the base class defaults
   public LongProbeParameter(int inParameter) {
      // The base constructor runs before the switch, so any field that the chosen case does not
      // assign keeps whatever value the base class gave it.
      super();

      // MER_18 has no case, so it keeps whatever the base class set; any code outside
      // 0 to 7 is not rejected and also keeps those defaults.
      switch (inParameter) {
         // MER_40 and MER_35 take the full 40-mer set of values (lengths 37 to 43, ideal Tm 70.0).
         case LongProbeParameter.MER_40:
         case LongProbeParameter.MER_35:

            // Each length block sets the default first and then copies it into the current value,
            // so a new object starts at the default; the LR and UR fields hold a range of 10 to 99
            // for every family in this class.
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
            // Chained assignment gives the current and default Tm tolerance the same value, 5.0
            // here; the same pattern sets the hairpin and self-dimer limits (6.0, 5.0, 8.0, 7.0)
            // and the run length of 5.
            itsTmTolerance = itsTmToleranceDefault = TMTOLERANCE_DEFAULT_40MER;
            itsHPDGIntr = itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_40MER;
            itsHPDG3End = itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_40MER;
            itsDimerDGIntr = itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_40MER;
            itsDimerDG3End = itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_40MER;
            itsMaxRunLen = itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_40MER;
            // Every case with a body turns best-probe search on; a code with no case leaves the
            // flag as the base class set it.
            isBestProbeSearch = true;
            break;
         // 70-mer: lengths 67 to 73, ideal Tm 75.0 and run length up to 6. This is the only case
         // that also sets the Tm tolerance upper range, to 10.0.
         case LongProbeParameter.MER_70:
            itsMinLengthDefault = MIN_LENGTH_DEFAULT_70MER;
            itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_70MER;
            itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_70MER;
            itsMinLength = itsMinLengthDefault;
            itsMaxLengthDefault = MAX_LENGTH_DEFAULT_70MER;
            itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_70MER;
            itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_70MER;
            itsMaxLength = itsMaxLengthDefault;
            itsIdealTm = itsIdealTmDefault = IDEALTM_DEFAULT_70MER;
            itsTmToleranceUR = TMTOLERANCE_UPPRANGE_70MER;
            itsTmTolerance = itsTmToleranceDefault = TMTOLERANCE_DEFAULT_70MER;
            itsHPDGIntr = itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_70MER;
            itsHPDG3End = itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_70MER;
            itsDimerDGIntr = itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_70MER;
            itsDimerDG3End = itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_70MER;
            itsMaxRunLen = itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_70MER;
            isBestProbeSearch = true;

            break;


         // 25-mer: lengths 27 to 33, ideal Tm 63.0, smaller energy limits (hairpin 4.0 and 3.0,
         // dimer 7.0 and 6.0) and run length 4. This case assigns no Tm tolerance, so the
         // tolerance stays at the base class value.
         case LongProbeParameter.MER_25:

            itsMinLengthDefault = MIN_LENGTH_DEFAULT_25MER;
            itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_25MER;
            itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_25MER;
            itsMinLength = itsMinLengthDefault;
            itsMaxLengthDefault = MAX_LENGTH_DEFAULT_25MER;
            itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_25MER;
            itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_25MER;
            itsMaxLength = itsMaxLengthDefault;
            itsIdealTm = itsIdealTmDefault = IDEALTM_DEFAULT_25MER;
            itsHPDGIntr = itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_25MER;
            itsHPDG3End = itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_25MER;
            itsDimerDGIntr = itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_25MER;
            itsDimerDG3End = itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_25MER;
            itsMaxRunLen = itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_25MER;
            isBestProbeSearch = true;
            break;


         // 65-mer shares the 70-mer lengths (67 to 73), ideal Tm 75.0, tolerance 5.0, self-dimer
         // limits and run length 6. Its hairpin limits come from the 40-mer constants, which hold
         // the same numbers, 6.0 and 5.0, as the 70-mer ones.
         case LongProbeParameter.MER_65:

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
            itsTmTolerance = itsTmToleranceDefault = TMTOLERANCE_DEFAULT_70MER;
            itsHPDGIntr = itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_40MER;
            itsHPDG3End = itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_40MER;
            itsDimerDGIntr = itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_70MER;
            itsDimerDG3End = itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_70MER;
            itsMaxRunLen = itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_70MER;
            isBestProbeSearch = true;
            break;
         // 45-mer: lengths 47 to 53, ideal Tm 72.0 and tolerance 5.0; its energy limits and run
         // length of 5 match the 40-mer values.
         case LongProbeParameter.MER_45:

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
            itsTmTolerance = itsTmToleranceDefault = TMTOLERANCE_DEFAULT_45MER;
            itsHPDGIntr = itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_45MER;
            itsHPDG3End = itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_45MER;
            itsDimerDGIntr = itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_45MER;
            itsDimerDG3End = itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_45MER;
            itsMaxRunLen = itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_45MER;
            isBestProbeSearch = true;
            break;
         // 55-mer: lengths 57 to 63, ideal Tm 73.0 and tolerance 5.0, with the same energy limits
         // and run length as the 45-mer case.
         case LongProbeParameter.MER_55:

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
            itsTmTolerance = itsTmToleranceDefault = TMTOLERANCE_DEFAULT_55MER;
            itsHPDGIntr = itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_55MER;
            itsHPDG3End = itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_55MER;
            itsDimerDGIntr = itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_55MER;
            itsDimerDG3End = itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_55MER;
            itsMaxRunLen = itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_55MER;
            isBestProbeSearch = true;
            break;


      }

   }


   /**
    * Starts from the base class text and appends a tab and the best-probe flag, a tab and the
    * non-overlapping probe count read through getNumNonOverlapProbes, then a space and the
    * max-bases-from-end flag. For example, the result ends in BestProbe true, a tab, NonOverlaping
    * Probes 3 MaxBasesEndChecked false.
    */
   public String toString() {


      StringBuffer strBuf = new StringBuffer();
      strBuf.append(super.toString());

      strBuf.append("\tBestProbe ").append(isBestProbeSearch)
            .append("\tNonOverlaping Probes ").append(getNumNonOverlapProbes())
            .append(" MaxBasesEndChecked ").append(isMaxBasesFromEndChecked);

      return strBuf.toString();
   }

   /**
    * The 70-mer length constants are static, while the other families' values below are instance
    * finals. Both kinds are compile-time constants, so the constructor's switch reads their
    * declared values even though they appear later in the file.
    */
   public static final int MIN_LENGTH_DEFAULT_70MER = 67;
   public static final int MIN_LENGTH_LOWER_RANGE_70MER = 10;
   public static final int MIN_LENGTH_UPPER_RANGE_70MER = 99;
   public static final int MAX_LENGTH_DEFAULT_70MER = 73;
   public static final int MAX_LENGTH_LOWER_RANGE_70MER = 10;
   public static final int MAX_LENGTH_UPPER_RANGE_70MER = 99;
   /**
    * Tm tolerance for 70-mers defaults to 5.0 with an upper range of 10.0. The default is also
    * read by the MER_65 case, and the upper range only by the MER_70 case.
    */
   public final float TMTOLERANCE_DEFAULT_70MER = 5.0f;
   public final float TMTOLERANCE_UPPRANGE_70MER = 10.0f;


   public final int MIN_LENGTH_DEFAULT_40MER = 37;
   public final int MIN_LENGTH_LOWER_RANGE_40MER = 10;
   public final int MIN_LENGTH_UPPER_RANGE_40MER = 99;
   public final int MAX_LENGTH_DEFAULT_40MER = 43;
   public final int MAX_LENGTH_LOWER_RANGE_40MER = 10;
   public final int MAX_LENGTH_UPPER_RANGE_40MER = 99;
   public final float TMTOLERANCE_DEFAULT_40MER = 5.0f;
   public final float TMTOLERANCE_UPPRANGE_40MER = 10.0f;
   //for 25mer
   public final float TMTOLERANCE_DEFAULT_25MER = 5.0f;
   public final float TMTOLERANCE_UPPRANGE_25MER = 10.0f;


   /**
    * Probe spacing values for 18-mers: a default of 70 within a range of 30 to 300. The
    * constructor does not assign them, because 18-mers have no case.
    */
   public final int MIN_PROBES_DISTANCE_DEFAULT_18MER = 70;
   public final int MIN_PROBES_DISTANCE_LOWRANGE_18MER = 30;
   public final int MIN_PROBES_DISTANCE_UPRANGE_18MER = 300;
   //Ideal Tm defaults



   public final float IDEALTM_DEFAULT_40MER = 70.0f;
   /**
    * Ideal Tm defaults by family: 40-mer 70.0, 70-mer 75.0 and 25-mer 63.0; the 45-mer (72.0) and
    * 55-mer (73.0) values sit in their own blocks below.
    */
   public final float IDEALTM_DEFAULT_70MER = 75.0f;
   public final float IDEALTM_DEFAULT_25MER = 63f;

   /**
    * Max number of identical bases in run for the probe
    */

   public final int MAX_RUNLEN_DEFAULT_40MER = 5;
   /**
    * Run length limits step from 4 for 25-mers to 5 for 40-mers to 6 for 70-mers.
    */
   public final int MAX_RUNLEN_DEFAULT_70MER = 6;
   public final int MAX_RUNLEN_DEFAULT_25MER = 4;

   //Internal hairpin defaults

   public final float HAIRPIN_INT_DEFAULT_70MER = 6.0f;
   /**
    * Hairpin and self-dimer limits are equal for 40- and 70-mers (hairpin 6.0 internal and 5.0 at
    * the 3' end; dimer 8.0 and 7.0) and lower for 25-mers.
    */
   public final float HAIRPIN_INT_DEFAULT_40MER = 6.0f;
   public final float HAIRPIN_INT_DEFAULT_25MER = 4.0f;

   //Internal self dimer defaults
   public final float SELF_DIMER_INT_DEFAULT_70MER = 8.0f;
   public final float SELF_DIMER_INT_DEFAULT_40MER = 8.0f;
   public final float SELF_DIMER_INT_DEFAULT_25MER = 7.0f;

   //Hairpin 3'end defaults
   public final float HAIRPIN_3END_DEFAULT_70MER = 5.0f;
   public final float HAIRPIN_3END_DEFAULT_40MER = 5.0f;
   public final float HAIRPIN_3END_DEFAULT_25MER = 3.0f;

   //Self dimer 3'end defaults

   public final float SELF_DIMER_3END_DEFAULT_70MER = 7.0f;
   public final float SELF_DIMER_3END_DEFAULT_40MER = 7.0f;
   public final float SELF_DIMER_3END_DEFAULT_25MER = 6.0f;


   //for 25mer
   //min Length and MaxLength

   public final int MIN_LENGTH_DEFAULT_25MER = 27;
   /**
    * 25-mer lengths default to 27 to 33, a window centred on 30 and 6 bases wide like every other
    * family's default window.
    */
   public final int MIN_LENGTH_LOWER_RANGE_25MER = 10;
   public final int MIN_LENGTH_UPPER_RANGE_25MER = 99;
   public final int MAX_LENGTH_DEFAULT_25MER = 33;
   public final int MAX_LENGTH_LOWER_RANGE_25MER = 10;
   public final int MAX_LENGTH_UPPER_RANGE_25MER = 99;





// set the 45 mer bases parameters
   public final int MIN_LENGTH_DEFAULT_45MER = 47;
   /**
    * 45-mer lengths default to 47 to 53, centred on 50, just as the 55-mer block below uses 57 to
    * 63, centred on 60.
    */
   public final int MIN_LENGTH_LOWER_RANGE_45MER = 10;
   public final int MIN_LENGTH_UPPER_RANGE_45MER = 99;
   public final int MAX_LENGTH_DEFAULT_45MER = 53;
   public final int MAX_LENGTH_LOWER_RANGE_45MER = 10;
   public final int MAX_LENGTH_UPPER_RANGE_45MER = 99;
   public final float TMTOLERANCE_DEFAULT_45MER = 5.0f;
   public final float TMTOLERANCE_UPPRANGE_45MER = 99.9f;
   public final float IDEALTM_DEFAULT_45MER = 72.0f;
   public final int MAX_RUNLEN_DEFAULT_45MER = 5;
   public final float HAIRPIN_INT_DEFAULT_45MER = 6.0f;
   public final float SELF_DIMER_INT_DEFAULT_45MER = 8.0f;
   public final float HAIRPIN_3END_DEFAULT_45MER = 5.0f;
   public final float SELF_DIMER_3END_DEFAULT_45MER = 7.0f;




// set the 55 mer bases parameters
   public final int MIN_LENGTH_DEFAULT_55MER = 57;
   public final int MIN_LENGTH_LOWER_RANGE_55MER = 10;
   public final int MIN_LENGTH_UPPER_RANGE_55MER = 99;
   public final int MAX_LENGTH_DEFAULT_55MER = 63;
   public final int MAX_LENGTH_LOWER_RANGE_55MER = 10;
   public final int MAX_LENGTH_UPPER_RANGE_55MER = 99;
   public final float TMTOLERANCE_DEFAULT_55MER = 5.0f;
   /**
    * The Tm tolerance upper range is 99.9 here and in the 45-mer block, against 10.0 for the 25-,
    * 40- and 70-mer constants.
    */
   public final float TMTOLERANCE_UPPRANGE_55MER = 99.9f;
   public final float IDEALTM_DEFAULT_55MER = 73.0f;
   public final int MAX_RUNLEN_DEFAULT_55MER = 5;
   public final float HAIRPIN_INT_DEFAULT_55MER = 6.0f;
   public final float SELF_DIMER_INT_DEFAULT_55MER = 8.0f;
   public final float HAIRPIN_3END_DEFAULT_55MER = 5.0f;
   public final float SELF_DIMER_3END_DEFAULT_55MER = 7.0f;


}
