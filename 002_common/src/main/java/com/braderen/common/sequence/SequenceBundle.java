/*
 * Supplies the sequence error messages by key through Java's resource bundle lookup. The static
 * bundle is loaded once, when the class initializes, using this class's own name as the base name.
 * Lookups therefore normally reach getContents here, or a locale-specific subclass with the same
 * base name.
 */
package com.braderen.common.sequence;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * @(#)SequenceBundle.java
 *<p>
 * SequenceBundle class contains error messages and ID strings for sequence handling.
 */
public class SequenceBundle extends ListResourceBundle {

    private static ResourceBundle resourceBundle =
        ResourceBundle.getBundle("com.braderen.common.sequence.SequenceBundle");

    /**
     * itsGenralContents string array contains generic error messages keyed by ID.
     */
    static final Object[][] itsGenralContents =
    {
        {"FILE_INV_FORMAT",        "Selected sequence is not in GenBank/FASTA format."},
        {"NOT_NUCLEOTIDE",         "Sequence does not appear to be a nucleotide sequence."},
        {"MASKED_FILE_INV_FORMAT", "Selected masked sequence is not in expected format."},
        {"INV_MASKING_FORMAT",     "Selected masked sequence should be masked with lower case for Reseqquencing Analysis."}
    };

    public SequenceBundle() {
    }

    public static ResourceBundle getRBInstance() {
        return resourceBundle;
    }

    /**
     * An unknown key makes ResourceBundle.getString throw MissingResourceException instead of
     * returning null.
     */
    public static String getValue(String ID) {
        return resourceBundle.getString(ID);
    }

    public Object[][] getContents() {
        return itsGenralContents;
    }

}
