/*
 * Splits a nucleotide sequence into fixed-length fragments for tiling primer design. Fragments are
 * either spaced by a gap or overlapping, and starts that fall in repeat regions can optionally be
 * skipped. The constructor runs init, which fixes the fragment length and the first start, and
 * then calculateTaskLength, which estimates the amount of work for progress. Callers then loop
 * over hasMoreFragments, getNextFragement and moveToNextFragment. The last of these also rewrites
 * fields of the shared primer parameters, so the following primer search knows how far from the
 * fragment end to look.
 */
package com.braderen.oligoproject.genomeseq.utility;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingPrimerParameters;
import com.braderen.oligoproject.app.PApplication;

import java.util.List;

public class TilingSeqFragmenter extends SequenceFragmenter{
	private TilingPrimerParameters itsPrimerParameters;
	/**
	 * Repeat regions carry 1-based inclusive from and to values and are read by findStartPos; they
	 * are only consulted when the parameters ask to avoid repeats.
	 */
	List itsRepeatRgnList;
	
    public List getRepeatRegions()
    {
        return itsRepeatRgnList;
    }

    public void setRepeatRegions(List repeatRegionVector)
    {
    	itsRepeatRgnList = repeatRegionVector;
    }
	
	public TilingSeqFragmenter(NSequence sequence,
			TilingPrimerParameters parameters, List repeatRegions)
			throws LocalizedException {
		super(sequence);
		itsPrimerParameters = parameters;
		itsRepeatRgnList = repeatRegions;
		// init must run first because calculateTaskLength divides by the fragment length that init
		// sets.
		init();
		calculateTaskLength();
	}
	
    protected void init() throws LocalizedException
    {
    	// Taking the larger of the two product lengths makes the fragment long enough for the
    	// biggest allowed product, even if the minimum and maximum are entered swapped.
    	itsFragmentLength = Math.max(itsPrimerParameters.getMaxProductLen(), itsPrimerParameters.getMinProductLen());
    	
    	if(itsNSequence.getLength() < itsFragmentLength)
    	{
    		throw new LocalizedException(8);
    	}
    	
    	
        // The start position is only searched for when repeat regions must be avoided
        if (itsPrimerParameters.isAvoidRepeatRegions())
        {
        	// The search starts at position 0. If every candidate start, up to the last one with
        	// room for a full fragment, hits a repeat, findStartPos parks the start at the
        	// sequence end and the check below throws.
        	findStartPos(0);
    		
        	if (!hasMoreFragments())
        	{
        		throw new LocalizedException(7);
        	}
        }
    	
    }

	@Override
	protected void calculateTaskLength() {
		// The task length scales the sequence length by how much sequence each step covers. Case 0
		// example, with product lengths 600 and 1000 on a 4000-base sequence: temp is 800 and the
		// fragment length is 1000, so 1000/800 times 4000 gives 5000. Any other mode leaves the
		// task length unchanged.
		float temp = 0;
		switch(itsPrimerParameters.getFragementMode())
		{
		case 0:
			temp = (itsPrimerParameters.getMaxProductLen() + itsPrimerParameters.getMinProductLen())/2;
			if( (itsFragmentLength - temp) != 0)
				itsTaskLength = (int) Math.ceil( (itsFragmentLength/temp)*itsNSequence.getLength() );
			else
				itsTaskLength = itsNSequence.getLength();
			break;
		case 1:
			 // Case 1 example, with product lengths 600 and 1000, overlap up to 100 and 4000
			 // bases: each step advances 600 minus 100, so 1000/500 times 4000 gives 8000. A zero
			 // denominator falls back to the plain sequence length.
			 temp = Math.min(itsPrimerParameters.getMinProductLen(), itsPrimerParameters.getMaxProductLen());
			float temp2 = Math.max(itsPrimerParameters.getMinProductLen(), itsPrimerParameters.getMaxProductLen());
			float temp3 = Math.max(itsPrimerParameters.getMinOverlapLength(), itsPrimerParameters.getMaxOverlapLength());
			if( (temp - temp3) != 0)
				itsTaskLength = (int) Math.ceil( (temp2/(temp-temp3))*itsNSequence.getLength() );
			else
				itsTaskLength = itsNSequence.getLength();
			break;
		default:
			break;
		}
	}
	
	
    public boolean hasMoreFragments()
    {
    	// True while a full fragment starting at the current 0-based start still fits.
    	// findStartPos sets the start to the sequence length when no clean start remains, which
    	// makes this false for any positive fragment length.
    	if (itsStartPosition + this.itsFragmentLength <= itsNSequence.getLength())
    	{
    		return true;
    	}
    	else
    		return false;
    }
    
