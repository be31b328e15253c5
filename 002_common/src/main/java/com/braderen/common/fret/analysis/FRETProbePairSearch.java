package com.braderen.common.fret.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.EvaluateFRETSearchParameters;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class to search for Probe pairs
 */
public class FRETProbePairSearch extends FRETProbeSearch {

	EvaluateFRETSearchParameters searchParams;

	FRETProbeParameters probeParams3;

	FRETOptPrimerParameters optPrimerParams;

	List probeList2 = new ArrayList();

	// non-paired lists
	List senseProbes = new ArrayList();

	List antiSenseProbes = new ArrayList();

	// sequences for which a primer/probe set will be selected
	String[] searchTerms;

	// true when primers are in search region,
	// false when search terms in entire DNA sequence
	boolean inAmplicon;

	boolean isPairSearch;

	protected AbstractRBundle messages;
	
	public static final float DISQUALIFY = 99.9f;

	protected DecimalFormat numberFormat;

	// diagnostic counters
	protected int tmRejects = 0;

	protected int crossDimerRejects = 0;

	protected int spacingRejects = 0;
	
	protected int gBaseRejects = 0;

	// float factor to scale cross dimer delta G values
	protected float dgScale = 0.0f;

	// float factor to scale sense/antisense Tm difference values
	protected float tmDiffFactor = 0.0f;

	protected float maxDemerit;

	// list of valid probe pairs, with all pertinent information
	protected List probeGroups = new ArrayList();

	// the sequence to fill the probe numbers in from the input seq list
	// varies from 0...number of seqs in input list
	private int seqNo;

	private String errorMessage = "", primerSeq;

	private int primerPos = 0, strandOffset = 0;
	private int strandFlag = 0;

	private Probe primerProbe;

	// flag to indicate whether the primer was found on the reverse strand
	private boolean isReverseStrand = false;

	private int resultCode;

	public FRETProbePairSearch(String origSelectedSeq, Snp snp,
			SearchProgressModel parentModel,
			EvaluateFRETSearchParameters searchParams,
			ReactionConditions reactConditions, SelectedSeqInfo info,
			int numMgrSeqs, String searchSequences[], boolean primersAreInAmp) {
		super(origSelectedSeq, snp, parentModel, searchParams
				.getFRETParameters(), reactConditions, info, searchParams
				.getFRETOptPrimerParameters(), numMgrSeqs,
				new HomologyAvoidRegions());

		this.searchParams = searchParams;
		this.optPrimerParams = searchParams.getFRETOptPrimerParameters();
		this.probeParams3 = searchParams.getFRETParameters();
		this.searchTerms = searchSequences;
		this.inAmplicon = primersAreInAmp;

		// Exactly two search terms selects pair mode; any other count uses only searchTerms[0].
		if (searchTerms.length == 2) {
			isPairSearch = true;
		} else {
			isPairSearch = false;
		}

		// Squared cross-dimer term reaches 1 when the minimum dG magnitude equals about 1.001 *
		// getMulMaxDG(); e.g. mulMaxDG 10 gives dgScale 0.0999, so dG -10 scores 0.998 and passes
		// while dG -10.02 fails. A zero getMulMaxDG() gives an infinite scale.
		dgScale = 0.999f / probeParams3.getMulMaxDG();
		// Squared Tm term stays below 1 while the Tm gap is under about 2.002 degrees; e.g. a 2.0
		// degree gap gives (0.999)^2 = 0.998 and passes, 2.01 gives 1.01 and is rejected.
		tmDiffFactor = 0.4995f;
		// Round-trip through this format keeps one decimal place, so stored dG, Tm, GC and rating
		// values are rounded; e.g. -3.456 becomes -3.5.
		numberFormat = new DecimalFormat("###0.#;-##0.#");

		messages = new FRETProbeBundle();

	}

