/*
 * Searches a DNA sequence for FRET probe candidates by scoring every start position and length
 * with a sum of squared penalty terms, then keeping those below a demerit threshold. search or
 * searchBetween first fixes the window itsBaseSeq inside itsOrigSeq. It then runs the inherited
 * precomputations (numeric bases, cumulative enthalpy and entropy, runs, ambiguous bases, hairpins
 * and dimers) that evaluateSense reads. In the ordinary path the scores fill demerits, and
 * candidates are gathered into a sorted set, optionally limited to imported primer products; in
 * search location 4, anchor probes away from a SNP and sensor probes over it go into lists, and
 * the sensors are rescored against the sequence carrying the SNP base. buildProbes and the fill
 * methods turn kept candidates into FRETProbe objects; window positions are 0-based in itsBaseSeq,
 * while stored TProbe starts add itsSubStringOffset to become itsOrigSeq indices.
 */
package com.braderen.common.fret.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TProbe;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.probe.analysis.ProbeAnalysis;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Most working state (itsBaseSeq, itsSeqLen, itsSubStringOffset, the DG and run arrays, failure
 * counters, itsNumErrorMsgs) is inherited from ProbeAnalysis and overwritten by each search pass,
 * so calls on one instance must not overlap.
 */
public class FRETProbeSearch extends ProbeAnalysis{

	
	/**
	 * 0-based index of the SNP within itsBaseSeq; set only by the location 4 branch of
	 * calculateSearchPositions and read by the sensor and anchor collectors and by evaluateMutant.
	 */
	private int snpIndex;

	/**
	 * Primer length from the constructor; added to the avoid-region offset and to the start
	 * positions reported on built probes.
	 */
	protected int senseOffset=0;

	protected AbstractRBundle messages = new FRETProbeBundle();


	/**
	 * Type codes written through FRETProbe.setType and compared with the strandType argument of
	 * buildProbes; antisenseType is also compared with getStrandIndex to word error text.
	 */
	protected final int senseType = 0;

	protected final int antisenseType = 1;

	/** state of anchor probe search */
	protected int anchorState = 0;
	/**
	 * Filled only in location 4: anchor candidates away from the SNP, wild-type sensors over it,
	 * and the sensors that still pass once the SNP base is substituted.
	 */
	protected List anchorProbes;
	protected List wildProbes;
	protected List mutantProbes;

	private FRETProbeParameters fretProbeParams;
	protected PrimerParameters primerParams;
	/**
	 * Cap base used by getMaxCandidates; initialize sets 30 for search locations other than 0, 1
	 * and 4, and 100 for those three.
	 */
	protected  int maxOligoCount = 0;
	
	/**
	 * Set only by setSearchRange; errors from calculateSearchPositions go through the inherited
	 * setErrorMsg instead, so getErrorMessage reports only range errors.
	 */
	private String lastErrorMessage = "";
	/**
	 * Parallel arrays built by importPrimers, holding each imported pair's sense primer start and
	 * that start plus product length, in ascending start order.
	 */
	private int[] primerStarts;
	private int[] primerEnds;
	private List primerPairs;

	int evalCount = 0;
	/**
	 * Index of the product matched by the last inPrimerProduct call; inPrimerProductWithLength
	 * starts its scan there.
	 */
	int primerPairIndex = 0;

	/**
	 * primerLength becomes senseOffset. primerPairs is private and set only by the list-taking
	 * constructor below, so importPrimers needs an instance built with that one.
	 */
	public FRETProbeSearch (String seq, Snp snp, SearchProgressModel prgModel, FRETProbeParameters probeParams, 
			ReactionConditions conditions, SelectedSeqInfo selectedSeqInfo, PrimerParameters primerParams, int primerLength, AvoidRegions avoidRegions){

		super(seq, snp, prgModel, probeParams, conditions, selectedSeqInfo, avoidRegions);

		senseOffset = primerLength;
		fretProbeParams = probeParams;

		this.primerParams = primerParams;
		messages = new FRETProbeBundle();
	}

	public FRETProbeSearch (String seq, Snp snp, SearchProgressModel prgModel, FRETProbeParameters probeParams, 
			ReactionConditions conditions, SelectedSeqInfo selectedSeqInfo, PrimerParameters primerParams, int primerLength, AvoidRegions avoidRegions, List primerPairs){

		super(seq, snp, prgModel, probeParams, conditions, selectedSeqInfo, avoidRegions);

		senseOffset = primerLength;
		fretProbeParams = probeParams;

		this.primerParams = primerParams;
		this.primerPairs = primerPairs;
		messages = new FRETProbeBundle();
	}
	
	/**
	 * Same as the first constructor, except the caller supplies the message bundle used for error
	 * text in place of the default FRETProbeBundle.
	 */
	public FRETProbeSearch (String seq, Snp snp, SearchProgressModel prgModel, FRETProbeParameters probeParams, 
			ReactionConditions conditions, SelectedSeqInfo selectedSeqInfo, PrimerParameters primerParams, int primerLength, AvoidRegions avoidRegions, AbstractRBundle rBundle){
		super(seq, snp, prgModel, probeParams, conditions, selectedSeqInfo, avoidRegions);
		senseOffset = primerLength;
		fretProbeParams = probeParams;

		this.primerParams = primerParams;
		messages = rBundle;
	}

