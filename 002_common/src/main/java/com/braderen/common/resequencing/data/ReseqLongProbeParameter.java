/*
 * Builds resequencing probe parameters preset for one of six probe sizes, chosen by the MER_25 to
 * MER_75 code passed to the constructor. The parent's no-argument construction runs first, then a
 * switch overwrites the inherited length range, ideal Tm, hairpin and self-dimer limits, maximum
 * run length and, for 45-mers and up, Tm tolerance, setting each working value equal to its new
 * default. The per-size constants below supply those values, and an unknown code keeps the
 * inherited settings. toString adds the best-search flag, the non-overlap count and an inherited
 * end-check flag to the parent's text.
 */
package com.braderen.common.resequencing.data;

public class ReseqLongProbeParameter extends ReseqProbeParameters{
    /**
     * Size codes run 0 to 5 and equal the matching constants in ReseqProbeParameterFactory, whose
     * list holds one instance per code at that index, so the two sets of codes must stay in step.
     */
    public static final int MER_25 = 0;
    public static final int MER_35 = 1;
    public static final int MER_45 = 2;
    public static final int MER_55 = 3;
    public static final int MER_65 = 4;
    public static final int MER_75 = 5;

    private int itsParameterType = MER_25;

    //  Min and Max Probes distance parameters for default probe distance between
    // the SNP of interest and probes for consensus verison
    public final int MIN_PROBES_DISTANCE_DEFAULT_25MER = 70;
    public final int MIN_PROBES_DISTANCE_LOWRANGE_25MER = 30;
    public final int MIN_PROBES_DISTANCE_UPRANGE_25MER = 300;


    // for 35 mer probes
    public final float TMTOLERANCE_DEFAULT_35MER = 5f;
    public final float TMTOLERANCE_UPPRANGE_35MER = 10f;
    public final float IDEALTM_DEFAULT_35MER = 63f;
    public final int MAX_RUNLEN_DEFAULT_35MER = 4;
    public final float HAIRPIN_INT_DEFAULT_35MER = 4f;
    public final float SELF_DIMER_INT_DEFAULT_35MER = 7f;
    public final float HAIRPIN_3END_DEFAULT_35MER = 3f;
    public final float SELF_DIMER_3END_DEFAULT_35MER = 6f;

    // 35mer probes specific length parameters
    public final int MIN_LENGTH_DEFAULT_35MER = 27;
    public final int MIN_LENGTH_LOWER_RANGE_35MER = 10;
    public final int MIN_LENGTH_UPPER_RANGE_35MER = 99;
    public final int MAX_LENGTH_DEFAULT_35MER = 33;
    public final int MAX_LENGTH_LOWER_RANGE_35MER = 10;
    public final int MAX_LENGTH_UPPER_RANGE_35MER = 99;

    //for 45 mer probes
    public final float IDEALTM_DEFAULT_45MER = 70f;
    public final int MAX_RUNLEN_DEFAULT_45MER = 5;
    public final float HAIRPIN_INT_DEFAULT_45MER = 6f;
    public final float SELF_DIMER_3END_DEFAULT_45MER = 7f;
    public final float HAIRPIN_3END_DEFAULT_45MER = 5f;
    public final float SELF_DIMER_INT_DEFAULT_45MER = 8f;
    public final int MIN_LENGTH_DEFAULT_45MER = 37;
    public final int MIN_LENGTH_LOWER_RANGE_45MER = 10;
    public final int MIN_LENGTH_UPPER_RANGE_45MER = 99;
    public final int MAX_LENGTH_DEFAULT_45MER = 43;
    public final int MAX_LENGTH_LOWER_RANGE_45MER = 10;
    public final int MAX_LENGTH_UPPER_RANGE_45MER = 99;
    public final float TMTOLERANCE_DEFAULT_45MER = 5f;
    public final float TMTOLERANCE_UPPRANGE_45MER = 10f;

    //for 55 mers probes
    public final int MIN_LENGTH_DEFAULT_55MER = 47;
    public final int MIN_LENGTH_LOWER_RANGE_55MER = 10;
    public final int MIN_LENGTH_UPPER_RANGE_55MER = 99;
    public final int MAX_LENGTH_DEFAULT_55MER = 53;
    public final int MAX_LENGTH_LOWER_RANGE_55MER = 10;
    public final int MAX_LENGTH_UPPER_RANGE_55MER = 99;
    public final float TMTOLERANCE_DEFAULT_55MER = 5f;
    public final float TMTOLERANCE_UPPRANGE_55MER = 99.9f;
    public final float IDEALTM_DEFAULT_55MER = 72f;
    public final int MAX_RUNLEN_DEFAULT_55MER = 5;
    public final float HAIRPIN_INT_DEFAULT_55MER = 6f;
    public final float SELF_DIMER_INT_DEFAULT_55MER = 8f;
    public final float HAIRPIN_3END_DEFAULT_55MER = 5f;
    public final float SELF_DIMER_3END_DEFAULT_55MER = 7f;

