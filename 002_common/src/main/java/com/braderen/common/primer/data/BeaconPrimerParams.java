package com.braderen.common.primer.data;

/**
 * The BeaconPrimerParam class holds parameters for Beacon primers
 */
public class BeaconPrimerParams extends PrimerParameters {

	/**
	 * This field contains the default value for whether
	 * Tm should be optimized.
	 */
	public final boolean OPT_TM_DEFAULT = false;

	/**
	 * This field contains the Beacon Primer
	 * Annealing temp default
	 */
	public final static float IDEALTA_PRIMER_DEFAULT = 55f;

	/**
	 * This field contains the Beacon Primer
	 * Annealing temp lower range
	 */
	public final float IDEALTA_PRIMER_LOWER_RANGE = 49f;

	/**
	 * This field contains the minimum lower range of
	 * product length
	 */
	public final int MIN_PRODLEN_LOWER_RANGE =  50;

	/**
	 * This field contains the default maximum
	 * product length
	 */
	public final int MAX_PRODLEN_DEFAULT     =  150;

	/**
	 * This field contains the max lower range of
	 * product length
	 */
	public final int MAX_PRODLEN_LOWER_RANGE = 50;

	/**
	 *  Default minimum GC clamp
	 */
	public int MINGC_CLAMP_DEFAULT    = 2;


    /**
     * super() runs first, and only the fields below are overridden; all other settings keep the
     * base class values.
     */
    public BeaconPrimerParams(){
	super();
	isOptimizeTm = OPT_TM_DEFAULT;	
	// Only the lower Ta bound is replaced; the upper bound stays as the base class set it.
	itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
	itsLowerIdealTa   = IDEALTA_PRIMER_LOWER_RANGE;
	itsIdealTa = itsIdealTaDefault;

	//Beacon primers allow a minimum product length down to 50
	itsMinProdLenLR  = MIN_PRODLEN_LOWER_RANGE;

	// The current maximum product length is reset to the new default of 150, with a lower bound of
	// 50.
	itsMaxProdLenDefault  = MAX_PRODLEN_DEFAULT;
	itsMaxProdLenLR       = MAX_PRODLEN_LOWER_RANGE;
	itsMaxProductLen      = itsMaxProdLenDefault;

	//Beacon Primers default to a minimum GC clamp of 2
	itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
	itsMinGCClamp = itsMinGCClampDefault;
    }
    
	/**
	 * Constructor saves base class parameters for beacons primer
	 */
	public BeaconPrimerParams(BeaconPrimerParams params)
	{
		super(params);
	}
	
	/**
	 * Return String representations of an object.
	 */
	public String toString() {
		return super.toString();
	}
}
