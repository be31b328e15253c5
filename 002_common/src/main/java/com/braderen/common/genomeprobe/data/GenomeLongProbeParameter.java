/*
 * Holds probe-design settings for several probe-length families and fills them from preset tables
 * according to an integer type code. The int constructor first lets the superclass build its own
 * defaults. It then switches on the code and picks a fragment mode from the code's variant: plain,
 * custom or annotation. For most long families it also overwrites the length window, ideal Tm, Tm
 * tolerance, hairpin and self-dimer thresholds, run length and best-probe flag with that family's
 * constants. toString extends the superclass description with the best-probe, non-overlap and
 * end-check settings.
 */
package com.braderen.common.genomeprobe.data;

/**
 * <p>Title: GenomeLongProbeParameter</p>
 * <p>Description: The extended version of the basic GenomeProbeParameters
 * with preset parameter sets for the long probe types and annotation options</p>
 *
 */

public class GenomeLongProbeParameter extends GenomeProbeParameters {

    /**
     * A fixed serialVersionUID keeps instances written by Java serialization readable as long as
     * this value stays the same, even if fields are added compatibly.
     */
    static final long serialVersionUID = 867584163247852645L;

    /**
     * Type codes 0 to 17 form three blocks of six: plain families 0-5, their custom variants 6-11
     * and their annotation variants 12-17, so within these blocks the variant of a plain code sits
     * 6 or 12 higher (MER_40 is 1, MER_40_CUST 7, MER_40_ANNOTATION 13).
     */
    public static final int MER_18=0;
    public static final int MER_40=1;
    public static final int MER_70=2;
    public static final int MER_25=3;
    public static final int MER_35=4;
    public static final int MER_65=5;
    public static final int MER_18_CUST=6;
    public static final int MER_40_CUST=7;
    public static final int MER_70_CUST=8;
    public static final int MER_25_CUST=9;
    public static final int MER_35_CUST=10;
    public static final int MER_65_CUST=11;
    public static final int MER_18_ANNOTATION=12;
    public static final int MER_40_ANNOTATION=13;
    public static final int MER_70_ANNOTATION=14;
    public static final int MER_25_ANNOTATION=15;
    public static final int MER_35_ANNOTATION=16;
    public static final int MER_65_ANNOTATION=17;
    /**
     * The 45- and 55-mer codes are appended after the first blocks and do not follow the
     * offset-of-six pattern. Here custom is plain plus 2 and annotation is plain plus 4, for
     * example 18, 20 and 22 for the 45-mer family.
     */
    public static final int MER_45=18;
    public static final int MER_55=19;
    public static final int MER_45_CUST=20;
    public static final int MER_55_CUST=21;
    public static final int MER_45_ANNOTATION=22;
    public static final int MER_55_ANNOTATION=23;

    private int itsCustParameterType = MER_18_CUST;
    private int itsParameterType = MER_18;

    /**
     * The 70-mer preset opens a default length window of 67 to 73, and the user bounds for both
     * ends run from 10 to 99; the MER_65 family reuses these same values.
     */
    public static final int MIN_LENGTH_DEFAULT_70MER = 67;
    public static final int MIN_LENGTH_LOWER_RANGE_70MER = 10;
    public static final int MIN_LENGTH_UPPER_RANGE_70MER = 99;

    public static final int MAX_LENGTH_DEFAULT_70MER = 73;
    public static final int MAX_LENGTH_LOWER_RANGE_70MER = 10;
    public static final int MAX_LENGTH_UPPER_RANGE_70MER = 99;

    /**
     * From here on most presets are instance finals rather than statics, so code outside the class
     * can read them only through an object. The 45-mer default length window is 47 to 53 with user
     * bounds 10 to 99.
     */
    public final int MIN_LENGTH_DEFAULT_45MER = 47;
    public final int MIN_LENGTH_LOWER_RANGE_45MER = 10;
    public final int MIN_LENGTH_UPPER_RANGE_45MER = 99;

    public final int MAX_LENGTH_DEFAULT_45MER = 53;
    public final int MAX_LENGTH_LOWER_RANGE_45MER = 10;
    public final int MAX_LENGTH_UPPER_RANGE_45MER = 99;

