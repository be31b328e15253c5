package com.braderen.common.resequencing.data;

import com.braderen.common.probe.data.ProbeParameters;

import java.io.Serializable;

/**
 * @(#)ReseqProbeParameters.java
 *
 * ReseqProbeParameters class extends ProbeParameter class declare following data elements used in reseqencing sequence case:-
 * <ul>
 *  <li><i>probe_length_default</i>: probe length default value is 25.</li>
 *  <li><i>probe_length_lower_range</i>: lower range probe length value is 10.</li>
 *  <li><i>probe_length_upper_range</i>: upper range probe length value is 99.</li>
 *  <li><i>threshold_value_default</i>: Default value of threshold is 70 .</li>
 *  <li><i>threshold_min</i>: Minimum threshold value is 0.</li>
 *  <li><i>threshold_max</i>: Maximum threshold value is 100.</li>
 *  <li><i>itsProbeLength</i>: probe length default value is set at itsProbeLengthDefault i.e., 25.</li>
 *  <li><i>itsRgn_Reseq_Lower_Range</i>: lower range of region to be resequence is set to itsRgn_Reseq_LR_Default.</li>
 *  <li><i>itsThresholdDefault</i>: Default value of threshold is set to threshold_value_default.</li>
 *  <li><i>itsThresholdVal</i>: Default value of threshold is set to itsThresholdDefault.</li>
 *  <li><i>itsAvoid_RptRgn</i>: Default value of avoid repeat region is false.</li>
 * </ul>
 *
 * @see com.braderen.common.probe.data.ProbeParameters
 */
public class ReseqProbeParameters extends ProbeParameters implements Serializable { 

    
    /**
     * Fixed serial version so instances written earlier still deserialize after changes to this
     * class.
     */
    static final long serialVersionUID = 424385379512546531L;

    public final static int PROBE_LENGTH_DEFAULT = 25;    //  25 is the default value of Reseq probes length
    public final static int PROBE_LENGTH_LOWER_RANGE = 10; // 10 is the lower range of Reseq probe length
    public final static int PROBE_LENGTH_UPPER_RANGE = 99; // 99 is the upper range of Reseq probe length
    /**
     * Unlike the other limits this is an instance field, so it is read through an object, never
     * through the class name.
     */
    public final float THRESHOLD_VALUE_DEFAULT = 70; // 70%  default value of threshold
    public final static int MINIMUM_SUPPORT_SEQ_LENGTH = 10; // 10bases
    public final static int RGN_RESEQ_LR_DEFAULT = 1; // Value of Region  lower range default
    public final static float THRESHOLD_MIN = 0;
    public final static float THRESHOLD_MAX = 100;
    /**
     * Smallest value accepted as a position of the region to resequence; positions count from 1,
     * matching RGN_RESEQ_LR_DEFAULT.
     */
    public final static int MIN_VALUE_TO_RESEQ = 1;
    public final static boolean IS_REPETITIVE_REGION_CHBOX_SELECTED = false;
    public final static boolean IS_CROSS_HYBRID_CHBOX_SELECTED = false;

    /**
     * Initialize DATA MEMBERS
     */
    protected int itsProbeLengthDefault = PROBE_LENGTH_DEFAULT;
    /**
     * Depends on textual order: itsProbeLengthDefault must be initialized above this line, or the
     * value copied here would be 0.
     */
    protected int itsProbeLength = itsProbeLengthDefault;
    protected int itsRgn_Reseq_LR_Default = RGN_RESEQ_LR_DEFAULT;
    /**
     * Same ordering rule as itsProbeLength; the lower range starts at position 1.
     */
    protected int itsRgn_Reseq_Lower_Range = itsRgn_Reseq_LR_Default;    // Value of Region  lower range to resequence
    /**
     * No initializer, so the upper range is 0 until set.
     */
    protected int itsRgn_Reseq_Upper_Range;    // Value of Region  upper range to resequence
    protected float itsThresholdDefault = THRESHOLD_VALUE_DEFAULT;
    /**
     * Starts at 70 through itsThresholdDefault; keep this line below that field.
     */
    protected float itsThresholdVal = itsThresholdDefault;
    protected boolean itsAvoid_RptRgn = IS_REPETITIVE_REGION_CHBOX_SELECTED; // Avoid Repeat Region default value is
    // false
    protected boolean itsAvoid_CrsHybrid = IS_CROSS_HYBRID_CHBOX_SELECTED; // Avoid Cross Hybrid default value is false

