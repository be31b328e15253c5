/*
 * Scores either one typed-in primer pair or a list of imported pairs against the template, then
 * matches the scored pairs with FRET probe groups. runSearch fills primerSeqs. evaluatePair then
 * locates the pair through validateImport, and scorePrimer is called once for each strand, turning
 * each sequence into a Primer in the shared primers array. evaluateDemerits combines the two
 * Primers into one pair demerit, and buildPairResults turns that into a PrimerPair. Both probe
 * selectors filter pairs by probe position, spacing demerit, Tm window and cross-dimer energy, and
 * fill the inherited candidatePairs, orderedResults and foundProbePairs. Call order matters:
 * primerSeqs must be set before evaluatePair, and both primers slots must be filled before
 * evaluateDemerits reads them.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on FRETPrimerPairSearch for the thermodynamic helpers, the weights, the output formatter
 * and the search state fields. This subclass narrows those fields to one located sense and
 * antisense oligo.
 */
public class FRETPrimerDesigner extends FRETPrimerPairSearch {
    /**
     * Set by initFromPair or findPairInSequence. The Primer builders copy it into the result, and
     * it fixes where the sense region ends.
     */
    protected int senseLength = 0;
    /**
     * Added to the antisense match position to get itsAntiSenseStartPos, which is the end of the
     * product.
     */
    protected int antiSenseLength = 0;
    /**
     * Slot 0 holds the sense oligo as it reads on the template. Slot 1 holds the antisense oligo,
     * which is the reverse complement of its template stretch. scorePrimer tells the two strands
     * apart by comparing with slot 0.
     */
    protected String[] primerSeqs;
    /**
     * Slot 0 is written by buildSensePrimer and slot 1 by buildAntiSensePrimer. evaluateDemerits
     * and buildPairResults read both slots.
     */
    private Primer[] primers;
    private String productSeq;
    private String errorMessage3;
    /**
     * Collects the pairs for every import in runSearch. In the typed-in mode it stays empty, and
     * callers use getPrimerPairs instead.
     */
    private List resultPairs;
    /**
     * In import mode it holds TPrimerPair objects. Otherwise its first two entries are the sense
     * and antisense sequence strings.
     */
    private List importPairList;
    /**
     * Supplies only the PAIR_NOT_FOUND text. The short-amplicon text comes from the inherited
     * messageBundle.
     */
    AbstractRBundle bundle = new FRETProbeBundle();

	public FRETPrimerDesigner(String productSeq, Snp snpInfo, SearchProgressModel cntrl,
                              FRETOptPrimerParameters optPrimerParams, FRETProbeParameters probeParams,
                              ReactionConditions reactCon, SelectedSeqInfo seqData, int maxQualifyingPairs,
                              AvoidRegions avoidRegions, TemplateStruct templateStruct, List importList) {
		super(productSeq, snpInfo, cntrl, optPrimerParams, probeParams, reactCon, seqData, maxQualifyingPairs,
		avoidRegions, templateStruct);
		this.importPairList = importList;
		// Two slots, sense then antisense. They are filled only by the two build methods.
		primers = new Primer[2];
	}

	/**
	 * evaluate each primer pair for demerit
	 */
	public int evaluatePair(TPrimerPair PrimPairObj) {
 		// Integer division of the progress maximum into alternateOligoCount+3 steps. For example,
 		// a maximum of 100 with 2 alternates gives 20. The probe selectors later advance progress
 		// by this step.
 		searchProgressStep = itsSearchPrgModel.getMaxValue()/(probeParams.getAlternateOligoCount()+3);
		// validateImport returns the error count, so the primers are scored only when that count
		// is zero. Otherwise the caller gets the count back and no Primer is built.
		if (validateImport(PrimPairObj) == 0) {
			initialize();
			// The sense primer is scored first, then the antisense one. Each call stores its
			// Primer in the slot chosen by string comparison, and evaluateDemerits needs both
			// slots filled.
			scorePrimer(primerSeqs[0]);
			scorePrimer(primerSeqs[1]);
			evaluateDemerits();
		}
		return itsNumErrorMsgs;
	}

	public int runSearch() {
		//set sense and antisense primers and perform evaluation using the importedInfo
		resultPairs = new ArrayList();
		// A fresh array on every run. Each branch below fills both slots before evaluatePair is
		// called.
		primerSeqs = new String[2];
		if (optPrimerParams.isImportPrimers()) {
			for (int i = 0; i < importPairList.size(); i++ ) {
				TPrimerPair tpp = (TPrimerPair)importPairList.get(i);
				//set subString and sub start and sub stop positions
				int subStart = tpp.iB0 - searchOffset;
				int subStop = tpp.iB1 - searchOffset;
				primerSeqs[0] = itsOrigSeq.substring(subStart,subStart+tpp.iL0);
				// The antisense oligo is rebuilt as the reverse complement of the template stretch
				// starting at subStop, with iL1 bases.
				primerSeqs[1] = SequenceUtils.reverseComplement(itsOrigSeq.substring(subStop,subStop+tpp.iL1));
				// Each imported pair starts from an empty primers array.
				primers = new Primer[2];
				evaluatePair(tpp);
				// Appends the list that buildPairResults left in pairResults for this import.
				resultPairs.addAll(getPrimerPairs());
			}
		} else {
			// Typed-in mode: the two strings are the oligos themselves. The empty TPrimerPair is
			// only a placeholder, because validateImport does not read it when import is off.
			primerSeqs[0] = (String)importPairList.get(0);
			primerSeqs[1] = (String)importPairList.get(1);
			evaluatePair(new TPrimerPair());
		}
		return itsNumErrorMsgs;
	}