    /**
     * The 45-mer Tm tolerance defaults to 5.0 and may go up to 99.9, which is far wider than the
     * 10 allowed for the 70-, 40- and 25-mer families.
     */
    public final float TMTOLERANCE_DEFAULT_45MER = 5.0f;
    public final float TMTOLERANCE_UPPRANGE_45MER = 99.9f;

    public final float IDEALTM_DEFAULT_45MER = 72.0f;

    public final int MAX_RUNLEN_DEFAULT_45MER = 5;

    /**
     * Default structure thresholds for the 45-mer family: 6.0 for interior hairpins, 8.0 for
     * interior self-dimers, 5 for hairpins at the 3' end and 7.0 for self-dimers at the 3' end.
     * The 55-mer family below uses the same numbers.
     */
    public final float HAIRPIN_INT_DEFAULT_45MER = 6.0f;
    public final float SELF_DIMER_INT_DEFAULT_45MER = 8.0f;
    public final float HAIRPIN_3END_DEFAULT_45MER = 5f;
    public final float SELF_DIMER_3END_DEFAULT_45MER = 7.0f;

    /**
     * The 55-mer length window defaults to 57 to 63 with bounds 10 to 99; these two groups are
     * static, unlike the 45-mer ones above.
     */
    public static final int MIN_LENGTH_DEFAULT_55MER = 57;
    public static final int MIN_LENGTH_LOWER_RANGE_55MER = 10;
    public static final int MIN_LENGTH_UPPER_RANGE_55MER = 99;

    public static final int MAX_LENGTH_DEFAULT_55MER = 63;
    public static final int MAX_LENGTH_LOWER_RANGE_55MER = 10;
    public static final int MAX_LENGTH_UPPER_RANGE_55MER = 99;

    public final float TMTOLERANCE_DEFAULT_55MER = 5.0f;
    public final float TMTOLERANCE_UPPRANGE_55MER = 99.9f;

    /**
     * The 55-mer ideal Tm of 73 sits between the 45-mer value of 72 and the 70-mer value of 75.
     */
    public final float IDEALTM_DEFAULT_55MER = 73f;

    public final int MAX_RUNLEN_DEFAULT_55MER = 5;

    public final float HAIRPIN_INT_DEFAULT_55MER = 6.0f;
    public final float SELF_DIMER_INT_DEFAULT_55MER = 8.0f;
    public final float HAIRPIN_3END_DEFAULT_55MER = 5f;
    public final float SELF_DIMER_3END_DEFAULT_55MER = 7.0f;

    /**
     * The 70-mer Tm tolerance defaults to 5.0 with an upper bound of 10; the MER_70 case copies
     * both into the superclass fields.
     */
    public final float TMTOLERANCE_DEFAULT_70MER = 5.0f;
    public final float TMTOLERANCE_UPPRANGE_70MER = 10f;

    /**
     * The 40-mer constants drive the MER_35 family in the constructor, giving a default window of
     * 37 to 43.
     */
    public final int MIN_LENGTH_DEFAULT_40MER = 37;
    public final int MIN_LENGTH_LOWER_RANGE_40MER = 10;
    public final int MIN_LENGTH_UPPER_RANGE_40MER = 99;

    public final int MAX_LENGTH_DEFAULT_40MER = 43;
    public final int MAX_LENGTH_LOWER_RANGE_40MER = 10;
    public final int MAX_LENGTH_UPPER_RANGE_40MER = 99;

    public final float TMTOLERANCE_DEFAULT_40MER = 5.0f;
    public final float TMTOLERANCE_UPPRANGE_40MER = 10f;

    public final float TMTOLERANCE_DEFAULT_25MER = 5.0f;
    public final float TMTOLERANCE_UPPRANGE_25MER = 10f;

    public final int MIN_PROBES_DISTANCE_DEFAULT_18MER = 70;
    public final int MIN_PROBES_DISTANCE_LOWRANGE_18MER = 30;
    public final int MIN_PROBES_DISTANCE_UPRANGE_18MER = 300;


    /**
     * Ideal Tm defaults per family: 40-mer 70, 70-mer 75 (also used by MER_65) and 25-mer 63.
     */
    public final float IDEALTM_DEFAULT_40MER = 70f;
    public final float IDEALTM_DEFAULT_70MER = 75f;
    public final float IDEALTM_DEFAULT_25MER = 63f;

