/*
 * Supplies the English message texts of the molecular beacon search as a list resource bundle. The
 * key/text table is handed to the ResourceBundle machinery through getContents. The static
 * getValue looks a key up in the bundle loaded when the class initializes, so callers need no
 * instance of their own.
 */
package com.braderen.common.beacon;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class BeaconBundle extends ListResourceBundle {

	/**
	 * The bundle is loaded once when the class initializes, resolving to this class for the
	 * default locale.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.common.beacon.BeaconBundle");

	/**
	 * ResourceBundle.getBundle creates the bundle from its class name, so this public no-argument
	 * constructor must stay.
	 */
	public BeaconBundle() {
	}

	/**
	 * Keys are matched exactly; for example, "BEACON" gives "Molecular Beacon". A key missing from
	 * the table makes getString throw MissingResourceException.
	 */
	public static String getValue(String name) {
		return bundle.getString(name);
	}

	/**
	 * ListResourceBundle calls this when it builds its lookup table. Each row must be a {key,
	 * text} pair with neither part null, or loading the bundle fails.
	 */
	public Object[][] getContents() {
		return itsGenralContents;
	}

	/**
	 * Messages ending in "(" are the first half of a sentence; callers append a number or the
	 * following messages and ")."
	 */
	static final Object[][] itsGenralContents = {
			{"BEACON", "Molecular Beacon"},
			{"INSUFF_SENSE_DIFF", "Molecular Beacon could not be searched. The SNP is too close to the sense primer."},
			{"INSUFF_ANTI_DIFF", "Molecular Beacon could not be searched. The SNP is too close to the anti-sense primer."},
			{"SNP_IN_SENSE_PRIMER", "Molecular Beacon could not be searched. The SNP lies in the sense primer."},
			{"SNP_IN_ANTI_PRIMER", "Molecular Beacon could not be searched. The SNP lies in the anti-sense primer."},
			{"SNP_OUT_OF_AMPLICON", "Molecular Beacon could not be searched. The SNP lies outside the amplicon."},
			{"SMALL_BEACON_AMPLICON", "Amplicon is too short to search Molecular Beacons."},
			{"SMALL_MANUUAL_BEACON_AMPLICON", "Amplicon is too short to add Molecular Beacon."},
			{"SMALL_AMPLICON", "Minimum probe length exceeds amplicon length."},
			{"SMALL_SEQ", "Sequence length is shorter than minimum probe length."},
			{"PROBES_NOT_FOUND", "No Molecular Beacon could be found with the given parameters."},
			{"CORNER_HAIRPIN_BOND_MSG", "No Molecular Beacon could be found. All candidates form corner hairpin bonds."},
			{"USER_OFFLINE", "Connection with the server could not be established, check the network connection."},
			{"IO_EXCEPTION", "Error in downloading, request could not be processed by the server, try again later."},
			{"BEACON_ERROR_CROSSDIMER", "No Molecular Beacon could be found. All candidates exceed the cross dimer"},
			{"BEACON_DG_LIM", "\u0394G limit"},
			{"KCAL_LBL", "(kcal/mol"},
			{"BCN_ADD_ERR_SMLSEQ", "Molecular Beacon could not be added. Sequence length is too short ("},
			{"BEACON_NOT_FOUND_IN_AMPL", "The specified Molecular Beacon sequence could not be found in the selected amplicon."},
			{"BEACON_NOT_FOUND", "Specified Molecular Beacon sequence could not be found in the template."},
	};

}