	/*
	 * Pairs probes for valid demerit values - but only if primers are found in
	 * sequence and primers are not adjacent
	 * 
	 */
	public int searchProbePairs(int seqNum) {
		int retVal = 0;

		if (isPairSearch) {
			seqNo = seqNum;
			// worth looking for both primers?
			if (!primersFound()) {
				itsNumErrorMsgs = -1;
				return itsNumErrorMsgs;
			}

			// if so, find the first primer
			int retFirstPrimer = searchPrimer(searchTerms[0]);
			// The found primer is added even when searchPrimer fails; senseProbes.get(0) is read
			// later only after both primers succeed.
			senseProbes.add(getFirstProbe());
			itsNumErrorMsgs = retFirstPrimer;
			if (retFirstPrimer != 0)
				return itsNumErrorMsgs;

			// now look for the second primer
			int retSecondPrimer = searchPrimer(searchTerms[1]);
			antiSenseProbes.add(getFirstProbe());
			itsNumErrorMsgs = retSecondPrimer;
			if (retSecondPrimer != 0)
				return itsNumErrorMsgs;

			// fail if the two primers were found on different strands
			if (((Probe) senseProbes.get(0)).getType() != ((Probe) antiSenseProbes.get(0)).getType()) {
				errorMessage = messages.getValue("FRET_NOT_FOUND");
				if (inAmplicon)
					errorMessage = messages.getValue("FRET_NOT_FOUND_IN_AMPL");
				itsNumErrorMsgs = -1;
				return itsNumErrorMsgs;
			}

			// force the direction of probes to match the direction of the primer
			// pairs
			if (((Probe) senseProbes.get(0)).getType() == 0) {
				probeParams3.setOutputSenseProbe(true);
			} else {
				probeParams3.setOutputSenseProbe(false);
			}

			// pair the two primers
			retVal = pairProbeSingles();
			
			// set the min length of the probes to the smaller of the two primers
			if (retVal == 0) {
				Probe sense = (Probe) senseProbes.get(0);
				Probe antisense = (Probe) antiSenseProbes.get(0);
				// Only applied when no rejects were counted; probeParams3 is shared with the
				// parent search, so later probe searches use this length.
				probeParams3.setMinLength(Math.min(sense.getLength(), antisense
						.getLength()));
			}

		} else { // search for individual sense primers or antisense primers
			seqNo = seqNum;
			// worth looking for primers?
			if (!primersFound()) {
				itsNumErrorMsgs = -1;
				return itsNumErrorMsgs;
			}

			// if so find the primer
			int retFirstPrimer = searchPrimer(searchTerms[0]);
			itsNumErrorMsgs = retFirstPrimer;
			if (retFirstPrimer != 0)
				return itsNumErrorMsgs;

			// handle the case where individual primers are searched for
			// individually...
			// we need to know whether to pick only sense or antisense probes
			if (retFirstPrimer == 0) {
				if (getFirstProbe().getType() == 0) {
					probeParams3.setOutputSenseProbe(true);
					probeParams3.setOutputAntiSenseProbe(false);
				} else {
					probeParams3.setOutputSenseProbe(false);
					probeParams3.setOutputAntiSenseProbe(true);
				}
			}

		} // end else not a pair search

		return retVal;
	}

	/*
	 * checks if search primers are found in the DNA sequence
	 * 
	 */
	private boolean primersFound() {
		if (isPairSearch) {
			// Forward and reverse-complement tests are done per pair, not per term: one forward
			// and one reverse-complement hit pass only if both reverse complements are also
			// present.
			if (itsOrigSeq.indexOf(searchTerms[0]) == -1
					|| itsOrigSeq.indexOf(searchTerms[1]) == -1) {
				// check their reverse complements
				if (itsOrigSeq.indexOf(SequenceUtils
						.reverseComplement(searchTerms[0])) == -1
						|| itsOrigSeq.indexOf(SequenceUtils
								.reverseComplement(searchTerms[1])) == -1) {
					errorMessage = messages.getValue("FRET_NOT_FOUND");
					if (inAmplicon)
						errorMessage = messages
								.getValue("FRET_NOT_FOUND_IN_AMPL");
					return false;

				}
			}
		} else {
			if (itsOrigSeq.indexOf(searchTerms[0]) == -1
					&& itsOrigSeq.indexOf(SequenceUtils
							.reverseComplement(searchTerms[0])) == -1) {
				errorMessage = messages.getValue("FRET_NOT_FOUND");
				if (inAmplicon)
					errorMessage = messages.getValue("FRET_NOT_FOUND_IN_AMPL");
				return false;
			}

		}

		return true;
	}

