/*
 * Extends Oligo with a GC clamp count and a 3' end free energy. Plain accessors set and read both
 * values, and toString appends them to the superclass text.
 */
package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.Oligo;

/**
*
* The <code>Primer</code> class models a primer used in molecular biology.
*/
public class Primer extends Oligo {

    /**
     * Instance variables.
     */
    private int itsGCClamp;
    private float its3EndDg;

    public void setGCClamp(int i) {
        itsGCClamp = i;
    }

    public void set3EndDg(float d) {
        its3EndDg = d;
    }

    public int getGCClamp() {
        return itsGCClamp;
    }

    public float get3EndDg() {
        return its3EndDg;
    }

    public String toString() {
        return "Super" + super.toString() + " " + "GCClamp" + itsGCClamp
            + " " + "3EndDg" + its3EndDg;
    }
}
