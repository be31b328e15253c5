package com.braderen.oligoproject.genomeprobe.gui;

/**
 * Fragment limits of the whole genome probe search.
 */
public class FragPropertiesTab {

	/**
	 * Fraction of the sequence length that caps the maximum fragment length in the fragment
	 * analysis; the same half as the sequence analysis.
	 */
	public static final float UNMODIFIED_FRAGMENT_LIMIT = 0.5f;
}