	/*
	 * Pairs the probe with each primer of the list, in both orders.
	 * 
	 * @return int - the total number of rejected pairs
	 *  
	 */
	public int pairProbeWithList(Probe probe, List primerList) {
		FRETProbeGroup probeGroup;
		boolean hasGBaseRestriction = false;
		int limSpace = 0;
		int gap = 6;
		// Upper bound for a pair demerit, used by createProbeGroup to turn the demerit into a
		// 0-100 rating; it must be set before any evaluateProbePair call.
		maxDemerit = 2.0f * demeritScale + 2.0f;

		for (int h = 0; h < primerList.size(); h++) {
			Probe primer = (Probe) primerList.get(h);

			// check that the primers are not adjacent to the probe
			int spaceTwoOligos;
			if (probeParams3.isOutputSenseProbe()) {
				spaceTwoOligos = probe.getstartPos()
						- (primer.getstartPos() + primer.getLength());
			} else {
				spaceTwoOligos = primer.getstartPos()
						- (probe.getstartPos() + probe.getLength());
			}
			// Only gaps of 1 to 5 bases pass; touching or overlapping oligos (gap <= 0) and gaps
			// of 6 or more are rejected.
			if ((spaceTwoOligos <= limSpace) || spaceTwoOligos >= gap) {
				spacingRejects++;
				continue;
			}

			// reject pairs with adjacent G bases when G bases are to be avoided
			if (probeParams3.isAvoidGBase()
					&& hasGBaseConflict(primer, probe)) {
				gBaseRejects++;
				continue;
			}

			probeGroup = evaluateProbePair(primer, probe);
			if (probeGroup.getDemerit() != DISQUALIFY)
				probeGroups.add(probeGroup);
		}

		// reverse the order of the probe search and check again
		for (int h = 0; h < primerList.size(); h++) {
			Probe primer = probe;
			Probe probeToTest = (Probe) primerList.get(h);

			// check that the primers are not adjacent to the probe
			int spaceTwoOligos;
			if (probeParams3.isOutputSenseProbe()) {
				spaceTwoOligos = probeToTest.getstartPos()
						- (primer.getstartPos() + primer.getLength());
			} else {
				spaceTwoOligos = primer.getstartPos()
						- (probeToTest.getstartPos() + probeToTest.getLength());
			}
			if ((spaceTwoOligos <= limSpace) || spaceTwoOligos >= gap) {
				spacingRejects++;
				continue;
			}

			// reject pairs with adjacent G bases when G bases are to be avoided
			if (probeParams3.isAvoidGBase()
					&& hasGBaseConflict(primer, probeToTest)) {
				gBaseRejects++;
				continue;
			}

			probeGroup = evaluateProbePair(primer, probeToTest);
			if (probeGroup.getDemerit() != DISQUALIFY)
				probeGroups.add(probeGroup);
		}

		// sort the probe group primer sets by demerit
		if (probeGroups != null) {
			Collections.sort(probeGroups, new ProbeDemeritComparator());
		}

		// Counters are instance fields and accumulate across calls, so this is a running total,
		// not this call's count.
		return spacingRejects + crossDimerRejects + tmRejects + gBaseRejects;
	}

	/*
	 * Pairs the first primer found with the second primer found.
	 * 
	 * @return int - the total number of rejected pairs
	 *  
	 */
	public int pairProbeSingles() {
		FRETProbeGroup probeGroup;
		int limSpace = 0;
		int gap = 6;
		boolean hasGBaseRestriction = false;
		maxDemerit = 2.0f * demeritScale + 2.0f;

		Probe primer1 = (Probe) senseProbes.get(0);
		Probe primer2 = (Probe) antiSenseProbes.get(0);

		// check that the primers are not adjacent to the probe
		int spaceTwoOligos;
		if (probeParams3.isOutputSenseProbe()) {
			spaceTwoOligos = primer2.getstartPos()
					- (primer1.getstartPos() + primer1.getLength());
		} else {
			// Unlike the sense branch this subtracts primer1's length from its start and then
			// primer2's start, matching antisense start positions set at the 3' end in
			// fillPrimerProbe.
			spaceTwoOligos = primer1.getstartPos() - primer1.getLength()
					- primer2.getstartPos();
		}
		if ( (spaceTwoOligos <= limSpace) || spaceTwoOligos >= gap) {
			spacingRejects++;
			return gBaseRejects + crossDimerRejects + tmRejects + spacingRejects;
		}

		// reject pairs with adjacent G bases when G bases are to be avoided
		if (probeParams3.isAvoidGBase()
				&& hasGBaseConflict(primer1, primer2)) { 
			gBaseRejects++;
			// Returns only the G-base count, unlike the other exits, which return the sum of all
			// counters.
			return gBaseRejects;
		}

		probeGroup = evaluateProbePair(primer1, primer2);
		if (probeGroup.getDemerit() != DISQUALIFY)
			probeGroups.add(probeGroup);

		return gBaseRejects + crossDimerRejects + tmRejects + spacingRejects;
	}

