package com.braderen.common.tempstruct.data;

import com.braderen.common.general.data.BigString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemplateStruct implements Serializable{	
	//indicate that this class is implement Serializable
	static final long serialVersionUID = -377842906382334454L;
	/**
	 * Bonded bases are marked with this value in createLoopsArray.
	 */
	public static final int MAX_DGREE_OF_SENSITIVITY = 10;
	public static final int SENSITIVITY_INCREMENT_FACTOR = 1;
	public static final int ALLOWED_BASE_DIFF = 5;
	
	//instance variables
	protected int itsSeqNo;
	protected int itsTemplateNo;
	/**
	 * The list holds BondedBasePair objects in the order getLoopsList expects. The constructor and
	 * the setter store the list reference as given.
	 */
	protected List itsCombinedBasePairsList;	//list of BondedBasePair object
	protected int itsRangeTo;
	protected int itsRangeFrom;
	protected float itsDG;
	protected BigString itsTextOutput;
	
	//constructor with no parameters intitial object
	public TemplateStruct() {
		itsSeqNo = 0;
		itsTemplateNo = 0;
		itsCombinedBasePairsList = new ArrayList();
		itsRangeTo = -1;
		itsRangeFrom = -1;
		itsDG = 0.0f;
		itsTextOutput = new BigString();
	}
	
	//7 parameters constructor
	/** Creates a new instance of TemplateStruct */
	public TemplateStruct(int setSeqNo, int setTemplateNo, List setCombinedBasePairsList,
	  int setRangeTo, int setRangeFrom, float setDG, BigString setTextOutput) {
		
		itsSeqNo = setSeqNo;
		itsTemplateNo = setTemplateNo;
		itsCombinedBasePairsList = setCombinedBasePairsList;
		itsRangeTo = setRangeTo;
		itsRangeFrom = setRangeFrom;
		itsDG = setDG;
		itsTextOutput = setTextOutput;
	}

	//getter
	public int getSeqNo() {
		return (itsSeqNo);
	}
	
	//getter
	public int getTemplateNo() {
		return (itsTemplateNo);
	}
	
	//getter
	public List getBasePairsList() {
		return (itsCombinedBasePairsList);
	}
	
	//getter
	public int getRangeTo() {
		return (itsRangeTo);
	}
	
	//getter
	public int getRangeFrom() {
		return (itsRangeFrom);
	}
	
	//getter
	public float getDG() {
		return (itsDG);
	}
	
	//getter
	public BigString getTextOutput() {
		return (itsTextOutput);
	}
	
	//setter
	public void setSeqNo(int setSeqNo) {
		itsSeqNo = setSeqNo;
	}
	
	//setter
	public void setTemplateNo(int setTemplateNo) {
		itsTemplateNo = setTemplateNo;
	}
	
	//setter
	public void setBasePairsList(List setCombinedBasePairsList) {
		itsCombinedBasePairsList = setCombinedBasePairsList;
	}
	
	//setter
	public void setRangeTo(int setRangeTo) {
		itsRangeTo = setRangeTo;
	}
	
	//setter
	public void setRangeFrom(int setRangeFrom) {
		itsRangeFrom = setRangeFrom;
	}
	
	//setter
	public void setDG(float setDG) {
		itsDG = setDG;
	}
	
	//setter
	public void setTextOutput(BigString setTextOutput) {
		itsTextOutput = setTextOutput;
	}	
	
	/*************************************************************************************
	 *Arguments : basePairsArrSize - the bases pair array size 
	 * 			  combinedBasePairsList - this is a list which will content the BondedBasePair objects
	 * Return     : byte[] - an array of bases
	 * ***********************************************************************************/
	public static byte[] createLoopsArray (int basePairsArrSize, List combinedBasePairsList) {
		// Every base starts at 0. Each loop adds 1 to every position it covers, and the bonded
		// positions are then overwritten with MAX_DGREE_OF_SENSITIVITY. Positions are numbered
		// from 1, so a position of 0 or one above basePairsArrSize throws
		// ArrayIndexOutOfBoundsException.
		byte bases[] = new byte[basePairsArrSize];
		//retrieve the list of Loop base on the combined bases
		List loopsList = TemplateStruct.getLoopsList(combinedBasePairsList);
		
		for (int i=0; i<loopsList.size(); i++) {
			//get the loop at index i
			Loop loop = (Loop)loopsList.get(i);
			
			// Start and end are 1-based and inclusive, so the loop 3 - 7 increments indices 2
			// through 6. Overlapping loops stack, and a base covered by two loops holds 2.
			for (int j=loop.getStartPosition() - 1; j<loop.getEndPosition(); j++) {
				bases[j]++;
			}
		}
		
		//iterate for set the baseResult array base on the combinedBasePairsList
		Iterator iterator = combinedBasePairsList.iterator();

		// This runs after the loop counts so that bonded bases always end at 10 whatever loop
		// count they had.
		while (iterator.hasNext()) {
			BondedBasePair bondedPair = (BondedBasePair)iterator.next();
			
			//mark the 5' and 3' positions with value 10
			bases[bondedPair.get5PrimeBasePos() - 1] = TemplateStruct.MAX_DGREE_OF_SENSITIVITY;
			bases[bondedPair.get3PrimeBasePos() - 1] = TemplateStruct.MAX_DGREE_OF_SENSITIVITY;
		}
		
		return (bases);
	}
	
	//return the list of loop
	public static List getLoopsList(List combinedBasePairsList) {
		
		// Each loop spans from a pair's 5' position to its 3' position. The first pair always
		// opens a loop, and each later pair opens a new loop only when both of its ends differ by
		// more than ALLOWED_BASE_DIFF from the previous pair.
		List loopsList = new ArrayList();
		
		if (combinedBasePairsList.isEmpty()) {
			return (loopsList);
		}
		
		BondedBasePair referenceBasePair = (BondedBasePair)combinedBasePairsList.get(0);
		
		loopsList.add(new Loop(referenceBasePair.get5PrimeBasePos(), referenceBasePair.get3PrimeBasePos()));
		
		//iterate for find all base pairs Loops
		for (int i=1; i<combinedBasePairsList.size(); i++) {  
			//get the bond base pair object at index i
			BondedBasePair thisBPPair = (BondedBasePair)combinedBasePairsList.get(i);
			
			//get the  difference reference base pos between current bond pair object at i and the reference bond pair object 
			int reference5PrimeBasePos = Math.abs(thisBPPair.get5PrimeBasePos() - referenceBasePair.get5PrimeBasePos());
			int reference3PrimeBasePos = Math.abs(referenceBasePair.get3PrimeBasePos() - thisBPPair.get3PrimeBasePos());
	
			//if the both current bond pair object at index i 3' and 5' position difference is greater than 5
			//then the i bond pair object will add to the loopList
			if (reference5PrimeBasePos > TemplateStruct.ALLOWED_BASE_DIFF && reference3PrimeBasePos > TemplateStruct.ALLOWED_BASE_DIFF) {
				loopsList.add(new Loop(thisBPPair.get5PrimeBasePos(), thisBPPair.get3PrimeBasePos()));
			}
			
			//set the reference object to the current object at index i
			referenceBasePair = thisBPPair;
		}
		
		return (loopsList);
	}
	
	/*****************************************************************
	 * Arguments : combinedBasePairsList
	 * Return     : Loop
	*****************************************************************/
	public static Loop getLastLoop(List combinedBasePairsList) {
		//get the loopInfo from combinedBasePairsList
		List loopsList = TemplateStruct.getLoopsList(combinedBasePairsList);
		//get the last index of loopInfo List
		Loop refLoop = (Loop)loopsList.get(loopsList.size() - 1);
		
		//iterate the looInfo list in descending order, down to index 1
		for (int i=loopsList.size() - 1; i>0; i--) {
			Loop thisLoop = (Loop)loopsList.get(i);
			
			//if the end position of the current loop in list is less
			//than the start position of the reference loop, then
			//the reference loop is being returned
			if (thisLoop.getEndPosition() < refLoop.itsStartPosition) {
				return refLoop;
			}
			
			//reference loop is being set to the current loop
			refLoop = thisLoop;
		}
		
		return refLoop;
	}

	public String toString () {
	
		StringBuffer buffer = new StringBuffer();
		buffer.append("Seq No: ").append(itsSeqNo).append("\n");
		buffer.append("Range: ").append(itsRangeFrom).append("-").append(itsRangeTo).append("\n");
		buffer.append("DG: ").append(itsDG);
		return (buffer.toString());
		
	} /* end of toString method */
}
