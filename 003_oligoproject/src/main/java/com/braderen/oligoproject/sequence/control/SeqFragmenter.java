/*
 * Base for splitting a sequence range into fragments of a set length, consumed through
 * hasNextFragment and getNextFragment.
 */
package com.braderen.oligoproject.sequence.control;

import com.braderen.common.sequence.data.NSequence;

public abstract class SeqFragmenter{
	protected int itsStartIndex;
	protected int itsEndIndex;
	protected NSequence itsBaseNSequence;
	protected int itsFragmentLength;

	public SeqFragmenter(NSequence nseq,int startIndex,int endIndex,int length){
		itsBaseNSequence = nseq;
		itsStartIndex=startIndex;
		itsEndIndex=endIndex;
		itsFragmentLength=length;
	}

	/**
	 * Defaults the range to positions 1 through nseq.getLength().
	 */
	public SeqFragmenter(NSequence nseq,int length){
		this(nseq,1,nseq.getLength(),length);
	}

	public abstract int getTaskLength();
	public abstract NSequence getNextFragment();
	public abstract boolean hasNextFragment();
}