    /**
     * Reseq constructor
     */
    public ReseqProbeParameters() {
    }

    /**
     * Copy constructor; copies the base parameters, probe length, region range
     * and avoid flags of the given ReseqProbeParameters.
     *
     * @param  probeParameters  ReseqParameters type
     */
    public ReseqProbeParameters(ReseqProbeParameters probeParameters) {

        // The base class copies its own parameters first; the lines below copy only the fields
        // this class adds.
        super (probeParameters);
        // The threshold and the two defaults are not copied; the new object keeps its initial
        // values for them.
        this.itsProbeLength = probeParameters.getProbeLength(); // ProbeLength
        this.itsRgn_Reseq_Lower_Range = probeParameters.getReseqLowerRange(); // Region Reseq Lower Range
        this.itsRgn_Reseq_Upper_Range = probeParameters.getReseqUpperRange(); // Region Reseq Upper Range
        this.itsAvoid_RptRgn = probeParameters.getAvoidRptRgn(); // Avoid Repeat Regions
        this.itsAvoid_CrsHybrid = probeParameters.getAvoidCrsHybrid(); // Avoid Cross Hybrid
    }


    /**
     * Returns Value of Avoid Cross Hybrid
     */
    public boolean getAvoidCrsHybrid() {

        return itsAvoid_CrsHybrid;
    }

    /**
     * Sets the value of Avoid Cross Hybrid
     */
    public void setAvoidCrsHybrid(boolean avoidCrsHybrid) {

        itsAvoid_CrsHybrid = avoidCrsHybrid;
    }


    /**
     * Returns value of Probe Length
     */
    public int getProbeLength() {

        return itsProbeLength;
    }

    /**
     * Returns default value of Probe Length
     */
    public int getProbeLengthDefault() {

        return itsProbeLengthDefault;
    }

    /**
     * Returns value of Reseq lower range
     */
    public int getReseqLowerRange() {

        return itsRgn_Reseq_Lower_Range;
    }

    /**
     * Returns value of Reseq Reseq Lower Range default value
     */
    public int getReseqRangeLRDefault() {

        return itsRgn_Reseq_LR_Default;
    }

    /**
     * Returns value of Reseq upper range
     */
    public int getReseqUpperRange() {

        return itsRgn_Reseq_Upper_Range;
    }

    /**
     * Returns Threshold default value
     */
    public float getThresholdDefault() {

        return itsThresholdDefault;
    }

    /**
     * Returns Threshold value
     */
    public float getThresholdValue() {

        return itsThresholdVal;
    }

    /**
     * Sets the value of threshold
     */
    public void setThresholdValue(float threshold) {

        itsThresholdVal = threshold;
    }

    /**
     * Returns value of Avoid Repeat Regions
     */
    public boolean getAvoidRptRgn() {

        return itsAvoid_RptRgn;
    }

    /**
     * Sets the value of Probe Length
     */
    public void setProbeLength(int probeLength) {

        itsProbeLength = probeLength;
    }

    /**
     * Sets the value of Lower Range of Region to be resequience
     */
    public void setReseqLowerRange(int lowerRange) {

        itsRgn_Reseq_Lower_Range = lowerRange;
    }

    /**
     * Sets the value of Upper Range of Region to be resequience
     */
    public void setReseqUpperRange(int upperRange) {

        itsRgn_Reseq_Upper_Range = upperRange;
    }

    /**
     * Sets the value of Avoid Repeat Regions for ReseqParameters_Case.
     */
    public void setAvoidRptRgn(boolean avoidFlag) {

        itsAvoid_RptRgn = avoidFlag;
    }

    /**
     * Returns all elemental data of Reseq  ProbeParsmetes  as String.
     */
    public String toString() {

        // Starts from the base class text so the output lists shared parameters before the
        // resequencing ones.
        StringBuffer str = new StringBuffer(super.toString()); // Reseq ProbeParsmeters toString

        // Appends the probe length, the region as "from X to Y", and both avoid flags.
        str.append("\nProbe Length: ").append(itsProbeLength)

            .append("\nRegion to be Resequnece from: ")
            .append(itsRgn_Reseq_Lower_Range)
            .append(" to ")
            .append(itsRgn_Reseq_Upper_Range)

            .append(" Avoid Repean Region: ")
            .append(itsAvoid_RptRgn)
            .append(" Avoid Cross Hybrid : ")
            .append(itsAvoid_CrsHybrid)
            .append("\nTolerable Ambibous base count: ");

        return(str.toString());
    }


    public static void main(String[] args) {
    }
}
