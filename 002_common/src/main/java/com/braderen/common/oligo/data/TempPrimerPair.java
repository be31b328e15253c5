/*
 * Mutable scored primer pair with the same fields and rules as TPrimerPair plus a separate
 * itsPosDemerit value. Instances are filled with setTo or copied, ordered by ascending itsDemerit
 * alone, tested for near-duplicates with isRedundant, and checked for exact equality on the two
 * starts and length values. Product length relies on the static itsMinLen, which every instance
 * shares and which setPrimerMinLen must set before getProdLen is used.
 */
package com.braderen.common.oligo.data;

public class TempPrimerPair implements Comparable {

    public static final int MIN_BASE_DIF = 2;

    public static int itsMinLen;

    public int iB0, iL0;
    public int iB1, iL1;
    public float itsTaOpt;
    public int itsCrossBondsIntr;
    public int itsCrossBonds3End;
    public float itsCrossDgIntr;
    public float itsCrossDg3End;
    public float itsDemerit;
    public int itsAmpliconN;
    /**
     * Kept apart from itsDemerit: compareTo ignores it, and neither the copy constructor nor
     * setTo(TempPrimerPair) carries it over, so a copy holds 0 and setTo leaves the target's own
     * value.
     */
    public float itsPosDemerit;

    public TempPrimerPair() {
        itsDemerit = 100;
        // -100 in every position field marks an unset pair; itsDemerit 100 ranks it after any pair
        // scored lower.
        iB0 = iL0 = iB1 = iL1 = -100;
    }

    public TempPrimerPair(float demerit) {
        super();
        itsDemerit = demerit;
        iB0 = iL0 = iB1 = iL1 = -100;
    }


    public static void setPrimerMinLen(int ml) {
        itsMinLen = ml;
    }

    public void setTo(int pb0, int pl0, int pb1, int pl1, float demerit, int amplN,
                      float ta, float dg4Intr, float dg4End, int bnd4Intr, int bnd4End) {
        itsDemerit = demerit;
        itsAmpliconN = amplN;
        itsTaOpt = ta;
        itsCrossDgIntr = dg4Intr;
        itsCrossDg3End = dg4End;
        itsCrossBondsIntr = bnd4Intr;
        itsCrossBonds3End = bnd4End;

        iB0 = pb0;
        iL0 = pl0;
        iB1 = pb1;
        iL1 = pl1;
    }

    public TempPrimerPair(TempPrimerPair copy){
        itsDemerit=copy.itsDemerit;
        itsAmpliconN = copy.itsAmpliconN;
        itsTaOpt = copy.itsTaOpt;
        itsCrossDgIntr = copy.itsCrossDgIntr;
        itsCrossDg3End = copy.itsCrossDg3End;
        itsCrossBondsIntr = copy.itsCrossBondsIntr;
        itsCrossBonds3End = copy.itsCrossBonds3End;
        iB0 = copy.iB0;
        iL0 = copy.iL0;
        iB1 = copy.iB1;
        iL1 = copy.iL1;
    }

    public void setTo(TempPrimerPair pr) {
        itsDemerit = pr.itsDemerit;
        itsAmpliconN = pr.itsAmpliconN;
        itsTaOpt = pr.itsTaOpt;
        itsCrossDgIntr = pr.itsCrossDgIntr;
        itsCrossDg3End = pr.itsCrossDg3End;
        itsCrossBondsIntr = pr.itsCrossBondsIntr;
        itsCrossBonds3End = pr.itsCrossBonds3End;
        iB0 = pr.iB0;
        iL0 = pr.iL0;
        iB1 = pr.iB1;
        iL1 = pr.iL1;
    }

    /**
     * A pair within MIN_BASE_DIF (2) bases of pr counts as redundant; an identical pair returns
     * true through the equal-start branch.
     */
    public boolean isRedundant(TempPrimerPair pr) {

        if (iB0 != pr.iB0) {
            // First starts one apart: redundant exactly when the second starts are also under 2
            // apart, e.g. 10/200 vs 11/201.
            if (Math.abs(iB0 - pr.iB0) < MIN_BASE_DIF) {
                if (Math.abs(iB1 - pr.iB1) < MIN_BASE_DIF)
                    return true;
                else
                    return false;
            } else {
                // First starts 2 or more apart: equal second starts are redundant only when the
                // second lengths differ, so 10/200 length 3 vs 15/200 length 3 gives false;
                // unequal second starts fall to the under-2 test.
                if (iB1 == pr.iB1) {
                    if (iL1 == pr.iL1)
                        return false;
                    else
                        return true;
                } else {
                    if (Math.abs(iB1 - pr.iB1) < MIN_BASE_DIF)
                        return true;
                    else
                        return false;
                }
            }

        } else {
            // Same first start: a different first length alone makes it redundant; otherwise the
            // second starts decide.
            if (iL0 != pr.iL0)
                return true;
            if (Math.abs(iB1 - pr.iB1) < MIN_BASE_DIF)
                return true;
            else
                return false;
        }

    }

    public int getProdLen() {
        // Takes itsMinLen + iL1 as the second primer's length, so iB0 10, iB1 200, itsMinLen 18,
        // iL1 2 gives 210; with itsMinLen never set it adds 0.
        return iB1 + itsMinLen + iL1 - iB0;
    }

    public float getTaOpt() {
        return itsTaOpt;
    }

    public int compareTo(Object o) {
        TempPrimerPair p = (TempPrimerPair) o;

        return (this.itsDemerit) == (p.itsDemerit)? 0 : (this.itsDemerit) < (p.itsDemerit)? -1 : 1;
    }

    public void setPosDemerit(float itsPosDemerit) {
        this.itsPosDemerit = itsPosDemerit;
    }

    public String toString(){
        // Each pair ends in a newline, so concatenated pairs print as a list.
        return  new StringBuffer().
                append(" iB0 = ").append(iB0)
                .append(" iL0 = ").append(iL0)
                .append(" iB1 = ").append(iB1)
                .append(" iL1 = ").append(iL1)
                .append(" itsPosDemerit = ").append(itsPosDemerit)
                .append(" itsDemerit = ").append(itsDemerit)
                .append("\n").toString();
    }

    // equal when both primers have the same start and length
    public boolean equals(Object o) {
        // The unchecked cast throws ClassCastException for other types; both demerits are ignored.
        TempPrimerPair pr = (TempPrimerPair) o;

        if (this.iB0 == pr.iB0
        && this.iB1 == pr.iB1
        && this.iL0 == pr.iL0
        && this.iL1 == pr.iL1) return true;
        else return false;



    }
}
