/*
 * Builds a sequence from an existing NSequence through the superclass constructor and adds two
 * flags, marking a probe that falls in an avoided region or contains an ambiguous base. Both flags
 * start false until a caller sets them.
 */
package com.braderen.common.tiling.data;

import com.braderen.common.sequence.data.NSequence;

public class TilingProbeSequence extends NSequence {
	private boolean isInAvoidRegion = false;
	private boolean isSeqHasAmbigousBase = false;
	
	public TilingProbeSequence(NSequence seq) {
		super(seq);
	}
		 
	public void setIsInAvoidRegion(boolean aInAvoidRegion) {
		isInAvoidRegion = aInAvoidRegion;
	}
	
	public boolean getIsInAvoidRegion() {
		return isInAvoidRegion;
	}
	
	public void setIsSeqHasAmbigousBase(boolean aIsamb) {
		isSeqHasAmbigousBase = aIsamb;
	}
	
	public boolean getIsSeqHasAmbigousBase() {
		return isSeqHasAmbigousBase;
	}
}
