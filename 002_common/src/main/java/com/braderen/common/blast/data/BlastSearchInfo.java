/*
 * Carries the settings of one BLAST search: genome type, program type, sequence length, what is
 * blasted, primer pair number and application mode. It can also hold an identity value and an
 * e-value threshold. The three constructors differ only in how many of these they set.
 */
package com.braderen.common.blast.data;

public class BlastSearchInfo {
	private int itsBlastType;
	
	private int itsSeqLen; 			//length of the sequence
	
	private int itsGenomeType;
	private int itsSelectedAppMode;		

	private int itsBlastFor;
	private int itsPPairNo;
	
	private float itsIdentities;
	
	private double itsThrshldEVal;

	/**
	 * Leaves itsIdentities at 0.0f and itsThrshldEVal at 0.0, the Java field defaults.
	 */
	public BlastSearchInfo(int genomeType, int blastType, int seqLen, 
						   int blastFor, int pPairNo, int appMode) {
		itsGenomeType = genomeType;
		itsBlastType = blastType;
		itsSeqLen = seqLen;
		itsBlastFor = blastFor;
		itsPPairNo = pPairNo;
		itsSelectedAppMode = appMode;
	}
	
	/**
	 * Leaves itsThrshldEVal at its default of 0.0.
	 */
	public BlastSearchInfo(int genomeType, int blastType, int seqLen, 
						   int blastFor, int pPairNo, int appMode, float identities) {
		itsGenomeType = genomeType;
		itsBlastType = blastType;
		itsSeqLen = seqLen;
		itsBlastFor = blastFor;
		itsPPairNo = pPairNo;
		itsSelectedAppMode = appMode;
		itsIdentities = identities;
	}

	public BlastSearchInfo(int genomeType, int blastType, int seqLen,
			   			   int blastFor, int pPairNo, int appMode,
			   			   float identities, double thrshldEVal) {
		itsGenomeType = genomeType;
		itsBlastType = blastType;
		itsSeqLen = seqLen;
		itsBlastFor = blastFor;
		itsPPairNo = pPairNo;
		itsSelectedAppMode = appMode;
		itsIdentities = identities;
		itsThrshldEVal = thrshldEVal;
	}
	
	public int getBlastType() {
		return itsBlastType;
	}

	public int getSeqLen() {
		return itsSeqLen;
	}

	public int getGenomeType() {
		return itsGenomeType;
	}

	public void setBlastType(int type) {
		itsBlastType = type;
	}

	public void setSeqLen(int len) {
		itsSeqLen = len;
	}

	public void setGenomeType(int genome) {
		itsGenomeType = genome;
	}

	public int getPPairNo() {
		return itsPPairNo;
	}

	public void setPPairNo(int pairNo) {
		itsPPairNo = pairNo;
	}

	public int getBlastFor() {
		return itsBlastFor;
	}

	public void setBlastFor(int blast) {
		itsBlastFor = blast;
	}

	/**
	 * Reads itsSelectedAppMode, the appMode passed to the constructor.
	 */
	public int getSelectedMode() {
		return itsSelectedAppMode;
	}

	public void setSelectedMode(int mode) {
		this.itsSelectedAppMode = mode;
	}

	public float getIdentities() {
		return itsIdentities;
	}

	public void setIdentities(float identities) {
		this.itsIdentities = identities;
	}

	public double getThrshldEVal() {
		return itsThrshldEVal;
	}

	/**
	 * Takes a float and widens it into the double field, so values set here carry only float
	 * precision, while the eight-argument constructor accepts a full double.
	 */
	public void setThrshldEVal(float val) {
		this.itsThrshldEVal = val;
	}
}
