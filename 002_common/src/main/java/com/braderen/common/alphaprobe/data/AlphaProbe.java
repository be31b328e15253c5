package com.braderen.common.alphaprobe.data;

import com.braderen.common.probe.data.Probe;

/**
 * Contains information about a given alpha probe within a 
 * given query sequence.<p>
 * startPos - starting coordinate corresponding to the query 
 * sequence 5' ends<br>
 * length - number of bases<br>
 * tailPhase - position within the tail design of first nucleotide in probe 
 * (AlphaProbes only)<br>
 * alphaprobeType - (wildDonor, mutantDonor, donor, acceptor) Alpha Probe only<p>
 *
 * @see Probe
 */
public class AlphaProbe extends Probe
{
	// CONSTANT DECLARATIONS
	public static final int WILD_DONOR = 1;
	/**
	 * The type codes are plain ints and nothing here checks them, so setProbeType accepts any
	 * value; 0 is the value before a type is set.
	 */
	public static final int MUTANT_DONOR = 2; 
	public static final int DONOR = 3; 
	public static final int ACCEPTOR = 4; 
// PRIVATE DATA

// Position of first nucleotide of probe (corresponding to the position within the
// corresponding tail design)
	private int itsTailPhase = 0;
// AlphaProbe type
	private int itsProbeType = 0;

// PUBLIC METHODS

// By default, create zero-length, zero-initialized probe
	public AlphaProbe()
	{
		super();
	}

// Copy constructor
	public AlphaProbe(AlphaProbe pa)
	{
		// copy super probe 
		super(pa);
		
		// copy data 
		itsTailPhase = pa.itsTailPhase;
		// Both fields are copied along with the superclass state, so the copy compares equal to
		// the source under equals.
		itsProbeType = pa.itsProbeType;
	}


// Set the value of TailPhase
	public void setTailPhase(int tailPhase)
	{
		itsTailPhase = tailPhase;
	}
// Return the value of TailPhase
	public int getTailPhase()
	{
		return itsTailPhase;
	}
// Set the value of alphaProbeType
	public void setProbeType(int probeType)
	{
		itsProbeType = probeType;
	}
// Return the alphaProbeType
	public int getProbeType()
	{
		return itsProbeType;
	}

// Equivalent to the toString method in the Probe superclass,
// but prefixed with the TailPhase
	public String toString()
	{
		// Tail phase comes first so that toString output can be told apart from that of a plain
		// Probe.
		return ("TailPhase " + itsTailPhase + " " + super.toString());
	}

	/**
	 * Two AlphaProbes are defined to be equal, if their
    start positions, length and its type are equal
	 */

	public boolean equals(Object pr)
	{
  		// The cast throws ClassCastException for any argument that is not an AlphaProbe, and a
  		// null argument fails on the field access. Tail phase is not compared, and hashCode is not
  		// overridden to match.
  		AlphaProbe p = (AlphaProbe) pr;
		if ( (getstartPos()== p.getstartPos()) && (getLength() == p.getLength()) && (itsProbeType == p.itsProbeType) )
			return true;
		else
			return false;
	}
}
