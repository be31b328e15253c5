/*
 * Holds a sense and an antisense primer for manual checking, on top of the inherited base
 * parameters. toString reads index 0 as the sense primer and index 1 as the antisense primer.
 * itsInputType records whether sequences or locations and lengths are given, and the location and
 * length fields start at 0.
 */
package com.braderen.common.primer.data;

/**
 * This class contains parameters for manual primer
 * checking of a sense and an anti sense primer.
 */
public class ManualPrimerParams extends PrimerParameters {

    /**
     * Starts as a two-element array so that toString can read indexes 0 and 1 before setPrimers is
     * called.
     */
    private String [] itsManualPrimers = {"","" };

    /**
     * Values for the input type
     */
    public static final int INPUT_SEQUENCE  = 0;
    public static final int INPUT_LEN_LOC   = 1;

    protected int itsInputType = INPUT_SEQUENCE;

    protected int itsAntiSensePrimerLoc = 0;
    protected int itsSensePrimerLoc     = 0;

    protected int itsAntiSensePrimerLength = 0;
    protected int itsSensePrimerLength     = 0;

    /**
     * Keeps the superclass defaults and the two-element primer array.
     */
    public ManualPrimerParams() {

    }

    public ManualPrimerParams(PrimerParameters params,
			      String [] manual_primers) {

		super(params);
		// Keeps the caller's array itself, so later changes to it show here. toString needs at
		// least two elements, or it throws ArrayIndexOutOfBoundsException; a null array makes it
		// throw NullPointerException.
		itsManualPrimers = manual_primers;
    }

    public String [] getPrimers() {
		return itsManualPrimers;
    }

    public String toString() {

		return super.toString() + "\n" +
		    "  SENSE PRIMER " + itsManualPrimers[0] +
		    ", ANTI SENSE PRIMER " + itsManualPrimers[1];

    }

    /***********************************************
     *
     * The following methods contains primer location
     * information for primer properties
     * calculations.
     *
     ***********************************************/
    public void setInputType(int val) {
		itsInputType = val;
    }

    public int getInputType() {
		return itsInputType;
    }

    public void setAntiSensePrimerLoc(int val) {
		itsAntiSensePrimerLoc = val;
    }

    public int getAntiSensePrimerLoc() {
		return itsAntiSensePrimerLoc;
    }

    public void setSensePrimerLoc(int val) {
		itsSensePrimerLoc  = val;
    }

    public int getSensePrimerLoc() {
		return itsSensePrimerLoc;
    }

    public void setAntiSensePrimerLength(int val) {
		itsAntiSensePrimerLength = val;
    }

    public int getAntiSensePrimerLength() {
		return itsAntiSensePrimerLength;
    }

    public void setSensePrimerLength(int val) {
		itsSensePrimerLength     = val;
    }

    public int getSensePrimerLength() {
		return itsSensePrimerLength;
    }

    /**
     * Allows Primers to be (re)set.
     */
    public void setPrimers(String [] primers) {
    	// Replaces the array reference; toString has the same two-element requirement.
    	itsManualPrimers = primers;
    }
}
