/*
 * Immutable record of one structure result: an upper and a lower fragment, a middle string and a
 * bond string, a dG value and a three-prime-end flag. All fields are set once in the constructor
 * and only read afterward through getters, and the Comparable ordering on dG lets callers sort
 * lists of results.
 */
package com.braderen.common.oligo.data;

public class Structure implements Comparable {

    private String itsUpperFragment;
    private String itsLowerFragment;
    private String itsMiddleString;
    private float itsDeltaG;
    private boolean isThreePrimeEnd;
    private String itsBondString;

    public Structure(String itsUpperFragment, String itsLowerFragment, String itsMiddleString, float itsDeltaG, boolean isThreePrimeEnd, String itsBondString) {
        this.itsUpperFragment = itsUpperFragment;
        this.itsLowerFragment = itsLowerFragment;
        this.itsMiddleString = itsMiddleString;
        this.itsDeltaG = itsDeltaG;
        this.isThreePrimeEnd = isThreePrimeEnd;
        this.itsBondString = itsBondString;
    }

    public String getUpperFragment() {
        return itsUpperFragment;
    }

    public String getLowerFragment() {
        return itsLowerFragment;
    }

    public String getMiddleString() {
        return itsMiddleString;
    }

    public float getDg() {
        return itsDeltaG;
    }

    public boolean is3PrimeEnd() {
        return isThreePrimeEnd;
    }

    public String getBondString() {
        return itsBondString;
    }


    /**
     * Orders structures by ascending dG, so the lowest dG comes first.
     */
    public int compareTo(Object o) {
        Structure s = (Structure) o;

        // Float.compare puts NaN after every number and -0.0 before 0.0, so sorting stays
        // consistent; a non-Structure argument throws ClassCastException at the cast above.
        return Float.compare(itsDeltaG, s.itsDeltaG);
    }

    public String toString() {
        // Builds a single-line label and value dump with one space between pairs; a null fragment
        // prints as "null".
        return new StringBuffer().
                append("UpperFragment ").append(itsUpperFragment).append(" ").
                append("LowerFragment ").append(itsLowerFragment).append(" ").
                append("BondString ").append(itsMiddleString).append(" ").
                append("DeltaG ").append(itsDeltaG).append(" ").
                append("ThreePrimeEnd ").append(isThreePrimeEnd).append(" ").
                append("BondString ").append(itsBondString).toString();
    }

}