	/**
	 * For sense output a G at the end of the first oligo next to a G at the start of the second
	 * conflicts; for antisense the check is on the complementary C at the opposite ends.
	 */
	private boolean hasGBaseConflict(Probe primer1, Probe primer2) {
		boolean hasGBaseRestriction = false;
		
		if (probeParams3.isOutputSenseProbe()) {
			if (primer1.getBases().endsWith("G")
					&& primer2.getBases().startsWith("G")) {
				hasGBaseRestriction = true;
			}
		} else {
			if (primer1.getBases().startsWith("C")
					&& primer2.getBases().endsWith("C")) {
				hasGBaseRestriction = true;
			}
		}
		return hasGBaseRestriction;
	}

	/**
	 * Compares Probe pair demerits - if they're OK, sets return object
	 *  
	 */
	private FRETProbeGroup evaluateProbePair(Probe probe1, Probe probe2) {
		// assemble the total bad comparison for the probe pair
		FRETProbeGroup probeGroup = new FRETProbeGroup();
		// Callers compare against DISQUALIFY by equality, so any rejection path must leave this
		// exact value.
		probeGroup.setDemerit(DISQUALIFY); // set high, changed on success
		float tmDiff = Math.abs((probe1.getTm() - probe2.getTm()));
		float tmDiffTerm = tmDiffFactor * tmDiff;
		tmDiffTerm = tmDiffTerm * tmDiffTerm;

		// check the melting temp difference of the probe
		if (tmDiffTerm < 1) {
			StringBuffer str1 = new StringBuffer(probe1.getBases());
			StringBuffer str2 = new StringBuffer(probe2.getBases());
			// Result is unused here; createProbeGroup calls it again to store the bond details.
			calcCDimersAndBonds(str1, str2);

			// calculate the cross dimer energy
			float dgCDMin = scanMinEnergy(probe1.getBases(), probe2.getBases());
			float cdDgterm = dgScale * dgCDMin;
			cdDgterm = cdDgterm * cdDgterm;

			if (cdDgterm < 1) {
				float demerit = probe1.getDemerit() + probe2.getDemerit()
						+ tmDiffTerm + cdDgterm;
				// build the probe group object
				probeGroup = createProbeGroup(probe1, probe2, demerit);
			} else // greater than threshold
			{
				crossDimerRejects++;
			}
		} else // tm difference between probes too large
		{
			tmRejects++;
		}
		return probeGroup;
	}

