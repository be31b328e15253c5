/*
 * Declares integer codes that name sections of an assay print report and the kinds of search whose
 * parameters can be printed. Every code has a distinct value, running from 1 to 50 without gaps.
 * OligoAssayPrintParam implements this interface and uses the codes directly. It uses
 * BLAST_PARAM_DB_COLS, BLAST_PARAM_HEADERS and BLAST_PARAM_UNITS as Integer keys in the map
 * returned by prepareBlastSearchParams. It uses NO_PARAM as the starting value of its choice of
 * search parameters to include.
 */
package com.braderen.oligoproject.print.data;

public interface IOligoAssayPrintParam
{
	public static final int OUTPUT_PARAM = 1;
	public static final int SEQ_PARAM = 2;
	public static final int PRIMER_PARAM = 3;
	public static final int PROBE_PARAM = 4;
	public static final int TAQMAN_PARAM = 5;
	public static final int BEACON_PARAM = 6;
	public static final int FRET_PARAM = 7;
	/**
	 * Headers and units codes go with a parameter code, so a table can be built from parallel
	 * lists of names, values and units.
	 */
	public static final int PROBE_HEADERS = 8;
	public static final int PROBE_UNITS = 9;
	public static final int SENSE_PRIMER_PARAM = 10;
	public static final int ANTISENSE_PRIMER_PARAM = 11;
	public static final int PRODUCT_PARAM = 12;
	public static final int SENSE_PRIMER_HEADER = 13;
	public static final int ANTISENSE_PRIMER_HEADER = 14;
	public static final int PRODUCT_HEADER = 15;
	public static final int SENSE_PRIMER_UNIT = 16;
	public static final int ANTISENSE_PRIMER_UNIT = 17;
	public static final int PRODUCT_UNIT = 18;
	public static final int PROBE_SEARCH_PARAMS = 19;
	public static final int PROBE_PARAM_HEADERS = 20;
	public static final int PROBE_PARAM_UNITS = 21;
	public static final int PRIMER_SEARCH_OPT_PARAMS = 22;
	public static final int PRIMER_SEARCH_OPT_HEADERS = 23;
	public static final int PRIMER_SEARCH_OPT_UNITS = 24;
	public static final int PRIMER_SEARCH_PARAMS = 25;
	public static final int PRIMER_PARAM_HEADERS = 26;
	public static final int PRIMER_PARAM_UNITS = 27;
	public static final int PRIMER_SEARCH_ADV_PARAMS = 28;
	public static final int PRIMER_ADV_PARAM_HEADERS = 29;
	public static final int PRIMER_ADV_PARAM_UNITS = 30;
	public static final int PRIMER_PROD_SEARCH_PARAMS = 31;
	/**
	 * NO_PARAM is the value OligoAssayPrintParam starts with for its search-parameter choice; the
	 * setter accepts any int.
	 */
	public static final int PRIMER_PROD_PARAM_HEADERS = 32;
	public static final int PRIMER_PROD_PARAM_UNITS = 33;
	public static final int PRIMER_PROD_SEARCH_ADV_PARAMS = 34;
	public static final int PRIMER_PROD_ADV_PARAM_HEADERS = 35;
	public static final int PRIMER_PROD_ADV_PARAM_UNITS = 36;
	public static final int INCLUDE_CORRESPONDING_PARAM = 37;
	public static final int INCLUDE_ALL_PARAM = 38;
	public static final int NO_PARAM = 39;
	public static final int PRIMER_SEARCH = 40;
	public static final int PROBE_SEARCH = 41;
	/**
	 * These three codes are the keys of the index-aligned column, header and unit lists that
	 * prepareBlastSearchParams returns.
	 */
	public static final int BEACON_SEARCH = 42;
	public static final int TAQMAN_SEARCH = 43;
	public static final int FRET_SEARCH = 44;
	/**
	 * Because codes are used as map keys, a new code needs a value not already taken.
	 */
	public static final int SYBR_PRIMER_SEARCH = 45;
	public static final int PROJECT_PRINT_INFO = 46;
	public static final int  BLAST_PARAM_DB_COLS= 47;
	public static final int  BLAST_PARAM_HEADERS= 48;
	public static final int  BLAST_PARAM_UNITS= 49;	
	public static final int SEQ_HEADERS = 50;
}
