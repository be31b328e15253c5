/*
 * Holds the English message texts for resequencing probe searches as a ListResourceBundle keyed by
 * constant names. The static accessors hand out one bundle loaded by this class's own name, so
 * callers look up text by key without loading a bundle themselves.
 */
package com.braderen.oligoproject.resequencing;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ResequencingBundle extends ListResourceBundle {
	/**
	 * Loaded once when the class initializes; getBundle resolves this name back to this class, so
	 * lookups go through getContents below.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.resequencing.ResequencingBundle");
	
	static final Object[][] itsGenralContents ={
		{"RESEQUENCING_SRCH_RGN","Resequencing search region"},
		{"DESIGN_PROBE_LENGTH","Design probes of length (in bp)"},
		{"SEARCH_PARAMETER", "Search parameters "},
		{"ERR_RESEQ_BASE_AMBIGOUS","Probes are not designed for base(s) within repetitive regions."},
		{"ERR_SENSE_PROBE", " sense probe(s) and "},
		{"NO_PROBE_FOUND", "No probes found"},
		{"ERR_ANTISENSE_PROBE", " anti-sense probe(s) rejected"},
		{"RESEQ_BASE_IN_AVOID_REGION", "Base to be resequenced falls in homology region."},
		{"RESEQ_BASE_AT","Resequenced base at position "},
		{"SMALL_SEQ","Sequence length is shorter than minimum probe length."},
		{"STATUSBAR_PROBE_SEARCH", "Searching for probes..."},
		{"EXPORTING_PROBE","Exporting probe results..."},
		{"READY", "Ready"}
		};
		
		public static ResourceBundle getRBInstance(){
			return itsResourceBundle;
		}
		
		/**
		 * ResourceBundle.getString throws MissingResourceException for a key absent from the
		 * table, so callers must pass one of the keys listed above.
		 */
		public static String getValue(final String itsKey){
			return itsResourceBundle.getString(itsKey);
		}
		
		public Object[][] getContents(){
			return itsGenralContents;
		}
}