	/**
	 * Method to assemble the probe group object and add the probes to the group
	 * and to the probe list
	 */
	private FRETProbeGroup createProbeGroup(Probe oligoAtThisLocation,
			Probe oligoAtThatLocation, float demerit) {
		Integer representativeNo[];
		int i;
		FRETProbeGroup probeGroup = new FRETProbeGroup();
		// Group number is its index at creation time; later sorting reorders groups without
		// renumbering.
		probeGroup.setNumber(probeGroups.size());
		probeGroup.setSeqNo(seqNo);
		probeGroup.setDemerit(demerit);
		probeGroup.setType(0);

		representativeNo = new Integer[2];
		i = 0;

		// add the second oligo of the pair
		FRETProbe pairedProbe = null;
		pairedProbe = new FRETProbe(oligoAtThatLocation);
		// Probe numbers are 1-based and unique within probeList2; the second oligo is numbered
		// first, so it gets the lower number.
		pairedProbe.setProbeNo(probeList2.size() + 1);
		pairedProbe.setProbeType(2);
		representativeNo[i] = new Integer(pairedProbe.getProbeNo());
		probeList2.add(pairedProbe);
		i++;

		// add the first oligo of the pair
		FRETProbe representativeProbe = null;
		representativeProbe = new FRETProbe(oligoAtThisLocation);
		representativeProbe.setProbeNo(probeList2.size() + 1);
		representativeNo[i] = new Integer(representativeProbe.getProbeNo());
		representativeProbe.setProbeType(1);
		probeList2.add(representativeProbe);

		try {
			// Populate and complete probe details with calculated values
			BondsDGInfo dimer = calcCDimersAndBonds(new StringBuffer(
					pairedProbe.getBases()), new StringBuffer(
					representativeProbe.getBases()));
			probeGroup.setCDBonds3End(dimer.itsBondValue3End);
			probeGroup.setCDBondsInternal(dimer.itsBondValueInternal);
			float dgDouble = (float) dimer.itsDgValue3End;
			probeGroup.setCDDg3End(numberFormat.parse(
					numberFormat.format(dgDouble)).floatValue());
			dgDouble = (float) dimer.itsDgValueInternal;
			probeGroup.setCDDgInernal(numberFormat.parse(
					numberFormat.format(dgDouble)).floatValue());

			// set the probe group rating and status
			dgDouble = (float) (100.00 * (1.00 - java.lang.Math.sqrt(demerit
					/ maxDemerit)));
			probeGroup.setRating(numberFormat.parse(numberFormat.format(dgDouble)).floatValue());
			probeGroup.setStatus(SequenceUtils.getSearchStatus(probeGroup
					.getRating()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// add the number of representative oligo(s) to the probe group
		List probeNums = new ArrayList();
		for (i = 0; i < representativeNo.length; i++) {
			probeNums.add(representativeNo[i]);
		}
		probeGroup.setProbeNumsList(probeNums);
		return probeGroup;
	}

	// getter
	public List getProbeGroups() {
		return probeGroups;
	}

	// getter
	public List getProbeList() {
		return probeList2;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Method to build a string indicating the search statistics for the number of
	 * rejections
	 */
	public String buildRejectionSummary() {
		String rejectionSummary = "";
		int totalRejects = crossDimerRejects + tmRejects + spacingRejects + gBaseRejects;
		if (totalRejects > 0) {
			StringBuffer rejectedBuf = new StringBuffer(messages
					.getValue("NO_PROBE_GROUP_FOUND")
					+  totalRejects + " rejected (");
			if (crossDimerRejects > 0) {
				rejectedBuf
						.append("Cross Dimer " + crossDimerRejects + ", ");
			}
			if (tmRejects > 0) {
				rejectedBuf.append("Tm " + tmRejects + ", ");
			}
			if (spacingRejects > 0) {
				rejectedBuf.append("Primer/probe spacing: "
						+ spacingRejects + ", ");
			}
			if (gBaseRejects > 0) {
				rejectedBuf.append("Avoid G base " + gBaseRejects
						+ ", ");
			}
			// Replaces the trailing ", " with ")"; at least one counter is positive here, so one
			// entry is always present.
			rejectedBuf.replace(rejectedBuf.length() - 2, rejectedBuf.length(),
					")");
			rejectionSummary = rejectedBuf.toString();
		}
		return rejectionSummary;
	}

	/*************************************************************************
	 * Method to evaluate the primer in the sequence
	 * 
	 * @param searchSequence
	 *            String - the primer
	 * @return int - the result code
	 *  
	 */
	public int searchPrimer(String searchSequence) {
		primerSeq = searchSequence;
		itsOligoSearchLocation = 2;
		itsBaseSeq = itsOrigSeq;
		itsSeqLen = itsBaseSeq.length();

		// locate the specified primer on either strand; 1 means not found
		if (locatePrimer() == 1) {
			return resultCode;
		}

		initialize();
		addPrimerOligo();
		return resultCode;
	} // end searchPrimer

	/**
	 * Method to find the position of the primer sequence in the whole sequence.
	 * The one nearest the center will be used
	 * 
	 * @return int the result code
	 */
	private int locatePrimer() {
		int center = 0;
		int current = -1;
		int best = 0;
		int delta = 0;

		current = itsBaseSeq.indexOf(primerSeq);
		// The forward strand is searched first; the reverse complement is tried only when there is
		// no forward match.
		if (current <= -1) {
			current = itsBaseSeq.indexOf(SequenceUtils
					.reverseComplement(primerSeq));
			if (current < 0) {
				resultCode = 1;
				return resultCode;
			}
			best = current;
			center = itsBaseSeq.length() / 2; // center of the sequence
			delta = Math.abs(center - best);

			// The loop also scores the final -1 from indexOf, i.e. distance center+1, which never
			// beats a real hit closer to the center; ties keep the earlier position.
			while (current != -1) {
				current = itsBaseSeq.indexOf(SequenceUtils
						.reverseComplement(primerSeq), current + 1);
				int tempDelta = Math.abs(center - current);

				if (tempDelta < delta) {
					// the one closest to the center is preferred
					delta = tempDelta;
					best = current;
				}
			}

			isReverseStrand = true;
			primerPos = best + 0;
			strandFlag = 1; // reverse complement yes (anti-sense)
			// Assigns primerSeq to itself, so the primer keeps the searched orientation, not its
			// reverse complement.
			primerSeq = primerSeq;
		} else {
			best = current;
			center = itsBaseSeq.length() / 2; // center of the sequence
			delta = Math.abs(center - best);
			// The forward branch resets strandOffset and isReverseStrand, so a previous reverse
			// find does not carry over.
			isReverseStrand = false;
			while (current != -1) {
				current = itsBaseSeq.indexOf(primerSeq, current + 1);
				int tempDelta = Math.abs(center - current);

				if (tempDelta < delta) {
					// the one closest to the center is preferred
					delta = tempDelta;
					best = current;
				}
			}
			strandFlag = 0; // reverse complement no
			primerPos = best + 0;
			strandOffset = 0;
		}

		return resultCode;
	}

	/*************************************************************************
	 * Add the primer as a probe
	 * 
	 * @return int the result code
	 *  
	 */
	protected int addPrimerOligo() {

		computePrimerDemerit();

		// add the probe representing the primer (it gets added to the sense
		// list)
		itsOligoSetArray[0].add(primerProbe);
		// Both strand slots share one set, so getFirstProbe returns the primer on either strand
		// index.
		itsOligoSetArray[1] = itsOligoSetArray[0];

		return resultCode;

	}

	protected float computePrimerDemerit() {
		float demerit = DISQUALIFY;

		StringBuffer primer = new StringBuffer(primerSeq);

		// bad run lengths penalty (only once)
		int runLen = super.calcRuns(primer);
		// A run within the allowed maximum is reduced by one before weighting; longer runs are
		// penalized in full.
		if (runLen > 0 && runLen <= probeParams3.getMaxRunLen())
			runLen--;
		float runLenTerm = itsRunLenWt * runLen;
		runLenTerm = runLenTerm * runLenTerm; // square it

		// hairpin penalty (& bonds formed)
		BondsDGInfo hairpin = calcHairpinsAndBonds(primer);

		// primer dimer penalty (& bonds formed)
		BondsDGInfo dimer = calcDimersAndBonds(primer);

		float dgHairpinInt = 0.0f;
		float dgDimerInt = 0.0f;
		dgHairpinInt = hairpin.itsDgValueInternal;
		dgDimerInt = dimer.itsDgValueInternal;

		// hairpin 3'end dg
		float hairpin3EndTerm = its3EndHairpinWt * hairpin.itsDgValue3End;
		hairpin3EndTerm = hairpin3EndTerm * hairpin3EndTerm;

		// dimer 3'end dg
		float dimer3EndTerm = itsSelf3EndDimerWt * dimer.itsDgValue3End;
		dimer3EndTerm = dimer3EndTerm * dimer3EndTerm;

		// hairpin internal dg
		float dgInternalTerm = itsHairpinWt * dgHairpinInt;
		dgInternalTerm = dgInternalTerm * dgInternalTerm;

		// calc dimer internal dg
		float dgDimerTerm = itsSelfDimerWt * dgDimerInt;
		dgDimerTerm = dgDimerTerm * dgDimerTerm;

		// melting temp term
		float tmOligo = meltingTemperature(primerSeq);
		float tmTerm = itsTmWt * (tmOligo - itsIdealTm);
		tmTerm = tmTerm * tmTerm;

		demerit = runLenTerm + tmTerm + dgInternalTerm + dgDimerTerm
				+ hairpin3EndTerm + dimer3EndTerm;

		// assemble the probe object
		primerProbe = new Probe();
		fillPrimerProbe(tmOligo, demerit, hairpin, dimer);

		return demerit;

	} // end computePrimerDemerit

	/**
	 * Method to fill probe details
	 *  
	 */
	public void fillPrimerProbe(float tm, float demerit,
			BondsDGInfo hairpinInfo, BondsDGInfo dimerInfo) {
		try {
			if (!isReverseStrand) {
				// Start positions are 1-based: sense primers report their 5' start, reverse-strand
				// primers the last covered position (index + length).
				primerProbe.setStartPos(primerPos + 1);
				// set the probe type to sense
				primerProbe.setType(0);
			} else {
				primerProbe.setStartPos(primerPos + primerSeq.length());
				// set the probe type to anti-sense
				primerProbe.setType(1);
			}

			primerProbe.setBases(primerSeq);
			primerProbe.setLength(primerSeq.length());

			int probeRunLen = 0;
			StringBuffer probeSequence = new StringBuffer(primerSeq);
			probeRunLen = super.calcRuns(probeSequence);
			primerProbe.setRunLength(probeRunLen);
			primerProbe.setTm(numberFormat.parse(numberFormat.format(tm))
					.floatValue());

			// Calculate GC percentage of probe
			float gcPer = gcPercent(primerSeq);
			primerProbe.setGCPer(numberFormat.parse(numberFormat.format(gcPer))
					.floatValue());

			// set the probe rating and status
			float NumRatings = (float) demeritScale;
			float dgDouble = 0;

			primerProbe.setDemerit(demerit);
			dgDouble = (float) (100.00 * (1.00 - java.lang.Math.sqrt(demerit
					/ NumRatings)));
			primerProbe.setRating(numberFormat.parse(
					numberFormat.format(dgDouble)).floatValue());
			primerProbe.setStatus(SequenceUtils.getSearchStatus(primerProbe
					.getRating()));

			// Calculate and add dimer info to probe
			dgDouble = (float) dimerInfo.itsDgValueInternal;
			primerProbe.setDimerDgIntr(numberFormat.parse(
					numberFormat.format(dgDouble)).floatValue());

			primerProbe.setDimerBondIntr(dimerInfo.itsBondValueInternal);

			dgDouble = (float) dimerInfo.itsDgValue3End;
			primerProbe.setDimerDg3End((float) numberFormat.parse(
					numberFormat.format(dgDouble)).floatValue());

			primerProbe.setDimerBond3End(dimerInfo.itsBondValue3End);

			dgDouble = (float) hairpinInfo.itsDgValueInternal;
			primerProbe.setHPDgIntr(numberFormat.parse(
					numberFormat.format(dgDouble)).floatValue());

			primerProbe.setHPBondIntr((hairpinInfo.itsBondValueInternal));

			dgDouble = (float) hairpinInfo.itsDgValue3End;
			primerProbe.setHPDg3End(numberFormat.parse(
					numberFormat.format(dgDouble)).floatValue());

			primerProbe.setHPBond3End(hairpinInfo.itsBondValue3End);

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // end fillPrimerProbe

	/**
	 * Returns the first oligo of the current strand's oligo set
	 */
	public Probe getFirstProbe() {
		return (Probe) itsOligoSetArray[this.getStrandIndex()].first();
	}

	/**
	 * ProbeDemeritComparator
	 *  
	 */
	class ProbeDemeritComparator implements Comparator {

		public int compare(Object oligo1, Object oligo2) {
			FRETProbeGroup probeGroup1 = (FRETProbeGroup) oligo1;
			FRETProbeGroup probeGroup2 = (FRETProbeGroup) oligo2;
			// Exact float equality gives ties; this imposes no secondary order, so equal demerits
			// keep their relative order under Collections.sort.
			if (probeGroup1.getDemerit() == probeGroup2.getDemerit()) {
				return 0;
			} else if (probeGroup1.getDemerit() < probeGroup2.getDemerit()) {
				return -1;
			} else {
				return 1;
			}
		}
	} // end class comparator

}
