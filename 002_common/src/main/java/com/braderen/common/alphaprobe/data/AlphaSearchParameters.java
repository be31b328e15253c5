package com.braderen.common.alphaprobe.data;

import com.braderen.common.primer.data.AlphaPrimerParameters;

import java.io.Serializable;

/**
 *  Holds the alpha probe and alpha primer parameters used for an alpha search.
**/

public class AlphaSearchParameters implements Serializable
{
/**
 *  Minimum primer-probe distance
	**/
	public static final int MIN_PRIMER_PROBE_DIST = 1;

/** The alpha Primer parameters used for Alpha search.
	**/
	protected AlphaPrimerParameters itsAlphaPrimerParameters;

/** alpha probe parameters used for alphaSearch
	**/
	protected AlphaProbeParameters itsAlphaProbeParameters;

/** Constructor. Sets up default AlphaSearchParameters attributes and values
	**/
	public AlphaSearchParameters()
	{
	  	// Each instance gets its own new parameter objects, so changing them does not affect other
	  	// searches.
	  	itsAlphaProbeParameters = new AlphaProbeParameters();
		itsAlphaPrimerParameters = new AlphaPrimerParameters(); 

	}

/** Constructor. Uses the given probe and primer parameters
	**/
	public AlphaSearchParameters(AlphaProbeParameters prbParams, AlphaPrimerParameters primerParams)
	{
		// The given objects are stored without copying, so the caller and this object share them.
		// Null arguments are accepted as they are.
		itsAlphaProbeParameters = prbParams;
		itsAlphaPrimerParameters = primerParams;
	}

	// getters and setters

	public AlphaProbeParameters getAlphaProbeParameters()
	{
	    return itsAlphaProbeParameters;
	}
	public void setAlphaProbeParameters(AlphaProbeParameters pp)
	{
		itsAlphaProbeParameters = pp;
	}
	public AlphaPrimerParameters getAlphaPrimerParameters()
	{
		return itsAlphaPrimerParameters;
	}

	public void setAlphaPrimerParameters(AlphaPrimerParameters pp)
	{
		itsAlphaPrimerParameters = pp;
	}
}
