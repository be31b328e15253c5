package com.braderen.common.sequencingprimers.data;

import com.braderen.common.primer.data.PrimerParameters;

import java.io.Serializable;

/**
 * Parameters for sequencing primers: successive forward primers lie between the minimum and the
 * maximum distance after the previous one, so that their reads overlap along the sequence.
 */
public class SequencingPrimerParameters extends PrimerParameters implements Serializable {

	/**
	 * Fixed serialVersionUID: changing it stops instances serialized under this value from being
	 * read back.
	 */
	static final long serialVersionUID = 2967458183372810553L;

	/** Default distance range between successive forward primers, in bases */
	public final static int FORWARD_MIN_DISTANCE_DEFAULT = 400;
	/**
	 * The minimum must stay at or below the maximum; with the defaults each next forward primer
	 * lies 400 to 600 bases after the previous one.
	 */
	public final static int FORWARD_MAX_DISTANCE_DEFAULT = 600;

	protected int itsForwardPrimerMinDistance = FORWARD_MIN_DISTANCE_DEFAULT;
	protected int itsForwardPrimerMaxDistance = FORWARD_MAX_DISTANCE_DEFAULT;
	protected boolean isDesignPrimerOnCDS = false;

	/**
	 * The forward primer is searched from the start of each window (search location 1).
	 */
	public SequencingPrimerParameters() {
		super();
		// Set after super() so it overrides whatever search location the base constructor left.
		itsSearchLocation = 1;
	}

	public int getForwardPrimerMinDistance() {
		return itsForwardPrimerMinDistance;
	}

	public int getForwardPrimerMaxDistance() {
		return itsForwardPrimerMaxDistance;
	}

	public boolean isDesignPrimerOnCDS() {
		return isDesignPrimerOnCDS;
	}
}