	/**
	 *Constructor to search oligos in a given sequence
	 *@param seqString the input sequence
	 *@param conditions the hybridization conditions
	 *@param oligoLength the oligo length
	 *                
	 */
	public FRETProbeSearch(String seqString, ReactionConditions conditions, int oligoLength){
		super(seqString, conditions); 
		this.itsMinLen = oligoLength;
	}
	/**
	 * Order matters: calculateSearchPositions fixes itsBaseSeq and itsSeqLen, initialize uses them
	 * to size itsTm and demerits, and all precomputed arrays must exist before any evaluateSense
	 * call.
	 */
	public int search(){
		setSearchLocation();
		if(calculateSearchPositions() == 0){
			initialize();
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset + senseOffset, itsNumOligoLengths, itsMinLen);
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			if(primerParams.isImportPrimers()){
				importPrimers();
			}
			// Location 4 first collects anchors with anchorState 1, so positionPenalty ignores
			// distance. It then resets anchorState to 0, so sensor scoring penalizes distance from
			// the SNP.
			if(itsOligoSearchLocation != 4){
				evaluateSenseOligos();			
				select();
			}
			else{
				anchorState = 1;
				if(collectAnchorProbes() == 0){
					anchorState = 0;
					// When collectWildSensors returns zero, the method returns here without moving
					// the progress model to its maximum.
					if(collectWildSensors() == 0){
						return itsNumErrorMsgs;
					}
				}
			}
		}
		itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue());
		return itsNumErrorMsgs; 
	}

	/**
	 * Like search, but the window is the caller's bases from forward up to, not including,
	 * reverse. setSearchRange sets location 2, so initialize picks threshold 6 and cap base 30,
	 * and the ordinary scoring path runs.
	 */
	public int searchBetween(int forward, int reverse){
		setSearchLocation();
		if(setSearchRange(forward, reverse) == 0){
			initialize();
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset + senseOffset, itsNumOligoLengths, itsMinLen);
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			if(primerParams.isImportPrimers()){
				importPrimers();
			}
			if(itsOligoSearchLocation != 4){
				evaluateSenseOligos();			
				select();
			}
			else{
				anchorState = 1;
				if(collectAnchorProbes() == 0){
					anchorState = 0;
					 int returned=collectWildSensors();
					if (returned==0){
						return itsNumErrorMsgs;
					}
				}
			}
		}
		itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue());
		return itsNumErrorMsgs; 
	}
	/**
	 * Sorts primerPairs in place by sense primer start, which lets inPrimerProduct stop at the
	 * first product starting past a position. Example: a pair starting at 120 with product length
	 * 150 gives start 120 and end 270.
	 */
	public void importPrimers(){
		Collections.sort( primerPairs, new StartPosComparator() );
		primerStarts = new int[primerPairs.size()];
		primerEnds = new int [primerPairs.size()];
		for (int i = 0; i < primerPairs.size(); i++) {
			PrimerPair pPair = (PrimerPair) primerPairs.get(i);
			primerStarts[i] = pPair.getSensePrimer().getstartPos();
			primerEnds[i] = primerStarts[i] + pPair.getProdLength();
		}
	}
	/**
	 * Needs room for two minimum-length probes plus one base, 10 spacer bases, and two minimum
	 * primers plus one. Example: itsMinLen 20 and primer minimum 18 give 41 + 10 + 37 = 88 bases.
	 */
	protected int setSearchRange(int forward, int reverse){
		int requiredLen = 0;
		int primerMinLen = primerParams.getMinLength();
		int numBasesForProbe = 2*itsMinLen + 1;
		int numBasesBetweenProbePrimer = 10;
		int lengthOfThreePrimers = 1 + 2*primerMinLen;
		requiredLen = numBasesForProbe + numBasesBetweenProbePrimer + lengthOfThreePrimers;

		int numBasesInSense = itsOrigSeq.length();
		// The larger of the two product-length bounds is the value compared with the required
		// length.
		int smallestProduct = Math.max(primerParams.getMinProductLen(), primerParams.getMaxProductLen() );

		if(smallestProduct < requiredLen){
			lastErrorMessage =  messages.getValue("AMP_LESS_REQ_LEN");
			// Errors here set itsNumErrorMsgs to -1 rather than counting up, and keep the text in
			// lastErrorMessage for getErrorMessage.
			itsNumErrorMsgs = -1;
			return -1;
		}
		
		// avoid probes overlapping the primers
		if(forward <=0 || reverse >= numBasesInSense){
			lastErrorMessage ="Probe will ovrelap to primers";
			itsNumErrorMsgs = -1;
			return -1;
		}
		
		// reverse must exceed forward by at least 2*itsMinLen+1 bases; forward equal to or beyond
		// reverse is always rejected.
		if(forward < reverse){
			if((reverse - forward) < numBasesForProbe ){
				lastErrorMessage ="Insufficient product length to accommodate FRET probes.";
				itsNumErrorMsgs = -1;
				return -1;
			}	
		}
		else{
			lastErrorMessage ="Insufficient product length to accommodate FRET probes.";
			itsNumErrorMsgs = -1;
			return -1;
		}
		// forward becomes itsSubStringOffset, so window index 0 is itsOrigSeq index forward, and
		// stored starts map back by adding it.
		itsBaseSeq= itsOrigSeq.substring(forward, reverse);
		itsSeqLen = itsBaseSeq.length();
		
		itsSenseStartPos = forward;
		itsSenseEndPos = reverse;
		itsSubStringOffset = forward;
		itsOligoSearchLocation = 2;
		
		return itsNumErrorMsgs;

	}
	
	public String getErrorMessage(){
		return lastErrorMessage;
	}
	/**
	 *Sets the following fields:
	 *itsMaxBasesFromEnd, itsSenseStartPos, itsSenseEndPos, itsSeqLen,snpIndex, itsSubStringOffset
	 */
	protected  int calculateSearchPositions(){
		int primerMinLen = primerParams.getMinLength();
		int numBasesInSense = itsOrigSeq.length();
		int numBasesForProbe = 2*itsMinLen + 1;
		int numBasesBetweenProbePrimer = 10;
		int lengthOfThreePrimers = 1 + 2*primerMinLen;
		// Same required length as in setSearchRange: two minimum probes plus one, 10 spacer bases,
		// and two minimum primers plus one.
		int requiredLen = numBasesForProbe + numBasesBetweenProbePrimer + lengthOfThreePrimers;

		int smallestProduct = Math.max(primerParams.getMinProductLen(), primerParams.getMaxProductLen() );
		// Bases left after reserving two minimum primer lengths; it bounds the default window and
		// sets the position weight in initialize. Example: 500 bases with primer minimum 18 give
		// 464.
		itsMaxBasesFromEnd = numBasesInSense - (2*primerMinLen);

		if(smallestProduct < requiredLen){
			setErrorMsg(messages.getValue("AMP_LESS_REQ_LEN"));
			return itsNumErrorMsgs++;
		}

		if(numBasesInSense < requiredLen ||itsMaxBasesFromEnd < (2*itsMinLen)+1){
			setErrorMsg(messages.getValue("SMALL_SEQ_LEN"));
			return itsNumErrorMsgs++;
		}   
		itsSubStringOffset = primerMinLen;
		itsSenseStartPos = 1;
		switch (itsOligoSearchLocation) {
		case 4: //anchor;
			itsSeqSnpLocation = itsSnp.getSNPLocation(); // ofset from itsOrigSeq start
			// The anchor window starts a probe and a half plus slack before the SNP. Example:
			// itsMaxLen 30 gives a margin of 30 + 16 + 7 = 53; SNP location 200 then gives offset
			// 146, snpIndex 53 and end 106, so itsBaseSeq holds 106 bases with the SNP at index
			// 53.
			itsSubStringOffset = Math.max(itsSeqSnpLocation - ( itsMaxLen + (itsMaxLen/2 + 1) + 2 + 5)-1, 0);

			snpIndex = itsSeqSnpLocation - 1 - itsSubStringOffset;
			itsSenseStartPos = 1;
			itsSenseEndPos = Math.min(numBasesInSense,snpIndex + itsMaxLen + (itsMaxLen/2 + 1) + 2 +5);
			break;
		default:
			// Default window skips one minimum primer length at the front. Example: 500 bases and
			// primer minimum 18 give end 464, and itsBaseSeq covers itsOrigSeq from 18 to 482,
			// leaving 18 bases at each end.
			itsSenseEndPos = Math.min(numBasesInSense, itsMaxBasesFromEnd );
		}
		if(itsSenseEndPos - itsSenseStartPos < 2*itsMinLen+1){
			setErrorMsg(messages.getValue("SMALL_SEQ"));
			return itsNumErrorMsgs++;
		}
		itsBaseSeq= itsOrigSeq.substring(itsSubStringOffset, Math.min(itsSubStringOffset+itsSenseEndPos, numBasesInSense));
		itsSeqLen = itsBaseSeq.length();    

		if(itsOligoSearchLocation == 4){
			// The SNP must leave room for a primer plus half a minimum sensor on each side.
			// Example: itsMinLen 20 gives 10 + 0 - 2 = 8; with primer minimum 18, snpIndex must be
			// at least 26, and more than 26 bases must follow it.
			if(itsSeqLen - snpIndex < primerMinLen){
				setErrorMsg(messages.getValue("NO_SENSOR_PROBE") + 
						messages.getValue("SNP_OVERLAP_APRIMER"));
				return itsNumErrorMsgs++;
			}
			if(snpIndex <= primerMinLen){
				setErrorMsg(messages.getValue("NO_SENSOR_PROBE") + 
						messages.getValue("SNP_OVERLAP_SPRIMER") );
				return itsNumErrorMsgs++;
			}
			if(snpIndex < itsMinLen/2 + itsMinLen%2 -2 + primerMinLen){
				setErrorMsg(messages.getValue("NO_SENSOR_PROBE") + 
						messages.getValue("SENSOR_OVERLAP_SPRIMER"));
				return itsNumErrorMsgs++;
			}
			if(itsSeqLen - snpIndex <= itsMinLen/2 + itsMinLen%2 - 2+ primerMinLen){
				setErrorMsg( messages.getValue("NO_SENSOR_PROBE") + 
						messages.getValue("SENSOR_OVERLAP_APRIMER"));
				return itsNumErrorMsgs++;
			}
		}
		if(itsSeqLen < itsMinLen){
			setErrorMsg(messages.getValue("SMALL_SEQ"));
			return itsNumErrorMsgs++;
		}
		return itsNumErrorMsgs;
	}
	/**
	 * initialize fields inherited from abstract ProbeAnalysis         
	 */
	protected void initialize(){
		itsOligoName = itsSearchPrgModel.getOligoName();
		// Index 0 holds sense candidates and index 1 antisense; the per-cell arrays are sized
		// itsSeqLen by itsNumOligoLengths, so they depend on the window fixed just before.
		itsOligoSetArray[0] = new TreeSet();// for sense
		itsOligoSetArray[1] = new TreeSet();// for antisense
		anchorProbes = new ArrayList();
		wildProbes = new ArrayList();
		mutantProbes = new ArrayList();
		itsTm = new float[itsSeqLen][itsNumOligoLengths]; 
		demerits = new float[itsSeqLen][itsNumOligoLengths];
		zeroTheFailureCount();
		itsNumErrorMsgs = 0;
		itsPosWt = 	0.0f;    
		// Each weight is 0.999 over its DG limit, so a DG equal to the limit scores 0.999 before
		// squaring and passes. Example: with limit -9, DG -9 squares to 0.998, while DG -10 gives
		// 1.11, squared 1.23, and fails.
		itsSelf3EndDimerWt = 0.999f/fretProbeParams.getSelfDimer3EndDG();
		its3EndHairpinWt = 0.999f/fretProbeParams.getHairpin3EndDG();
		itsSelfDimerWt = 0.999f/fretProbeParams.getSelfDimerInternalDG();  
		itsHairpinWt = 0.999f/fretProbeParams.getHairpinInternalDG();  

		if(itsOligoSearchLocation != 1
				&& itsOligoSearchLocation != 0
				&& itsOligoSearchLocation != 4 ){
			demeritScale = 6.0f;
			maxOligoCount = 30;
		}
		else{
			// With 0.4995, a SNP distance of 2 squares to 0.998 and passes, while 3 squares to
			// 2.25 and fails. For locations 0 and 1, 0.999 is spread over itsMaxBasesFromEnd,
			// which no window position reaches, so the position term stays under 1.
			itsPosWt=  itsOligoSearchLocation == 4? 0.4995f: 0.999f/ itsMaxBasesFromEnd;
			demeritScale = 7.0f;
			maxOligoCount = 100;
		}

	}//initialize  
	/** Evaluates sense oligos for quality 
	 * @return int number of errors noted
	 */
	protected int evaluateSenseOligos(){
		// Resets itsNumSense so the count of accepted cells from this full scan drives
		// getMaxCandidates during collection; rejected cells are stored as 99.9, above any
		// threshold.
		itsNumSense = 0;
		float demerit;

		getMaxCandidates();
		/* positions are evaluated from 0 within itsBaseSeq */
		for( int i=0; i<itsSeqLen; i++){
			for(int length = 0; length<itsNumOligoLengths; length++){
				demerit = evaluateSense(i, length);
				demerits[i][length] = demerit;
			}
		}
		if(primerParams.isImportPrimers()){
			collectSenseInPrimers();
		}else{
			collectSenseOligos();
		}

		return itsNumErrorMsgs;
	}
	protected int collectWildSensors(){
		zeroTheFailureCount();
		float demerit;
		itsNumSense = 0;
		// Starts that place the SNP near the sensor's middle. Example: snpIndex 53, itsMaxLen 30
		// and itsMinLen 20 give starts 36 to 46; a 20-base probe at 46 still covers index 53.
		int lower = Math.max( snpIndex -2 -  itsMaxLen/2, itsSenseStartPos );
		int upper = Math.min(snpIndex + 2 - itsMinLen/2 + 1, itsSenseEndPos);

		for( int i=lower; i<=upper; i++){
			for(int length = 0; length<itsNumOligoLengths; length++){
				demerit = evaluateSense(i, length);
				if(demerit < demeritScale ){
					// itsTm is read only when evaluateSense accepted the cell, which guarantees
					// the index is in bounds and the Tm was just written; starts are stored as
					// itsOrigSeq indices.
					wildProbes.add(new TProbe(i+itsSubStringOffset, length, demerit, itsTm[i][length]) );
				}
			}
		}
		if(wildProbes.isEmpty() ){
			setErrorMsg(formaSearchErrMsg(messages.getValue("WILD_SENSOR")));
			return itsNumErrorMsgs++;
		}
		return evaluateMutant();
	}

	protected int collectAnchorProbes(){
		/** raise the ideal Tm while collecting anchor probes outside the snp region */
		zeroTheFailureCount();
		float demerit;
		itsNumSense = 0;
		// The ideal Tm is raised by 4.5 in the parameters and copied into itsIdealTm, which
		// evaluateSense reads; both are restored after the scan, before any return.
		float holdIdealTm = fretProbeParams.getIdealTm();

		fretProbeParams.setIdealTm(holdIdealTm+4.5f);
		itsIdealTm = fretProbeParams.getIdealTm();
		// Starts strictly between these bounds are skipped. Example: snpIndex 53 and itsMinLen 20
		// give bounds 45 and 61, so starts 46 to 60 are skipped.
		int lowerBoundaryForSnp =  snpIndex + 2 - itsMinLen/2 ;
		int upperBoundaryForSnp = snpIndex - 2 + itsMinLen/2 ;

		for( int i=itsSenseStartPos; i<=itsSenseEndPos; i++){
			if(i > lowerBoundaryForSnp && i < upperBoundaryForSnp){continue;}
			for(int length = 0; length<itsNumOligoLengths; length++){
				demerit = evaluateSense(i, length);
				// Anchors must beat demeritScale minus 1, which is 6 under the location 4
				// threshold of 7.
				if(demerit < demeritScale-1.0f){
					anchorProbes.add(new TProbe(i+itsSubStringOffset, length, demerit, itsTm[i][length]) );
				}
			}
		}
		fretProbeParams.setIdealTm(holdIdealTm);
		itsIdealTm = fretProbeParams.getIdealTm();
		if(anchorProbes.isEmpty() ){
			itsNumErrorMsgs++;
			setErrorMsg(formaSearchErrMsg(messages.getValue("ANCHOR_PROBE")));
		}
		return itsNumErrorMsgs;
	}

	/**
	 *Evaluates and merits a sense oligo
	 *@param pos the position in the sense strand
	 *@param length the index of the length of interest
	 *return the merits of a selected oligo (square of difference from ideals)
	 */
	protected float evaluateSense(int pos, int length) {

			float Tm_Print=0, hairpinDG_Print=0, dimerDG_Print=0;

			float tempPositionWt, tempRunWt, tempHairpinDG, tempDimerDG, tempHairpin3EndDG, tempDimer3EndDG, tm_Wt, merits = 99.9f;

		if(evalCount==0){
				evalCount++;
		}
		/** skip positions outside the sequence or in avoided regions, and ambiguous bases */
		if (pos < 0 || pos + itsMinLen + length > itsSeqLen ||  itsAvoidRegions.isInAvoidedRegion(pos, length) ){ 
			return merits;
		}
		if (itsHasAmbiguousBase[pos][length]){
			itsFailedAmbig++;
			return merits;
		}
		int probeLen = itsMinLen + length;  
		/** eval. for position away from snp */
		tempPositionWt = positionPenalty(pos, length);
		if (pos < 0 || pos + probeLen > itsSeqLen || tempPositionWt >= 1.0f){
			itsFailedPos++;
			return merits;
		}
		/** eval. for too many consecutive bases  */
		int consecutiveLen = itsRunLen[pos][length];
		// A run no longer than the allowed maximum is counted one shorter, so a run of 1 costs
		// nothing; longer runs keep their full length.
		if(consecutiveLen > 0 && consecutiveLen <= fretProbeParams.getMaxRunLen() ){
			consecutiveLen -= 1;
		}
		// The weighted run length is squared, and a square of 1 or more rejects the candidate; the
		// DG terms below follow the same rule.
		tempRunWt = itsRunLenWt*consecutiveLen;
		tempRunWt *= tempRunWt;
		if(tempRunWt >= 1.0f){
			itsFailedRun++;
			return merits;
		}
		tempHairpinDG =  itsSenseHPInternalDG[pos][length];
		tempDimerDG =  itsSenseDimerInternalDG[pos][length];
		tempHairpin3EndDG =  its3EndHairpinWt*itsSenseHP3EndDG[pos][length];
		tempHairpin3EndDG *= tempHairpin3EndDG;
		tempDimer3EndDG =  itsSelf3EndDimerWt*itsSenseDimer3EndDG[pos][length];
		tempDimer3EndDG *= tempDimer3EndDG;

		tempHairpinDG =  itsHairpinWt*tempHairpinDG ;  
		tempHairpinDG *= tempHairpinDG;
		if(tempHairpinDG >= 1.0f || tempHairpin3EndDG >= 1.0f ){
			itsFailedHpin++;
			return merits;
		}
		tempDimerDG =  itsSelfDimerWt*tempDimerDG;
		tempDimerDG *= tempDimerDG;
		if(tempDimerDG >= 1.0f || tempDimer3EndDG >= 1.0f ){
			itsFailedDimer++;
			return merits;
		}
		// Tm covers the inclusive window range pos to pos+probeLen-1 and is cached in itsTm for
		// the collectors to read.
		itsTm[pos][length] = calcTm(pos, pos+(probeLen-1) );
		// High and low Tm failures are counted before squaring because squaring loses the sign;
		// the candidate is rejected only once the square reaches 1.
		tm_Wt = itsTmWt*( itsTm[pos][length] - itsIdealTm);
		/** count Tm failures */
		if(tm_Wt >= 1.0f){
			itsFailedHiTm++;
		}
		if(tm_Wt <= -1.0f){
			itsFailedLoTm++;
		}
		tm_Wt *= tm_Wt;
		if(tm_Wt >= 1.0f){
			return merits;
		}
		// Seven terms, each below 1, so an accepted candidate scores under 7; itsNumSense counts
		// accepted cells for getMaxCandidates.
		merits = tempRunWt + tm_Wt +   tempHairpinDG + tempDimerDG + tempPositionWt + tempHairpin3EndDG+ tempDimer3EndDG;
		itsNumSense += 1;

	return merits;
	}//evaluateSense
	/** Computes the squared position weight of an oligo for the current search location
	 * @param pos, position in strand of interest
	 * @param length the index of the length of interest
	 * @return float the weight
	 */
	protected float positionPenalty(int pos, int length) {
		float wt;
		int position = 0;
		int probeLen = itsMinLen + length;
		// Location 0 measures bases after the probe's end, location 1 bases before its start, and
		// location 4 the SNP distance of the probe center.
		switch(itsOligoSearchLocation){
		case 0:
			position = itsSeqLen - (pos + probeLen);
			break;
		case 1:
			position = pos;
			break;
		case 4:
			// Example: offset 146, pos 46, probe length 20 and SNP location 200 give 192 + 10 + 1
			// - 200 = 3.
			if(anchorState == 0){
				// distance of the probe center from the snp
				position = (pos + itsSubStringOffset) + probeLen/2 + 1 - itsSnp.getSNPLocation();
			}
			else{
				return 0.0f;
			}        
			break;
		default:
			// Other locations keep position 0, and initialize leaves itsPosWt at 0 for them.
			break;
		}
		
		wt = itsPosWt*position;
		
		return wt*wt;
	}//positionPenalty

	/**
	 *Collects the sense oligos -- those below the demerit scale -- into a sorted set.
	 *Goes through every element of demerits[][], picks those below demeritScale and adds
	 *their positions into the treeset itsOligoSetArray[0]
	 */
	protected void collectSenseOligos(){
		int numAdded = 0;
		// The cap comes from itsNumSense as counted during the evaluation scan just before.
		int maxOligos = getMaxCandidates();

		for(int i=0; i < itsSeqLen; i++){
			for(int length=0; length < itsNumOligoLengths; length++){
				if(demerits[i][length] < demeritScale)
				{ 
					numAdded += 1;
					itsOligoSetArray[0].add(new TProbe(i + itsSubStringOffset, length, demerits[i][length], itsTm[i][length] ) );

					// Whenever the set grows past the cap, it drops its last element under
					// TProbe's ordering.
					if(itsOligoSetArray[0].size() > maxOligos) {
						itsOligoSetArray[0].remove(itsOligoSetArray[0].last() );
					}
				}
			}
		}
		// Fewer than two accepted cells is recorded as a search error naming the strand type.
		if(numAdded < 2){
			String oligoType = "sense " + itsSearchPrgModel.getOligoName();
			if(getStrandIndex() == antisenseType)
				oligoType = "anti-sense " + itsSearchPrgModel.getOligoName();
			setErrorMsg(formaSearchErrMsg(oligoType));

			itsNumErrorMsgs++;
		}
	}
	
	private boolean inPrimerProduct(int pos){
		// pos + itsSubStringOffset is the itsOrigSeq start, so actPos lies just past a
		// minimum-length probe and must fall strictly inside a product. Because starts are
		// ascending, the scan stops at the first product starting after actPos.
		int actPos = pos + itsSubStringOffset + itsMinLen;
		for(int i = 0; i < primerStarts.length; i++){
			if((actPos > primerStarts[i]) && (actPos < primerEnds[i])){
				primerPairIndex = i;
				return true;
			}else if( actPos < primerStarts[i])
				return false;
		}
		return false;
	}
	
	private boolean inPrimerProductWithLength(int pos, int length){
		// Same test for this length index, scanning from the product inPrimerProduct found, so it
		// must follow an inPrimerProduct call for the same position.
		int actPos = pos + itsSubStringOffset +itsMinLen +  length;
		for(int i = primerPairIndex; i < primerStarts.length; i++){
			if((actPos > primerStarts[i]) && (actPos < primerEnds[i])){
				return true;
			}else if( actPos < primerStarts[i])
				return false;
		}
		return false;
	}

	/**
	 * Keeps each candidate under the threshold whose probe end, for both the minimum and the given
	 * length, lies inside an imported product.
	 */
	protected void collectSenseInPrimers(){
		int numAdded = 0;
		int maxOligos = getMaxCandidates()*2;

		for(int i=0; i < itsSeqLen; i++){
			if(inPrimerProduct(i)){
				for(int length=0; length < itsNumOligoLengths; length++){
					if(inPrimerProductWithLength(i, length)){
						if(demerits[i][length] < demeritScale)
						{ 
							numAdded += 1;
							itsOligoSetArray[0].add(new TProbe(i + itsSubStringOffset, length, demerits[i][length], itsTm[i][length] ) );
						}
					}
				}
			}
		}
		if(numAdded < 2){
			String oligoType = "sense " + itsSearchPrgModel.getOligoName();
			if(getStrandIndex() == antisenseType)
				oligoType = "anti-sense " + itsSearchPrgModel.getOligoName();
			setErrorMsg(formaSearchErrMsg(oligoType));

			itsNumErrorMsgs++;
		}
	}

	/**
	 *Gets the maximum number of candidates to be retained for each oligo length 
	 * @return int the number of candidates to find
	 */
	protected int getMaxCandidates(){
		// The cast applies to the square root, and the division is integer. Example: itsNumSense
		// 500 over 5 lengths gives sqrt(101), truncated to 10, times 30 = 300, and min(500, 300) =
		// 300.
		int maxCandidates = maxOligoCount*(int)Math.sqrt(1 + itsNumSense/itsNumOligoLengths );
		return  Math.min(itsNumSense, maxCandidates);
	}

	/**
	 *Gets the array of sorted sets of oligos -- one for sense and one for antisense
	 * @return TreeSet[] the array of sets of oligos
	 */
	public TreeSet[] getOligoSets(){
		return itsOligoSetArray;
	}


	/**
	 *Builds finished probes characterized by all their properties
	 *@param strandType the strand (sense or antisense) of the oligos to build
	 *@return List containing FRETProbe objects to be displayed on strand selected 
	 */
	public List buildProbes(int strandType) {
		int i;
		List returnList = new ArrayList();

		// Both branches read itsOligoSetArray[0]; the antisense branch writes each candidate as
		// its reverse complement. Any other strandType yields an empty list.
		if(strandType == senseType){
			Object[] senseArray = itsOligoSetArray[0].toArray();
			for(i = 0; i < itsOligoSetArray[0].size(); i++){  //this loops thru candidates
				FRETProbe probe = null;
				probe = new FRETProbe();
				fillSenseProbe(probe, (TProbe) senseArray[i], senseOffset,demeritScale);
				returnList.add(probe);
			}
		}
		if(strandType == antisenseType){
			Object[] antisenseArray = itsOligoSetArray[0].toArray();
			for(i = 0; i < itsOligoSetArray[0].size(); i++){
				FRETProbe probe = null;
				
					probe = new FRETProbe();
					fillAntiSenseProbe(probe, (TProbe) antisenseArray[i], senseOffset,demeritScale);
					returnList.add(probe);
	
			}
		}
		return returnList;
	}
	
	public float getThreshold(){
		return demeritScale;
	}
	
	
