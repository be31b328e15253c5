package com.braderen.common.oligo.analysis;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Used for repeat detection, with reference from an external offset.
 */
public class OffsetRepeatFinder extends OligoAnalyzer {
	
	/**
	 * @param conditions Reaction conditions.
	 */
	public OffsetRepeatFinder(ReactionConditions conditions) {
		super(conditions);
	}
	
	/**
	 * Find forward repeat sequences, just filling in result as List of RepeatRun objects.
	 *
	 * @param getSequence Sequence to process.
	 * @param getOffset Offset into overall sequence that subsequence starts at.
	 * @return getRuns
	 */
	public List findForwardRuns(StringBuffer getSequence, int getOffset) {
		// Searches only the part from getOffset on, so run positions come back relative to that
		// substring.
		List getRuns = new ArrayList();
		getRuns = super.findSingleBaseRepeats(
			new StringBuffer(getSequence.substring(getOffset)));
		// fix very simply because we are just looking forwards
		// for each run, fix the start position.
		ListIterator i = getRuns.listIterator();
		// Shifts each start back into whole-sequence coordinates, e.g. a run at 2 with offset 10
		// becomes 12.
		while (i.hasNext()) {
			RepeatRun r = (RepeatRun)i.next();
			r.setStartPos(r.getStartPos() + getOffset);
		}
		// Sorting uses the natural ordering of RepeatRun, so it must be Comparable.
		Collections.sort(getRuns); // Sort prior to return.
		return getRuns;
	}
	
	/**
	 * Find reverse repeat sequences, just filling in result as List of RepeatRun objects.
	 *
	 * @param getSequence Sequence to process.
	 * @param getOffset Offset into overall sequence that subsequence starts at.
	 * @return getRuns
	 */
	public List findReverseRuns(StringBuffer getSequence, int getOffset) {
		List getRuns = new ArrayList();
		// Same offset handling as findForwardRuns, but over dinucleotide repeats.
		getRuns = super.findDinucleotideRepeats(
			new StringBuffer(getSequence.substring(getOffset)));
		// for each run, fix the start position.
		ListIterator i = getRuns.listIterator();
		// Runs are mutated in place; nothing is copied before the start positions change.
		while (i.hasNext()) {
			RepeatRun r = (RepeatRun)i.next();
			r.setStartPos(r.getStartPos() + getOffset);
		}
		Collections.sort(getRuns); // Sort prior to return.
		return getRuns;
	}
}
