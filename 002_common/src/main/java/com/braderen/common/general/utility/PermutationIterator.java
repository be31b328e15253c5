package com.braderen.common.general.utility;

public class PermutationIterator extends PermutationBase {
	private PartitionEnumerator source;
	private int advanceCount = 0;

	/**
	 * Initialize the iterator on the first partition.
	 */
	public PermutationIterator(int elementCount, int radix, int[] source) {
		// The first partition is loaded here, so the first next() yields it without permuting.
		this.source = new PartitionEnumerator(elementCount, radix, source);

		// load the first partition.
		if (this.source.hasNext()) {
			PermutationScore ps = (PermutationScore) this.source.next();
			elements = ps.getCounts();
			limit = ps.getPermutationCount();
		}
	}

	/**
	 * next -- step to next permutation
	 */
	public boolean next() {
		boolean retVal = super.next();

		// look for next partition.
		if (retVal == false) {

			if (source.hasNext()) {
				PermutationScore ps = (PermutationScore) source.next();
				limit = ps.getPermutationCount();
				elements = ps.getCounts();
				// Resetting count starts the new partition's permutations from their initial
				// sorted order.
				count = 0;
				retVal = super.next();
				advanceCount++;
			} else {
				retVal = false;
			}
		}
		return retVal;

	}

	public int getAdvanceCount() {
		// Reports at least 1 even when no partition switch has happened.
		return (advanceCount < 1) ? 1 : advanceCount;
	}
}