protected void initializeOrgSeq(){
	// Keeps only the first 50000 characters of itsOrigSeq.
	final int MAX_LEN = 50000;
	if(itsOrigSeq.length()  > MAX_LEN){
		itsOrigSeq  = itsOrigSeq.substring(0, MAX_LEN);
	}
}

	protected int evaluateMutant(){
		zeroTheFailureCount();
		// Saves the wild base's numeric code so it can be put back after the mutant pass.
		int wildBase = itsNumericSeq[snpIndex];
		String postFix = itsSnp.getBase();

		StringBuffer mutantSeqBuf = new StringBuffer(itsBaseSeq);
		// Replaces the one character at snpIndex with the SNP base string, then rebuilds every
		// derived array so evaluateSense scores the mutant sequence.
		mutantSeqBuf.replace(snpIndex, (snpIndex + 1), postFix);
		itsBaseSeq = mutantSeqBuf.toString();
		TranslateBaseToNumeric();
		calcCumulativeDHandDS();
		findRuns();
		setAmbiguousBaseArray();
		findAllHairpinsAndDimers();
		//collect
		List removeList = new ArrayList();
		for(int i = 0; i < wildProbes.size(); i++){
			TProbe wildProbe = (TProbe) wildProbes.get(i);
			// Converts the stored itsOrigSeq start back to a window index.
			int wildPos = wildProbe.iB - itsSubStringOffset;
			int wildLen = wildProbe.iL;
			float demerit = evaluateSense(wildPos, wildLen);
			if(demerit < demeritScale){
				mutantProbes.add(new TProbe(wildPos + itsSubStringOffset, wildLen, demerit, itsTm[wildPos][wildLen] ) );
			}
			else
				removeList.add(new TProbe(wildProbe) );
		}
		// Only the numeric entry is put back; itsBaseSeq and the other derived arrays still hold
		// the mutant values afterwards.
		itsNumericSeq[snpIndex] = wildBase;
		if(!removeList.isEmpty()){
			// removeAll matches by equals, so which wild probes are dropped depends on how TProbe
			// defines equality for these copies.
			wildProbes.removeAll(removeList);
		}
	
		if(mutantProbes.isEmpty()){
			itsNumErrorMsgs++;
			setErrorMsg(formaSearchErrMsg(messages.getValue("MUTANT_SENSOR")));
		}

		return itsNumErrorMsgs;
	}
	
	public void fillSenseProbe(FRETProbe probe, TProbe candidate, int offset, float thresHold){
		String sequenceString;
		StringBuffer sequence = null;

		// Any exception, such as a substring range outside itsOrigSeq or a parse failure, is
		// printed and swallowed, leaving the probe partly filled.
		try{
				// candidate.iB is already an itsOrigSeq index, so the bases come from itsOrigSeq;
				// the reported start is made 1-based and shifted by offset.
				sequenceString = itsOrigSeq.substring(candidate.iB, candidate.iB+itsMinLen + candidate.iL);
				sequence = new StringBuffer(sequenceString);

				probe.setType(senseType);
				probe.setBases(sequence.toString());
				probe.setStartPos(candidate.iB+1 + offset);
				probe.setLength(candidate.iL + itsMinLen);
				probe.setDemerit(candidate.itsDemerit);
				// Formatting and parsing back rounds each stored value to one decimal place.
				probe.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(candidate.itsTm)).floatValue());
				float gcper = gcPercent(sequence.toString());
				probe.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(gcper)).floatValue());
				probe.setRunLength(calcRuns(sequence));
	
				// calculating dimer bonds and DGs for self 3'and internal dimer bonds
				BondsDGInfo selfDimerBondDGInfo = calcDimersAndBonds(sequence);
				probe.setDimerBond3End(selfDimerBondDGInfo.itsBondValue3End);
				probe.setDimerBondIntr(selfDimerBondDGInfo.itsBondValueInternal);
				probe.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(selfDimerBondDGInfo.itsDgValue3End)).floatValue());
				probe.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(selfDimerBondDGInfo.itsDgValueInternal)).floatValue());
				
				// calculating hairpin bonds and DGs for self 3'and internal hairpin bonds
				BondsDGInfo selfHairpinBondDGInfo = calcHairpinsAndBonds(sequence);
				probe.setHPBond3End(selfHairpinBondDGInfo.itsBondValue3End);
				probe.setHPBondIntr(selfHairpinBondDGInfo.itsBondValueInternal);
				probe.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(selfHairpinBondDGInfo.itsDgValue3End)).floatValue());
				probe.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(selfHairpinBondDGInfo.itsDgValueInternal)).floatValue()); 
				
				// Rating falls from 100 at demerit 0 to 0 at the threshold. Example: demerit 1.75
				// with threshold 7 gives sqrt(0.25) = 0.5, so a rating of 50.0.
				float rating = (float)(100.0*(1.0 - Math.sqrt(candidate.itsDemerit/thresHold)));
				probe.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue());
				probe.setStatus(SequenceUtils.getSearchStatus(probe.getRating()));
			
		}
		catch(Exception ex){ex.printStackTrace();}
		
	}
	
	
	public void fillAntiSenseProbe(FRETProbe probe, TProbe candidate, int offset, float thresHold){
		String sequenceString;
		StringBuffer sequence = null;

		try{
				sequenceString = itsOrigSeq.substring(candidate.iB, candidate.iB+itsMinLen + candidate.iL);
				sequenceString = SequenceUtils.reverseComplement(sequenceString);
				sequence = new StringBuffer(sequenceString);

				probe.setType(antisenseType);
				probe.setBases(sequence.toString());
				// The start is the 1-based position of the sense segment's last base plus offset,
				// where the reverse complement begins. Example: iB 100 and length 20 give 120 +
				// offset.
				probe.setStartPos( (candidate.iB + candidate.iL + itsMinLen) + offset);
				probe.setLength(candidate.iL + itsMinLen);
				probe.setDemerit(candidate.itsDemerit);
				probe.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(candidate.itsTm)).floatValue());
				float gcper = gcPercent(sequence.toString());
				probe.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(gcper)).floatValue());
				probe.setRunLength(calcRuns(sequence));
	
				// calculating dimer bonds and DGs for self 3'and internal dimer bonds
				BondsDGInfo selfDimerBondDGInfo = calcDimersAndBonds(sequence);
				probe.setDimerBond3End(selfDimerBondDGInfo.itsBondValue3End);
				probe.setDimerBondIntr(selfDimerBondDGInfo.itsBondValueInternal);
				probe.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(selfDimerBondDGInfo.itsDgValue3End)).floatValue());
				probe.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(selfDimerBondDGInfo.itsDgValueInternal)).floatValue());
				
				// calculating hairpin bonds and DGs for self 3'and internal hairpin bonds
				BondsDGInfo selfHairpinBondDGInfo = calcHairpinsAndBonds(sequence);
				probe.setHPBond3End(selfHairpinBondDGInfo.itsBondValue3End);
				probe.setHPBondIntr(selfHairpinBondDGInfo.itsBondValueInternal);
				probe.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(selfHairpinBondDGInfo.itsDgValue3End)).floatValue());
				probe.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(selfHairpinBondDGInfo.itsDgValueInternal)).floatValue()); 
				
				float rating = (float)(100.0*(1.0 - Math.sqrt(candidate.itsDemerit/thresHold)));
				probe.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue());
				probe.setStatus(SequenceUtils.getSearchStatus(probe.getRating()));
			
		}
		catch(Exception ex){ex.printStackTrace();}
		
	}

	public List getAnchorProbes(){
		return anchorProbes;
	}

	public List getWildProbes(){
		return wildProbes;
	}

	public List getMutantProbes(){
		return mutantProbes;
	}
	
	public int getSnpBaseCode(){
	

	// Maps the SNP base's first character, uppercased, to 1 for A, 2 for C, 3 for G, 4 for T, and
	// 5 for anything else.
	return itsSnp.getBase().toUpperCase(java.util.Locale.ENGLISH).charAt(0) == 'A' ? 1 :
		itsSnp.getBase().toUpperCase(java.util.Locale.ENGLISH).charAt(0) == 'C' ? 2 :
		itsSnp.getBase().toUpperCase(java.util.Locale.ENGLISH).charAt(0) == 'G' ? 3 :
		itsSnp.getBase().toUpperCase(java.util.Locale.ENGLISH).charAt(0) == 'T' ? 4 : 5;
	
	}
	
	/**
	 * Runs the evaluateSense checks on one candidate given as an itsOrigSeq index, converted with
	 * itsSubStringOffset. A rejected candidate just returns; an accepted one goes to addSenseProbe
	 * and raises itsNumSense.
	 */
	public void evaluateAt(int offset, int length){
		float Tm_Print=0, hairpinDG_Print=0, dimerDG_Print=0;
		int pos = offset - itsSubStringOffset;
		float merits = 99.9f;
		float tempRunWt, tempHairpinDG, tempDimerDG, tempHairpin3EndDG, tempDimer3EndDG, tm_Wt;

		if (pos < 0 || pos + itsMinLen + length > itsSeqLen ||  itsAvoidRegions.isInAvoidedRegion(pos, length) ){ 
			return;
		}
		if (itsHasAmbiguousBase[pos][length]){
			itsFailedAmbig++;
			return;
		}
		int probeLen = itsMinLen + length;  
		/** eval. for position away from snp */
		 float tempPositionWt = positionPenalty(pos, length);
		if (pos < 0 || pos + probeLen > itsSeqLen || tempPositionWt >= 1.0f){
			itsFailedPos++;
			return;
		}
		/** eval. for too many consecutive bases  */
		int consecutiveLen = itsRunLen[pos][length];
		if(consecutiveLen > 0 && consecutiveLen <= fretProbeParams.getMaxRunLen() ){
			consecutiveLen -= 1;
		}
		tempRunWt = itsRunLenWt*consecutiveLen;
		tempRunWt *= tempRunWt;
		if(tempRunWt >= 1.0f){
			itsFailedRun++;
			return;
		}
		tempHairpinDG =  itsSenseHPInternalDG[pos][length];
		tempDimerDG =  itsSenseDimerInternalDG[pos][length];
		tempHairpin3EndDG =  its3EndHairpinWt*itsSenseHP3EndDG[pos][length];
		tempHairpin3EndDG *= tempHairpin3EndDG;
		tempDimer3EndDG =  itsSelf3EndDimerWt*itsSenseDimer3EndDG[pos][length];
		tempDimer3EndDG *= tempDimer3EndDG;

		tempHairpinDG =  itsHairpinWt*tempHairpinDG ;  
		tempHairpinDG *= tempHairpinDG;
		if(tempHairpinDG >= 1.0f || tempHairpin3EndDG >= 1.0f ){
			itsFailedHpin++;
			return;
		}
		tempDimerDG =  itsSelfDimerWt*tempDimerDG;
		tempDimerDG *= tempDimerDG;
		if(tempDimerDG >= 1.0f || tempDimer3EndDG >= 1.0f ){
			itsFailedDimer++;
			return;
		}
		itsTm[pos][length] = calcTm(pos, pos+(probeLen-1) );
		tm_Wt = itsTmWt*( itsTm[pos][length] - itsIdealTm);
		/** count Tm failures */
		if(tm_Wt >= 1.0f){
			itsFailedHiTm++;
		}
		if(tm_Wt <= -1.0f){
			itsFailedLoTm++;
		}
		tm_Wt *= tm_Wt;
		if(tm_Wt >= 1.0f){
			return;
		}
		merits = tempRunWt + tm_Wt +   tempHairpinDG + tempDimerDG + tempPositionWt + tempHairpin3EndDG+ tempDimer3EndDG;
					
		addSenseProbe(pos, length, merits);
		itsNumSense++;
	}
	