    //for 65 mer probes
    public final int MIN_LENGTH_DEFAULT_65MER = 57;
    public final int MIN_LENGTH_LOWER_RANGE_65MER = 10;
    public final int MIN_LENGTH_UPPER_RANGE_65MER = 99;
    public final int MAX_LENGTH_DEFAULT_65MER = 63;
    public final int MAX_LENGTH_LOWER_RANGE_65MER = 10;
    public final int MAX_LENGTH_UPPER_RANGE_65MER = 99;
    public final float TMTOLERANCE_DEFAULT_65MER = 5f;
    public final float TMTOLERANCE_UPPRANGE_65MER = 99.9f;
    public final float IDEALTM_DEFAULT_65MER = 73f;
    public final int MAX_RUNLEN_DEFAULT_65MER = 5;
    public final float HAIRPIN_INT_DEFAULT_65MER = 6f;
    public final float SELF_DIMER_INT_DEFAULT_65MER = 8f;
    public final float HAIRPIN_3END_DEFAULT_65MER = 5f;
    public final float SELF_DIMER_3END_DEFAULT_65MER = 7f;

    //for 75mer probes
    public static final int MIN_LENGTH_DEFAULT_75MER = 67;
    public static final int MIN_LENGTH_LOWER_RANGE_75MER = 10;
    public static final int MIN_LENGTH_UPPER_RANGE_75MER = 99;
    public static final int MAX_LENGTH_DEFAULT_75MER = 73;
    public static final int MAX_LENGTH_LOWER_RANGE_75MER = 10;
    public static final int MAX_LENGTH_UPPER_RANGE_75MER = 99;
    public final float TMTOLERANCE_DEFAULT_75MER = 5f;
    public final float TMTOLERANCE_UPPRANGE_75MER = 10f;
    public final float IDEALTM_DEFAULT_75MER = 75f;
    public final int MAX_RUNLEN_DEFAULT_75MER = 6;
    public final float HAIRPIN_INT_DEFAULT_75MER = 6f;
    public final float SELF_DIMER_INT_DEFAULT_75MER = 8f;
    public final float HAIRPIN_3END_DEFAULT_75MER = 5f;
    public final float SELF_DIMER_3END_DEFAULT_75MER = 7f;

    // for 25 mer probes
    public final float IDEALTM_DEFAULT_25MER = 55f;
    /**
     * The 25-mer block has no length or Tm-tolerance constants; the MER_25 branch writes its
     * lengths as literals and uses numbers equal to these fields for the rest.
     */
    public final float HAIRPIN_INT_DEFAULT_25MER = 3f;
    public final float HAIRPIN_3END_DEFAULT_25MER = 2f;
    public final float SELF_DIMER_3END_DEFAULT_25MER = 5f;
    public final float SELF_DIMER_INT_DEFAULT_25MER = 6f;
    public final int MAX_RUNLEN_DEFAULT_25MER = 4;


