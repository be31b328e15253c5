package com.braderen.common.general.utility;

public class PermutationScore implements Comparable {
	private int[] counts = null;
	public int score = 0;
	/**
	 * the number of possible permutation based on THIS combination
	 */
	public int permutationCount = 0;

	/**
	 * calculate the score for the given counts
	 * @param counts
	 * @param permutationCount
	 */
	public PermutationScore(int[] counts, int permutationCount) {
		this.counts = counts;
		this.permutationCount = permutationCount;

		// the score is a function of occupancy...
		int score = 0;
		// Each count c adds (c+1)^2 * 100, so {2,0} scores 900+100 = 1000 while {1,1} scores
		// 400+400 = 800.
		for (int idx = 0; idx < this.counts.length; idx++) {
			score += ((counts[idx] + 1) * (counts[idx] + 1)) * 100;
		}

		this.score = score;
	}

	/**
	 * Orders by score only, so sorting puts lower scores first and equal scores compare as 0.
	 */
	public int compareTo(Object o) {
		PermutationScore that = (PermutationScore) o;
		if (that.score > this.score) {
			return -1;
		} else if (that.score < this.score) {
			return 1;
		}
		return 0;
	}

	public String toString() {
		StringBuffer s = new StringBuffer();

		for (int i = 0; i < counts.length; i++) {
			s.append(new StringBuffer().append("\t").append(counts[i])
					.toString());
		}
		
		s.append(new StringBuffer().append("\t").append(score).append("").append("\n").toString());
		return s.toString(); 
	}
	/**
	 * Returns the stored array itself; changing it does not update score.
	 */
	public int[] getCounts() {
		return counts;
	}
	
	public int getPermutationCount() {
		return permutationCount;
	}
}