    /**
     * Longest allowed run default: 5 for the 40-mer family (and so MER_35), 6 for the 70-mer
     * family (and MER_65), and 4 for the 25-mer family.
     */
    public final int MAX_RUNLEN_DEFAULT_40MER = 5;
    public final int MAX_RUNLEN_DEFAULT_70MER = 6;
    public final int MAX_RUNLEN_DEFAULT_25MER = 4;

    /**
     * Structure thresholds for the 70- and 40-mer families are the same (6, 8, 5, 7). The 25-mer
     * family uses lower values across the board (4, 7, 3, 6).
     */
    public final float  HAIRPIN_INT_DEFAULT_70MER = 6f;
    public final float HAIRPIN_INT_DEFAULT_40MER = 6f;
    public final float HAIRPIN_INT_DEFAULT_25MER = 4f;
    public final float SELF_DIMER_INT_DEFAULT_70MER = 8f;
    public final float SELF_DIMER_INT_DEFAULT_40MER = 8f;
    public final float SELF_DIMER_INT_DEFAULT_25MER = 7f;
    public final float HAIRPIN_3END_DEFAULT_70MER = 5f;
    public final float HAIRPIN_3END_DEFAULT_40MER = 5f;
    public final float HAIRPIN_3END_DEFAULT_25MER = 3f;
    public final float SELF_DIMER_3END_DEFAULT_70MER = 7f;
    public final float SELF_DIMER_3END_DEFAULT_40MER = 7f;
    public final float SELF_DIMER_3END_DEFAULT_25MER = 6f;


    /**
     * The 25-mer default length window is 27 to 33, inside bounds of 10 to 99.
     */
    public final int MIN_LENGTH_DEFAULT_25MER = 27;
    public final int MIN_LENGTH_LOWER_RANGE_25MER = 10;
    public final int MIN_LENGTH_UPPER_RANGE_25MER = 99;

    public final int MAX_LENGTH_DEFAULT_25MER = 33;
    public final int MAX_LENGTH_LOWER_RANGE_25MER = 10;
    public final int MAX_LENGTH_UPPER_RANGE_25MER = 99;

    /**
     * These are the lower bounds for fragment length that the constructor writes into
     * itsFragLenLR. MER_25 gets 100, MER_35 gets 150, and both MER_70 and MER_65 get the 65-mer
     * value of 200.
     */
    public static final  int FRAG_LENGTH_LOWER_RANGE_25MER = 100;
    public static final  int FRAG_LENGTH_LOWER_RANGE_35MER = 150;
    public static final  int FRAG_LENGTH_LOWER_RANGE_65MER = 200;
    public static final  int FRAG_LENGTH_LOWER_RANGE_45MER = 150;
    public static final  int FRAG_LENGTH_LOWER_RANGE_55MER = 150;


    /**
     * Copy constructor
     * @param aIn the parameters to copy
     */
    public GenomeLongProbeParameter(GenomeLongProbeParameter aIn) {
        // The superclass copy constructor does all of the copying; this constructor adds no work
        // of its own.
        super(aIn);
    }

