/*
 * Searches a nucleotide sequence for pairs of sense and anti-sense PCR primers and ranks them by a
 * summed demerit score. The constructors turn the primer parameters into weights, demerit limits
 * and a search mode. search() trims the sequence to a window for that mode and precomputes
 * per-position tables in the superclass. It then scores every start position and length on each
 * strand, keeps the best few per strand and combines them into ranked pairs. Each test squares a
 * weighted deviation and rejects the candidate at 1 or more, counting the failure for the "No ...
 * found" messages; genResultData() must run after search() because it reads the pair table that
 * search() fills.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.analysis.OligoAnalysis;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.control.SecondaryStructureScorer;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PrimerPairSearch extends OligoAnalysis {

	protected static final int progressInterval = 100;

	/**
	 * Default scorer built from an empty template structure with 10 as its second argument. The
	 * constructors that take a template replace it using the parameters' minimum primer length,
	 * while the constructor without one keeps this default.
	 */
	protected SecondaryStructureScorer structControl = new SecondaryStructureScorer(
			new TemplateStruct(), 10);

	/**
	 * Counts sense and anti-sense candidates rejected because the structure scorer returned 1 or
	 * more; genSearchErrStr reports it.
	 */
	protected int failedSecStruct;
	/**
	 * Counts pairs whose averaged structure noise reached 1 in buildPairs.
	 */
	protected int failedStructPenalty = 0;

	/**
	 * Cleared by zeroTheFailureCount and listed in the pair failure message of select().
	 */
	protected int failedSnpRegion = 0;

	private PrimerParameters parameters;
	/**
	 * Holds whatever the caller sets; genResultData builds and returns its own list and does not
	 * write here.
	 */
	protected List results = new ArrayList();

	public List getResults() {
		return this.results;
	}

	public void setResults(List results) {
		this.results = results;
	}

	protected int optimalProdLen;

	protected int minProductLen;
	protected int maxProductLen;

	protected int minOutputs = 1;

	protected boolean optimizeTm;

	protected float idealTa = 0.0F;
	protected float taOpt = 0.0F;

	protected float demeritScale;
	/**
	 * Collects every PrimerPair that genResultData creates; unlike the list that method returns,
	 * entries here accumulate over repeated calls.
	 */
	protected List pairResults = new ArrayList(itsMaxOutputPairs);

	/**
	 * Counts oligos on either strand rejected by the 3'-end dG test; cleared by
	 * zeroTheFailureCount.
	 */
	protected int failed3EndDG = 0;

	/**
	 * This and the counters below are incremented in buildPairs when a sense/anti-sense
	 * combination fails a pair test, and select() sums them when no pair survives.
	 */
	protected int failedTmMismatch = 0;

	protected int failedCrossDimer = 0;

	protected int failedHighTaOpt = 0;

	protected int failedLowTaOpt = 0;

	protected int failedProdLen = 0;

	protected int failedAmbiguous = 0;

	/**
	 * Sorted ascending by demerit, with one extra slot past itsMaxOutputPairs used as overflow
	 * during insertion; only the first itsNumOutputPairs entries are results.
	 */
	protected TPrimerPair[] pairCandidates;

	/**
	 * Best sense oligos sorted by demerit, built in selectCandidates; the last element is overflow
	 * and is never paired.
	 */
	protected TPrimer[] senseCandidates;

	protected TPrimer[] antiSenseCandidates;

	/**
	 * Stores the parameters and derives every weight and limit from them before any search runs;
	 * the structure scorer is rebuilt from potTempStruct and the minimum primer length.
	 */
	public PrimerPairSearch(String seq, Snp snp,
			SearchProgressModel pgrModModel, PrimerParameters p,
			ReactionConditions rc, SelectedSeqInfo ssi,
			AvoidRegions avoidRegions, TemplateStruct potTempStruct) {

		super(seq, snp, pgrModModel, p, rc, ssi, avoidRegions);

		this.parameters = p;
		loadParameters();
		this.structControl = new SecondaryStructureScorer(potTempStruct,
				p.getMinLength());
	}

	/**
	 * Same as the previous constructor, with the offset passed on to the superclass.
	 */
	public PrimerPairSearch(String seq, Snp snp,
			SearchProgressModel pgrModModel, PrimerParameters p,
			ReactionConditions rc, SelectedSeqInfo ssi,
			AvoidRegions avoidRegions, TemplateStruct potTempStruct, int offset) {

		super(seq, snp, pgrModModel, p, rc, ssi, avoidRegions, offset);

		this.parameters = p;
		loadParameters();
		this.structControl = new SecondaryStructureScorer(potTempStruct,
				p.getMinLength());
	}

	/**
	 * Uses fresh HomologyAvoidRegions and keeps the default structure scorer built at field
	 * initialisation.
	 */
	public PrimerPairSearch(String seq, Snp snp,
			SearchProgressModel pgrModModel, PrimerParameters p,
			ReactionConditions rc, SelectedSeqInfo ssi) {

		super(seq, snp, pgrModModel, p, rc, ssi, new HomologyAvoidRegions());

		this.parameters = p;
		loadParameters();
	}

	/**
	 * Takes the sequence after the selection info; loadParameters does not read the scorer, so
	 * setting it first has no effect on the loaded values.
	 */
	public PrimerPairSearch(SearchProgressModel pgrModModel, PrimerParameters p,
			ReactionConditions rc, SelectedSeqInfo selectedSeqInfo,
			String currentSeq, AvoidRegions avoidRegions,
			TemplateStruct potTempStruct) {

		super(pgrModModel, p, rc, selectedSeqInfo, currentSeq, avoidRegions);

		this.parameters = p;
		this.structControl = new SecondaryStructureScorer(potTempStruct,
				p.getMinLength());
		loadParameters();
	}

	/**
	 * Converts tolerances into weights of the form 0.999 / tolerance, so a deviation exactly equal
	 * to its tolerance weighs 0.999, squares to about 0.998 and still passes the below-1 tests in
	 * the evaluate methods. For example a Tm tolerance of 5 gives a weight of 0.1998: a 5.0 degree
	 * deviation passes while 5.01 fails. It also fixes the search mode and the per-strand demerit
	 * limits that later decide which scored oligos become candidates.
	 */
	private void loadParameters() {

		// One best pair plus the requested alternates; an alternate count of 2 keeps 3 pairs.
		this.itsMaxOutputPairs = (this.parameters.getAlternateOligoCount() + 1);

		this.itsMaxBasesFromEnd = this.parameters.getMaxBasesFromEnd();

		this.optimizeTm = this.parameters.getOptimizeTm();

		this.idealTa = this.parameters.getIdealTa();

		// In evaluateSense and evaluateAntiSense the Ta deviation is halved before squaring, so
		// there the Ta tolerance is effectively doubled; buildPairs applies this weight without
		// halving.
		this.itsTmWt = (0.999F / this.parameters.getTmTolerance());
		this.itsTaWt = (0.999F / this.parameters.getTaTolrence());

		this.itsCrossDimerIntrWt = (0.999F / this.parameters
				.getCrossDimerInternalDG());

		this.itsCrossDimer3EndWt = (0.999F / this.parameters
				.getCrossDimer3EndDG());

		// Base divisor for pair ratings; buildPairs later adds one more when Tm is not optimised
		// and then both strand limits.
		this.demeritScale = 4.0F;

		if (this.parameters.isAvoidTemplateStruct()) {
			this.demeritScale += 1.0F;
		}

		// A sense oligo starting itsMaxBasesFromEnd bases in gets 0.999 squared and passes, one
		// base further fails; with 50 bases, a start at 51 gives about 1.04.
		this.itsPosWt = (0.999F / this.itsMaxBasesFromEnd);

		this.minProductLen = this.parameters.getMinProductLen();
		this.maxProductLen = this.parameters.getMaxProductLen();

		// Reversed product-length bounds are swapped rather than rejected: 300 and 100 become 100
		// and 300.
		if (this.minProductLen > this.maxProductLen) {
			int temp = this.minProductLen;
			this.minProductLen = this.maxProductLen;
			this.maxProductLen = temp;
		}

		// Midpoint used as the product length for per-oligo product Tm: 100 and 300 give 200, and
		// integer division turns 100 and 301 into 200 as well.
		this.optimalProdLen = ((this.minProductLen + this.maxProductLen) / 2);

		this.itsSeqSnpLocation = this.itsSnp.getSNPLocation();

		// Integer.MAX_VALUE marks a sequence with no SNP; only then does the user's search
		// location apply, with location 4 mapped to 2. With a SNP the search always runs in mode
		// 2, around the SNP.
		if (this.itsSeqSnpLocation == Integer.MAX_VALUE) {

			this.itsOligoSearchLocation = this.parameters.getSearchLocation();
			if (this.itsOligoSearchLocation == 4)
				this.itsOligoSearchLocation = 2;

		} else {
			this.itsOligoSearchLocation = 2;
		}

		// A strand's limit is 9 in the modes where that strand gets a distance-from-end position
		// demerit (sense in 1 and 6, anti-sense in 0 and 6) and 8 otherwise, leaving room for that
		// extra term. Modes 3 and 4 set no limits here.
		switch (this.itsOligoSearchLocation) {
		case 0:
			this.itsSenseDemeritLim = 8.0F;
			this.itsAntiSenseDemeritLim = 9.0F;
			break;
		case 1:
			this.itsSenseDemeritLim = 9.0F;
			this.itsAntiSenseDemeritLim = 8.0F;
			break;
		// In modes 2 and 5 neither evaluate method uses the distance weight, so it is zeroed.
		case 2:
		case 5:
			this.itsSenseDemeritLim = 8.0F;
			this.itsAntiSenseDemeritLim = 8.0F;
			this.itsPosWt = 0.0F;
			break;
		case 6:
			this.itsSenseDemeritLim = 9.0F;
			this.itsAntiSenseDemeritLim = 9.0F;
			break;
		case 3:
		case 4:
		}

		// Each limit grows by one when template structure is avoided, matching the extra unit
		// added to demeritScale above.
		if (this.parameters.isAvoidTemplateStruct()) {
			this.itsSenseDemeritLim += 1.0F;
			this.itsAntiSenseDemeritLim += 1.0F;
		}
	}

	/**
	 * Clears the superclass counters plus the GC-clamp, 3'-end dG and SNP-region counts used here.
	 */
	protected void zeroTheFailureCount() {

		super.zeroTheFailureCount();

		this.itsFailedGCClamp = 0;
		this.failed3EndDG = 0;
		this.failedSnpRegion = 0;
	}

	/**
	 * Must follow calculateSearchPositions, which sets the buffer lengths. Rows are indexed by
	 * absolute position in the trimmed sequence, so a buffer of end+1 rows covers positions 0 to
	 * end.
	 */
	protected void initialize() {

		// Same 0.999 / limit scaling as the other weights, read here rather than in
		// loadParameters.
		this.itsSelf3EndDimerWt = (0.999F / this.parameters
				.getSelfDimer3EndDG());
		this.its3EndHairpinWt = (0.999F / this.parameters.getHairpin3EndDG());

		this.itsSenseTaOptDemerit = new float[this.itsSenseOligoBufLen][this.itsNumOligoLengths];

		this.itsSenseDemerit = new float[this.itsSenseOligoBufLen][this.itsNumOligoLengths];

		this.itsAntiSenseTaOptDemerit = new float[this.itsAntiSenseOligoBufLen][this.itsNumOligoLengths];

		this.itsAntiSenseDemerit = new float[this.itsAntiSenseOligoBufLen][this.itsNumOligoLengths];

		this.itsTm = new float[this.itsAntiSenseOligoBufLen][this.itsNumOligoLengths];

		// Sized by the whole trimmed sequence because both strands store their 3'-end dG here
		// under their own start positions.
		this.itsOligo3EndDG = new float[this.itsSeqLen][this.itsNumOligoLengths];
	}

	/**
	 * Scores every sense start position and length between the computed bounds. evaluateSense
	 * leaves 99.9 for rejected entries and counts accepted ones in itsNumSense. If none is
	 * accepted, the error message lists the per-test rejection counts and search() skips
	 * anti-sense scoring.
	 */
	protected boolean scoreSenseOligos() {

		// GC strength must exist first because evaluateSense reads it at each oligo's 3' base.
		calculateSeqGCStrengthForSP();

		this.itsNumSense = 0;
		int end = 0;
		int j = 0;

		int i = this.itsSenseStartPos;

		for (end = this.itsSenseEndPos; i <= end; i++) {
			for (j = 0; j < this.itsNumOligoLengths; j++) {

				this.itsSenseDemerit[i][j] = evaluateSense(i, j);

			}
		}

		if (this.itsNumSense < 1) {
			setErrorMsg(formaSearchErrMsg(PrimerBundle
					.getValue("SENSE_PRIMERS"))); //$NON-NLS-1$
			return false;
		}

		return true;
	}

	/**
	 * Mirror of scoreSenseOligos for the anti-sense strand; a false return keeps select() from
	 * running.
	 */
	protected boolean scoreAntiSenseOligos() {

		calculateSeqGCStrengthForAP();

		this.itsNumAntiSense = 0;
		int end = 0;
		int j = 0;

		int i = this.itsAntiSenseStartPos;

		for (end = this.itsAntiSenseEndPos; i <= end; i++) {
			for (j = 0; j < this.itsNumOligoLengths; j++) {

				this.itsAntiSenseDemerit[i][j] = evaluateAntiSense(i, j);

			}
		}

		if (this.itsNumAntiSense < 1) {
			setErrorMsg(formaSearchErrMsg(PrimerBundle
					.getValue("ANTISENSE_PRIMERS"))); //$NON-NLS-1$
			return false;
		}

		return true;
	}

	/**
	 * Runs the whole search and returns the number of error messages, so 0 means success. Each
	 * step depends on tables from the one before: positions give buffer sizes, the numeric
	 * sequence and cumulative dH/dS feed Tm and dG, and runs, ambiguous bases, hairpins and dimers
	 * must exist before any oligo is scored.
	 */
	public int search() {

		// Rough progress unit of a quarter of the selected length: 1000 bases give 250, reported
		// now and again at the end, or 750 at the end when not multiplexing.
		int estimatedSearchNumber = this.itsSelectedSeqInfo.getSeqLength() / 4;
		this.itsSearchPrgModel.updateCurrentValue(estimatedSearchNumber);

		calculateSearchPositions();

		// A position error stops the search here, but progress is still reported below.
		if (this.itsNumErrorMsgs == 0) {

			initialize();

			// Avoided regions are mapped onto the trimmed sequence using its offset into the
			// original and the fragment start.
			this.itsAvoidRegions.calculateArrays(this.itsSeqLen,
					this.itsSubStringOffset + this.itsFragementStart,
					this.itsNumOligoLengths, this.itsMinLen);

			TranslateBaseToNumeric();

			this.calcCumulativeDHandDS();

			findRuns();

			setAmbiguousBaseArray();

			findAllHairpinsAndDimers();

			if (scoreSenseOligos()) {
				if (scoreAntiSenseOligos()) {
					select();
				}

			}

		}

		if (parameters.isMultiplexing()) {
			this.itsSearchPrgModel.updateCurrentValue(estimatedSearchNumber);
		} else {
			this.itsSearchPrgModel
					.updateCurrentValue(3 * estimatedSearchNumber);
		}

		// A cancelled search neither counts the sequence as processed nor adds its errors to the
		// shared progress model.
		if (this.itsSearchPrgModel.getContinueSearch()) {
			this.itsSearchPrgModel.incrementNumSeqsProcessed(1);
			this.itsSearchPrgModel.incrementNumErrorMsgs(this.itsNumErrorMsgs);
		}

		return this.itsNumErrorMsgs;
	}

	/**
	 * Picks the sequence window and strand start/end positions for the current mode, then
	 * validates them, returning at the first failure after recording its message. Mode 5 falls
	 * through into the empty cases 3 and 4. On success it sets the buffer lengths that initialize
	 * needs.
	 */
	protected int calculateSearchPositions() {

		this.itsSenseStartPos = 0;

		switch (this.itsOligoSearchLocation) {
		case 0:
			setPositionsWindow();
			break;
		case 1:
			setPositionsFromEnd();
			break;
		case 2:
			// Mode 2 without a SNP searches a length-limited prefix; with a SNP it works around
			// the SNP.
			switch (this.itsSeqSnpLocation) {
			case 2147483647:
				setPositionsMaxLength();
				break;
			default:
				setPositionsAroundSnp();

			}

			break;
		case 6:
			setPositionsFullLength();
			break;
		case 5:
			setPositionsByRange();
		case 3:
		case 4:
		}

		// An end before its start is raised to the start, so each strand keeps at least one
		// position.
		this.itsSenseEndPos = Math.max(this.itsSenseStartPos,
				this.itsSenseEndPos);

		this.itsAntiSenseEndPos = Math.max(this.itsAntiSenseStartPos,
				this.itsAntiSenseEndPos);

		if (this.itsSeqSnpLocation != Integer.MAX_VALUE) {

			// The shortest sense primer must fit before the SNP with a gap: with the SNP at 50 in
			// the trimmed sequence and a minimum length of 18, 18 > 48 is false and the check
			// passes.
			if (this.itsMinLen > this.itsSeqSnpLocation - this.itsSubStringOffset
					- 2) {
				setErrorMsg(PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP")); //$NON-NLS-1$
				return this.itsNumErrorMsgs;
			}

			// The shortest anti-sense primer must fit after the SNP: with SNP 300, offset 0,
			// minimum 18 and a 310-base sequence, 319 > 310 records the error.
			if (this.itsSeqSnpLocation - this.itsSubStringOffset + this.itsMinLen
					+ 1 > this.itsSeqLen) {
				setErrorMsg(PrimerBundle
						.getValue("MIN_ANTISENSE_PRIMER_EXCEEDS_SNP")); //$NON-NLS-1$
				return this.itsNumErrorMsgs;
			}
		}

		// Both primers must fit without overlap; a 30-base sequence fails for a minimum length of
		// 18.
		if (this.itsSeqLen < 2 * this.itsMinLen) {
			setErrorMsg(new StringBuffer().append(PrimerBundle.getValue("SEQ_LEN_SMALL1")) //$NON-NLS-1$
					.append(this.itsSeqLen)
					.append(PrimerBundle.getValue("SEQ_LEN_SMALL2")).toString()); //$NON-NLS-1$
			return this.itsNumErrorMsgs;
		}

		if (this.itsSeqLen < this.minProductLen) {

			// Reads the parameter rather than itsOligoSearchLocation because setPositionsByRange
			// has already switched the mode to 2.
			if (this.parameters.getSearchLocation() == 5) {
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
			} else {
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
			}

			return this.itsNumErrorMsgs;
		}

		this.itsNumSenseOligos = (1 + this.itsSenseEndPos - this.itsSenseStartPos);

		if (this.itsNumSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE")); //$NON-NLS-1$
			return this.itsNumErrorMsgs;
		}

		this.itsNumAntiSenseOligos = (1 + this.itsAntiSenseEndPos - this.itsAntiSenseStartPos);

		if (this.itsNumAntiSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI")); //$NON-NLS-1$
			return this.itsNumErrorMsgs;
		}

		// Rows are indexed by absolute start position, so they span 0 to the end position rather
		// than only the searched range.
		this.itsSenseOligoBufLen = (1 + this.itsSenseEndPos);
		this.itsAntiSenseOligoBufLen = (1 + this.itsAntiSenseEndPos);

		return this.itsNumErrorMsgs;
	}

	/**
	 * Uses the whole sequence: sense primers start in the first itsMaxBasesFromEnd bases and
	 * anti-sense primers end near the sequence end. With 1000 bases, 50 from each end and lengths
	 * 18 to 25, sense covers 0..50 and anti-sense 924..981. The product range becomes 2 × maxLen
	 * up to the full length, but optimalProdLen keeps its loaded value.
	 */
	protected void setPositionsFullLength() {
		this.itsBaseSeq = this.itsOrigSeq;
		this.itsSubStringOffset = 0;
		this.itsSeqLen = this.itsBaseSeq.length();

		this.itsSenseEndPos = Math.min(this.itsMaxBasesFromEnd, this.itsSeqLen
				- (1 + this.itsMaxLen));
		this.itsSenseEndPos = Math.max(0, this.itsSenseEndPos);

		this.itsAntiSenseStartPos = Math.max(0, this.itsSeqLen
				- (1 + this.itsMaxBasesFromEnd + this.itsMaxLen));
		this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen
				- (1 + this.itsMinLen));

		this.minProductLen = (2 * this.itsMaxLen);

		this.maxProductLen = this.itsSeqLen;
	}

	/**
	 * Searches at most MAX_LENGTH_RANGE bases from the start, a number parsed from the resource
	 * bundle, so a non-numeric value throws NumberFormatException. With 1000 bases, a 100-base
	 * minimum product and lengths 18 to 25, sense covers 0..899 and anti-sense 75..982.
	 */
	protected void setPositionsMaxLength() {

		int maxRange = Integer.parseInt(GeneralBundle
				.getValue("MAX_LENGTH_RANGE"));

		if (this.itsOrigSeq.length() > maxRange) {
			this.itsBaseSeq = this.itsOrigSeq.substring(0, maxRange);
		} else {
			this.itsBaseSeq = this.itsOrigSeq;
		}

		this.itsSubStringOffset = 0;
		this.itsSeqLen = this.itsBaseSeq.length();

		this.itsSenseEndPos = Math.max(0, this.itsSeqLen
				- (1 + this.minProductLen));

		this.itsAntiSenseStartPos = Math.max(this.itsMinLen,
				this.minProductLen - this.itsMaxLen);

		this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen
				- this.itsMinLen);
	}

	/**
	 * Trims the sequence to the span from which a product of at most maxProductLen can cover the
	 * SNP, working in 1-based positions. Sense primers go before the SNP and anti-sense primers
	 * after it.
	 */
	protected void setPositionsAroundSnp() {
		int amplStart = 0;
		int pcrCorrection = 0;

		// 1-based window start, never below 1: SNP 500, maximum product 300 and lengths 18 to 25
		// give 500 - 299 - 24 + 19 = 196.
		amplStart = Math.max(this.itsSeqSnpLocation
				- (this.maxProductLen - 1) - (this.itsMaxLen - 1)
				+ (this.itsMinLen + 1), 1);

		// The window end is capped at the sequence end: min(500 + 299 - 19, 1000) = 780, so the
		// length is 780 - 196 + 1 = 585.
		this.itsSeqLen = (Math.min(this.itsSeqSnpLocation
				+ (this.maxProductLen - 1) - (this.itsMinLen + 1),
				this.itsOrigSeq.length()) - amplStart + 1);

		// Only a shorter window is cut out; its offset (195 in the example) converts SNP positions
		// into indices of the trimmed sequence.
		if (this.itsSeqLen < this.itsOrigSeq.length()) {
			this.itsBaseSeq = this.itsOrigSeq.substring(amplStart - 1, amplStart - 1 + this.itsSeqLen);

			this.itsSubStringOffset = (amplStart - 1);
		} else {
			this.itsBaseSeq = this.itsOrigSeq;
			this.itsSeqLen = this.itsOrigSeq.length();
			this.itsSubStringOffset = 0;
		}

		this.itsSenseStartPos = 0;
		// Last sense start at which a minimum-length primer ends two bases before the SNP: 500 - 1
		// - 195 - 18 - 1 = 285. evaluateSense penalises longer primers that cross that limit.
		this.itsSenseEndPos = (this.itsSeqSnpLocation - 1
				- this.itsSubStringOffset - this.itsMinLen - 1);
		// Anti-sense starts just past the SNP (500 - 195 + 1 = 306) and ends where a
		// minimum-length primer still fits (585 - 17 - 1 = 567).
		this.itsAntiSenseStartPos = (this.itsSeqSnpLocation
				- this.itsSubStringOffset + 1);
		this.itsAntiSenseEndPos = (this.itsSeqLen - (this.itsMinLen - 1) - 1
				+ pcrCorrection);
	}

	/**
	 * Keeps sense primers within the first itsMaxBasesFromEnd bases, after capping that field at
	 * MAX_LENGTH_RANGE.
	 */
	protected void setPositionsFromEnd() {
		int maxRange = Integer.parseInt(GeneralBundle
				.getValue("MAX_LENGTH_RANGE"));

		if (this.itsMaxBasesFromEnd > maxRange) {
			this.itsMaxBasesFromEnd = maxRange;
		}

		this.itsSubStringOffset = 0;
		// Only the bases a product can reach are kept: 50 + 300 + 18 = 368, and the substring
		// below takes one more, 369.
		this.itsSeqLen = (this.itsMaxBasesFromEnd + this.maxProductLen + this.itsMinLen);

		if (this.itsSeqLen < this.itsOrigSeq.length()) {
			this.itsBaseSeq = this.itsOrigSeq.substring(0, this.itsSeqLen + 1);
		} else {
			this.itsBaseSeq = this.itsOrigSeq;
		}

		this.itsSeqLen = this.itsBaseSeq.length();

		// Sense ends at index 49 for 50 bases, or earlier if no minimum product fits after that
		// point.
		this.itsSenseEndPos = Math.min(this.itsMaxBasesFromEnd - 1,
				this.itsSeqLen - (1 + this.minProductLen));
		this.itsSenseEndPos = Math.max(0, this.itsSenseEndPos);

		// Anti-sense begins where a maximum-length primer closes a minimum product: 100 - 25 = 75.
		this.itsAntiSenseStartPos = Math.max(0, this.minProductLen
				- this.itsMaxLen);
		this.itsAntiSenseStartPos = Math.min(this.itsAntiSenseStartPos,
				this.itsSeqLen - (1 + this.itsMaxLen));

		// Anti-sense ends where the longest product from the last sense start ends: 50 + 300 - 19
		// = 331, capped at 369 - 19 = 350.
		this.itsAntiSenseEndPos = (this.itsMaxBasesFromEnd + this.maxProductLen - (1 + this.itsMinLen));

		this.itsAntiSenseEndPos = Math.min(this.itsAntiSenseEndPos,
				this.itsSeqLen - (1 + this.itsMinLen));
	}

	/**
	 * Searches only the 3' end of the sequence: keeps the last minLen + maxBasesFromEnd +
	 * maxProductLen bases and lets anti-sense primers end within itsMaxBasesFromEnd of the end.
	 * With 1000 bases, 18 + 50 + 300 = 368 are kept at offset 632. For lengths 18 to 25 and a
	 * 100-base minimum product, sense covers 0..267 and anti-sense 292..349.
	 */
	protected void setPositionsWindow() {
		int maxRange = Integer.parseInt(GeneralBundle
				.getValue("MAX_LENGTH_RANGE")); //$NON-NLS-1$

		if (this.itsMaxBasesFromEnd > maxRange) {
			this.itsMaxBasesFromEnd = maxRange;
		}

		this.itsSubStringOffset = (this.itsOrigSeq.length() - (this.itsMinLen
				+ this.itsMaxBasesFromEnd + this.maxProductLen));

		// A sequence shorter than the window gives a negative offset, so the whole sequence is
		// used at offset 0.
		if (this.itsSubStringOffset >= 0) {

			this.itsBaseSeq = this.itsOrigSeq.substring(this.itsSubStringOffset);
		} else {

			this.itsBaseSeq = this.itsOrigSeq;
			this.itsSubStringOffset = 0;
		}

		this.itsSeqLen = this.itsBaseSeq.length();

		this.itsSenseEndPos = Math.max(0, this.itsSeqLen
				- (1 + this.minProductLen));

		this.itsAntiSenseStartPos = Math.max(0, this.itsSeqLen
				- (1 + this.itsMaxBasesFromEnd + this.itsMaxLen));
		this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen
				- (1 + this.itsMinLen));
	}

	/**
	 * Restricts the search to a 1-based inclusive base range: start 101 and end 600 keep 500 bases
	 * at offset 100. When start is not below end nothing here changes, and the window and
	 * positions stay as they were.
	 */
	protected void setPositionsByRange() {

		int start = this.parameters.getBPStartRange();
		int end = this.parameters.getBPEndRange();

		if (start < end) {

			this.itsBaseSeq = this.itsOrigSeq.substring(start - 1, end);

			this.itsSubStringOffset = start - 1;

			this.itsSeqLen = this.itsBaseSeq.length();

			this.itsSenseEndPos = Math.max(0, this.itsSeqLen
					- (1 + this.minProductLen));

			this.itsAntiSenseStartPos = Math.max(this.itsMinLen,
					this.minProductLen - this.itsMaxLen);
			this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen
					- this.itsMinLen);

			// From here on the evaluate methods treat the range like mode 2; the chosen mode is
			// still available from the parameters.
			this.itsOligoSearchLocation = 2;
		}
	}

	/**
	 * Scores one sense oligo starting at iB with length itsMinLen + iL. Tests run in a fixed
	 * order, and the first one that reaches 1 ends the evaluation and increments its failure
	 * counter. Only an oligo that passes all of them gets the sum of the squared terms and is
	 * counted in itsNumSense. Rejected or out-of-range oligos keep 99.9, above every demerit
	 * limit, and any exception gives 100.
	 */
	protected float evaluateSense(int iB, int iL) {
		float demerit = 0.0F;
		float prodTm = 0.0F;

		demerit = 99.9F;

		try {
			if (iB + this.itsMinLen + iL <= this.itsSeqLen) {
				// Product Tm is needed only for the annealing-temperature test, which replaces the
				// Tm test when Tm is not optimised. In mode 6 the product runs to the sequence
				// end; otherwise it spans optimalProdLen bases, or up to the end if fewer remain.
				if (!this.optimizeTm) {
					if (this.itsOligoSearchLocation == 6) {
						prodTm = calcProdTm(iB, this.itsSeqLen - 1);
					} else {
						int prodLen = Math.min(this.optimalProdLen,
								this.itsSeqLen - iB);

						prodTm = basicMeltingTemp(this.itsBaseSeq.substring(iB,
								iB + prodLen));
					}
				}

				// Oligos in avoided regions are rejected here without a counter of their own.
				if (!this.itsAvoidRegions.isInAvoidedRegion(iB, iL)) {

					if (!this.itsHasAmbiguousBase[iB][iL]) {

						int len = this.itsMinLen + iL;
						// Outside modes 1 and 6 the position test only stops sense primers from
						// ending within two bases of the SNP; with no SNP the limit sits near
						// Integer.MAX_VALUE and is never reached. In modes 1 and 6 the squared
						// weighted start is used: weight 0.01998 at iB 25 gives about 0.25.
						if (this.itsOligoSearchLocation != 6
								&& this.itsOligoSearchLocation != 1) {
							if (iB + len > this.itsSeqSnpLocation
									- this.itsSubStringOffset - 2) {
								this.itsPosDemerit = 1.0F;
							} else {
								this.itsPosDemerit = 0.0F;
							}
						} else {
							this.itsPosDemerit = (this.itsPosWt * iB);
							this.itsPosDemerit *= this.itsPosDemerit;
						}

						if (this.itsPosDemerit < 1.0F) {
							int runLen = this.itsRunLen[iB][iL];

							// A run no longer than the allowed maximum counts one base shorter, so
							// a run length of 1 adds nothing.
							if ((runLen > 0)
									&& (runLen <= this.parameters.getMaxRunLen())) {
								runLen--;
							}

							float runDemerit = this.itsRunLenWt * runLen;
							runDemerit *= runDemerit;

							if (runDemerit < 1.0F) {
								float gcDemerit = 0.0F;

								float minGCClampIdx = this.parameters
										.getMinGCClamp();

								// When calculateGCAt3EndForSP returns more than 3 at the oligo's
								// last base, the oligo fails with 1.1. Otherwise, when a minimum
								// clamp is set, a shortfall below it is penalised: minimum 2 with
								// strength 1 gives ((2 - 1) / 2)^2 = 0.25, and strength at or
								// above the minimum gives 0.
								if (minGCClampIdx > 0.0F) {

									if (calculateGCAt3EndForSP(len + iB - 1) > 3) {
										gcDemerit = 1.1F;
									} else {
										gcDemerit = (minGCClampIdx - this.itsSeqGCStrengthForSP[(len
												+ iB - 1)])
												/ minGCClampIdx;

										if (gcDemerit < 0.0F) {
											gcDemerit = 0.0F;
										} else {
											gcDemerit *= gcDemerit;
										}
									}
								} else {
									if (calculateGCAt3EndForSP(len + iB - 1) > 3) {
										gcDemerit = 1.1F;
									} else {
										gcDemerit = 0.0F;
									}
								}

								if (gcDemerit < 1.0F) {
									float hpDemerit = this.itsHairpinWt
											* this.itsSenseHPInternalDG[iB][iL];

									hpDemerit *= hpDemerit;

									float hp3EndDemerit = this.its3EndHairpinWt
											* this.itsSenseHP3EndDG[iB][iL];

									hp3EndDemerit *= hp3EndDemerit;

									if ((hpDemerit < 1.0F) && (hp3EndDemerit < 1.0F)) {
										float dimerDemerit = this.itsSelfDimerWt
												* this.itsSenseDimerInternalDG[iB][iL];

										dimerDemerit *= dimerDemerit;

										float dimer3EndDemerit = this.itsSelf3EndDimerWt
												* this.itsSenseDimer3EndDG[iB][iL];

										dimer3EndDemerit *= dimer3EndDemerit;

										if ((dimerDemerit < 1.0F)
												&& (dimer3EndDemerit < 1.0F)) {
											// Tm is stored for every oligo that reaches this point
											// because buildPairs compares the two primers' Tm
											// values.
											this.itsTm[iB][iL] = calcTm(iB, iB
													+ len - 1);
											float TmDeviation;
											// With Tm optimisation the deviation from the ideal Tm
											// is weighted and squared, and the high and low
											// counters record which side failed. Otherwise the
											// annealing optimum from oligo and product Tm is
											// compared with idealTa, halved, squared and saved in
											// the TaOpt table so the candidate stage can subtract
											// it again.
											if (this.optimizeTm) {
												this.itsTaDemerit = 0.0F;

												TmDeviation = this.itsTmWt
														* (this.itsTm[iB][iL] - this.itsIdealTm);

												if (TmDeviation >= 1.0F) {
													this.itsFailedHiTm += 1;
												}
												if (TmDeviation <= -1.0F) {
													this.itsFailedLoTm += 1;
												}
												TmDeviation *= TmDeviation;
											} else {
												TmDeviation = 0.0F;

												this.taOpt = calcTaOpt(
														this.itsTm[iB][iL], prodTm);

												this.itsTaDemerit = (this.itsTaWt
														* (this.taOpt - this.idealTa) / 2.0F);

												if (this.itsTaDemerit >= 1.0F) {
													this.itsFailedHiTa += 1;
												}

												if (this.itsTaDemerit <= -1.0F) {
													this.itsFailedLoTa += 1;
												}

												this.itsTaDemerit *= this.itsTaDemerit;

												this.itsSenseTaOptDemerit[iB][iL] = this.itsTaDemerit;
											}

											// 3'-end stability uses the last five bases of the
											// oligo.
											this.itsOligo3EndDG[iB][iL] = calcDG(iB
													+ len - 5, iB + len - 1);

											float max3EndDG = this.parameters
													.get3EndDGlimit();

											float dg3EndDemerit = 0.0F;

											// A 3'-end dG whose magnitude exceeds the limit fails;
											// a dG of -4 or higher costs 0; between them the cost
											// rises to 1 at the limit. With a limit of 9, dG -6.5
											// gives 1 - ((6.5 - 9) / (9 - 4))^2 = 0.75, and at -4
											// the formula also gives 0.
											if (Math
													.abs(this.itsOligo3EndDG[iB][iL]) > max3EndDG) {
												dg3EndDemerit = 1.0F;
											} else if (4.0F + this.itsOligo3EndDG[iB][iL] >= 0.0F) {
												dg3EndDemerit = 0.0F;
											} else {
												dg3EndDemerit = 1.0F - (float) Math
														.pow(
																(Math
																		.abs(this.itsOligo3EndDG[iB][iL]) - this.parameters
																		.get3EndDGlimit())
																		/ (this.parameters
																				.get3EndDGlimit() - 4.0F),
																2.0D);
											}

											if (dg3EndDemerit < 1.0F) {
												// Tm or Ta failures get no counter here; the high
												// and low counters above already recorded them.
												if ((TmDeviation < 1.0F)
														&& (this.itsTaDemerit < 1.0F)) {

													// The structure score is taken last, only for oligos
													// that pass every cheaper test.
													float structDemerit = this.structControl
															.computeScore(iB, iL,
																	true);
													if (structDemerit < 1.0F) {

														// The sum is not compared with the strand limit
														// here; insertSenseCandidates applies it.
														demerit = this.itsPosDemerit
																+ runDemerit + gcDemerit
																+ hpDemerit
																+ hp3EndDemerit
																+ dimerDemerit
																+ dimer3EndDemerit
																+ TmDeviation
																+ this.itsTaDemerit
																+ dg3EndDemerit + structDemerit;

														this.itsNumSense += 1;
													} else {
														this.failedSecStruct += 1;
													}
												}
											} else {
												this.failed3EndDG += 1;
											}
										} else {
											this.itsFailedDimer += 1;
										}
									} else {
										this.itsFailedHpin += 1;
									}
								} else {
									this.itsFailedGCClamp += 1;
								}
							} else {
								this.itsFailedRun += 1;
							}
						} else {
							this.itsFailedPos += 1;
						}
					} else {
						this.itsFailedAmbig += 1;
					}
				}
			}

			return demerit;
		} catch (Exception e) {
			e.printStackTrace();
			return 100.0F;
		}
	}

	/**
	 * Applies the tests of evaluateSense to an anti-sense oligo at iB, which lies on the top
	 * strand with its 3' end at iB. In contrast, position is measured from the sequence end and
	 * used only in modes 0 and 6, and GC and 3'-end dG are taken at iB. Hairpin and dimer tables
	 * are indexed from itsAntiSenseStartPos, the range check comes after the ambiguity test, and
	 * no exception is caught.
	 */
	protected float evaluateAntiSense(int iB, int iL) {
		float demerit = 0.0F;
		float prodTm = 0.0F;

		int lenIdx = iL;
		int iB1 = iB;

		demerit = 99.9F;

		if (!this.optimizeTm) {
			// The anti-sense product ends at the primer's last base and runs upstream from it.
			int prodEnd = Math.min(iB + this.itsMinLen + iL, this.itsSeqLen) - 1;
			if (this.itsOligoSearchLocation == 6) {
				prodTm = calcProdTm(0, prodEnd);
			} else {
				prodTm = calcProdTm(Math.max(0, prodEnd - this.optimalProdLen + 1), prodEnd);
			}

		}

		if (!this.itsAvoidRegions.isInAvoidedRegion(iB, iL)) {
			if (!this.itsHasAmbiguousBase[iB1][lenIdx]) {

				int len = this.itsMinLen + lenIdx;
				// An oligo that runs past the sequence end keeps 99.9 without a counter.
				if (iB + len <= this.itsSeqLen) {
					// In modes 0 and 6 the squared weighted distance from the primer's end to the
					// sequence end is penalised; elsewhere position costs nothing.
					if (this.itsOligoSearchLocation != 6
							&& this.itsOligoSearchLocation != 0) {
						this.itsPosDemerit = 0.0F;
					} else {
						this.itsPosDemerit = (this.itsPosWt * (this.itsSeqLen - (iB + len)));

						this.itsPosDemerit *= this.itsPosDemerit;
					}

					if (this.itsPosDemerit < 1.0F) {
						int runLen = this.itsRunLen[iB1][lenIdx];

						if ((runLen > 0)
								&& (runLen <= this.parameters.getMaxRunLen())) {
							runLen--;
						}
						float runDemerit = this.itsRunLenWt * runLen;
						runDemerit *= runDemerit;

						if (runDemerit < 1.0F) {
							float gcDemerit = 0.0F;

							float minGClampIdx = this.parameters
									.getMinGCClamp();

							if (minGClampIdx > 0.0F) {
								// The anti-sense 3' end is at iB on this strand, so the clamp is
								// measured there.
								if (calculateGCAt3EndForAS(iB) > 3) {
									gcDemerit = 1.1F;
								} else {
									gcDemerit = (minGClampIdx - this.itsSeqGCStrengthForAP[iB])
											/ minGClampIdx;

									if (gcDemerit < 0.0F) {
										gcDemerit = 0.0F;
									} else {
										gcDemerit *= gcDemerit;
									}
								}
							} else {
								if (calculateGCAt3EndForAS(iB) > 3) {
									gcDemerit = 1.1F;
								} else {
									gcDemerit = 0.0F;
								}
							}

							if (gcDemerit < 1.0F) {
								// Hairpin and dimer tables start at itsAntiSenseStartPos, so they
								// take the offset from it, unlike the demerit, Tm and dG tables.
								float hpDemerit = this.itsHairpinWt
										* this.itsAntiSenseHPInternalDG[(iB - this.itsAntiSenseStartPos)][iL];

								hpDemerit *= hpDemerit;

								float hp3EndDemerit = this.its3EndHairpinWt
										* this.itsAntiSenseHP3EndDG[(iB - this.itsAntiSenseStartPos)][iL];

								hp3EndDemerit *= hp3EndDemerit;

								if ((hpDemerit < 1.0F) && (hp3EndDemerit < 1.0F)) {

									float dimerDemerit = this.itsSelfDimerWt
											* this.itsAntiSenseDimerInternalDG[(iB - this.itsAntiSenseStartPos)][iL];

									dimerDemerit *= dimerDemerit;

									float dimer3EndDemerit = this.itsSelf3EndDimerWt
											* this.itsAntiSenseDimer3EndDG[(iB - this.itsAntiSenseStartPos)][iL];

									dimer3EndDemerit *= dimer3EndDemerit;

									if ((dimerDemerit < 1.0F)
											&& (dimer3EndDemerit < 1.0F)) {
										this.itsTm[iB1][lenIdx] = calcTm(iB, iB + len
												- 1);

										float TmDeviation;

										if (this.optimizeTm) {
											this.itsTaDemerit = 0.0F;

											TmDeviation = this.itsTmWt
													* (this.itsTm[iB1][lenIdx] - this.itsIdealTm);

											if (TmDeviation >= 1.0F) {
												this.itsFailedHiTm += 1;
											}
											if (TmDeviation <= -1.0F) {
												this.itsFailedLoTm += 1;
											}

											TmDeviation *= TmDeviation;
										} else {
											TmDeviation = 0.0F;

											this.taOpt = calcTaOpt(
													this.itsTm[iB1][lenIdx], prodTm);

											this.itsTaDemerit = (this.itsTaWt
													* (this.taOpt - this.idealTa) / 2.0F);

											if (this.itsTaDemerit >= 1.0F) {
												this.itsFailedHiTa += 1;
											}
											if (this.itsTaDemerit <= -1.0F) {
												this.itsFailedLoTa += 1;
											}
											this.itsTaDemerit *= this.itsTaDemerit;

											this.itsAntiSenseTaOptDemerit[iB1][lenIdx] = this.itsTaDemerit;
										}

										// The five bases starting at iB form the 3' end of the
										// anti-sense primer.
										this.itsOligo3EndDG[iB1][lenIdx] = calcDG(iB,
												iB + 4);

										float max3EndDG = this.parameters
												.get3EndDGlimit();
										float dg3EndDemerit = 0.0F;

										if (Math
												.abs(this.itsOligo3EndDG[iB1][lenIdx]) > max3EndDG) {
											dg3EndDemerit = 1.0F;
										} else if (4.0F + this.itsOligo3EndDG[iB1][lenIdx] >= 0.0F) {
											dg3EndDemerit = 0.0F;
										} else {
											dg3EndDemerit = 1.0F - (float) Math
													.pow(
															(Math
																	.abs(this.itsOligo3EndDG[iB1][lenIdx]) - this.parameters
																	.get3EndDGlimit())
																	/ (this.parameters
																			.get3EndDGlimit() - 4.0F),
															2.0D);
										}

										if (dg3EndDemerit < 1.0F) {
											if ((TmDeviation < 1.0F)
													&& (this.itsTaDemerit < 1.0F)) {

												float structDemerit = this.structControl
														.computeScore(iB, iL, false);
												if (structDemerit < 1.0F) {
													demerit = this.itsPosDemerit
															+ runDemerit
															+ hpDemerit
															+ hp3EndDemerit
															+ dimerDemerit
															+ dimer3EndDemerit
															+ TmDeviation
															+ this.itsTaDemerit
															+ gcDemerit + dg3EndDemerit + structDemerit;

													this.itsNumAntiSense += 1;
												} else {
													this.failedSecStruct += 1;
												}
											}
										} else {
											this.failed3EndDG += 1;
										}
									} else {
										this.itsFailedDimer += 1;
									}
								} else {
									this.itsFailedHpin += 1;
								}
							} else {
								this.itsFailedGCClamp += 1;
							}
						} else {
							this.itsFailedRun += 1;
						}
					} else {
						this.itsFailedPos += 1;
					}
				}
			} else {
				this.itsFailedAmbig += 1;
			}
		}
		return demerit;
	}

	/**
	 * Extends the base failure summary with the counters added here and adds their total to
	 * itsRejectedOligos, so every call raises that total again.
	 */
	protected String genSearchErrStr() {
		StringBuffer tempStrBuf = new StringBuffer(super.genSearchErrStr());

		int errOligos = this.itsFailedGCClamp + this.failed3EndDG
				+ this.itsAvoidRegions.getNumErrorMsg() + this.failedSecStruct;

		this.itsRejectedOligos += errOligos;
		if (errOligos > 0) {
			if (this.itsFailedGCClamp > 0) {
				tempStrBuf.append("  GC Clamp: ").append(integerFormat
						.format(this.itsFailedGCClamp));
			}

			if (this.failed3EndDG > 0) {
				tempStrBuf.append("  3EndDG: ").append(
						integerFormat.format(this.failed3EndDG));
			}

			if (this.itsAvoidRegions.getNumErrorMsg() > 0) {
				tempStrBuf.append(this.itsAvoidRegions.getErrMsg());
			}

			if (this.failedSecStruct > 0) {
				tempStrBuf.append(" Sec Struct: ").append(integerFormat
						.format(this.failedSecStruct));
			}
		}
		return tempStrBuf.toString();
	}

	/**
	 * genSearchErrStr runs first because it updates itsRejectedOligos, which decides whether the
	 * rejection details are shown.
	 */
	protected String formaSearchErrMsg(String str) {
		String searchErrStr = genSearchErrStr();
		StringBuffer searchErrMsg = new StringBuffer(" No ");
		searchErrMsg.append(str).append(" found:  ");
		if (this.itsRejectedOligos > 0) {
			searchErrMsg.append(integerFormat.format(this.itsRejectedOligos))
					.append(" rejected (").append(searchErrStr).append(" )");
		}
		return searchErrMsg.toString();
	}

	/**
	 * Converts the itsNumOutputPairs best pairs left by search() into PrimerPair objects numbered
	 * from 1. Values are rounded to one decimal by formatting and parsing again. A ParseException
	 * skips that pair, but its number is still used up.
	 */
	public List genResultData() {

		int counter = 1;
		float rating = 0.0F;

		List results = new ArrayList();

		for (int i = 0; i < this.itsNumOutputPairs; i++) {

			try {

				TPrimerPair tp = this.pairCandidates[i];

				PrimerPair pp = new PrimerPair();

				pp.setPrimerPairNo(counter++);

				int iB0 = tp.iB0;
				int iL0 = tp.iL0;
				int iB1 = tp.iB1;
				int iL1 = tp.iL1;

				setSenseProperties(iB0, iL0, pp.getSensePrimer());

				setAntiSenseProperties(iB1, iL1, pp.getAntiSensePrimer());

				pp.setProdLength(tp.getProdLen());

				pp.setPairDemerit(tp.itsDemerit);

				// Pair rating is 100 × (1 - sqrt(demerit / demeritScale)); with a scale of 19, a
				// demerit of 4.75 gives 50 and a demerit of 0 gives 100.
				rating = (float) (100.0D * (1.0D - Math.sqrt(tp.itsDemerit
						/ this.demeritScale)));

				pp.setPairRating(this.oneDecimalFormat.parse(
						this.oneDecimalFormat.format(rating)).floatValue());

				pp.setStatus(SequenceUtils.getSearchStatus(pp.getPairRating()));

				pp.setProdTaOpt(this.oneDecimalFormat.parse(
						this.oneDecimalFormat.format(tp.itsTaOpt))
						.floatValue());

				// Product Tm spans from the sense start to the last base of the anti-sense primer.
				float prodTm = calcProdTm(iB0, iB1 + this.itsMinLen + iL1 - 1);

				pp.setProdTm(this.oneDecimalFormat
						.parse(this.oneDecimalFormat.format(prodTm))
						.floatValue());

				setCrossDimerProperties(pp, tp);

				pp.setAmbiguousBases(tp.itsAmpliconN);

				this.pairResults.add(pp);
				results.add(pp);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return results;
	}

	/**
	 * Copies the cross-dimer dG values, rounded to one decimal, and the bond counts into the pair.
	 */
	protected void setCrossDimerProperties(PrimerPair pp, TPrimerPair tp)
			throws ParseException {

		pp.setCrossDimerDgIntr(this.oneDecimalFormat.parse(
				this.oneDecimalFormat.format(tp.itsCrossDgIntr)).floatValue());
		pp.setCrossDimerDg3End(this.oneDecimalFormat.parse(
				this.oneDecimalFormat.format(tp.itsCrossDg3End)).floatValue());
		pp.setCrossDimerBondsIntr(tp.itsCrossBondsIntr);
		pp.setCrossDimerBonds3End(tp.itsCrossBonds3End);
	}

	/**
	 * Adds the scores computed here to the sense primer. The oligo must be a Primer; any failure
	 * is printed and leaves the remaining fields unset.
	 */
	protected void setSenseProperties(int iB, int iL, Oligo oligo) {

		super.setSenseProperties(iB, iL, oligo);
		float rating = 0.0F;
		try {
			Primer primer = (Primer) oligo;

			primer.setDemerit(this.itsSenseDemerit[iB][iL]);

			// Uses the demerit after insertSenseCandidates removed the Ta term, against the limit
			// buildPairs may have lowered by 1: demerit 2 with limit 8 rates 100 × (1 - 0.5) = 50.
			rating = (float) (100.0D * (1.0D - Math.sqrt(this.itsSenseDemerit[iB][iL]
					/ this.itsSenseDemeritLim)));

			primer.setRating(this.oneDecimalFormat.parse(
					this.oneDecimalFormat.format(rating)).floatValue());

			primer.setDimerDgIntr(this.oneDecimalFormat.parse(
					this.oneDecimalFormat
							.format(this.itsSenseDimerInternalDG[iB][iL]))
					.floatValue());

			primer.setDimerBondIntr(this.itsSenseDimerInternalBond[iB][iL]);

			primer.setDimerDg3End(this.oneDecimalFormat
					.parse(this.oneDecimalFormat
							.format(this.itsSenseDimer3EndDG[iB][iL]))
					.floatValue());
			primer.setDimerBond3End(this.itsSenseDimer3EndBond[iB][iL]);

			primer.setHPDgIntr(this.oneDecimalFormat
					.parse(this.oneDecimalFormat
							.format(this.itsSenseHPInternalDG[iB][iL]))
					.floatValue());

			primer.setHPBondIntr(this.itsSenseHPInternalBond[iB][iL]);

			primer.setHPDg3End(this.oneDecimalFormat.parse(
					this.oneDecimalFormat.format(this.itsSenseHP3EndDG[iB][iL]))
					.floatValue());
			primer.setHPBond3End(this.itsSenseHP3EndBond[iB][iL]);

			// GC strength is read at the primer's last base, iB + length - 1.
			primer.setGCClamp(this.itsSeqGCStrengthForSP[(iB + this.itsMinLen
					+ iL - 1)]);

			primer.set3EndDg(this.oneDecimalFormat.parse(
					this.oneDecimalFormat.format(this.itsOligo3EndDG[iB][iL]))
					.floatValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Anti-sense counterpart of setSenseProperties; j is the absolute start position.
	 */
	protected void setAntiSenseProperties(int j, int iL, Oligo oligo) {

		super.setAntiSenseProperties(j, iL, oligo);
		float rating = 0.0F;
		try {
			Primer primer = (Primer) oligo;

			float demerit = this.itsAntiSenseDemerit[j][iL];

			primer.setDemerit(demerit);

			rating = (float) (100.0D * (1.0D - Math.sqrt(demerit
					/ this.itsAntiSenseDemeritLim)));

			primer.setRating(this.oneDecimalFormat.parse(
					this.oneDecimalFormat.format(rating)).floatValue());

			// Hairpin and dimer tables are offset by the anti-sense start, as in
			// evaluateAntiSense.
			int index = j - this.itsAntiSenseStartPos;

			primer.setDimerDgIntr(this.oneDecimalFormat.parse(
					this.oneDecimalFormat
							.format(this.itsAntiSenseDimerInternalDG[index][iL]))
					.floatValue());

			primer.setDimerBondIntr(this.itsAntiSenseDimerInternalBond[index][iL]);

			primer.setDimerDg3End(this.oneDecimalFormat
					.parse(this.oneDecimalFormat
							.format(this.itsAntiSenseDimer3EndDG[index][iL]))
					.floatValue());
			primer.setDimerBond3End(this.itsAntiSenseDimer3EndBond[index][iL]);

			primer.setHPDgIntr(this.oneDecimalFormat.parse(
					this.oneDecimalFormat
							.format(this.itsAntiSenseHPInternalDG[index][iL]))
					.floatValue());

			primer.setHPBondIntr(this.itsAntiSenseHPInternalBond[index][iL]);

			primer.setHPDg3End(this.oneDecimalFormat.parse(
					this.oneDecimalFormat
							.format(this.itsAntiSenseHP3EndDG[index][iL]))
					.floatValue());

			primer.setHPBond3End(this.itsAntiSenseHP3EndBond[index][iL]);

			// For anti-sense primers, GC strength and 3'-end dG are stored at the start position.
			primer.setGCClamp(this.itsSeqGCStrengthForAP[j]);

			primer.set3EndDg(this.oneDecimalFormat.parse(
					this.oneDecimalFormat.format(this.itsOligo3EndDG[j][iL]))
					.floatValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds pairs and, if none survive, records a message listing each non-zero pair-level
	 * rejection count.
	 */
	protected boolean select() {

		this.itsNumOutputPairs = selectCandidates();
		if (this.itsNumOutputPairs < 1) {
			StringBuffer errMsgBuf = new StringBuffer(
					" No primer pairs found:  "); //$NON-NLS-1$
			int errCount = this.failedTmMismatch + this.failedProdLen
					+ this.failedHighTaOpt + this.failedLowTaOpt
					+ this.failedAmbiguous + this.failedCrossDimer
					+ this.itsFailedPairBeaconRegion + this.failedSnpRegion;

			if (errCount > 0) {
				errMsgBuf.append(integerFormat.format(errCount));
				errMsgBuf.append(" rejected ("); //$NON-NLS-1$
				if (this.failedProdLen > 0) {
					errMsgBuf.append("  ProdLen: ").append(integerFormat.format(
							this.failedProdLen)); //$NON-NLS-1$
				}
				if (this.failedTmMismatch > 0) {
					errMsgBuf.append("  TmMismatch: ").append(integerFormat
							.format(this.failedTmMismatch)); //$NON-NLS-1$
				}
				if (this.failedAmbiguous > 0) {
					errMsgBuf.append("  Ambiguous Bases: ").append(integerFormat
							.format(this.failedAmbiguous)); //$NON-NLS-1$
				}
				if (this.failedHighTaOpt > 0) {
					errMsgBuf.append("  High TaOpt: ").append(integerFormat
							.format(this.failedHighTaOpt)); //$NON-NLS-1$
				}
				if (this.failedLowTaOpt > 0) {
					errMsgBuf.append("  Low TaOpt: ").append(integerFormat
							.format(this.failedLowTaOpt)); //$NON-NLS-1$
				}
				if (this.failedCrossDimer > 0) {
					errMsgBuf.append("  Cross Dimer: ").append(integerFormat
							.format(this.failedCrossDimer));
				}

				if (this.itsFailedPairBeaconRegion > 0.0F) {
					errMsgBuf.append("  Beacon Avoided Region: ").append(
							oneDecimalFormat
									.format(this.itsFailedPairBeaconRegion));
				}

				if (this.failedSnpRegion > 0.0F) {
					errMsgBuf.append("  SNP Region: ").append(oneDecimalFormat
							.format(this.failedSnpRegion));
				}

				errMsgBuf.append(" )");
			}

			setErrorMsg(errMsgBuf.toString());
			return false;
		}

		return true;
	}

	/**
	 * Inserts each sense oligo below the strand limit into senseCandidates, which stays sorted by
	 * demerit with 99.9 sentinels in unused slots. A new entry goes before the first worse one and
	 * the rest shift down one place. The last slot receives the displaced tail, so it is overflow
	 * and is never paired. On a tie, the earlier position stays first.
	 */
	protected int insertSenseCandidates() {

		int maxIndex = this.senseCandidates.length - 1;
		int firedInsertion = 0;
		int fired = 0;

		int i = this.itsSenseStartPos;

		TPrimer p = new TPrimer();

		TPrimer q = new TPrimer();

		for (int end = this.itsSenseEndPos; i <= end; i++) {
			for (int j = 0; j < this.itsNumOligoLengths; j++) {

				float demerit = this.itsSenseDemerit[i][j];

				if (demerit < this.itsSenseDemeritLim) {

					fired = 0;

					// insert into the sorted candidate list, shifting the rest down
					for (int k = 0; k < maxIndex; k++) {
						if ((fired == 0)
								&& (demerit < this.senseCandidates[k].itsDemerit)) {
							fired = 1;
							firedInsertion++;

							p.setTo(this.senseCandidates[k]);
							this.senseCandidates[k].setTo(i, j, demerit);
						}

						// Shift step: p carries the entry pushed out of slot k into slot k+1, and
						// q keeps what was there for the next step.
						if (fired != 0) {
							q.setTo(this.senseCandidates[(k + 1)]);
							this.senseCandidates[(k + 1)].setTo(p);
							p.setTo(q);
						}
					}
				}

				// The returned count is capped at the number of usable slots; selectCandidates
				// does not use it.
				firedInsertion = Math.min(firedInsertion, maxIndex);

				// Without Tm optimisation the per-oligo Ta term is removed after ranking because
				// buildPairs scores Ta for the pair instead. This changes itsSenseDemerit in
				// place, so the method must run only once per search.
				if (!this.optimizeTm) {
					this.itsSenseDemerit[i][j] -= this.itsSenseTaOptDemerit[i][j];
				}
			}
		}

		return firedInsertion;
	}

	/**
	 * Anti-sense version of insertSenseCandidates, with the same sorted insertion, overflow slot
	 * and in-place Ta removal.
	 */
	protected int insertAntiSenseCandidates() {
		TPrimer p = new TPrimer();
		TPrimer q = new TPrimer();
		int maxIndex = this.antiSenseCandidates.length - 1;
		int firedInsertion = 0;
		int fired = 0;

		int j = this.itsAntiSenseStartPos;

		for (int end = this.itsAntiSenseEndPos; j <= end; j++) {
			for (int iL = 0; iL < this.itsNumOligoLengths; iL++) {

				float demerit = this.itsAntiSenseDemerit[j][iL];

				if (demerit < this.itsAntiSenseDemeritLim) {

					fired = 0;

					// insert into the sorted candidate list, shifting the rest down
					for (int i = 0; i < maxIndex; i++) {
						if ((fired == 0)
								&& (demerit < this.antiSenseCandidates[i].itsDemerit)) {
							fired = 1;
							firedInsertion++;

							p.setTo(this.antiSenseCandidates[i]);
							this.antiSenseCandidates[i].setTo(j, iL, demerit);
						}

						if (fired != 0) {
							q.setTo(this.antiSenseCandidates[(i + 1)]);
							this.antiSenseCandidates[(i + 1)].setTo(p);
							p.setTo(q);
						}
					}
				}

				firedInsertion = Math.min(firedInsertion, maxIndex);

				if (!this.optimizeTm) {
					this.itsAntiSenseDemerit[j][iL] -= this.itsAntiSenseTaOptDemerit[j][iL];
				}
			}
		}

		return firedInsertion;
	}

	/**
	 * Limits each strand to about effort × sqrt(accepted oligos per length), with integer division
	 * before the square root. With 400 accepted, 8 lengths and search effort 2, this gives
	 * min(400, 3 × floor(sqrt(51))) = 21 candidates. Each array gets one more element as the
	 * insertion overflow slot.
	 */
	protected int selectCandidates() {

		int effort = this.parameters.getSearchEffort() + 1;

		int numSense = Math.min(this.itsNumSense, effort
				* (int) Math.sqrt(1 + this.itsNumSense / this.itsNumOligoLengths));
		this.senseCandidates = new TPrimer[numSense + 1];
		for (int i = 0; i <= numSense; i++) {
			this.senseCandidates[i] = new TPrimer(99.9F);
		}

		insertSenseCandidates();

		int numAntiSense = Math.min(this.itsNumAntiSense, effort
				* (int) Math.sqrt(1 + this.itsNumAntiSense / this.itsNumOligoLengths));
		this.antiSenseCandidates = new TPrimer[numAntiSense + 1];
		for (int i = 0; i <= numAntiSense; i++) {
			this.antiSenseCandidates[i] = new TPrimer(99.9F);
		}

		insertAntiSenseCandidates();

		// Pairing reads only the candidate arrays, so both strands must be inserted first.
		return buildPairs();
	}

	/**
	 * Extra pair penalty for a product length; it returns 0 here, so the beacon test in buildPairs
	 * rejects nothing unless a subclass returns more.
	 */
	protected float beaconPenalty(int prodLen) {
		return 0.0F;
	}

	/**
	 * Tries every sense candidate against every anti-sense candidate in rank order and keeps the
	 * itsMaxOutputPairs lowest pair demerits. Terms are added roughly in order of computing cost,
	 * and the running sum is checked against def, the worst kept demerit. Hopeless pairs therefore
	 * stop before cross-dimer dG is computed. Returns how many pairs were kept, which sit at the
	 * front of pairCandidates.
	 */
	protected int buildPairs() {

		float beaconDemerit = 0.0F;

		TPrimerPair p = null;
		TPrimerPair q = null;

		// Sets a static value on TPrimerPair, shared by every pair object.
		TPrimerPair.setPrimerMinLen(this.itsMinLen);

		this.pairCandidates = new TPrimerPair[this.itsMaxOutputPairs + 1];
		for (int i = 0; i <= this.itsMaxOutputPairs; i++) {
			this.pairCandidates[i] = new TPrimerPair(99.9F);
		}

		TPrimerPair r = new TPrimerPair();
		q = new TPrimerPair();
		p = new TPrimerPair();

		float[] dg = { 0.0F, 0.0F };

		// The Ta term removed from each primer's demerit moves to the pair level: each strand
		// limit drops by 1 and the rating scale gains 1.
		if (!this.optimizeTm) {

			this.itsSenseDemeritLim -= 1.0F;
			this.itsAntiSenseDemeritLim -= 1.0F;

			this.demeritScale += 1.0F;
		}

		// Example: mode 2, Tm not optimised, no template-structure avoidance gives 4 + 1 + 7 + 7 =
		// 19.
		this.demeritScale += this.itsSenseDemeritLim
				+ this.itsAntiSenseDemeritLim;

		// A Tm difference equal to the maximum mismatch gives 0.999 and passes; with a maximum of
		// 5, primers at 60 and 65.1 fail.
		float maxTmMismatchIdx = 0.999F / this.parameters.getMaxTmMismatch();

		int maxAmpliconN = this.parameters.getMaxAmpliconN();
		int searchProgressCount = 0;

		this.itsNumOutputPairs = 0;

		int numSenseCandidates = this.senseCandidates.length - 1;

		int numAntiSenseCandidates = this.antiSenseCandidates.length - 1;

		int insertIndex = 0;

		int progressInitialVal = initialProgress(numSenseCandidates);

		for (int i = 0; (i < numSenseCandidates)
				&& (this.itsSearchPrgModel.getContinueSearch()); i++) {

			// Progress is reported every 100 sense candidates with the value from initialProgress,
			// which is 0 here.
			if ((searchProgressCount++ + 1) % 100 == 0) {

				this.itsSearchPrgModel.updateCurrentValue(progressInitialVal);
			}

			int iB = this.senseCandidates[i].iB;
			int iL = this.senseCandidates[i].iL;

			for (int j = 0; j < numAntiSenseCandidates; j++) {
				int iB1 = this.antiSenseCandidates[j].iB;
				int iL1 = this.antiSenseCandidates[j].iL;

				// The anti-sense primer must start at least two bases after the sense primer's
				// last base. A sense primer at 10 with iL 2 and minimum 18 covers 10..29, so
				// anti-sense starts of 30 or less fail.
				if (iB + iL + this.itsMinLen + 1 > iB1) {
					this.failedProdLen += 1;
				} else {
					// Until itsMaxOutputPairs pairs exist this slot holds the 99.9 sentinel, so
					// def is the rating scale; after that, only pairs better than the worst kept
					// one go on.
					float def = Math.min(this.demeritScale,
							this.pairCandidates[(this.itsMaxOutputPairs - 1)].itsDemerit);

					float pairDemerit = this.itsSenseDemerit[iB][iL]
							+ this.itsAntiSenseDemerit[iB1][iL1];

					float tmDeviation = maxTmMismatchIdx
							* (this.itsTm[iB][iL] - this.itsTm[iB1][iL1]);

					pairDemerit += tmDeviation * tmDeviation;

					// A squared Tm mismatch above 1 is counted, while a sum already at def is
					// dropped without a count.
					if (tmDeviation * tmDeviation > 1.0F) {
						this.failedTmMismatch += 1;
					} else if (pairDemerit < def) {
						// Template-structure noise is averaged over the whole product, from the
						// sense start to the anti-sense end.
						float noise = this.structControl.averageCode(iB, iB1
								+ this.itsMinLen + iL1);
						pairDemerit += noise;

						if (noise >= 1.0F) {
							this.failedStructPenalty += 1;
						} else if (pairDemerit < def) {
							// Product length runs from the sense start through the anti-sense end:
							// iB 10, iB1 200 and an anti-sense length of 20 give 210.
							int prodLen = iB1 + this.itsMinLen + iL1 - iB;

							beaconDemerit = beaconPenalty(prodLen);
							pairDemerit += beaconDemerit;

							if (beaconDemerit > 1.0F) {
								this.itsFailedPairBeaconRegion += 1;
							} else if (pairDemerit < def) {

								if ((prodLen < this.minProductLen)
										|| (prodLen > this.maxProductLen)) {
									this.failedProdLen += 1;
								} else {
									int cntAmbiguous = howManyAmbiguousBasesBetween(
											iB + iL, iB1 - 1);

									float diffAmbiguous = 0.0F;

									// No ambiguous bases cost 0. More than maxAmpliconN fail with
									// 99.9, including when that maximum is 0. Otherwise the cost
									// is (0.999 × count / max)^2, so 2 of 5 gives about 0.16.
									if (cntAmbiguous <= 0) {
										diffAmbiguous = 0.0F;
									} else if (cntAmbiguous > maxAmpliconN) {
										diffAmbiguous = 99.9F;
									} else {
										diffAmbiguous = 0.999F
												* cntAmbiguous
												/ maxAmpliconN;
										diffAmbiguous *= diffAmbiguous;
									}

									pairDemerit += diffAmbiguous;

									if (diffAmbiguous > 1.0F) {
										this.failedAmbiguous += 1;
									} else if (pairDemerit < def) {
										float prodTm = calcProdTm(iB, iB
												+ prodLen - 1);

										// Pair Ta uses the lower primer Tm and is not halved as in
										// the per-oligo test, so the pair tolerance is tighter.
										float taOpt = calcTaOpt(
												Math
														.min(
																this.itsTm[iB][iL],
																this.itsTm[iB1][iL1]),
												prodTm);

										float taDiff = 0.0F;

										if (this.optimizeTm) {
											taDiff = 0.0F;
										} else {
											taDiff = this.itsTaWt
													* (taOpt - this.idealTa);

											if (taDiff >= 1.0F) {
												this.failedHighTaOpt += 1;
											}
											if (taDiff <= -1.0F) {
												this.failedLowTaOpt += 1;
											}
											taDiff *= taDiff;
										}
										pairDemerit += taDiff;

										if ((taDiff < 1.0F) && (pairDemerit < def)) {
											// Cross-dimer dG is the costliest step and runs only
											// for pairs still below def; dg[0] is the internal
											// value and dg[1] the 3'-end value.
											dg = calcCrossDimerDG(iB,
													this.itsMinLen + iL, iB1,
													this.itsMinLen + iL1);

											float crossDimerIntrDemerit = this.itsCrossDimerIntrWt
													* dg[0];

											crossDimerIntrDemerit *= crossDimerIntrDemerit;

											float crossDimer3EndDemerit = this.itsCrossDimer3EndWt
													* dg[1];

											crossDimer3EndDemerit *= crossDimer3EndDemerit;

											pairDemerit += crossDimerIntrDemerit;

											pairDemerit += crossDimer3EndDemerit;

											if ((crossDimerIntrDemerit > 1.0F)
													|| (crossDimer3EndDemerit > 1.0F)) {
												this.failedCrossDimer += 1;
											} else if (pairDemerit < def) {
												p
														.setTo(
																iB,
																iL,
																iB1,
																iL1,
																pairDemerit,
																cntAmbiguous,
																taOpt,
																dg[0],
																dg[1],
																bestMatchLength,
																matchIndex);

												// With a single output the best pair simply replaces
												// slot 0.
												if (this.itsMaxOutputPairs == 1) {

													if (p.itsDemerit < this.pairCandidates[0].itsDemerit) {
														this.pairCandidates[0]
																.setTo(p);
														this.itsNumOutputPairs = 1;
													}
												} else {
													insertIndex = 0;

													// Sorted insertion over the filled slots plus one.
													// Before p is placed, a kept pair with equal or
													// better demerit that is redundant with p discards
													// p. Once p is placed, the shift carries the
													// displaced pair down. If that pair is redundant
													// with p, it is dropped and the shift stops, so p
													// takes its place and the count is unchanged.
													for (int k = 0; (k < this.itsMaxOutputPairs)
															&& (k < this.itsNumOutputPairs + 1); k++) {
														if (insertIndex == 0) {
															if (p.itsDemerit < this.pairCandidates[k].itsDemerit) {
																insertIndex = 1;
																this.itsNumOutputPairs += 1;

																r
																		.setTo(this.pairCandidates[k]);
																this.pairCandidates[k]
																		.setTo(p);
															} else if (p
																	.isRedundant(this.pairCandidates[k])) {
																break;
															}
														}

														if (insertIndex != 0) {
															if (p
																	.isRedundant(r)) {
																this.itsNumOutputPairs--;
																break;
															}
															q
																	.setTo(this.pairCandidates[(k + 1)]);
															this.pairCandidates[(k + 1)]
																	.setTo(r);
															r.setTo(q);
														}
													}
												}

												// Inserting into a full list pushes the last pair
												// into the overflow slot, so the count is capped.
												if (this.itsNumOutputPairs > this.itsMaxOutputPairs) {
													this.itsNumOutputPairs = this.itsMaxOutputPairs;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return this.itsNumOutputPairs;
	}

	protected void doNothing() {
	}

	/**
	 * Starting value for the progress updates in buildPairs; 0 here.
	 */
	protected int initialProgress(int numSenseCandidates) {
		return 0;
	}

	protected boolean flag = false;

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
