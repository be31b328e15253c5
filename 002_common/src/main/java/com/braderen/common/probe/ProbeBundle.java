/*
 * Provides the English messages reported when probe design fails, such as a minimum probe length
 * that exceeds the sequence or overlaps a SNP. The messages are loaded once into a shared
 * ResourceBundle and read by key.
 */
package com.braderen.common.probe;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ProbeBundle extends ListResourceBundle {

    static final Object itsGenralContents[][] = {
        {"SMALL_AMPLICON", "Minimum probe length exceeds amplicon length."},
        {"SMALL_SEQ", "Sequence length is shorter than minimum probe length."},
        {"MIN_SENSE_PROBE_EXCEEDS_SNP", "No sense probe found: minimum length probe overlaps SNP."},
        {"MIN_ANTISENSE_PROBE_EXCEEDS_SNP", "No anti-sense probe found: minimum length probe overlaps SNP."},
        {"SNP_AT_END_OF_SEQ", "SNP position not suitable for probe design with SNP at center."},};
    private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.common.probe.ProbeBundle");

    public static ResourceBundle getRBInstance() {
        return bundle;
    }

    /**
     * Throws MissingResourceException for a key not in the table; valid keys are the five listed
     * above, for example SMALL_SEQ.
     */
    public static String getValue(String gRANGE_LABEL) {
        return bundle.getString(gRANGE_LABEL);
    }

    public Object[][] getContents() {
        return itsGenralContents;
    }
}
