/*
 * Abstract base for fragmenters; it holds the source sequence, start position, fragment length,
 * range list and task length. Subclasses supply the iteration and the task-length calculation, and
 * this base steps the start forward.
 */
package com.braderen.oligoproject.genomeseq.utility;

import com.braderen.common.sequence.data.NSequence;

import java.util.ArrayList;
import java.util.List;

public abstract class SequenceFragmenter {

	protected NSequence itsNSequence;
	protected int itsTaskLength;
	protected int itsStartPosition = 0;
	protected int itsFragmentLength;
	protected List itsRangeList;

	public int getTaskLength() {
		return itsTaskLength;
	}

	public void setTaskLength(int taskLength) {
		this.itsTaskLength = taskLength;
	}

	public SequenceFragmenter(NSequence sequence) {
		itsNSequence = sequence;
	}

	public abstract boolean hasMoreFragments();

	public abstract NSequence getNextFragement();

	protected abstract void calculateTaskLength();

	public void moveToNextFragment() {
		itsStartPosition += itsFragmentLength;
	}

	/**
	 * Skips one fragment plus the gap: start 0, length 100 and gap 20 give 120.
	 */
	public void moveToNextFragment(int gap) {
		itsStartPosition = itsStartPosition + itsFragmentLength + gap;
	}

	public List getNextFragementList() {
		return null;
	}

	/**
	 * Releases any file the fragmenter reads from; nothing unless a subclass overrides it.
	 */
	public void close() {
	}

	/**
	 * The base version returns a new empty list and ignores itsRangeList.
	 */
	public List getRangeList() {
		return new ArrayList();
	}

	/**
	 * Stores the given list as itsRangeList.
	 */
	public void getRangeList(List listNames) {
		itsRangeList = listNames;
	}

}
