/*
 * Runs a TaqMan-specific primer-pair search on top of the inherited primer pipeline, either over
 * the whole sequence (search) or inside a base-pair window around a position to avoid
 * (searchWithRange). Both entry points first calculate search positions. They run the inherited
 * steps in a fixed order only while no error messages have been recorded, and they always build
 * result data afterwards. Candidate insertion keeps positions and lengths under the demerit limit.
 * The property-setter overrides merge internal and 3' end secondary-structure values into one
 * worst case per oligo or pair.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaqManPrimerSearch extends PrimerPairSearch {
	
	/**
	 * Holds the same params object that is passed to super, typed as TaqManPrimerParams so that
	 * the BP range setters can be called.
	 */
	private TaqManPrimerParams taqManParams; 
	/**
	 * A value of 0 selects the first window formula in setBasePairRange; any other value selects
	 * the second.
	 */
	private int direction = 0;
	private int rangeMargin = 0;
	
	public TaqManPrimerSearch(SearchProgressModel searchProgressModel,
							TaqManPrimerParams primerParams, 
							ReactionConditions rxnConditions,
							SelectedSeqInfo selectedSeqInfo,
							String seq, int direction,	
							AvoidRegions avoidRegions,
							TemplateStruct tempStruct){
		
		super(searchProgressModel, primerParams, rxnConditions, selectedSeqInfo,
				seq, avoidRegions, tempStruct);
		this.taqManParams = primerParams;
		this.direction = direction;
	}

	public int search() {

		// Integer percentage of the sequence length: a length of 500 gives 350, which becomes the
		// progress target for this call.
		int searchRange = 70 * itsSelectedSeqInfo.getSeqLength() / 100;
		int nextProgressValue = itsSearchPrgModel.getCurrentValue() + searchRange;
		
		// If this records errors, the whole pipeline is skipped, but genResultData and the
		// progress top-up still run.
		calculateSearchPositions();
		if (itsNumErrorMsgs == 0) {
			initialize();
			// Avoid-region arrays are computed only on this path; searchWithRange does not call
			// this method.
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset,
					itsNumOligoLengths, itsMinLen);
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			// The && short-circuits, so antisense scoring is skipped when sense scoring fails, and
			// select runs only if both return true.
			if (scoreSenseOligos() && scoreAntiSenseOligos())
				select();
		}
		
		results = genResultData();
		
		// Only the remainder up to the target is added; if the steps already moved progress past
		// it, the increment is not positive and nothing changes.
		int increment = nextProgressValue - itsSearchPrgModel.getCurrentValue();
		if (increment > 0)
			itsSearchPrgModel.updateCurrentValue(increment);		
		
		return itsNumErrorMsgs;
	}

	@Override
	protected int initialProgress(int PTS) {
		int searchRange = 70 * itsSelectedSeqInfo.getSeqLength() / 100;
		// For example, a length of 1000 and a PTS of 2000 give 700 * 100 / 2000 = 35.
		return searchRange * 100 / PTS;
	}
	
	public int searchWithRange(int avoidPosition,int taqManDemerits,int taqManReturned) {
		int searchRange = 70 * itsSelectedSeqInfo.getSeqLength() / 100;
		int nextProgressValue = itsSearchPrgModel.getCurrentValue() + searchRange;
		
		// The window is stored in taqManParams before the search positions are calculated for this
		// run.
		setBasePairRange(avoidPosition,taqManDemerits,taqManReturned);
		
		calculateSearchPositions();
		
		if (itsNumErrorMsgs == 0) {
			initialize();
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			if (scoreSenseOligos() && scoreAntiSenseOligos())
				select();
		}
		
		results = genResultData();
		
		int increment = nextProgressValue - itsSearchPrgModel.getCurrentValue();
		if (increment > 0)
			itsSearchPrgModel.updateCurrentValue(increment);		
		
		return itsNumErrorMsgs;
	}

	private void setBasePairRange (int avoidPosition,int taqManDemerits,int taqManReturned) {
		int avoidStart = 0,avoidEnd = 0, BPStart = 0, BPEnd = 0;
		
		// margin of 2 bases on each side of the avoid position
		avoidStart = avoidPosition-2;
		avoidEnd = avoidPosition+2;
		if(direction==0){
			// With avoidPosition 100, itsMaxLen 30, itsMinLen 18, taqManReturned 5 and
			// taqManDemerits 3: BPStart = 98 - 16 - 30 - 5 = 47 and BPEnd = 102 - 9 - 3 - 18 + 0 +
			// 1 = 73.
			BPStart = avoidStart-(itsMaxLen/2 + 1)-itsMaxLen - taqManReturned;					//covered from Upstream
			BPEnd = avoidEnd - itsMinLen/2-taqManDemerits - itsMinLen + rangeMargin + 1;	//covered from Downstream
		}
		else{
			BPStart = avoidStart + itsMinLen/2 + taqManDemerits + itsMinLen-rangeMargin-1; 				//covered from Upstream
			BPEnd = avoidEnd + itsMaxLen/2 + itsMaxLen+taqManReturned;							//covered from Downstream
		}
		// The window is clamped to 1 through itsOrigSeqLen, so positions near either end of the
		// sequence cannot go out of range.
		BPStart = Math.max(BPStart, 1);
		BPEnd = Math.min(BPEnd, itsOrigSeqLen);
			
		taqManParams.setBPStartRange(BPStart);
		taqManParams.setBPEndRange(BPEnd);
	
		
	}
	
	protected int insertSenseCandidates() {

		int k = 0;
		List sub_list = new ArrayList(senseCandidates.length);
		for (int i = itsSenseStartPos; i <= itsSenseEndPos; i++) {
			for (int l = 0; l < itsNumOligoLengths; l++) {
				float itsDemerits = itsSenseDemerit[i][l];

				if (itsDemerits < itsSenseDemeritLim) {
					sub_list.add(new TPrimer(i, l, itsDemerits));
					k++;
				}
				
				// The Ta-optimisation demerit is subtracted after the limit test, so the candidate
				// keeps the value read before the change while the stored array is altered.
				if (!optimizeTm) {
					itsSenseDemerit[i][l] -= itsSenseTaOptDemerit[i][l];			
				}
			}
		}
				
		// Truncation happens before sorting, so when more candidates pass than there are slots,
		// the ones kept are the first by position and length, not the lowest by demerit.
		sub_list = (List) sub_list.subList(0, Math.min(sub_list.size(), senseCandidates.length));
		Collections.sort(sub_list);
		for (int i = 0; i < sub_list.size(); i++)
			senseCandidates[i] = (TPrimer) sub_list.get(i);
	
		return sub_list.size();
	}
	
	protected int insertAntiSenseCandidates() {

		int k = 0;
		List sub_list = new ArrayList(antiSenseCandidates.length);

		for (int i = itsAntiSenseStartPos; i <= itsAntiSenseEndPos; i++) {
			for (int m = 0; m < itsNumOligoLengths; m++) {
				float itsDemerits = itsAntiSenseDemerit[i][m];

				if (itsDemerits < itsAntiSenseDemeritLim) {
					sub_list.add(new TPrimer(i, m, itsDemerits));
					k++;
				}
				if (!optimizeTm){
					itsAntiSenseDemerit[i][m] -= itsAntiSenseTaOptDemerit[i][m];
				}
			}
		}

		// Applies the same rule as the sense side: truncation by position order happens first, and
		// sorting comes after it.
		sub_list = (List) sub_list.subList(0, Math.min(sub_list.size(), antiSenseCandidates.length));
		Collections.sort(sub_list);
		for (int i = 0; i < sub_list.size(); i++)
			antiSenseCandidates[i] = (TPrimer) sub_list.get(i);

		return sub_list.size();
	}
	
	protected void setSenseProperties(int i, int n, Oligo oligo) 
	{
		super.setSenseProperties(i, n, oligo);
		// Merging runs after super, so it overwrites the separate internal and 3' end values that
		// super set.
		normalizeSecondaryStructure(oligo);
	}
	
	protected void setAntiSenseProperties(int i, int n, Oligo oligo) 
	{
		super.setAntiSenseProperties(i, n, oligo);
		normalizeSecondaryStructure(oligo);
	}
	
	private void normalizeSecondaryStructure(Oligo oligo)
	{
	// Internal and 3' end values are merged: both get the lowest dG and the highest bond count.
		Primer oPrimer = (Primer) oligo;
		// For example, an internal dG of -3.2 and a 3' end dG of -5.1 both become -5.1, and bond
		// counts of 4 and 6 both become 6.
		float dimeroDG = Math.min(oPrimer.getDimerDgIntr(), oPrimer.getDimerDg3End());
		oPrimer.setDimerDgIntr( dimeroDG);
		oPrimer.setDimerDg3End( dimeroDG);

		int maxDimerBonds = Math.max(oPrimer.getDimerBondIntr(), oPrimer.getDimerBond3End());		
		oPrimer.setDimerBondIntr( maxDimerBonds);
		oPrimer.setDimerBond3End( maxDimerBonds);

		float hairpinDG = Math.min(oPrimer.getHPDgIntr(), oPrimer.getHPDg3End());
		oPrimer.setHPDgIntr( hairpinDG);
		oPrimer.setHPDg3End( hairpinDG);

		int maxHairpinBonds = Math.max(oPrimer.getHPBondIntr(), oPrimer.getHPBond3End());
		oPrimer.setHPBondIntr( maxHairpinBonds);
		oPrimer.setHPBond3End( maxHairpinBonds);

		return;
	}

	//Cross dimer dG is rounded through the display format; internal and 3' end values are merged.
	protected void setCrossDimerProperties( PrimerPair primerPair, TPrimerPair tPrimerPair) throws ParseException 
	{
		// A ParseException from the round trip propagates to the caller.
		float crossDimerDG = Math.min( oneDecimalFormat.parse(oneDecimalFormat.format(tPrimerPair.itsCrossDgIntr)).floatValue(), oneDecimalFormat.parse(oneDecimalFormat.format(tPrimerPair.itsCrossDg3End)).floatValue() );
		primerPair.setCrossDimerDgIntr( crossDimerDG );
		primerPair.setCrossDimerDg3End( crossDimerDG );
	
		// Bond counts are integers, so the larger count is taken without any rounding.
		int crossDimerBonds = Math.max( tPrimerPair.itsCrossBondsIntr, tPrimerPair.itsCrossBonds3End );
		primerPair.setCrossDimerBondsIntr( crossDimerBonds);
		primerPair.setCrossDimerBonds3End( crossDimerBonds);
	}
}
