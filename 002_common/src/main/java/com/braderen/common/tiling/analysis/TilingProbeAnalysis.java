package com.braderen.common.tiling.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.analysis.ProbeAnalysis;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tiling.data.TilingProbeParameters;

/*************************************************************************************************************
 * 			The TilingProbeAnalysis	   
 * 			DESCRIPTION: 
 * 			This class will perform the primary calculation for the Tiling Probe Application..
 **************************************************************************************************************/


public class TilingProbeAnalysis extends ProbeAnalysis {

	private int startOffset;
	private int searchOffset;
	private String sequence;
	private TilingProbeParameters tilingParameters;
	
	/**
	 * The probe length is fixed at the length of the given sequence, so itsMinLen equals itsMaxLen
	 * and itsNumOligoLengths is always 1.
	 */
	public TilingProbeAnalysis(String sequence, Snp snp, 
      SearchProgressModel searchProgressModel, OligoParameters probeParams,
      ReactionConditions reactionConditions,
      SelectedSeqInfo selectedSeqInfo, AvoidRegions avoidRegions,
      int startOffset, boolean sequenceChanged, int searchOffset) {

		super (sequence, snp, searchProgressModel, probeParams, reactionConditions, selectedSeqInfo, avoidRegions, 
				startOffset, sequenceChanged);
		this.sequence = sequence;
		// The cast throws ClassCastException unless probeParams is a TilingProbeParameters.
		this.tilingParameters = (TilingProbeParameters) probeParams;
		this.oligoCount = tilingParameters.getAlternateOligoCount();
		this.startOffset = startOffset;
		itsMinLen = sequence.length();
		itsMaxLen = itsMinLen;
		itsNumOligoLengths = itsMaxLen - itsMinLen + 1;	
		this.searchOffset = searchOffset;
	}
	
	
	/**
	 * Set information about this oligo on the sense strand 
	 * 
	 * @param length      The length of the oligo.  This value should be used for all
	 *                     values passed into calcCumulativeDHandDS(), calculateSD(), 
	 *                     and calculateTM().
	 *        position    The position of the oligo on the sequence.  This value should be the physical position of the sequence
	 *                     being analyzed, not the internal offset value.  The numbering for this value should start at 1.
	 *        currentOligo The oligo being setup.  If the forward or reverse primer is being calculated then set this equal 
	 *                     to either the forward or reverse oligo depending on which one is being searched for.  
	 *                     If a probe is being calculated then set this equal to the forward than the reverse on 
	 *                     2 seperate calls of this function. 
	 */
	protected void setSenseProperties(int length, int internalPosition, Oligo currentOligo) {
		
		// Any exception is only printed, and the oligo may be left partly set.
		try {
			super.setSenseProperties(length, internalPosition, currentOligo);
			
			// An offset of 0 is shifted to 1 because start positions are reported from 1. Any
			// other offset is used as given.
			if (startOffset == 0) {
				currentOligo.setStartPos(startOffset + 1);
			} else {
				currentOligo.setStartPos(startOffset);
			}
			
			//set the bases to the primer one
			currentOligo.setBases(sequence.toUpperCase());
			currentOligo.setLength(sequence.length());
			
		} catch (Exception err) {
			err.printStackTrace();			
		}
	}

	/**
	 * Set information about this oligo on the anti-sense strand 
	 * 
	 * @param length      The length of the oligo.  This value should be used for all
	 *                     values passed into calcCumulativeDHandDS(), calculateSD(), 
	 *                     and calculateTM().
	 *        position    The position of the oligo on the sequence.  This value should be the physical position of the sequence
	 *                     being analyzed, not the internal offset value.  The numbering for this value should start at 1.
	 *        currentOligo The oligo being setup.  If the forward or reverse primer is being calculated then set this equal 
	 *                     to either the forward or reverse oligo depending on which one is being searched for.  
	 *                     If a probe is being calculated then set this equal to the forward than the reverse on 
	 *                     2 seperate calls of this function. 
	 */
	protected void setAntiSenseProperties(int length, int internalPosition, Oligo currentOligo) {
		
		try {
			super.setAntiSenseProperties(length, internalPosition, currentOligo);
			
			if (startOffset == 0) {
				currentOligo.setStartPos(startOffset + 1);
			} else {
				currentOligo.setStartPos(startOffset);
			}
		
		} catch (Exception err) {
			err.printStackTrace();
		}		
	}	
	
