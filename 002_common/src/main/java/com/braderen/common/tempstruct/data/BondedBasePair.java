package com.braderen.common.tempstruct.data;

import java.io.Serializable;

/**
 * This holds one bonded pair as a 5' and a 3' base position. A value of -1 marks a position that
 * has not been set.
 */
public class BondedBasePair implements Serializable{	
	//indicate that this class is implement Serializable
	static final long serialVersionUID = 6577789224382138036L;
	//instance variables
	protected int its3PrimeBasePos; //3' prime base position
	protected int its5PrimeBasePos; //5' prime base position
	
	/**
	 * This is the largest allowed difference, counted in base positions and inclusive, used by
	 * isInProximity for either end.
	 */
	private static final int MAX_PROXIMIT_BASE_DIFF = 5;
	
	/** Creates new BondedBasePair */
	public BondedBasePair() {
		its3PrimeBasePos = -1;
		its5PrimeBasePos = -1;
	}
	
	//2 parameters constructor
	public BondedBasePair(int setting5PrimeBasePos, int setting3PrimeBasePos) {
		its3PrimeBasePos = setting3PrimeBasePos;
		its5PrimeBasePos = setting5PrimeBasePos;
	}
	
	//setter
	public void set3PrimeBasePos(int set3PrimeBasePos) {
		its3PrimeBasePos = set3PrimeBasePos;
	}
	
	//setter
	public void set5PrimeBasePos(int set5PrimeBasePos) {
		its5PrimeBasePos = set5PrimeBasePos;
	}

	//getter
	public int get3PrimeBasePos() {
		return its3PrimeBasePos;
	}
	
	//getter
	public int get5PrimeBasePos() {
		return its5PrimeBasePos;
	}

	//string representation of bonded bases positions
	public String toString() {
		
		// The text ends with a newline so that several pairs can be concatenated one per line.
		StringBuffer text = new StringBuffer();
		text.append("5' ").append(its5PrimeBasePos).append(" - ").append(its3PrimeBasePos).append(" 3'").append("\n");
		return (text.toString());
		
	}
	
	//object equality comparison
	public boolean equals(Object arg0) {
		//cast the given object to BondedBasePair
		BondedBasePair castBBPair = (BondedBasePair)arg0;
		
		//if both 5' and 3' base positions are similar to the given object's 
		//5' and 3' base positions, then these 2 objects are being interpreted 
		//equal
		if (castBBPair.its3PrimeBasePos == this.its3PrimeBasePos && castBBPair.its5PrimeBasePos == this.its5PrimeBasePos) return (true);
	   	else return (false);
	}
	
	/*****************************************************************
	 * Arguments : BondedBasePair objA, BondedBasePair objB
	 * Return     : Boolean
	 * Notes     : The function will return true if the objA and objB's 3' base positions or 5' base
	 * positions are deviated within choosen range				
	*****************************************************************/	
	public static boolean isInProximity(BondedBasePair objA,
			BondedBasePair objB) {
		// Proximity needs only one end to be close: this returns false only when both the 3' and
		// the 5' positions differ by more than MAX_PROXIMIT_BASE_DIFF. For example, 5' positions
		// 10 and 30 with 3' positions 50 and 53 differ by 20 and 3, so the pairs count as in
		// proximity.
		int diff3PrimeBasePos = Math.abs(objA.get3PrimeBasePos() - objB.get3PrimeBasePos());
		int diff5PrimeBasePos = Math.abs(objA.get5PrimeBasePos() - objB.get5PrimeBasePos());
		
		if (diff3PrimeBasePos > MAX_PROXIMIT_BASE_DIFF && diff5PrimeBasePos > MAX_PROXIMIT_BASE_DIFF) {
			return false;
		} else {
			return true;
		}
		
	}	
}