	public List getResultPairs() { return resultPairs; }

	/**
	 * Locates the primer pair in the sequence and sets the search bounds
	 */
	protected int validateImport(TPrimerPair PrimPairObj){
		// The configured location is read first and then replaced by the fixed value below. Only
		// the value 2 reaches the inherited search.
		itsOligoSearchLocation = optPrimerParams.getSearchLocation();

		// the configured search location is overridden
		itsOligoSearchLocation = 2;
		// Sets the positional weight to zero. scorePrimer likewise resets itsPosDemerit.
		itsPosWt = 0;
        // Typed-in pairs are found by text search. Imported pairs take their positions from the
        // TPrimerPair offsets.
        if (optPrimerParams.isImportPrimers() == false) {
			if (findPairInSequence() != 0) {
				return -1;
			}

			// At this point itsSeqLen is the full template length. minProductLen is the product
			// length that findPairInSequence has just set.
			if(itsSeqLen < minProductLen){
				errorMessage3 = messageBundle.getValue("SMALL_AMP_LEN");
				itsNumErrorMsgs = -1;
				return -1;
			}
		} else {
			initFromPair(PrimPairObj);
		}

		// Caps maxProductLen at the template length. Because both locators set maxProductLen to
		// the product length, the cap changes it only when the product would be longer than the
		// template.
		if(itsSeqLen > minProductLen && maxProductLen > itsSeqLen){
			maxProductLen = itsSeqLen;
		}
		// Narrows every inherited search limit to the one located pair, so the base-class routines
		// see exactly one candidate on each strand.
		savedAntiSenseStart = itsAntiSenseStartPos;
		senseStartLimit = itsSenseStartPos;
		senseEndLimit = itsSenseEndPos;
		antiSenseStartLimit = itsAntiSenseStartPos;
		antiSenseEndLimit = itsAntiSenseEndPos;

		return itsNumErrorMsgs;
	}

	/**
	 * Works like findPairInSequence but skips the text search: positions come straight from iB0
	 * and iB1 less searchOffset. For example, subStart 50, sense length 20, subStop 180 and
	 * antisense length 22 give a sense end of 70, an antisense start of 202 and a 152-base
	 * product. Positions outside itsOrigSeq make the substring throw.
	 */
	private int initFromPair(TPrimerPair PrimPairObj) {
			int subStart = PrimPairObj.iB0 - searchOffset;
			int subStop = PrimPairObj.iB1 - searchOffset;
			int i = 0;
			itsMinLen = Math.min(primerSeqs[0].length(), primerSeqs[1].length());
			itsMaxLen = Math.max(primerSeqs[0].length(), primerSeqs[1].length());
            senseLength = primerSeqs[0].length();
            antiSenseLength = primerSeqs[1].length();
			// Positions are kept relative to the whole original sequence, with no substring
			// offset.
			itsSubStringOffset = 0;
			itsBaseSeq = itsOrigSeq;
			itsSenseStartPos = subStart;
			itsSenseEndPos = subStart + senseLength;
			// The antisense start is its 5' end. This is one past the last template base it
			// covers, so the product is [senseStart, antiSenseStart).
			itsAntiSenseStartPos = subStop + antiSenseLength;
			itsSeqLen = itsBaseSeq.length();
			itsNumSenseOligos = 1;
			itsNumAntiSenseOligos = 1;
			productSeq = itsBaseSeq.substring(itsSenseStartPos, itsAntiSenseStartPos);
			// With min, max and optimal product length all equal to the located product, only that
			// product length can qualify.
			minProductLen = maxProductLen = productSeq.length();
			optimalProdLen = minProductLen;
		return itsNumErrorMsgs;
	}

	private int findPairInSequence() {
		boolean found = false;
		 //search the original sequence
		String antiSenseRC = SequenceUtils.reverseComplement(primerSeqs[1]);
		// Uses the first occurrence of the sense oligo. The reverse-complemented antisense is then
		// searched from one base after that start, so it may overlap the sense region but cannot
		// come before it.
		int subStart = itsOrigSeq.indexOf(primerSeqs[0]);
		int subStop = 0;
		int i = 0;
		if (subStart != -1) {
			subStop = itsOrigSeq.indexOf(antiSenseRC, subStart + 1);
			if (subStop != -1) found = true;
		}
		// Either oligo missing gives PAIR_NOT_FOUND and an error count of -1, which stops scoring
		// in evaluatePair.
		if (!found) {
			errorMessage3 = bundle.getValue("PAIR_NOT_FOUND");
			itsNumErrorMsgs = -1;
			return -1;
		}
	 	itsMinLen = Math.min(primerSeqs[0].length(), primerSeqs[1].length());
		itsMaxLen = Math.max(primerSeqs[0].length(), primerSeqs[1].length());
        senseLength = primerSeqs[0].length();
        antiSenseLength = primerSeqs[1].length();
		itsSubStringOffset = 0;
		itsBaseSeq = itsOrigSeq;
		itsSenseStartPos = subStart;
		itsSenseEndPos = subStart + senseLength;
		// Same arithmetic as initFromPair. A match at index 180 with a 22-base antisense puts the
		// product end at 202.
		itsAntiSenseStartPos = subStop + antiSenseLength;
		itsSeqLen = itsBaseSeq.length();
		itsNumSenseOligos = 1;
		itsNumAntiSenseOligos = 1;
		productSeq = itsBaseSeq.substring(itsSenseStartPos, itsAntiSenseStartPos);
		minProductLen = maxProductLen = productSeq.length();
		optimalProdLen = minProductLen;
		return itsNumErrorMsgs;
	}