	/*******************************************************************************************************************************
	 * 			This function will calulate the array position for tiling probe design.
	 * 			
	 * 			Ouput : int - return number of error message basing on the search pos of the acgt sequence.
	 * 			Note  : The minLength and maxLength of primer will be apply here
	 * ******************************************************************************************************************************/
	protected int calculateSearchPositions()  {
		int maxBasesFromEnd = tilingParameters.getMaxBasesFromEnd();
		// This throws NumberFormatException if the bundle value is missing or not an integer.
		int maxLengthRange = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		
		int seqLen = itsOrigSeq.length();
						
		//find the error message if the seqLen is smaller than min length of the oligo
		if (seqLen <= itsMinLen - 1) {
			//get the error msg and set to the setErrorMsg method
			this.setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
			itsNumErrorMsgs = 1;
			return (itsNumErrorMsgs);
		}
		
		itsSubStringOffset = 0;
		itsSenseStartPos = 1;
		
		//Determine the search the sequence
		switch(itsOligoSearchLocation) {
			case 0:
				//search the end of the sequence, at most maxBasesFromEnd
				//(limited by maxLengthRange) bases away from it
				itsSenseStartPos = Math.max(seqLen - (Math.min(maxBasesFromEnd, maxLengthRange) +  itsMaxLen - 1), 1);
				itsSenseEndPos = seqLen; 					
				itsSubStringOffset = itsSenseStartPos -1;
				break;
			case 1:
				
				//If there is a maxLengthRange against the sequence...
				if (itsOrigSeq.length() > maxLengthRange) {
					//truncate the base sequence to maxLengthRange bases
					itsBaseSeq = itsOrigSeq.substring(0, maxLengthRange);
				} else {
					//basic sequence will always gets the original sequence.
					itsBaseSeq = itsOrigSeq;
				}
				
				//itsSeqLen equals the basic sequence length
				itsSeqLen = itsBaseSeq.length();
				
				//Searching the region between itsMinLen and maxLengthRange only
				//Sense oligo location must be at least minLength away from end
				//of sequence.  Also, if an amplicon is allowed to exist on this
				//side, then the maximum search range is reduced further for the
				//left hand side.
				int searchRange = Math.min(maxLengthRange - itsMinLen, maxBasesFromEnd);
				
				//Search up to minLength base bairs beyond the searchRange, this could be less
				//than the actual sequence if maxBasesFromEnd is less than
				//maxLengthRange.
				itsSenseEndPos = Math.min(itsSeqLen, (searchRange + itsMaxLen) - 1);
				
				break;
				
			case 2:

				//If there is a maxLengthRange against the sequence...
				if (itsOrigSeq.length() > maxLengthRange) {
					//truncate the base sequence to maxLengthRange bases;
					//the sense end position is set to the truncated length here
					itsBaseSeq = itsOrigSeq.substring(0, maxLengthRange);
					itsSenseEndPos = itsBaseSeq.length();
					// The substring below uses this end position.
					break;
				} else {
					//basic sequence will always gets the original sequence.
					itsBaseSeq = itsOrigSeq;
				}
				
				itsSenseEndPos = itsBaseSeq.length();
				
				break;
			case 3: 				
				int snpLoc = itsSnp.getSNPLocation();
				// The SNP window reaches itsMaxLen bases on each side, clamped to the sequence.
				// The antisense positions are then made relative to the substring.
				itsSenseStartPos = Math.max(1, snpLoc - itsMaxLen);
				itsSenseEndPos = Math.min(snpLoc + itsMaxLen, seqLen);
				//The search string is created by starting at itsSubStringOffset + 1
				itsSubStringOffset = itsSenseStartPos - 1;
				//The SNP location is given with respect to the whole itsOrigSeq.
				//So, the antisense positions must be modified to be with respect
				//to the search string.
				itsAntiSenseStartPos = snpLoc - itsSubStringOffset;
				itsAntiSenseEndPos = snpLoc - itsMinLen - itsSubStringOffset;
				break;
			case 4:
				//Determine if the SNP is too close to the start of the sequence
				
				//Determine the range
				int range = Math.min(tilingParameters.getMinLength(), tilingParameters.getMinLength());
				int snpPos = itsSnp.getSNPLocation();
				// The SNP needs range/2 bases before it and range/2 - 1 after it. For example,
				// with range 20 and seqLen 100, snpPos must be between 10 and 91.
				if (snpPos < range/2) {
					this.setErrorMsg(ProbeBundle.getValue("SNP_AT_END_OF_SEQ"));
					itsNumErrorMsgs = 1;
					return (itsNumErrorMsgs);
				}
				//Determine if the SNP is at the end of the sequence
				else if (snpPos > seqLen - (range/2 - 1)) {
					this.setErrorMsg(ProbeBundle.getValue("SNP_AT_END_OF_SEQ"));
					itsNumErrorMsgs = 1;
					return (itsNumErrorMsgs);
				}

				itsSenseStartPos = Math.max(1, snpPos - (itsMaxLen - 1));
				itsSenseEndPos = Math.min(seqLen, snpPos + itsMaxLen - 1);
				itsSubStringOffset = itsSenseStartPos -1;
				break;
				
			default:
				break;
			}
		
		//Create the subsring, basic seqence
		itsBaseSeq = itsOrigSeq.substring(itsSenseStartPos - 1, itsSenseEndPos);
		itsSeqLen = itsBaseSeq.length(); //this is actually the search length here

		//Error if not enough the search sequence base on the length of smaller primer.
		if (itsSeqLen < itsMinLen) {
			this.setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
			itsNumErrorMsgs = 1;
		}
		
		//Error if the amplicon is too small
		if ((itsSenseEndPos - itsSenseStartPos + 1) < itsMinLen) {
			this.setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
			itsNumErrorMsgs = 1;
		}
		
		//At this point the sequence has been truncated so that it is only
		//the search sequence that will be analyzed for oligos.  Check that
		//the oligos fit on both sides of the SNP.
		if (itsOligoSearchLocation == 3) {
			
			if (itsMinLen > (itsAntiSenseStartPos - 1)) {
				this.setErrorMsg(ProbeBundle.getValue("MIN_SENSE_PROBE_EXCEEDS_SNP"));						
				itsNumErrorMsgs = 1;
			}
		   
			if ((itsAntiSenseStartPos + itsMinLen) > itsSeqLen) {
				this.setErrorMsg(ProbeBundle.getValue("MIN_ANTISENSE_PROBE_EXCEEDS_SNP"));
				itsNumErrorMsgs = 1;
			}
		   
		}
		
		return (itsNumErrorMsgs);
	}	
	
