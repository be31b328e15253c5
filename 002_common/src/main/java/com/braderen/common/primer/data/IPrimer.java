package com.braderen.common.primer.data;

/**
 * The IPrimer interface provides primer design constants.
 */
public interface IPrimer {

	/**
	 * Primer result constants start from 1000.
	 */
	public static final int BASE_INDEX = 1000;

	public static final int PRIMER_EX = BASE_INDEX + 0;
	public static final int PRIMER_SEARCH   = BASE_INDEX + 1;
	public static final int S_PRIMER_SEARCH = BASE_INDEX + 2;
	public static final int A_PRIMER_SEARCH = BASE_INDEX + 3;
	public static final int F_PRIMER_SEARCH = BASE_INDEX + 4;
	public static final int BEACON_PRIMER_SEARCH = BASE_INDEX + 5;
	/**
	 * Values 1000 to 1006; a new search kind should take the next unused offset.
	 */
	public static final int TAQMAN_PRIMER_SEARCH = BASE_INDEX + 6;

}
