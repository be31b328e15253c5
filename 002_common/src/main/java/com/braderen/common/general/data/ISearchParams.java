/*
 * Numbers the parameter sets from 0 to 7, one for each oligo kind and its optional-primer variant.
 * INDEX also holds 0, the first slot.
 */
package com.braderen.common.general.data;

public interface ISearchParams {
		
	public static final int INDEX                = 0;

	public static final int PRIEMR_PARAM         = 0;
    public static final int PROBE_PARAM          = 1;
    public static final int BEACON_PARAM         = 2;
    public static final int BEACON_OPT_PRIEMR_PARAM  = 3;
    public static final int TAQMAN_PARAM         = 4;
    public static final int TAQMAN_OPT_PRIEMR_PARAM  = 5;
    public static final int ALPHA_PROBE_PARAM     = 6;
    public static final int ALPHA_PROBE_OPT_PRIEMR_PARAM    = 7;
}