	/**
     * Returns the fragment at the current start position as a subsequence.
     */
    public NSequence getNextFragement()
    {
    	// The copy keeps the source sequence number, so every fragment refers back to it, and its
    	// bases are replaced by the window at the current start. The start is not advanced here;
    	// moveToNextFragment does that.
    	NSequence tempSequence = new NSequence(itsNSequence);
    	tempSequence.setMseqNo(itsNSequence.getSeqNo());
    	tempSequence.setOriginalFormat(3);
    	tempSequence.setSource(0);
    	tempSequence.setGNSearchStatus(0);
        tempSequence.setStartFrom(itsStartPosition);
        tempSequence.setBases(getBasesFrmDB());
        tempSequence.setDefinition("SUBSEQUENCE");
        tempSequence.setSeqType(1);
    	return tempSequence;
    }
    
    private BigString getBasesFrmDB() {
    	BigString basesStr = new BigString();
    	try
    	{
    		// The start position is 0-based while the sequence module takes a 1-based position,
    		// hence the +1. If the fetch throws, the trace is printed and the fragment gets an
    		// empty base string.
    		basesStr.add(PApplication.itsSeqModule.getBases(itsNSequence.getSeqNo(), itsStartPosition + 1, this.itsFragmentLength));
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
		return basesStr;
	}

	public void moveToNextFragment(int prevFragmentStartPos)
    {
    	// A value of -1 means the previous fragment ended at the current start plus the fragment
    	// length, so the next step is measured from that end.
    	if(prevFragmentStartPos == -1)
    	{
    		prevFragmentStartPos = itsStartPosition + this.itsFragmentLength;
    	}
    	
    	int overlapVal = 0;
    	int checkLength = 0;
    	// Mode 0 places fragments apart by the smaller gap, and mode 1 steps back by the larger
    	// overlap. checkLength is the width of the allowed range: for example, a gap of 20 to 50
    	// gives an offset of 20 and a checkLength of 31.
    	if(itsPrimerParameters.getFragementMode() == 0)
    	{
    		overlapVal = Math.min(itsPrimerParameters.getMinGapLength(), itsPrimerParameters.getMaxGapLength());
    		checkLength = Math.abs(itsPrimerParameters.getMaxGapLength() - itsPrimerParameters.getMinGapLength())+1;
    	}
    	else if(itsPrimerParameters.getFragementMode() == 1)
    	{
    		overlapVal = Math.max(itsPrimerParameters.getMaxOverlapLength(), itsPrimerParameters.getMinOverlapLength());
    		checkLength = Math.abs(itsPrimerParameters.getMaxOverlapLength() - itsPrimerParameters.getMinOverlapLength())+1;
    	}
    	
    	// The start position is only searched for when repeat regions must be avoided
        if (itsPrimerParameters.isAvoidRepeatRegions())
        {
        	int temp = prevFragmentStartPos;
        	if(itsPrimerParameters.getFragementMode() == 0)
        		temp = prevFragmentStartPos + overlapVal;
        	
        	if(itsPrimerParameters.getFragementMode() == 1)
        		temp = prevFragmentStartPos - overlapVal;
        	
        	findStartPos(temp);
        	
        	// When the candidate start is clean, the primer search is limited to checkLength bases
        	// from the fragment end, so the real gap or overlap stays within range. If repeats
        	// pushed the start later, that limit no longer fits and is switched off.
        	if(itsStartPosition == temp)
        	{
        		itsPrimerParameters.setMaxBasesFromEnd(checkLength);
        		itsPrimerParameters.setMaxBasesFromEndCheck(true);
        		itsPrimerParameters.setSearchLocation(1);
        	}
        	else
        	{
        		itsPrimerParameters.setMaxBasesFromEndCheck(false);
        		itsPrimerParameters.setSearchLocation(2);
        	}
        }
        else
        {
        	
        	if(itsPrimerParameters.getFragementMode() == 0)
	    	{		
	    		itsStartPosition = prevFragmentStartPos + overlapVal;
	    	}
        	if(itsPrimerParameters.getFragementMode() == 1)
	    	{
	    		itsStartPosition = prevFragmentStartPos - overlapVal;
	    	}
        	// Without repeat avoidance the start is always the computed candidate, so the end
        	// limit is always set. The parameters object is changed in place, and these settings
        	// carry over to whatever reads it next.
        	itsPrimerParameters.setMaxBasesFromEnd(checkLength);
    		itsPrimerParameters.setMaxBasesFromEndCheck(true);
        	itsPrimerParameters.setSearchLocation(1);
        }
    }
    
    // TODO Check condition when search is to be forced in repeat regions
    protected void findStartPos(int startPos)
    {
		
    	int startPosition = 0;
    	int tempPos = startPos;
    	
		boolean sequenceRegionContained;
		
		int tempEndPos = 0;
		int maxPrimerSize = Math.max(itsPrimerParameters.getMinProductLen(), itsPrimerParameters.getMaxProductLen());
		
		// Last start position that still leaves room for a full fragment
		int finalPos = itsNSequence.getLength() - maxPrimerSize;
	
		
		// Minimum primer length
		int primerSize = itsPrimerParameters.getMinLength();
		// Each pass tests a window of minimum primer length, from candidate+1 onward. Every
		// overlapping region moves the candidate to that region's end value, which puts the next
		// window just past that region, and the remaining regions are then checked against the new
		// candidate. The first pass with no overlap fixes the start.
		while (tempPos <= finalPos)
		{
			sequenceRegionContained = false;
			
			// Check if this position is in the repeat region
			for (int i = 0; i < itsRepeatRgnList.size(); i++)
			{
				RepeatRegion temp = (RepeatRegion) itsRepeatRgnList.get(i);
				
				if (isInRepeatRegion(tempPos+1, tempPos + primerSize, temp))
				{
					sequenceRegionContained = true;
					tempPos = temp.getToVal();
				}
				
			}

			// If sequence does not contain repeat region
			if (!sequenceRegionContained)
			{
				startPosition = tempPos;
				itsStartPosition = startPosition;
				return;
			}
		}
		// No clean start leaves room for a full fragment of the larger product length, and this
		// value makes hasMoreFragments return false.
		itsStartPosition = itsNSequence.getLength();
    }
    
    /**
     * Check if the specified parameters are in the specified
     * repeat region.
     * 
     * @param startPos the starting position of primer
     * @param endPos the ending position of primer
     * @param repeatRect repeat region
     */
    private boolean isInRepeatRegion(int startPos, int endPos,
    		RepeatRegion repeatRect)
    {
    	int fromValRep = repeatRect.getFromVal();
    	int toValRep = repeatRect.getToVal();

    	// any overlap between the primer and the repeat region
    	if(fromValRep <= startPos && startPos <= toValRep)
    		return true;
    	if(fromValRep <= endPos && endPos <= toValRep)
    		return true;
    	if(startPos <= fromValRep && fromValRep <= endPos)
    		return true;
        if(startPos <= toValRep && toValRep <= endPos)
    		return true;
    	
    	return false;
    } 
}
