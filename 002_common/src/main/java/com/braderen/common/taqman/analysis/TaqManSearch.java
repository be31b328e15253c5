/*
 * Searches a template sequence for TaqMan probe candidates on top of ProbeAnalysis. search trims
 * the sequence to a range or SNP window and, if no error occurred, runs the inherited preparation
 * steps, builds G/C prefix counts and scores every position and length. Each scored candidate goes
 * into sense set 0 or antisense set 1, depending on its G/C balance or on the chosen strand.
 * createTaqMans then wraps the leading results as TaqMan objects. Rejection counters collected
 * while scoring are added to the search error text.
 */
package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.analysis.ProbeAnalysis;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.TaqManBundle;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TaqManSearch extends ProbeAnalysis {
	private TaqManParameters taqManParams;

	protected List taqMans = new ArrayList();

	/**
	 * Prefix counts of length itsSeqLen + 1, where index i holds the number of Gs (or Cs) in the
	 * first i bases.
	 */
	private int cumulativeGCount[];
	private int cumulativeCCount[];
	private final int oneCode = 1;
	private final int twoCode = 2;
	private final int threeCode = 3;
	private final int fourCode = 4;
	/**
	 * Rejection tallies reported by genSearchErrStr.
	 */
	private int gStartRejects = 0;
	private int gGreaterCRejects = 0;
	private int gLessCRejects = 0;
	/**
	 * Selects which entry of the parameters' start and end range arrays is searched.
	 */
	private int rangeIndex;

	public TaqManSearch(String seq, 
						Snp snp, 
						SearchProgressModel searchPrgModel,
						TaqManParameters taqManParam, 
						ReactionConditions reactionConditions, 
						SelectedSeqInfo selectedSeqInfo, int index, AvoidRegions avoidRegions) {
		super(seq, snp, searchPrgModel, taqManParam, reactionConditions, selectedSeqInfo, avoidRegions);
		taqManParams = taqManParam;
		rangeIndex = index;
		avoidCHomology = false;
		maxProbes = 51;

		itsOligoName = TaqManBundle.getValue("TAQMAN");
	}
	
	public int search() {
		int amountFinished = itsSearchPrgModel.getCurrentValue();
		// for displaying the progress bar's progress
		int amountFinisheda = 10 * itsSelectedSeqInfo.getSeqLength() / 100;
		int finishedBeforeCalculateArray = amountFinished + amountFinisheda;
		int steps = amountFinisheda * 10 / 100;
		itsSearchPrgModel.updateCurrentValue(steps);
		setSearchLocation();

		// A nonzero error count skips scoring, but createTaqMans still runs on whatever
		// genResultData returns.
		if (calculateSearchPositions() == 0) {
			initialize();
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			// Must follow TranslateBaseToNumeric because it reads itsNumericSeq, and must precede
			// evaluatePrimers, which reads the prefix arrays.
			computeCumulativeCounts();
			setAmbiguousBaseArray();
			findInternalHairpinsAndDimers();
			evaluatePrimers();
			if (itsOligoSearchLocation == 4)
				itsFailedPos = 0;
			select();
		}
		createTaqMans();
		int finishedAfterCreateTQ = itsSearchPrgModel.getCurrentValue();
		// Adds whatever part of the budget was not yet consumed; starting at 0 with budget 100 and
		// current value 60, it adds 40.
		int value = finishedBeforeCalculateArray - finishedAfterCreateTQ;

		if (value > 0)
			itsSearchPrgModel.updateCurrentValue(value);
		return itsNumErrorMsgs;
	}

	protected int evaluatePrimers() {
		// In SNP mode only the strand from getStrandIndex is scored: 0 means sense, anything else
		// antisense.
		if (itsOligoSearchLocation == 4)
			if (getStrandIndex() == 0)
				return evaluateSenseOnly();
			else
				return evaluateAntiSenseOnly();
		
		for (int pos = 0; pos < itsSeqLen; pos++)
			for (int adjLen = 0; adjLen < itsNumOligoLengths; adjLen++) {
				int oligoLen = adjLen + itsMinLen;
				// Windows that would run past the end of the trimmed sequence are skipped.
				if (pos < 0 || pos + oligoLen > itsSeqLen)
					continue;
				// With cumulativeGCount = [0,1,1,2], position 1 and length 2 give 2 - 1 = 1 G.
				int gCount = cumulativeGCount[pos + oligoLen] - cumulativeGCount[pos];
				int cCount = cumulativeCCount[pos + oligoLen] - cumulativeCCount[pos];
				// Windows with no more Gs than Cs are scored as sense, the rest as antisense.
				// Sense is rejected when its first base has code 3 (G); antisense is rejected when
				// its last base has code 2 (C), and both count as G-start rejects.
				if (gCount <= cCount)
					if (itsNumericSeq[pos] != 3) {
						demerits[pos][adjLen] = evaluateSense(pos, adjLen);
						if (demerits[pos][adjLen] < demeritScale) {
							demerits[pos][adjLen] += 0.01F;
							itsOligoSetArray[0].add(new TPrimer(pos, adjLen, demerits[pos][adjLen]));
						}
					} else {
						gStartRejects++;
					}
				else if (itsNumericSeq[pos + oligoLen - 1] != 2) {
					demerits[pos][adjLen] = evaluateAntiSense(pos, adjLen);
					if (demerits[pos][adjLen] < demeritScale) {
						demerits[pos][adjLen] += 0.01F;
						itsOligoSetArray[1].add(new TPrimer(pos, adjLen, demerits[pos][adjLen]));
					}
				} else {
					gStartRejects++;
				}
			}

		demeritScale++;
		// Sets the error count only when neither strand kept a candidate.
		if (itsOligoSetArray[0].size() < 1 && itsOligoSetArray[1].size() < 1)
			itsNumErrorMsgs = 1;

		return itsNumErrorMsgs;
	}

	protected int evaluateSenseOnly() {
		boolean gcCheck = taqManParams.isGCCheck();

		for (int pos = 0; pos < itsSeqLen; pos++)
			for (int adjLen = 0; adjLen < itsNumOligoLengths; adjLen++) {
				int oligoLen = adjLen + itsMinLen;
				if (pos < 0 || pos + oligoLen > itsSeqLen)
					continue;
				int gCount = cumulativeGCount[pos + oligoLen] - cumulativeGCount[pos];
				int cCount = cumulativeCCount[pos + oligoLen] - cumulativeCCount[pos];
				// This reduces to gcCheck && gCount > cCount: with the check on, G-rich windows
				// are rejected, and with it off every window is scored.
				if (gcCheck && (!gcCheck || gCount > cCount)) {
					gGreaterCRejects++;
				} else if (itsNumericSeq[pos] != 3) {
					demerits[pos][adjLen] = evaluateSense(pos, adjLen);
					if (demerits[pos][adjLen] < demeritScale) {
						demerits[pos][adjLen] += 0.01F;
						itsOligoSetArray[0].add(new TPrimer(pos, adjLen, demerits[pos][adjLen]));
					}
				} else {
					gStartRejects++;
				}
			}

		demeritScale++;
		// Only the chosen strand's set matters here.
		if (itsOligoSetArray[getStrandIndex()].size() < 1)
			itsNumErrorMsgs = 1;

		return itsNumErrorMsgs;

	}

	protected int evaluateAntiSenseOnly() {
		boolean gcCheck = taqManParams.isGCCheck();

		for (int pos = 0; pos < itsSeqLen; pos++)
			for (int adjLen = 0; adjLen < itsNumOligoLengths; adjLen++) {
				int oligoLen = adjLen + itsMinLen;
				if (pos < 0 || pos + oligoLen > itsSeqLen)
					continue;
				int gCount = cumulativeGCount[pos + oligoLen] - cumulativeGCount[pos];
				int cCount = cumulativeCCount[pos + oligoLen] - cumulativeCCount[pos];
				// This reduces to gcCheck && gCount < cCount, the mirror of the sense-only rule.
				if (gcCheck && (!gcCheck || gCount < cCount))
					gLessCRejects++;
				else if (itsNumericSeq[pos + oligoLen - 1] != 2) {
					demerits[pos][adjLen] = evaluateAntiSense(pos, adjLen);
					if (demerits[pos][adjLen] < demeritScale) {
						demerits[pos][adjLen] += 0.01F;
						itsOligoSetArray[1].add(new TPrimer(pos, adjLen, demerits[pos][adjLen]));
					}
				} else {
					gStartRejects++;
				}
			}

		demeritScale++;
		if (itsOligoSetArray[getStrandIndex()].size() < 1)
			itsNumErrorMsgs = 1;

		return itsNumErrorMsgs;

	}

	/**
	 * Records a not-found message when the sets that matter for the mode are empty, and returns
	 * whether any candidate exists.
	 */
	protected boolean select() {
		boolean oligoSelected = true;
		if (itsOligoSearchLocation == 4) {
			if (itsOligoSetArray[getStrandIndex()].size() < 1)
				oligoSelected = false;
		} else if (itsOligoSetArray[0].size() < 1 && itsOligoSetArray[1].size() < 1) {
			oligoSelected = false;
		}
		if (!oligoSelected) {
			setErrorMsg(formatNotFoundMessage(itsOligoName));
			return false;
		} else {
			return true;
		}
	}

	public void createTaqMans() {
		List unsortedList = genResultData();
		int numOligos = unsortedList.size();
		// The cap is 100 × floor(sqrt(1 + numOligos / itsNumOligoLengths)) with integer division.
		// For 5000 oligos and 5 lengths: sqrt(1001) floors to 31, giving min(5000, 3100) = 3100.
		int arrLen = Math.min(numOligos, 100 * (int) Math.sqrt(1 + numOligos / itsNumOligoLengths));

		for (Iterator iter = unsortedList.subList(0, arrLen).iterator(); iter.hasNext();) {
			// Each element is cast to Probe, so genResultData must yield Probe objects.
			Probe taqMan = (Probe) iter.next();
			TaqMan tq = new TaqMan(taqMan);
			taqMans.add(tq);
		}
	}

	protected void initialize() {
		resetSearchState();
	}

	private void computeCumulativeCounts() {
		cumulativeGCount = new int[itsSeqLen + 1];
		cumulativeCCount = new int[itsSeqLen + 1];
		cumulativeGCount[0] = 0;
		cumulativeCCount[0] = 0;
		int gCount = 0;
		int cCount = 0;
		// Code 3 counts as G and code 2 as C; all other codes raise neither count.
		for (int i = 1; i <= itsSeqLen; i++) {
			if (itsNumericSeq[i - 1] == 3) {
				gCount++;
			} else {
				if (itsNumericSeq[i - 1] == 2)
					cCount++;
			}
			cumulativeGCount[i] = gCount;
			cumulativeCCount[i] = cCount;
		}

	}

	public List collectProbes() {
		List resultData = new ArrayList();
		// SNP mode builds mutant probes; otherwise both strand sets are merged and sorted so the
		// highest ratings come first.
		if (itsOligoSearchLocation == 4) {
			resultData = buildMutantProbes();
			return resultData;
		}

		resultData = createProbes(0);
		// The list returned by createProbes(0) is extended in place with the antisense probes.
		resultData.addAll(createProbes(1));
		Collections.sort(resultData, new OligoRatingComparator());
		return resultData;
	}

	/**
	 * Checks that a sense primer fits upstream and an antisense primer fits downstream of the SNP
	 * probe. For an SNP at 100, itsMinLen 20 and a minimum gap of 10: senseEnd = 91 and startPos =
	 * 61, which is valid; antiSenseStart = 107, so endPos = 137 must not exceed itsOrigSeqLen.
	 */
	private int validatePrimerPositions(int snpPoint) {

		int snpPos = snpPoint;
		int basesFromSnps = 2;
		int senseEnd = (snpPos + basesFromSnps) - (itsMinLen / 2 + 1);
		int minTqPrimerDiff = taqManParams.getMinPriTqDiff();
		int priTqDiff = itsMinLen + minTqPrimerDiff;
		int startPos = senseEnd - priTqDiff;

		if (startPos < 0) {
			setErrorMsg(TaqManBundle.getValue("NO_TQ_SENSE_PRI_SEARCHED"));
			return itsNumErrorMsgs;
		}
		int antiSenseStart = (snpPos - basesFromSnps) + (itsMinLen / 2 - itsMinLen % 2 - 1);
		int endPos = antiSenseStart + priTqDiff;
		int seqLen = itsOrigSeqLen;
		if (endPos > seqLen) {
			setErrorMsg(TaqManBundle.getValue("NO_TQ_ANTI_PRI_SEARCHED"));
			return itsNumErrorMsgs;
		}
		return itsNumErrorMsgs;
	}

	/**
	 * Calculate the relevant search and oligo positions in the sequence as specified by the starting and end range
	 * values 
	 * 
	 */

	protected int calculateSearchPositions()
	{
		int maxBpsFrmSnp = taqManParams.getMaxBasesFromEnd();

		int seqLen = itsOrigSeq.length();
		// For itsMinLen 20, at least 62 bases are required.
		if (seqLen < 3 * itsMinLen + 2) {
			setErrorMsg((new StringBuffer()).append(TaqManBundle.getValue("SEQ_LEN_SMALL1")).append(seqLen)
						.append(TaqManBundle.getValue("TQ_SEQ_LEN_SMALL2")).toString());
			itsNumErrorMsgs = 1;
			return itsNumErrorMsgs;
		}
		// Range starts are 1-based; itsSubStringOffset is the same position 0-based.
		itsSubStringOffset = taqManParams.getStartRange()[rangeIndex] - 1;
		itsSenseStartPos = itsSubStringOffset + 1;
		
		switch (itsOligoSearchLocation) 
		{
			case 2:
				itsSenseEndPos = taqManParams.getEndRange()[rangeIndex];
				// The inclusive range length end - start + 1 must reach 3 × itsMinLen + 2.
				if((itsSenseEndPos - itsSenseStartPos) + 1 < 3 * itsMinLen + 2)
				{
					setErrorMsg(TaqManBundle.getValue("SMALL_BP_RANGE_SELECTED"));	
					return itsNumErrorMsgs;
				}
				break;
	
			case 4:
				int snpPos = itsSnp.getSNPLocation();
				int basesFromSnp = 2;
				int senseEnd = (snpPos + basesFromSnp) - (itsMinLen / 2 + 1);
				int endPos = (snpPos - basesFromSnp) + (itsMinLen / 2 - itsMinLen % 2 - 1);
				
				if (senseEnd < 0 || endPos > seqLen) 
				{
					setErrorMsg(TaqManBundle.getValue("NO_TAQMAN_SEARCHED"));
					return itsNumErrorMsgs;
				}
				
				if (validatePrimerPositions(snpPos) != 0)
					return itsNumErrorMsgs;
				
				// The window spans itsMaxLen / 2 + 3 bases on each side of the SNP, clamped to the
				// sequence. For an SNP at 100 with itsMaxLen 30, it runs from 82 to min(seqLen,
				// 118).
				itsSenseStartPos = (int)Math.max(1, snpPos - (itsMaxLen / 2 + 1) - basesFromSnp);
				itsSenseEndPos = (int)Math.min(seqLen, snpPos + itsMaxLen / 2 + 1 + basesFromSnp);
				itsSubStringOffset = itsSenseStartPos - 1;
				break;
	
			// Other locations keep the range start and the end position already set.
			default:
				break;
		}
		
		// Converts the 1-based inclusive window to substring's 0-based start and exclusive end.
		itsBaseSeq = itsOrigSeq.substring(itsSenseStartPos - 1, itsSenseEndPos);
		itsSeqLen = itsBaseSeq.length();
		return itsNumErrorMsgs;
	}

	public int getOligoSearchLocation() {
		return itsOligoSearchLocation;
	}

	protected String genSearchErrStr() {
		StringBuffer buffer = new StringBuffer(super.genSearchErrStr());
		int noOfRejects = gStartRejects + gGreaterCRejects + gLessCRejects;
		if (noOfRejects > 0) {
			// This class's rejections are added to the inherited total, and a label is appended
			// for each nonzero tally.
			itsRejectedOligos = itsRejectedOligos + noOfRejects;
			if (gStartRejects > 0) {
				buffer.append("  5' End starts with G: ");
				buffer.append(integerFormat.format(gStartRejects));
			}
			if (gGreaterCRejects > 0) {
				buffer.append("  Gs > Cs: ");
				buffer.append(integerFormat.format(gGreaterCRejects));
			}
			if (gLessCRejects > 0) {
				buffer.append("  Gs < Cs: ");
				buffer.append(integerFormat.format(gLessCRejects));
			}
		}
		return buffer.toString();
	}

	/**
	 * Returns the field's own list, filled by createTaqMans.
	 */
	public List getTaqMans() {
		return taqMans;
	}

}