	/**
	 * Each term is a weighted deviation squared and added to a running total. The parts are the
	 * two primer demerits, the Tm mismatch, the ambiguous bases, the Ta deviation and the
	 * cross-dimer internal and 3' energies. Returns 1, the number of output pairs.
	 */
	protected int evaluateDemerits() {
		itsMaxOutputPairs = 0;
		int n = 0;
		int maxDemerit = 100;
		float demerit1 = 0;
		float demerit2 = 0;
		float demerit3 = 0;
		float demerit4 = 0;
		float demerit5 = 0;
		float[] numAlternatePrimers = {0, 0};

		float wt1;
		// These changes, and the one at 196, alter inherited fields on every call. In import mode,
		// each further pair therefore sees lower primer limits and a larger demeritScale.
		if (!optimizeTm) {
			itsSenseDemeritLim -= 1.0f;
			itsAntiSenseDemeritLim -= 1.0f;
			demeritScale += 1.0f;
		}
		// demeritScale becomes the divisor for the pair rating in buildPairResults, so it grows by
		// both primer demerit limits.
		demeritScale += itsSenseDemeritLim + itsAntiSenseDemeritLim;
		// A Tm difference equal to the maximum mismatch gives a term of about 0.998. For example,
		// with a maximum of 5 and Tms of 60 and 57: wt1 = 0.1998 × 3 = 0.599, which adds about
		// 0.359.
		float tmRange = (float)0.999/optPrimerParams.getMaxTmMismatch(); //weight of the Tm difference term
		int defNum = optPrimerParams.getMaxAmpliconN();
		itsNumOutputPairs = 1;
		float demerit = Math.min(demeritScale, maxDemerit);

		demerit1 = primers[0].getDemerit() + primers[1].getDemerit();
		wt1 = tmRange * (primers[0].getTm() - primers[1].getTm());
		demerit2 = demerit1 + wt1 * wt1 + 0;

		n = productSeq.length();
		demerit3 = demerit2 + 0;

		// Counts only uppercase N. Two Ns with maxAmpliconN 10 give (0.1998)² ≈ 0.04. A
		// maxAmpliconN of 0 with any N makes this float term infinite instead of throwing.
		int nAmbigBases = countAmbiguousBases(productSeq);

		if (nAmbigBases > 0) {
			wt1 = 0.999f * (float) nAmbigBases / defNum;
			demerit4 = wt1 * wt1;
		} else {
			demerit4 = 0;
		}

		demerit4 = demerit3 + demerit4;

		float productTmOpt = meltingTemperature(productSeq);
		// The annealing temperature is based on the lower of the two primer Tms and the product
		// Tm.
		float tempProdTaOpt = calcTaOpt(Math.min(primers[0].getTm(),
		        primers[1].getTm()), productTmOpt);

		// The Ta deviation counts only when primers are scored on Ta rather than on their own Tm,
		// which mirrors scorePrimer.
		if (optimizeTm == false) {
			wt1 = itsTaWt * (tempProdTaOpt - idealTa);
			demerit5 = wt1 * wt1;
		} else {
			demerit5 = 0;
		}

		demerit5 = demerit4 + demerit5;

		// The antisense oligo is checked against the sense oligo. Internal and 3' ΔG are each
		// weighted, squared and added.
		BondsDGInfo bdg = calcCDimersAndBonds(new StringBuffer(primerSeqs[1]), new StringBuffer(primerSeqs[0]));
		wt1 = itsCrossDimerIntrWt * bdg.itsDgValueInternal;
		float demerit6 = demerit5 + wt1 * wt1;

		wt1 = itsCrossDimer3EndWt * bdg.itsDgValue3End;
		float demerit7 = demerit6 + wt1 * wt1;

        buildPairResults(demerit7, tempProdTaOpt, productTmOpt, bdg, nAmbigBases);

		return itsNumOutputPairs;
	}

	public List getPrimerPairs() { return pairResults; }

	public String getErrorMessage() { return errorMessage3;	}

	/**
	 * Builds the result pair from the scored sense and antisense primers
	 */
	public List buildPairResults(float bestDemerit, float tempProdTaOpt, float productTmOpt, BondsDGInfo bdg, int nAmbigBases) {
		// Adds one more unit to the divisor just before rating. Rating = 100 × (1 −
		// √(demerit/scale)). For example, demerit 0.25 with scale 4 gives 100 × (1 − 0.25) = 75.0.
		demeritScale += 1.0;
		int numPrimerPairs = 1;
		// Replaced on every call, so getPrimerPairs returns only the latest pair.
		pairResults = new ArrayList(numPrimerPairs);
		int primerPairNumber = 0;
		float pairRating = 0;

		for (int k = 0; k < numPrimerPairs; k++) {
			try {
				PrimerPair primerPair = new PrimerPair(primers[0], primers[1]);
				primerPair.setPrimerPairNo(primerPairNumber++);
				primerPair.setProdLength(productSeq.length());
				primerPair.setPairDemerit(bestDemerit);
				pairRating = (float) (100.0 * (1.0 - Math.sqrt(bestDemerit / demeritScale)));
				// Formatting and parsing with oneDecimalFormat rounds the value to one decimal. A
				// ParseException skips adding the pair and leaves pairResults empty.
				primerPair.setPairRating(oneDecimalFormat.parse(oneDecimalFormat.format(pairRating)).
				        floatValue());
				primerPair.setStatus(SequenceUtils.getSearchStatus(primerPair.getPairRating()));
				primerPair.setProdTaOpt(oneDecimalFormat.parse(oneDecimalFormat.format(tempProdTaOpt)).
				        floatValue());
				primerPair.setProdTm(oneDecimalFormat.parse(oneDecimalFormat.format(productTmOpt)).
				        floatValue());
				primerPair.setCrossDimerDgIntr(oneDecimalFormat.parse
				        (oneDecimalFormat.
				        format(bdg.itsDgValueInternal)).floatValue());
				primerPair.setCrossDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.
				        format(bdg.itsDgValue3End)).floatValue());
				primerPair.setCrossDimerBondsIntr(bdg.itsBondValueInternal);
				primerPair.setCrossDimerBonds3End(bdg.itsBondValue3End);
				primerPair.setAmbiguousBases(nAmbigBases);
				pairResults.add(primerPair);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return pairResults;
	}

