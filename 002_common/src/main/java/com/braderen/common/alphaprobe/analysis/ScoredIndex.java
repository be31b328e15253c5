package com.braderen.common.alphaprobe.analysis;

/**
 * 
 * Utility class to hold an index and its associated score in comparable way
 */
class ScoredIndex implements Comparable{

	public int index;
	public float score;

	public ScoredIndex(int idx, float scr) {
		this.index = idx;
		this.score = scr;
	}

	/**
	 * Sorts by ascending score. Equal scores compare as 0, so a TreeSet holds only one index per
	 * score.
	 */
	@Override
	public int compareTo(Object obj) {
		ScoredIndex spp = (ScoredIndex) obj;
		
		if(spp.score < score){
			return 1;
		}
		else if(spp.score > score){
			return -1;
		}
		else{
			return 0;
		}

	}
	
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(score);
		buff.append(" ");
		return buff.toString();
	}
}