    /**
     * Java runs the ReseqProbeParameters no-argument construction and this class's field
     * initialisers before this body, so the values written in the switch replace inherited
     * defaults rather than being replaced by them. Each case sets a Default field and then copies
     * it into the working field, so the object starts with every changed value equal to its
     * default.
     */
    public ReseqLongProbeParameter(int aType) {
        switch (aType) {
            // This branch writes numbers directly; apart from the lengths, each equals the
            // matching *_25MER field, e.g. ideal Tm 55 and maximum run length 4.
            case MER_25:
                itsMinLengthDefault = 27;
                itsMinLengthLR = 10;
                itsMinLengthUR = 99;
                itsMinLength = itsMinLengthDefault;

                itsMaxLengthDefault = 33;
                itsMaxLengthLR = 10;
                itsMaxLengthUR = 99;
                itsMaxLength = itsMaxLengthDefault;

                // The 35-mer branch assigns float constants to these same fields, so they are
                // floating-point and the int literals here widen, 55 becoming 55.0.
                itsIdealTmDefault = 55;
                itsIdealTm = itsIdealTmDefault;

                itsHPDGIntrDefault = 3;
                itsHPDGIntr = itsHPDGIntrDefault;


                itsHPDG3EndDefault = 2;
                itsHPDG3End = itsHPDG3EndDefault;

                itsDimerDGIntrDefault = 6;
                itsDimerDGIntr = itsDimerDGIntrDefault;

                itsDimerDG3EndDefault = 5;
                itsDimerDG3End = itsDimerDG3EndDefault;

                itsMaxRunLenDefault = 4;
                itsMaxRunLen = itsMaxRunLenDefault;

                // Best probe Parameters;
                isBestProbeSearch = true;
                // Every size case ends by setting isBestProbeSearch to true, so each preset starts
                // in best-probe search mode whatever the parent chose.
                break;


            // The 35-mer and 25-mer branches set no Tm tolerance, so both tolerance fields keep
            // the values left by the parent constructor.
            case MER_35:
                itsMinLengthDefault = MIN_LENGTH_DEFAULT_35MER;
                itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_35MER;
                itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_35MER;
                itsMinLength = itsMinLengthDefault;

                itsMaxLengthDefault = MAX_LENGTH_DEFAULT_35MER;
                itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_35MER;
                itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_35MER;
                itsMaxLength = itsMaxLengthDefault;

                // For example a 35-mer preset starts at ideal Tm 63, maximum run length 4, hairpin
                // limits 4 internal and 3 at the 3' end, and self-dimer limits 7 and 6.
                itsIdealTmDefault = IDEALTM_DEFAULT_35MER;
                itsIdealTm = itsIdealTmDefault;

                itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_35MER;
                itsHPDGIntr = itsHPDGIntrDefault;


                itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_35MER;
                itsHPDG3End = itsHPDG3EndDefault;

                itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_35MER;
                itsDimerDGIntr = itsDimerDGIntrDefault;

                itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_35MER;
                itsDimerDG3End = itsDimerDG3EndDefault;

                itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_35MER;
                itsMaxRunLen = itsMaxRunLenDefault;


                // Best probe Parameters;
                isBestProbeSearch = true;
                break;

            // From 45-mers on, each branch also sets the Tm tolerance, which defaults to 5 for
            // every size from 45 to 75.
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
                itsTmTolerance = itsTmToleranceDefault;

                // The 45-mer self-dimer constants are declared in the opposite order to the other
                // blocks (3' end 7, internal 8); the assignments pick them by name, so declaration
                // order has no effect.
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


                // Best probe Parameters;
                isBestProbeSearch = true;
                break;

            // The 55- and 65-mer presets differ only in lengths and ideal Tm (72 versus 73); their
            // run length 5, hairpin 6 and 5, and self-dimer 8 and 7 limits match.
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
                itsTmTolerance = itsTmToleranceDefault;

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

                // Best probe Parameters;
                isBestProbeSearch = true;
                break;


            case MER_65:
                itsMinLengthDefault = MIN_LENGTH_DEFAULT_65MER;
                itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_65MER;
                itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_65MER;
                itsMinLength = itsMinLengthDefault;

                itsMaxLengthDefault = MAX_LENGTH_DEFAULT_65MER;
                itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_65MER;
                itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_65MER;
                itsMaxLength = itsMaxLengthDefault;

                itsIdealTmDefault = IDEALTM_DEFAULT_65MER;
                itsIdealTm = itsIdealTmDefault;

                itsTmToleranceDefault = TMTOLERANCE_DEFAULT_65MER;
                itsTmTolerance = itsTmToleranceDefault;

                itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_65MER;
                itsHPDGIntr = itsHPDGIntrDefault;


                itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_65MER;
                itsHPDG3End = itsHPDG3EndDefault;


                itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_65MER;
                itsDimerDGIntr = itsDimerDGIntrDefault;


                itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_65MER;
                itsDimerDG3End = itsDimerDG3EndDefault;


                itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_65MER;
                itsMaxRunLen = itsMaxRunLenDefault;

                // Best probe Parameters;
                isBestProbeSearch = true;
                break;


            // The 75-mer preset keeps the 65-mer free-energy limits but raises ideal Tm to 75 and
            // the maximum run length to 6.
            case MER_75:
                itsMinLengthDefault = MIN_LENGTH_DEFAULT_75MER;
                itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_75MER;
                itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_75MER;
                itsMinLength = itsMinLengthDefault;

                itsMaxLengthDefault = MAX_LENGTH_DEFAULT_75MER;
                itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_75MER;
                itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_75MER;
                itsMaxLength = itsMaxLengthDefault;

                itsIdealTmDefault = IDEALTM_DEFAULT_75MER;
                itsIdealTm = itsIdealTmDefault;

                itsTmToleranceDefault = TMTOLERANCE_DEFAULT_75MER;
                itsTmTolerance = itsTmToleranceDefault;


                itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_75MER;
                itsHPDGIntr = itsHPDGIntrDefault;


                itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_75MER;
                itsHPDG3End = itsHPDG3EndDefault;


                itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_75MER;
                itsDimerDGIntr = itsDimerDGIntrDefault;


                itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_75MER;
                itsDimerDG3End = itsDimerDG3EndDefault;


                itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_75MER;
                itsMaxRunLen = itsMaxRunLenDefault;

                // Best probe Parameters;
                isBestProbeSearch = true;
                break;

            // Any code outside 0 to 5 leaves every inherited setting, isBestProbeSearch included,
            // as the parent constructor left it.
            default:
                break;
        }


    }//constructor

    /**
     * Joins the parent's text with the best-search flag, the non-overlapping probe count and the
     * inherited isMaxBasesFromEndChecked flag, separated by tabs and a space.
     */
    public String toString() {
        String retVal = "";
        retVal += super.toString() + "\t";
        retVal += "BestProbe " + isBestProbeSearch + "\t";
        retVal += "NonOverlaping Probes " + getNumNonOverlapProbes() + " ";
        retVal += "MaxBasesEndChecked " + isMaxBasesFromEndChecked + "";
        return retVal;
    }
}