	/*
	Calculate primer score for the sense or anti-sense oligo only
	@param substring of original sequence
	returns the calculated demerit for sense or antisense primer
	*/
	protected float scorePrimer(String seq){
		// Reset here and added unchanged into the total below.
		itsPosDemerit = 0;
		StringBuffer seqSB = new StringBuffer(seq);
		boolean SenseFlag;
		// The strand is chosen by string equality. If the two oligos are identical, both calls
		// take the sense branch.
		if (seq.equals(primerSeqs[0])) {
			SenseFlag = true;
		} else {
			SenseFlag = false;
		}
		float tanFracGC = 0;
		float productTmOpt = 0;
		float bestDemerit = 99.9f;

		try
		{
			// The product Tm is needed only for the Ta-based term, so it is skipped when
			// optimizing on Tm.
			if (!optimizeTm) productTmOpt = meltingTemperature(productSeq);

			/* compute the demerit value for this primer */
			int numRuns = calcRuns(seqSB);
			if(numRuns > 0){
			 	// A run count within the allowed maximum is lowered by one before weighting, while
			 	// longer runs keep their full count. For example, 3 runs with a maximum of 4 are
			 	// weighted as 2.
			 	if(numRuns <= optPrimerParams.getMaxRunLen()) numRuns--;
			}
    		float wt1 = itsRunLenWt * numRuns;
     		float demerit1 = wt1 * wt1;
    		float demerit2 = 0;

    		float itsMinGCClamp = optPrimerParams.getMinGCClamp();
    		float tmp = 0;
    		int gcClamp = countGCClamp(seqSB.toString());
    		// Scores the shortfall of 3' G/C bases relative to the minimum. Minimum 2 with clamp 1
    		// gives (1/2)² = 0.25, and meeting or exceeding the minimum gives 0. A minimum of 0
    		// skips the term and so avoids dividing by zero.
    		if(itsMinGCClamp > 0){
    			wt1 = itsMinGCClamp - gcClamp;
    			tmp = (wt1/itsMinGCClamp);
    			demerit2 = (tmp < 0) ? 0 : tmp * tmp;
    		}

    		// Hairpin and self-dimer ΔG values, internal and 3' end, each become a separate
    		// squared, weighted term.
    		BondsDGInfo bhg = calcHairpinsAndBonds(seqSB);

    		wt1 = itsHairpinWt * bhg.itsDgValueInternal;
    		float demerit3 = wt1 * wt1;

    		wt1 = its3EndHairpinWt * bhg.itsDgValue3End;
    		float demerit3a = wt1 * wt1;

    		BondsDGInfo bdg = calcDimersAndBonds(seqSB);

    		wt1 = itsSelfDimerWt * bdg.itsDgValueInternal;
    		float demerit4 = wt1 * wt1;

    		wt1 = itsSelf3EndDimerWt * bdg.itsDgValue3End;
    		float demerit4a = wt1 * wt1;

    		float demerit5 = 0;
    		float demerit6 = 0;

			/* compute the optimal hybridization temperature for the primer (antiSense or sense)*/
			float optTm = meltingTemperature(seqSB.toString());

			/* Compute the demerit for the primer based on the opt temp minus ideal temp. */

			if(optimizeTm){
				// In Tm mode the Ta part is zero. Otherwise taOpt, an inherited field, is derived
				// from this primer's Tm and the product Tm, and half of the weighted deviation is
				// squared. For example, weight 0.2, taOpt 58 and ideal 60 give (−0.2)² = 0.04.
				itsTaDemerit = 0;
				wt1 = itsTmWt * (optTm - itsIdealTm);
				demerit5 = wt1 * wt1;
			} else {
				taOpt = calcTaOpt(optTm, productTmOpt);
				itsTaDemerit = itsTaWt * (taOpt - idealTa)/2;
				itsTaDemerit *= itsTaDemerit;
			}


			// Uses the energy of the last five bases. A primer shorter than five bases throws
			// here, and the catch below returns 100 without building a Primer.
			float endDg = freeEnergy(seqSB.substring(seqSB.length() - 5));
			float endDgLimit = optPrimerParams.get3EndDGlimit();
			// Three bands. |ΔG| above the limit gives 1, and ΔG at or above −4 gives 0. Between
			// them, 1 − ((|ΔG| − limit)/(limit − 4))² joins the bands smoothly. With limit 9 and
			// ΔG −6.5: (−2.5/5)² = 0.25, so the demerit is 0.75.
			if (Math.abs(endDg) > endDgLimit) {
				demerit6 = 1;
			} else if ((endDg + 4) >= 0) {
				demerit6 = 0;
			} else {//4 is a mid dimer3end dg value
				demerit6 = (float) (1 -
				        Math.pow(((Math.abs(endDg) - optPrimerParams.get3EndDGlimit()) /
				        (optPrimerParams.get3EndDGlimit() - 4)), 2));
			}

     		float tempTotaldemerit = 0;
      		tempTotaldemerit = itsPosDemerit
     			+ demerit1               //poly-run rule
     			+ demerit2               //GCClamp rule
     			+ demerit3               //secondary structure rule
     			+ demerit3a
     			+ demerit4               //primer dimerization rule
     			+ demerit4a              //3' end dimerization rule
     			+ demerit5               //demerits due to too high Tm or too low Ta
     			+ itsTaDemerit
     			+ demerit6               //demerit due to 3' terminal dg not in range
     			+ 0;

    		// The Primer is stored in the primers slot for its strand, and the raw total is also
    		// returned.
    		if (SenseFlag) {
    			buildSensePrimer(tempTotaldemerit, optTm, bhg, bdg, endDg, gcClamp);
			} else {
				buildAntiSensePrimer(tempTotaldemerit, optTm, bhg, bdg, endDg, gcClamp);
			}
			return tempTotaldemerit;

		} catch(Exception e) {
			e.printStackTrace();
			return 100;
		 }
	}

