/*
 * Holds the message texts for FRET probe design, keyed by short codes. getContents gives the key
 * and text table to ListResourceBundle. The static bundle loads this same class by name, and
 * getValue and getRBInstance read through it.
 */
package com.braderen.common.fret;

import java.util.ResourceBundle;

/**
 * Resource bundle holding the FRET probe messages.
 */
public class FRETProbeBundle extends AbstractRBundle {

	/**
	 * Loaded once when the class initializes, for the default locale.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.common.fret.FRETProbeBundle");

	public static ResourceBundle getRBInstance() {
		return bundle;
	}
	public String getValue(String pKey) {
		// ResourceBundle.getString throws MissingResourceException for a key that is not in the
		// table.
		return bundle.getString(pKey);
	}

	public Object[][] getContents() {
		return itsGenralContents;
	} // method getContents() ends

	/**
	 * Each row pairs a key with its text; several texts end in ": ", which leaves room for more
	 * text to follow.
	 */
	static final Object[][] itsGenralContents = {
		{"SMALL_SEQ_LEN", "Sequence length is too short to design FRET probes."},
		{"SMALL_SEQ", "Sequence length is shorter than minimum probe length."},
		{"WILD_SENSOR", "Wild Sensor FRET Probe"},
		{"MUTANT_SENSOR", "Mutant Sensor FRET Probe"},
		{"ANCHOR_PROBE", "Anchor FRET Probe"},
		{"NO_SENSOR_PROBE", "No Sensor FRET Probe could be searched: "},
		{"NO_ANCHOR_PROBE", "No Anchor FRET Probe could be searched: "},
		{"SMALL_AMP_LEN", "Sequence length is less than minimum amplicon length."},
		{"SNP_OVERLAP_SPRIMER", "SNP overlaps sense primer."},
		{"SNP_OVERLAP_APRIMER", "SNP overlaps anti-sense primer."},
		{"NO_PROBE_GROUP_FOUND", "Compatible FRET probe set could not be found: "},
		{"SENSOR_OVERLAP_SPRIMER", "Sensor probes overlaps sense primer."},
		{"SENSOR_OVERLAP_APRIMER", "Sensor probes overlaps anti-sense primer."},
		{"NO_FRET_OPT_PPAIR_FOUND", "No FRET probe optimized primer pair found: "},
		{"AMP_LESS_REQ_LEN", "Minimum amplicon length is too short to design FRET probes."},
		{"FRET_NOT_FOUND_IN_AMPL", "The specified FRET Probe sequence could not be found in the selected amplicon."},
		{"FRET_NOT_FOUND", "Specified FRET probe sequence(s) could not be found in the template."},
		{"PAIR_NOT_FOUND", "Primer pair sequence(s) could not be found  in the template."}
	};

}