	/* Method: search*/
	/**
	 * Used to perform the search. Read and use the sequence passed into the
	 * constructor. Read the SNP data passed into the constructor. This routine
	 * will call all sub searchs that need to be performed. When it is complete
	 * it will set local variables that can be used by the TP Engine..
	 */
	public int search() {
		setSearchLocation();

		// If there are no issues found with searching this string, go ahead and
		// do the search.
		if (calculateSearchPositions() != 0) {
			return itsNumErrorMsgs;
		}

		// These steps run in order, each building data the next one reads, and avoid regions need
		// itsSeqLen and the offset found above.
		initialize();
		itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);
		TranslateBaseToNumeric();
		calcCumulativeDHandDS();
		findRuns();
		setAmbiguousBaseArray();

		if (itsOligoSearchLocation == 3) {		   
			findAllHairpinsAndDimers();
		} else {
			findInternalHairpinsAndDimers();
		}
		
		evaluateSenseOligos();
		evaluateAntiSenseOligos();
		
		// Make sure the failed position variable is reset for this search location
		if (itsOligoSearchLocation == 4) {
			itsFailedPos = 0;	
		}

		select();

		return itsNumErrorMsgs;
	}

	/**
	 * call functions to evaluate and score all sense primers and probe oligos
	 */
	protected int evaluateSenseOligos() {
		
		int tmpLength;
		int tmpPosition;
			
		switch (itsOligoSearchLocation) {
			// For every location except 3, the single tile at position 0 with length index 0 is
			// scored, and negative demerits are clamped to 0.
			default:
				tmpPosition = 0;
				tmpLength = 0;
				
				demerits[tmpPosition][tmpLength] =
					evaluateSense(tmpPosition, tmpLength);
				
				if (demerits[tmpPosition][tmpLength] < 0) {
					demerits[tmpPosition][tmpLength] = 0;
				}
				
				//add oligo to the list
				itsOligoSetArray[0].add(new TPrimer(tmpPosition,
				   tmpLength, demerits[tmpPosition][tmpLength]));
				
				// The set is assumed sorted best first, so last() is the worst one and is dropped
				// whenever the size exceeds oligoCount.
				if (bestProbeMode) {
					//keep only the oligoCount best probes
					if (itsOligoSetArray[0].size() > oligoCount) {
						//remove the last one in the list
						itsOligoSetArray[0].remove(
						  itsOligoSetArray[0].last());
					}
				}
					
				break;
			case 3:
				//The sense oligo is placed right up until the snp location
				int snpPosition = itsSnp.getSNPLocation() - itsSubStringOffset;

				for (int lengthIndex = 0; lengthIndex < itsNumOligoLengths; lengthIndex++) {
					// The probe ends just before the SNP. For example, with snpPosition 30 and
					// itsMinLen 20 and lengthIndex 0, the position is 30 - 2 - 19 = 9. Negative
					// positions are skipped.
					int sensePosition = snpPosition - 2 - (itsMinLen + lengthIndex - 1);

					if (sensePosition >= 0 ) {
						demerits[sensePosition][lengthIndex] = 
							evaluateSense(sensePosition, lengthIndex);
						
						// Only probes scoring below demeritScale are kept in the list.
						if (demerits[sensePosition][lengthIndex] < demeritScale) {
							//add the tiling oligo to the list
							itsOligoSetArray[0].add(new TPrimer(sensePosition,
							   lengthIndex, demerits[sensePosition][lengthIndex]));
						}
					}
				}
					
				break;
		}
		
		//return the number of error messages
		return (itsNumErrorMsgs);
	}	
}