	/**
	  * Builds the sense primer from its computed scores
	  */
	protected void  buildSensePrimer(float demerit, float optTm, BondsDGInfo bhg, BondsDGInfo bdg,
	        float endDg, int gcClamp) {

	 	String primer00 = primerSeqs[0];
		 Primer senseLeft = new Primer();
		 float itsTaOpt = 0;

    try
		{
			// The +1 turns the zero-based sense start into a one-based position. The antisense
			// start needs no +1, because the exclusive end it holds already equals the one-based
			// position of its 5' base.
			senseLeft.setStartPos(itsSenseStartPos + 1);
            senseLeft.setBases(primerSeqs[0]);
            senseLeft.setLength(senseLength);
			senseLeft.setRunLength(calcRuns(new StringBuffer(primer00)));
			senseLeft.setTm(oneDecimalFormat.parse((oneDecimalFormat.format(optTm))).floatValue());
			senseLeft.setGCPer(oneDecimalFormat.parse(
			        oneDecimalFormat.format(gcPercent(primer00))).floatValue());
			senseLeft.setDemerit(demerit);
			// Rating = 100 × (1 − √(demerit/limit)). For example, demerit 0.49 with limit 4 gives
			// 100 × (1 − 0.35) = 65.0. The raw demerit was stored just before.
			demerit = (float) (100.0 * (1.0 - Math.sqrt(demerit / itsSenseDemeritLim)));
			senseLeft.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(demerit)).floatValue());
			senseLeft.setDimerDgIntr(oneDecimalFormat.parse(
			        oneDecimalFormat.format(bdg.itsDgValueInternal)).floatValue());
			senseLeft.setDimerBondIntr(bdg.itsBondValueInternal);
			senseLeft.setDimerDg3End(oneDecimalFormat.parse(
			        oneDecimalFormat.format(bdg.itsDgValue3End)).floatValue());
			senseLeft.setDimerBond3End(bdg.itsBondValue3End);
			senseLeft.setHPDgIntr(oneDecimalFormat.parse(
			        oneDecimalFormat.format(bhg.itsDgValueInternal)).floatValue());
			senseLeft.setHPBondIntr(bhg.itsBondValueInternal);
			senseLeft.setHPDg3End(oneDecimalFormat.parse(
			        oneDecimalFormat.format(bhg.itsDgValue3End)).floatValue());
			senseLeft.setHPBond3End(bhg.itsBondValue3End);
			senseLeft.setGCClamp(gcClamp);
			senseLeft.set3EndDg(oneDecimalFormat.parse(oneDecimalFormat.format(endDg)).floatValue());
	    } catch (Exception e) {
			e.printStackTrace();
		}

		primers[0] = senseLeft;
	}

	 protected void  buildAntiSensePrimer(float demerit, float optTm, BondsDGInfo bhg, BondsDGInfo bdg,
	         float endDg, int gcClamp) {
			float itsTaOpt = 0;

		 	Primer antisenseLeft = new Primer();
			String primer01 = primerSeqs[1];
        try
		{
		 	antisenseLeft.setStartPos(itsAntiSenseStartPos);
			antisenseLeft.setLength(antiSenseLength);
			antisenseLeft.setBases(primerSeqs[1]);
			antisenseLeft.setRunLength(calcRuns(new StringBuffer(primer01)));
			antisenseLeft.setTm(oneDecimalFormat.parse(
			        oneDecimalFormat.format(optTm)).floatValue());
			antisenseLeft.setGCPer(oneDecimalFormat.parse(
			        oneDecimalFormat.format(gcPercent(primer01))).floatValue());
			antisenseLeft.setDemerit(demerit);
			// Same rating formula as for the sense primer, using the antisense limit.
			demerit = (float) (100.0 * (1.0 - Math.sqrt(demerit / itsAntiSenseDemeritLim)));
			antisenseLeft.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(demerit)).floatValue());
			antisenseLeft.setDimerDgIntr(oneDecimalFormat.parse
			        (oneDecimalFormat.
			        format(bdg.itsDgValueInternal)).floatValue());
			antisenseLeft.setDimerBondIntr(bdg.itsBondValueInternal);
			antisenseLeft.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.
			        format(bdg.itsDgValue3End)).floatValue());
			antisenseLeft.setDimerBond3End(bdg.itsBondValue3End);
			antisenseLeft.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.
			        format(bhg.itsDgValueInternal)).floatValue());
	        antisenseLeft.setHPBondIntr(bhg.itsBondValueInternal);
			antisenseLeft.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.
			        format(bhg.itsDgValue3End)).floatValue());
			antisenseLeft.setHPBond3End(bhg.itsBondValue3End);
			antisenseLeft.setGCClamp(gcClamp);
			antisenseLeft.set3EndDg(oneDecimalFormat.parse(
			        oneDecimalFormat.format(endDg)).floatValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Stored even if the try block failed part way.
        primers[1] = antisenseLeft;
	}

	/**
	 * This counts the number of gc's in the last three bases of the end
	 * @param seqString
	 */
	 public int countGCClamp(String seqString){
		// Counts consecutive uppercase G or C bases back from the 3' end, stopping at the first
		// other base and checking at most three. "ATGC" gives 2. A sequence of fewer than three
		// bases that is all G/C indexes below zero and throws.
		int i = seqString.length() - 1;
		char c;
		int clamp = 3;
		int gcNum = 0;
		for(int k=i; k > i - clamp; k--){
			c = seqString.charAt(k);
			if((c != 'C') && (c != 'G')){
				break;
			}
			gcNum++;
		}
		return gcNum;
	}

    /**
     * Counts only uppercase N. It is used for the product's ambiguity term.
     */
    public int countAmbiguousBases(String dnaString) {
	    int n = 0;

	    for (int i = 0; i < dnaString.length(); i++) {
            if (dnaString.charAt(i) == 'N') n++;
        }

        return n;
    }

    /**
     * Walks the groups in order and tests every pair against each group. A group is kept only if
     * at least one pair passes. Work stops once foundProbePairs holds alternateOligoCount+1
     * groups. An exception, for example a probe number not in probesList making pA null, ends the
     * whole loop through the outer catch.
     */
    public List selectProbesFromGroups(List pairsList, List groupsList, List probesList) {
        int candGroupNum = 0;
        candidatePairs = new ArrayList();
        orderedResults = new ArrayList();
        List primerProbeList = new ArrayList();
        int alternateOligoCount = probeParams.getAlternateOligoCount();

        try {
            for (int i=0; i<groupsList.size(); i++) {
                // foundProbePairs is not cleared here, so groups already chosen in earlier calls
                // count toward this limit.
                if (foundProbePairs.size() >= alternateOligoCount+1) {
                    break;
                }
                FRETProbeGroup probeGroup = (FRETProbeGroup)groupsList.get(i);
                List groupCandPrimers = new ArrayList();
                List listOfProbeNos = probeGroup.getProbeNumsLis();
                // The second probe number becomes pA and the first becomes pB. They are then
                // swapped so that pA is the type-1 probe.
                FRETProbe pA = findProbeByNo(probesList, (Integer)listOfProbeNos.get(1));
                FRETProbe pB = findProbeByNo(probesList, (Integer)listOfProbeNos.get(0));
                // make pA the probe of type 1
                if (pA.getProbeType() != 1) {
                    FRETProbe tmpProbe = pA;
                    pA = pB;
                    pB = tmpProbe;
                }

                for (int k=0; k<pairsList.size(); k++) {
                    // Works on a new PrimerPair built from the listed pair, and the demerit and
                    // rating changes below are applied to it.
                    PrimerPair pair1 = new PrimerPair((PrimerPair)pairsList.get(k));
                    Primer leftPrimer = pair1.getSensePrimer();
                    Primer rightPrimer = pair1.getAntiSensePrimer();

                    // Make sure that probes do not overlap with primers
                    int startA = pA.getstartPos()-1;
                    int endB = pB.getstartPos()+pB.getLength()-1;
                    int primLeftEnd = leftPrimer.getstartPos()+leftPrimer.getLength()-1;
                    int primRightStart = rightPrimer.getstartPos()-rightPrimer.getLength();

                    // Type-0 groups need probe A to start more than 10 positions after the sense
                    // primer's end, and probe B to end before the antisense region. With
                    // primLeftEnd 70, startA must exceed 80. Type-1 groups measure the probe ends
                    // from startPos minus length, and they put the 10-base gap between probe A and
                    // the antisense primer.
                    if (probeGroup.getType() == 0) {
                        if (primLeftEnd+10>=startA || endB+1>=primRightStart)  {
                            itsFailedPos++;
                            continue;
                        }
                    } else {
                        int startB = pB.getstartPos()-pB.getLength()-1;
                        int endA = pA.getstartPos()-1;
                        if (primLeftEnd+1>=startB || endA+10>=primRightStart)  {
                            itsFailedPos++;
                            continue;
                        }
                    }

                    // Pairs pass in three stages: a spacing demerit below 1, then the Tm window,
                    // then cross-dimer energy. Each failure raises its own inherited counter.
                    float probeSpacingScore = calcProbeSpacingDemerit(pA, pB, pair1);
                    if (probeSpacingScore < 1) {
                        try {
                            float newPairDemerit = pair1.getPairDemerit();
                            newPairDemerit += probeSpacingScore;
                            // Rescales with the current demeritScale, so the spacing penalty
                            // lowers the displayed rating.
                            float newPairRating = (float) (100.0 *
                            (1.0 - Math.sqrt(newPairDemerit / demeritScale)));
                            pair1.setPairDemerit(newPairDemerit);
                            pair1.setPairRating(oneDecimalFormat.parse
                            (oneDecimalFormat.format(newPairRating)).floatValue());
                            pair1.setStatus(SequenceUtils.getSearchStatus(pair1.getPairRating()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        boolean isTmInRange = isTmInRange(pA, pB, pair1);
                        if (isTmInRange) {
                            boolean passedCrossDimer = checkComplementarity(pair1,pA,pB);
                            if (passedCrossDimer) {
                                // The number is the pair's future index in candidatePairs, because
                                // the group's pairs are appended there in order once the group
                                // loop ends.
                                pair1.setPrimerPairNo(candidatePairs.size()+groupCandPrimers.size());
                                groupCandPrimers.add(pair1);
                            } else   {
                                crossDimerFailCount++;
                            }
                        } else {
                            tmFailCount++;
                        }
                    } else {
                        itsFailedPos++;
                    }
                }

                if (groupCandPrimers.size() > 0) {
                    List primerNosList = new ArrayList();
                    for (int k =0; k<groupCandPrimers.size(); k++) {
                        PrimerPair bPrimer = (PrimerPair)groupCandPrimers.get(k);
                        primerNosList.add(new Integer(bPrimer.getPrimerPairNo()));
                        candidatePairs.add(bPrimer);
                    }

                    probeGroup.setNumber(candGroupNum);
                    probeGroup.setPPairNumsList(primerNosList);
                    orderedResults.add(primerNosList);
                    // The first accepted pair becomes the group's selected pair, and
                    // orderedResults receives this group's list of pair numbers.
                    probeGroup.setSelectedPrimerNo(Integer.parseInt(primerNosList.get(0).toString()));
                    foundProbePairs.add(probeGroup);

                    // Each probe is listed once, pB before pA, for the returned probe list.
                    if (primerProbeList.contains(pB) == false) {
                        primerProbeList.add(pB);
                    }
                    if (primerProbeList.contains(pA) == false) {
                        primerProbeList.add(pA);
                    }
                    this.itsSearchPrgModel.updateCurrentValue(searchProgressStep);
                    candGroupNum++;
                }
            }	// for groups

            if (foundProbePairs.size() != 0)
                ((FRETProbeGroup)foundProbePairs.get(0)).setChecked(1); // set best group as checked
            }	// try

        catch (Exception e) {
            e.printStackTrace();
        }

        return primerProbeList;
    }	// selectProbesFromGroups

    /**
     * Loops pairs first and groups second. Each pair may join at most alternateOligoCount+1
     * groups, and a group collects pair numbers across all pairs. orderedResults holds single pair
     * numbers here, not lists. Progress advances once per pair.
     */
    public List selectProbesAlternate(List pairsList, List groupsList, List probesList) {
        int candGroupNum = 0;
        candidatePairs = new ArrayList();
        orderedResults = new ArrayList();
        List primerProbeList = new ArrayList();
        int alternateOligoCount = probeParams.getAlternateOligoCount();

        try {
            for (int i = 0; i < pairsList.size(); i++) {
                List groupCandPrimers = new ArrayList();
                int alternateGroupCount = 0;
                for (int j = 0; j< groupsList.size(); j++) {
                    if (groupCandPrimers.size() >= alternateOligoCount+1) {
                        break;
                    }
                    FRETProbeGroup probeGroup = (FRETProbeGroup)groupsList.get(j);
                    List listOfProbeNos = probeGroup.getProbeNumsLis();
                    FRETProbe pA = findProbeByNo(probesList, (Integer)listOfProbeNos.get(1));
                    FRETProbe pB = findProbeByNo(probesList, (Integer)listOfProbeNos.get(0));
                    // make pA the probe of type 1
                    if (pA.getProbeType() != 1)  {
                        FRETProbe tmpProbe = pA;
                        pA = pB;
                        pB = tmpProbe;
                    }
                    // A new PrimerPair is built for every pair and group combination, so the
                    // spacing demerit from one group is not carried into the next.
                    PrimerPair pair1 = new PrimerPair((PrimerPair)pairsList.get(i));
                    Primer leftPrimer = pair1.getSensePrimer();
                    Primer rightPrimer = pair1.getAntiSensePrimer();

                    // Make sure that probes do not overlap with primers
                    int startA = pA.getstartPos()-1;
                    int endB = pB.getstartPos()+pB.getLength()-1;
                    int primLeftEnd = leftPrimer.getstartPos()+leftPrimer.getLength()-1;
                    int primRightStart = rightPrimer.getstartPos()-rightPrimer.getLength();

                    if (probeGroup.getType() == 0) {
                        if (primLeftEnd+10>=startA || endB+1>=primRightStart)  {
                            itsFailedPos++;
                            continue;
                        }
                    } else {
                        // For type-1 groups this variant reuses startA and endB but swaps the
                        // gaps: 1 base after the sense primer and 10 before the antisense region.
                        if (primLeftEnd+1>=startA || endB+10>=primRightStart)  {
                            itsFailedPos++;
                            continue;
                        }
                    }

                    float probeSpacingScore = calcProbeSpacingDemerit(pA, pB, pair1);
                    if (probeSpacingScore < 1) {
                        try {
                            float newPairDemerit = pair1.getPairDemerit();
                            newPairDemerit += probeSpacingScore;
                            float newPairRating = (float) (100.0 *
                                    (1.0 - Math.sqrt(newPairDemerit / demeritScale)));
                            pair1.setPairDemerit(newPairDemerit);
                            pair1.setPairRating(oneDecimalFormat.parse
                            (oneDecimalFormat.format(newPairRating)).floatValue());
                            pair1.setStatus(SequenceUtils.getSearchStatus(pair1.getPairRating()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        boolean isTmInRange = isTmInRange(pA, pB, pair1);
                        if (isTmInRange) {
                            boolean passedCrossDimer = checkComplementarity(pair1,pA,pB);
                            if (passedCrossDimer) {
                                // The number equals the pair's index in candidatePairs.
                                pair1.setPrimerPairNo(candidatePairs.size());
                                candidatePairs.add(pair1);
                                // The first time a group is seen, it is numbered by the current
                                // foundProbePairs size and its pair list is reset. Later pairs
                                // then append to that list, while the selected pair stays the
                                // first one.
                                if (foundProbePairs.contains(probeGroup) == false)  {
                                    probeGroup.setNumber(foundProbePairs.size());
                                    probeGroup.setPPairNumsList(new ArrayList());
                                }
                                probeGroup.getPPairNumsList().add(new Integer(pair1.getPrimerPairNo()));
                                probeGroup.setSelectedPrimerNo(Integer.parseInt(probeGroup.getPPairNumsList().get(0).toString()));
                                orderedResults.add(new Integer(pair1.getPrimerPairNo()));
                                groupCandPrimers.add(probeGroup);

                                if (foundProbePairs.contains(probeGroup) == false)  {
                                    foundProbePairs.add(probeGroup);
                                }
                                if (primerProbeList.contains(pB) == false) {
                                    primerProbeList.add(pB);
                                }
                                if (primerProbeList.contains(pA) == false) {
                                    primerProbeList.add(pA);
                                }
                            } else  {
                                crossDimerFailCount++;
                            }
                        }	else  {
                            tmFailCount++;
                        }
                    } else  {
                        itsFailedPos++;
                    }
                }	// for probe groups
                this.itsSearchPrgModel.updateCurrentValue(searchProgressStep);
            }	// for primers
            if (foundProbePairs.size() != 0) {
                ((FRETProbeGroup)foundProbePairs.get(0)).setChecked(1); // set best group as checked
            }
        }	// try

        catch (Exception e) {
            e.printStackTrace();
        }

        return primerProbeList;
    }	// selectProbesAlternate

    public List genResultData() {
        return candidatePairs;
    }

    /**
     * Measures how far a probe centre sits from the product centre, on the side set by pA's type.
     * A negative distance returns 99.9, which fails the below-1 test in both selectors. Otherwise
     * the result is (spacingWeight × distance)². For example, weight 0.05 with distance 10 gives
     * 0.25 and passes, while distance 20 gives 1.0 and fails.
     */
    private float calcProbeSpacingDemerit(FRETProbe pA, FRETProbe pB, PrimerPair pair1) {
        int probeProximity = 0;
        Primer leftPrimer = pair1.getSensePrimer();
        Primer rightPrimer = pair1.getAntiSensePrimer();
        // Integer halving, so an odd product length rounds the centre down.
        int primersCenter = leftPrimer.getstartPos()+pair1.getProdLength()/2;

        if (pA.getType() == 0) {
            probeProximity = (pA.getstartPos()+pA.getLength()/2)-
                    primersCenter;
            if (probeProximity < 0) return 99.9f;
        } else {
            // Adds one for an odd-length pB, so its centre rounds up.
            int centerModifier = pB.getLength()%2;
            probeProximity = primersCenter-
                    (pB.getstartPos()+pB.getLength()/2+centerModifier);
            if (probeProximity < 0) return 99.9f;
        }

        float probeSpacingDemerit = spacingWeight * probeProximity;

        return (probeSpacingDemerit)*(probeSpacingDemerit);
    }

    /**
     * Linear search returning the first probe whose number matches, or null when none does.
     */
    FRETProbe findProbeByNo(List list, Integer probeNo) {
        FRETProbe lProbe;
        for (int i=0; i<list.size(); i++) {
            lProbe = (FRETProbe)list.get(i);
            if (probeNo.intValue() == lProbe.getProbeNo())
                return lProbe;
        }

        return null;
    }

    private boolean isTmInRange(FRETProbe pA, FRETProbe pB, PrimerPair pair1) {
        float primerATm = pair1.getSensePrimer().getTm();
        float primerBTm = pair1.getAntiSensePrimer().getTm();
        float minProbeTm = pA.getTm();
        float maxProbeTm = pB.getTm();
        if (minProbeTm > maxProbeTm) {
            float tmpTm = minProbeTm;
            minProbeTm = maxProbeTm;
            maxProbeTm = tmpTm;
        }
        // The window runs from the lower probe Tm minus the offset and tolerance up to the higher
        // probe Tm minus the offset plus tolerance. For probes at 65 and 68 with offset 5 and
        // tolerance 2, the window is [58, 65]. Both primer Tms must fall inside it, bounds
        // included.
        float min_Tm = minProbeTm-probeParams.getAddFRETProbeTm()-probeParams.getAddFRETProbeTmTol();
        float max_Tm = maxProbeTm-probeParams.getAddFRETProbeTm()+probeParams.getAddFRETProbeTmTol();
        // If both primer Tm's are in range
        if (primerATm>=min_Tm && primerATm<=max_Tm && primerBTm>=min_Tm && primerBTm<=max_Tm) {
            return true;
        } else  {
            return false;
        }
    }

    /**
     * Callers pass pA as redProbe and pB as greenProbe. Every primer-probe combination, four in
     * all, must have a minimum scanned ΔG at or above minCrossDimerDg.
     */
    private boolean checkComplementarity(PrimerPair pair0, FRETProbe redProbe, FRETProbe greenProbe) {
        boolean passedCrossDimer = false;
        Primer leftPrimer = pair0.getSensePrimer();
        Primer rightPrimer = pair0.getAntiSensePrimer();
        float dg1 = scanMinEnergy(leftPrimer.getBases(), redProbe.getBases());
        float dg2 = scanMinEnergy(rightPrimer.getBases(), redProbe.getBases());
        float dg3 = scanMinEnergy(leftPrimer.getBases(), greenProbe.getBases());
        float dg4 = scanMinEnergy(rightPrimer.getBases(), greenProbe.getBases());
        if (dg1 >= minCrossDimerDg && dg2 >= minCrossDimerDg && dg3 >= minCrossDimerDg && dg4 >= minCrossDimerDg)
            passedCrossDimer = true;

        return passedCrossDimer;
    }
}
