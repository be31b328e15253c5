package com.braderen.common.tempstruct.data;

import java.io.Serializable;

/**
 * This holds one loop as start and end base positions, numbered from 1 as createLoopsArray uses
 * them. A value of -1 means the position is unset.
 */
public class Loop implements Serializable{
	//indicate that this class is implement Serializable
	static final long serialVersionUID = 3033770818696696165L;
	
	//instance variables
	protected int itsEndPosition;		//end base position of the loop
	protected int itsStartPosition;		//start base position of the loop
	
	//constructor
	public Loop() {
		itsEndPosition = -1;
		itsStartPosition = -1;
	}
	
	//2 parameters constructor
	public Loop(int setStartPosition, int setEndPosition) {
		itsEndPosition = setEndPosition;
		itsStartPosition = setStartPosition;
	}	
	
	//setter
	public void setEndPosition(int setEndPosition) {
		itsEndPosition = setEndPosition;
	}
	
	//setter
	public void setStartPosition(int setStartPosition) {
		itsStartPosition =setStartPosition;
	}
	
	//getter
	public int getEndPosition() {
		return (itsEndPosition);
	}
	
	//getter
	public int getStartPosition() {
		return (itsStartPosition);
	}
	
	//string representation of the loop
	public String toString() {
		// The text ends with a newline, the same as BondedBasePair, so loops print one per line.
		StringBuffer text = new StringBuffer();
		text.append(itsStartPosition).append(" - ").append(itsEndPosition).append("\n");
		return (text.toString());
	}
	
	//override the equals method to compare the loop object's similarity
	//if the given object's property is similar to the Loop object's property
	//then these 2 objects are being interpreted equal
	public boolean equals(Object arg) {
		// A null argument or one of another type lands in the catch and returns false. hashCode is
		// not overridden to match this equals.
		try {
			//cast the given object to Loop instance
			Loop castArg = (Loop)arg;
			if ((castArg.getEndPosition() != this.getEndPosition()) ||
				(castArg.getStartPosition() != this.getStartPosition())) {

				//if above conditions fit, then they are interpreted not equal
				return false;
			} 
		} catch (Exception e) {
			return false;
		}
		//otherwise they are being equal
		return true;
	}
}
