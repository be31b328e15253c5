/*
 * Supplies the user-visible TaqMan strings as a list resource bundle. A static bundle is loaded
 * once for this class's own name, getValue looks a key up in it, and getContents hands the
 * key/value table to the bundle machinery.
 */
package com.braderen.common.taqman;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class TaqManBundle extends ListResourceBundle {

	/**
	 * getBundle resolves this base name to a ListResourceBundle class and creates it through the
	 * public no-argument constructor below, so that constructor must stay.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.common.taqman.TaqManBundle");

	public TaqManBundle() {
	}

	public static ResourceBundle getRBInstance() {
		return bundle;
	}

	public static String getValue(String name) {
		// An unknown key makes getString throw MissingResourceException.
		return bundle.getString(name);
	}

	public Object[][] getContents() {
		return itsGenralContents;
	}

	/**
	 * Entries ending in "(" are prefixes: callers append a number and then a second key, such as
	 * SEQ_LEN_SMALL1 followed by the length and TQ_SEQ_LEN_SMALL2.
	 */
	static final Object[][] itsGenralContents = {
			{"TAQMAN", "TaqMan\u00ae"},
			{"NO_TQ_SENSE_PRI_SEARCHED", "Sense primer could not be searched for selected SNP."},
			{"NO_TQ_ANTI_PRI_SEARCHED", "Anti-sense primer could not be searched for selected SNP."},
			{"SEQ_LEN_SMALL1", "Sequence length is too short ("},
			{"TQ_SEQ_LEN_SMALL2", "bp). Minimum sequence length must exceed one plus thrice of minimum TaqMan\u00ae length."},
			{"SMALL_BP_RANGE_SELECTED", "Product length range must exceed one plus thrice of minimum TaqMan\u00ae length."},
			{"NO_TAQMAN_SEARCHED", "TaqMan\u00ae could not be searched for selected SNP."},
			{"TAQMAN_ADD_ERR_SMLSEQ", "TaqMan\u00ae could not be added. Sequence length is too short ("},
			{"SMALL_MANUUAL_TAQMAN_AMPLICON", "Amplicon is too short to add TaqMan\u00ae."},
			{"TAQMAN_NOT_FOUND_IN_AMPL", "The specified TaqMan\u00ae sequence could not be found in the selected amplicon."},
			{"TAQMAN_NOT_FOUND", "Specified TaqMan\u00ae sequence could not be found in the template."},

	};

}