public void addSenseProbe(int pos, int length, float merits){
	
	// pos is a window index into itsBaseSeq. Bond information, melting temperature and squared 3'
	// weights are computed here the same way evaluateSense computes them.
	StringBuffer sequence = new StringBuffer(itsBaseSeq.substring(pos, pos + itsMinLen + length));
	
	BondsDGInfo hairpinBondDGInfo =super.calcHairpinsAndBonds(sequence);
	BondsDGInfo dimerBondDGInfo = super.calcDimersAndBonds(sequence);	 
	// calculating melting temp
	meltingTemperature(sequence.toString());

	float selfDimerDGInternal = 0.0f; float selfHairpinDGInternal = 0.0f;
	selfHairpinDGInternal = hairpinBondDGInfo.itsDgValueInternal;
	selfDimerDGInternal = dimerBondDGInfo.itsDgValueInternal;
	float self3EndHairpinDG = its3EndHairpinWt*hairpinBondDGInfo.itsDgValue3End;
	self3EndHairpinDG *= self3EndHairpinDG;
	float self3EndDimerDG = itsSelf3EndDimerWt*dimerBondDGInfo.itsDgValue3End;
	self3EndDimerDG *= self3EndDimerDG;

}

	
	
	/**
	 * Orders primer pairs by ascending sense primer start, with equal starts comparing as 0;
	 * Collections.sort is stable, so such pairs keep their list order.
	 */
	class StartPosComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			PrimerPair seqInfo1 = (PrimerPair) o1;
			PrimerPair seqInfo2 = (PrimerPair) o2;
			if (seqInfo1.getSensePrimer().getstartPos() == seqInfo2.getSensePrimer().getstartPos())
				return 0;
			else if(seqInfo1.getSensePrimer().getstartPos() < seqInfo2.getSensePrimer().getstartPos())
				return -1;
			else
				return 1;
		}
	}
	
}