    /**
     * Builds the preset parameters for one of the MER_* probe types.
     * The plain type uses fragment mode 3, the annotation type mode 4
     * and the custom type mode 2.
     * @param aProbeParameterType one of the MER_* constants
     */
    public GenomeLongProbeParameter(int aProbeParameterType) {
        // The superclass defaults have to exist before the switch runs, because every case
        // overwrites only some fields and relies on super() for the rest.
        super();
        // Each case groups the plain, custom and annotation codes of one family, so the three
        // variants share identical numeric presets and differ only in fragment mode.
        switch ( aProbeParameterType ) {
            case MER_18:
            case MER_18_CUST:
            case MER_18_ANNOTATION:
                // The mode is chosen in three ways. For example, MER_18_ANNOTATION (12) fails the
                // first test, matches the second and gets mode 4, while MER_18_CUST (6) falls
                // through to mode 2.
                if ( aProbeParameterType == MER_18 ) {
                    super.setFragementMode(3);
                } else if ( aProbeParameterType == MER_18_ANNOTATION ) {
                    super.setFragementMode(4);
                }else {
                    super.setFragementMode(2);
                }
                // The 18-mer family changes only the fragment mode; lengths, Tm, thresholds and
                // the best-probe flag keep the values super() assigned.
                break;

            case MER_45:
            case MER_45_CUST:
            case MER_45_ANNOTATION:
                // Here MER_45 (18) gets mode 3, MER_45_ANNOTATION (22) gets mode 4 and MER_45_CUST
                // (20) gets mode 2.
                if ( aProbeParameterType == MER_45 ) {
                    super.setFragementMode(3);
                } else if ( aProbeParameterType == MER_45_ANNOTATION ) {
                    super.setFragementMode(4);
                }else {
                    super.setFragementMode(2);
                }
                // Each field's default is set before its current value, and the current value is
                // then copied from that default. Reversing the two lines would leave the current
                // value holding the superclass default instead of the 45-mer one.
                this.itsMinLengthDefault = MIN_LENGTH_DEFAULT_45MER;
                this.itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_45MER;
                this.itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_45MER;
                this.itsMinLength = this.itsMinLengthDefault;
                this.itsMaxLengthDefault = MAX_LENGTH_DEFAULT_45MER;
                this.itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_45MER;
                this.itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_45MER;
                this.itsMaxLength = this.itsMaxLengthDefault;
                this.itsIdealTmDefault = IDEALTM_DEFAULT_45MER;
                this.itsIdealTm = this.itsIdealTmDefault;
                this.itsTmToleranceDefault = TMTOLERANCE_DEFAULT_45MER;
                this.itsTmTolerance = this.itsTmToleranceDefault;
                // The upper bound of 99.9 lets a user widen the 45-mer tolerance well beyond its
                // default of 5.0.
                this.itsTmToleranceUR = TMTOLERANCE_UPPRANGE_45MER;
                this.itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_45MER;
                this.itsHPDGIntr = itsHPDGIntrDefault;
                this.itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_45MER;
                this.itsHPDG3End = itsHPDG3EndDefault;
                this.itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_45MER;
                this.itsDimerDGIntr = itsDimerDGIntrDefault;
                this.itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_45MER;
                this.itsDimerDG3End = itsDimerDG3EndDefault;
                this.itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_45MER;
                this.itsMaxRunLen = this.itsMaxRunLenDefault;
                // Every long-family case turns best-probe search on; the 18-mer family and unknown
                // codes keep the superclass setting.
                this.isBestProbeSearch = true;
                break;


            case MER_55:
            case MER_55_CUST:
            case MER_55_ANNOTATION:
                // MER_55 (19) gets mode 3, MER_55_ANNOTATION (23) gets mode 4 and MER_55_CUST (21)
                // gets mode 2.
                if ( aProbeParameterType == MER_55 ) {
                    super.setFragementMode(3);
                } else if ( aProbeParameterType == MER_55_ANNOTATION ) {
                    super.setFragementMode(4);
                }else {
                    super.setFragementMode(2);
                }
                // The same default-then-current pattern as the 45-mer case, this time filled from
                // the 55-mer constants, giving a starting window of 57 to 63.
                this.itsMinLengthDefault = MIN_LENGTH_DEFAULT_55MER;
                this.itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_55MER;
                this.itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_55MER;
                this.itsMinLength = this.itsMinLengthDefault;
                this.itsMaxLengthDefault = MAX_LENGTH_DEFAULT_55MER;
                this.itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_55MER;
                this.itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_55MER;
                this.itsMaxLength = this.itsMaxLengthDefault;
                this.itsIdealTmDefault = IDEALTM_DEFAULT_55MER;
                this.itsIdealTm = this.itsIdealTmDefault;
                // The tolerance bound is independent of the tolerance default, so setting it
                // before them changes nothing; only each default-then-current pair must keep its
                // order.
                this.itsTmToleranceUR = TMTOLERANCE_UPPRANGE_55MER;
                this.itsTmToleranceDefault = TMTOLERANCE_DEFAULT_55MER;
                this.itsTmTolerance = this.itsTmToleranceDefault;
                this.itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_55MER;
                this.itsHPDGIntr = itsHPDGIntrDefault;
                this.itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_55MER;
                this.itsHPDG3End = itsHPDG3EndDefault;
                this.itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_55MER;
                this.itsDimerDGIntr = itsDimerDGIntrDefault;
                this.itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_55MER;
                this.itsDimerDG3End = itsDimerDG3EndDefault;
                this.itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_55MER;
                this.itsMaxRunLen = this.itsMaxRunLenDefault;
                this.isBestProbeSearch = true;
                break;


            case MER_70:
            case MER_70_CUST:
            case MER_70_ANNOTATION:
                if ( aProbeParameterType == MER_70 ) {
                    super.setFragementMode(3);
                } else if ( aProbeParameterType == MER_70_ANNOTATION ) {
                    super.setFragementMode(4);
                }else {
                    super.setFragementMode(2);
                }
                // The 70-mer family starts with a length window of 67 to 73, an ideal Tm of 75 and
                // a run-length limit of 6.
                this.itsMinLengthDefault = MIN_LENGTH_DEFAULT_70MER;
                this.itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_70MER;
                this.itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_70MER;
                this.itsMinLength = this.itsMinLengthDefault;
                this.itsMaxLengthDefault = MAX_LENGTH_DEFAULT_70MER;
                this.itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_70MER;
                this.itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_70MER;
                this.itsMaxLength = this.itsMaxLengthDefault;
                this.itsIdealTmDefault = IDEALTM_DEFAULT_70MER;
                this.itsIdealTm = this.itsIdealTmDefault;
                this.itsTmToleranceUR = TMTOLERANCE_UPPRANGE_70MER;
                this.itsTmToleranceDefault = TMTOLERANCE_DEFAULT_70MER;
                this.itsTmTolerance = this.itsTmToleranceDefault;
                this.itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_70MER;
                this.itsHPDGIntr = itsHPDGIntrDefault;
                this.itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_70MER;
                this.itsHPDG3End = itsHPDG3EndDefault;
                this.itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_70MER;
                this.itsDimerDGIntr = itsDimerDGIntrDefault;
                this.itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_70MER;
                this.itsDimerDG3End = itsDimerDG3EndDefault;
                this.itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_70MER;
                this.itsMaxRunLen = this.itsMaxRunLenDefault;
                this.isBestProbeSearch = true;
                // The fragment floor comes from the 65-mer constant (200), the same value the
                // MER_65 case uses.
                this.itsFragLenLR= FRAG_LENGTH_LOWER_RANGE_65MER;
                break;

            case MER_25:
            case MER_25_CUST:
            case MER_25_ANNOTATION:
                if ( aProbeParameterType == MER_25 ) {
                    super.setFragementMode(3);
                } else if ( aProbeParameterType == MER_25_ANNOTATION ) {
                    super.setFragementMode(4);
                }else {
                    super.setFragementMode(2);
                }

                // The 25-mer family starts with a length window of 27 to 33, an ideal Tm of 63 and
                // the lowest structure thresholds of any family.
                this.itsMinLengthDefault = MIN_LENGTH_DEFAULT_25MER;
                this.itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_25MER;
                this.itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_25MER;
                this.itsMinLength = this.itsMinLengthDefault ;
                this.itsMaxLengthDefault = MAX_LENGTH_DEFAULT_25MER;
                this.itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_25MER;
                this.itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_25MER;
                this.itsMaxLength = this.itsMaxLengthDefault ;
                this.itsIdealTmDefault = IDEALTM_DEFAULT_25MER;
                this.itsIdealTm = this.itsIdealTmDefault;
                this.itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_25MER;
                this.itsHPDGIntr = itsHPDGIntrDefault;
                this.itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_25MER;
                this.itsHPDG3End = itsHPDG3EndDefault;
                this.itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_25MER;
                this.itsDimerDGIntr = itsDimerDGIntrDefault;
                this.itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_25MER;
                this.itsDimerDG3End = itsDimerDG3EndDefault;
                this.itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_25MER;
                this.itsMaxRunLen = this.itsMaxRunLenDefault;
                this.isBestProbeSearch = true;
                // The 25-mer fragment floor of 100 is the smallest of the floors set here.
                this.itsFragLenLR=FRAG_LENGTH_LOWER_RANGE_25MER;
                break;


            case MER_35:
            case MER_35_CUST:
            case MER_35_ANNOTATION:

                if ( aProbeParameterType == MER_35 ) {
                    super.setFragementMode(3);
                } else if ( aProbeParameterType == MER_35_ANNOTATION ) {
                    super.setFragementMode(4);
                }else {
                    super.setFragementMode(2);
                }
                // MER_35 reuses the 40-mer constants for its length window (37 to 43), ideal Tm
                // 70, tolerance 5.0, structure thresholds and run length 5; only its fragment
                // floor is specific to 35.
                this.itsMinLengthDefault = MIN_LENGTH_DEFAULT_40MER;
                this.itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_40MER;
                this.itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_40MER;
                this.itsMinLength = this.itsMinLengthDefault ;
                this.itsMaxLengthDefault = MAX_LENGTH_DEFAULT_40MER;
                this.itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_40MER;
                this.itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_40MER;
                this.itsMaxLength = this.itsMaxLengthDefault ;
                this.itsIdealTmDefault = IDEALTM_DEFAULT_40MER;
                this.itsIdealTm = this.itsIdealTmDefault;
                this.itsTmToleranceDefault = TMTOLERANCE_DEFAULT_40MER;
                this.itsTmTolerance = this.itsTmToleranceDefault;
                this.itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_40MER;
                this.itsHPDGIntr = itsHPDGIntrDefault;
                this.itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_40MER;
                this.itsHPDG3End = itsHPDG3EndDefault;
                this.itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_40MER;
                this.itsDimerDGIntr = itsDimerDGIntrDefault;
                this.itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_40MER;
                this.itsDimerDG3End = itsDimerDG3EndDefault;
                this.itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_40MER;
                this.itsMaxRunLen = this.itsMaxRunLenDefault;
                this.isBestProbeSearch = true;
                // This uses the 35-mer fragment floor of 150.
                this.itsFragLenLR= FRAG_LENGTH_LOWER_RANGE_35MER;
                break;

            case MER_65:
            case MER_65_CUST:
            case MER_65_ANNOTATION:
                if ( aProbeParameterType == MER_65 ) {
                    super.setFragementMode(3);
                } else if ( aProbeParameterType == MER_65_ANNOTATION ) {
                    super.setFragementMode(4);
                }else {
                    super.setFragementMode(2);
                }
                // MER_65 takes the same 70-mer values for length window, ideal Tm, tolerance
                // default, thresholds and run length as the MER_70 case.
                this.itsMinLengthDefault = MIN_LENGTH_DEFAULT_70MER;
                this.itsMinLengthLR = MIN_LENGTH_LOWER_RANGE_70MER;
                this.itsMinLengthUR = MIN_LENGTH_UPPER_RANGE_70MER;
                this.itsMinLength = this.itsMinLengthDefault;
                this.itsMaxLengthDefault = MAX_LENGTH_DEFAULT_70MER;
                this.itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE_70MER;
                this.itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE_70MER;
                this.itsMaxLength = this.itsMaxLengthDefault;
                this.itsIdealTmDefault = IDEALTM_DEFAULT_70MER;
                this.itsIdealTm = this.itsIdealTmDefault;
                this.itsTmToleranceDefault = TMTOLERANCE_DEFAULT_70MER;
                this.itsTmTolerance = this.itsTmToleranceDefault;
                this.itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_70MER;
                this.itsHPDGIntr = itsHPDGIntrDefault;
                this.itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_70MER;
                this.itsHPDG3End = itsHPDG3EndDefault;
                this.itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_70MER;
                this.itsDimerDGIntr = itsDimerDGIntrDefault;
                this.itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_70MER;
                this.itsDimerDG3End = itsDimerDG3EndDefault;
                this.itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_70MER;
                this.itsMaxRunLen = this.itsMaxRunLenDefault;
                this.isBestProbeSearch = true;
                this.itsFragLenLR= FRAG_LENGTH_LOWER_RANGE_65MER;
                break;
            // An unmatched code throws nothing; the object keeps every superclass default,
            // including the fragment mode set by super().
            default:
                break;

        }
    }

    /**
     * Appends the values added by this class to the superclass description, separated by tabs, so
     * the output begins with exactly what the superclass prints.
     */
    public String toString() {
        StringBuffer myStr = new StringBuffer();
        myStr.append(super.toString());
        myStr.append("\tBestProbe ");
        myStr.append(this.isBestProbeSearch);
        myStr.append("\tNonOverlaping Probes ");
        // The non-overlap count is read through the getter rather than a field, so any logic
        // inside that getter shows up in the printed value.
        myStr.append(this.getNumNonOverlapProbes());
        myStr.append(" MaxBasesEndChecked ");
        myStr.append(this.isMaxBasesFromEndChecked);
        return myStr.toString();

    }


}
