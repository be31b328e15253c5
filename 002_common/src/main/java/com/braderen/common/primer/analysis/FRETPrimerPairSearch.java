/*
 * Searches a template for primer pairs that flank given probe pairs and scores each pair with a
 * demerit, where lower is better. evaluateSense and evaluateAntiSense build one oligo's demerit as
 * a sum of squared, weighted terms. selectCandidates keeps the best values of itsSenseDemerit and
 * itsAntiSenseDemerit in bounded sorted queues, and findPairCombinationsInSegment combines them
 * into the sorted bestPairs array. runSearch fixes the order: calculateSearchPositions and
 * initialize set ranges and weights, the inherited preparation and scoring steps follow, then
 * processProbePairs tests bestPairs against each probe pair for spacing, melting temperature and
 * cross-dimer free energy. Accepted pairs collect in candidatePairs, indexed per probe pair by
 * pairGroups, and genResultData turns them into PrimerPair objects once the search has run.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TProbe;
import com.braderen.common.oligo.data.TProbePair;
import com.braderen.common.oligo.data.TempPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds on the inherited PrimerPairSearch state: sequence arrays, Tm tables, failure counters and
 * the itsSense/itsAntiSense position fields that several methods here overwrite between steps.
 */
public class FRETPrimerPairSearch extends PrimerPairSearch {
    /**
     * Progress increment added once for each probe pair that yields primers. runSearch sets it to
     * the progress maximum divided by (alternate count + 2); for example 100 / (3 + 2) = 20.
     */
    protected int searchProgressStep = 0;
    /**
     * Index of the SNP inside itsNumericSeq. It is set only by the search-location-4 branch of
     * calculateSearchPositions and read only by the probe cross-dimer checks, which
     * collectCompatiblePairs reaches only on that same path.
     */
    private int snpIndexInSubSeq;
    /**
     * Source of the FRET-specific messages; the second constructor replaces this default.
     */
    AbstractRBundle messageBundle = new FRETProbeBundle();
    /**
     * Outer bounds for the four search positions, copied at the end of calculateSearchPositions.
     * isSpacingValid overwrites the its* positions for each probe pair and clamps them back inside
     * these limits.
     */
    protected int senseStartLimit;
    protected int senseEndLimit;
    protected int antiSenseStartLimit;
    protected int antiSenseEndLimit;
    /**
     * Lowest cross-dimer free energy a primer may have against a probe, set to the negated
     * getMulMaxDG(). With a setting of 6 the bound is -6, so a dG of -7 fails and -5 passes.
     */
    protected float minCrossDimerDg = 0;
    /**
     * List of TProbe objects given to searchWithProbes. findProbe searches it, so it must be set
     * before the location-4 path runs.
     */
    protected List probes;
    /**
     * Number of probe pairs that gained primers while processing the deferred list, after the
     * first pass ended.
     */
    public int secondPassCount = 0;
    /**
     * Probe pairs skipped in the first pass because they are redundant with a pair already found.
     * processProbePairs works through them only after the main list is used up.
     */
    protected List deferredPairs = new ArrayList();
    protected boolean isFirstPass = true;
    /**
     * Pair groups reordered to match the sorted foundProbePairs; after a first pass only it is the
     * pairGroups list itself.
     */
    protected List orderedResults;
    /**
     * The startLimit from the constructor. It is added to itsSubStringOffset for the
     * avoided-region arrays and, in genResultData, to the offset used when results are written.
     */
    protected int searchOffset = 0;
    /**
     * Best primer pairs in ascending demerit order; only the first itsNumOutputPairs entries hold
     * real pairs. runSearch can replace the array with the redundant pairs for its fallback pass.
     */
    protected TempPrimerPair[] bestPairs;

    /**
     * Antisense start before any per-probe narrowing. genResultData restores itsAntiSenseStartPos
     * from it, because isSpacingValid leaves that field at the value used for the last probe pair.
     */
    protected int savedAntiSenseStart;

    /**
     * Bounds of the current probe pair, taken as iB0 and iB1 + iL1 without subtracting
     * itsSubStringOffset. isSpacingValid reads them; addCompatiblePairs declares locals of the
     * same names that hide these fields.
     */
    protected int probeStart = 0;
    protected int probeEnd = 0;

    /**
     * Flat list of every primer pair kept for any probe pair. pairGroups holds one list of Integer
     * indices into it per accepted probe pair, in the same order as foundProbePairs, because
     * keepTopCandidates runs right after each foundProbePairs.add.
     */
    protected List candidatePairs = new ArrayList();
    protected List pairGroups = new ArrayList();
    protected List foundProbePairs = new ArrayList();

    protected FRETOptPrimerParameters optPrimerParams;
    protected FRETProbeParameters probeParams;

    /**
     * Added to a probe's iL value in every spacing, gap and cross-dimer computation in this class.
     */
    protected int probeMinLength;
    /**
     * Scales the distance from the probe to the amplicon middle in the spacing demerits; set in
     * initialize.
     */
    protected float spacingWeight;
    /**
     * Failure counters reported by describeFailures when no probe pair gets primers.
     */
    protected int crossDimerFailCount = 0;

    /**
     * Shared counter: evaluateSense and evaluateAntiSense raise it for position failures, and the
     * probe matching raises it for gap and spacing failures. describeFailures reports the total as
     * primer/probe spacing.
     */
    protected int itsFailedPos = 0;
    protected int tmFailCount = 0;

    // 0 = sense probe, 1 = antisense probe
    protected int probeOrientation = 0;

    /**
     * Used as the starting demerit scale in buildPairs and as the dG level in the 3' end demerit
     * formulas of evaluateSense and evaluateAntiSense.
     */
    private final float baseDemerit = 4;

    /**
     * Antisense 3' end free energies by position and length offset. initialize sizes it to
     * itsSeqLen rows, and evaluateAntiSense writes one cell for each oligo that reaches its 3' dG
     * step.
     */
    private float[][] antiSense3EndDgs;

    /**
     * Pairs that findPairCombinationsInSegment turned away as redundant with a better pair.
     * runSearch falls back to them when no probe pair found primers.
     */
    List redundantPairs;
    /**
     * True during the fallback pass, so processProbePairs does not call select() and bestPairs
     * keeps the redundant pairs copied into it.
     */
    boolean inSecondPhase;

    int evaluateSenseCalls = 0;

    /**
     * Sets the probe orientation from isOutputSenseProbe() so it matches the gap rules in
     * isSpacingValid, and derives the cross-dimer bound from getMulMaxDG(). The message bundle
     * stays at its default.
     */
    public FRETPrimerPairSearch(String name, Snp snp, SearchProgressModel pModel,
                                FRETOptPrimerParameters prParams, FRETProbeParameters prbParams,
                                ReactionConditions reactConds, SelectedSeqInfo seqInfo, int startLimit, AvoidRegions aRegions, TemplateStruct tStruct) {
        super(name, snp, pModel, prParams, reactConds, seqInfo, aRegions, tStruct);

        optPrimerParams = prParams;
        probeParams = prbParams;
        searchOffset = startLimit;
        if (probeParams.isOutputSenseProbe()) {
            probeOrientation = 0;
        } else {
            probeOrientation = 1;
        }
        minCrossDimerDg = -probeParams.getMulMaxDG();
    }

    /**
     * Same set-up as the other constructor, except that the caller supplies the message bundle.
     */
    public FRETPrimerPairSearch(String name, Snp snp, SearchProgressModel pModel,
                                FRETOptPrimerParameters prParams, FRETProbeParameters prbParams,
                                ReactionConditions reactConds, SelectedSeqInfo seqInfo, int startLimit, AbstractRBundle msgBundle, AvoidRegions aRegions, TemplateStruct tStruct) {
        super(name, snp, pModel, prParams, reactConds, seqInfo, aRegions, tStruct);

        optPrimerParams = prParams;
        probeParams = prbParams;
        searchOffset = startLimit;
        if (probeParams.isOutputSenseProbe()) {
            probeOrientation = 0;
        } else {
            probeOrientation = 1;
        }
        minCrossDimerDg = -probeParams.getMulMaxDG();
        messageBundle = msgBundle;
    }

    /**
     * Runs the whole search and returns the error count, where 0 means success. Each stage runs
     * only if the one before succeeded: position calculation, set-up, the inherited sequence
     * preparation, sense scoring and antisense scoring, then probe matching. If matching finds no
     * probe pair but redundant pairs exist, it repeats the match with those pairs as bestPairs.
     */
    public int runSearch(List probes) {
        // Example: a progress maximum of 120 and an alternate count of 4 give a step of 120 / 6 =
        // 20.
        searchProgressStep = itsSearchPrgModel.getMaxValue() / (probeParams.getAlternateOligoCount() + 2);

        // calculateSearchPositions returns itsNumErrorMsgs, so any nonzero value skips every later
        // step.
        if (calculateSearchPositions() == 0) {
            initialize();
            // The avoided-region arrays get the sum of the substring offset and searchOffset, so
            // they are built for the same slice of the template that the positions refer to.
            itsAvoidRegions.calculateArrays(itsSeqLen, (itsSubStringOffset + searchOffset), itsNumOligoLengths, itsMinLen);
            TranslateBaseToNumeric();
            calcCumulativeDHandDS();
            findRuns();
            setAmbiguousBaseArray();
            findAllHairpinsAndDimers();
            if (scoreSenseOligos()) {
                zeroTheFailureCount();
                if (scoreAntiSenseOligos()) {
                    inSecondPhase = false;
                    processProbePairs(probes);
                    // Fallback: only when no probe pair gained primers and
                    // findPairCombinationsInSegment turned some pairs away as redundant.
                    if (foundProbePairs.size() == 0 && redundantPairs.size() != 0) {
                        inSecondPhase = true;
                        // Sorts ascending by demerit and sizes bestPairs to exactly the list size,
                        // so itsNumOutputPairs covers every entry and addCompatiblePairs tests all
                        // of them.
                        Collections.sort(redundantPairs, new DemeritComparator());
                        itsNumOutputPairs = redundantPairs.size();
                        bestPairs = null;
                        bestPairs = new TempPrimerPair[itsNumOutputPairs];
                        for (int i = 0; i < itsNumOutputPairs; i++) {
                            bestPairs[i] = (TempPrimerPair) redundantPairs.get(i);
                        }
                        // With inSecondPhase set, processProbePairs skips select(), which would
                        // otherwise rebuild bestPairs and discard the redundant pairs just copied
                        // in.
                        processProbePairs(probes);
                    }
                }
            }
        }
        return itsNumErrorMsgs;
    }

    /**
     * Stores the TProbe list first, because findProbe reads this.probes during the location-4
     * path, then runs the search over the probe-pair list.
     */
    public int searchWithProbes(List probes, List primerList) {
        this.probes = primerList;
        runSearch(probes);
        return itsNumErrorMsgs;
    }

    //--------------------------------------------
    private void processProbePairs(List probes) {
        if (itsOligoSearchLocation != 4) {
            int probeIndex = 0;
            isFirstPass = true;
            List probeList = null;

            // Stops once alternate count + 1 groups exist or the user cancels; with an alternate
            // count of 2 the loop ends after the third accepted probe pair.
            while (pairGroups.size() < probeParams.getAlternateOligoCount() + 1
                    && itsSearchPrgModel.getContinueSearch()) {
                if (probeIndex < probes.size()) {
                    TProbePair probePair = (TProbePair) probes.get(probeIndex++);
                    probeStart = probePair.iB0;
                    probeEnd = probePair.iB1 + probePair.iL1;
                    // Only the first pass defers redundant pairs, so the deferred list is read
                    // once and cannot refill itself.
                    if (isFirstPass && isRedundantProbePair(probePair)) {
                        continue;
                    }
                    // A probe pair whose flanks cannot hold a product of at least minProductLen is
                    // skipped without raising a failure counter.
                    if (isSpacingValid()) {
                        // select() is called for its side effect of rebuilding bestPairs over the
                        // ranges isSpacingValid just set; both outcomes lead to
                        // addCompatiblePairs. When select() finds nothing, itsNumOutputPairs is 0
                        // and no pair is tested.
                        if (!inSecondPhase && select()) {
                            if (itsOligoSearchLocation != 4) {
                                addCompatiblePairs(probePair);
                            }
                        } else {
                            if (itsOligoSearchLocation != 4) {
                                addCompatiblePairs(probePair);
                            }
                        }
                    }
                } else if (pairGroups.size() < probeParams.getAlternateOligoCount() + 1
                        && !deferredPairs.isEmpty()) {
                    probes = deferredPairs;
                    probeIndex = 0;
                    isFirstPass = false;
                    deferredPairs = new ArrayList();
                } else {
                    break;
                }
            }
        } else {
            // Location 4 keeps the ranges from calculateSearchPositions without calling
            // isSpacingValid, so bestPairs is built a single time for all probe pairs.
            if (!inSecondPhase && select()) {
                collectCompatiblePairs(probes);
            } else {
                collectCompatiblePairs(probes);
            }
        }
        // With no group at all, the message lists the counts of pairs rejected for cross dimer, Tm
        // and spacing. Otherwise the error count is set to zero, which also clears any messages
        // select() added for probe pairs that failed.
        if (pairGroups.isEmpty()) {
            setErrorMsg(describeFailures());
            itsNumErrorMsgs++;
        } else {
            sortResultsByProbe();
            itsNumErrorMsgs = 0;
        }
    }

    //--------------------------------------------
    protected int calculateSearchPositions() {
        itsOligoSearchLocation = optPrimerParams.getSearchLocation();
        if ((optPrimerParams.getSearchLocation() != 4)) {
            // let the base class compute the positions, then restore the configured location
            itsOligoSearchLocation = 2;

            if (super.calculateSearchPositions() != 0)
                return itsNumErrorMsgs;
            itsOligoSearchLocation = optPrimerParams.getSearchLocation();

            // Sets the position weight so the farthest position gives a squared demerit just under
            // 1. For a range of 100: 0.999 / 100 = 0.00999, and position 100 gives 0.998. Math.max
            // avoids dividing by zero when the range is empty. Any other location, including 6,
            // gets weight 0, so the position demerit is zero.
            if (itsOligoSearchLocation == 1) {
                itsMaxBasesFromEnd = itsSenseEndPos - itsSenseStartPos;
                itsPosWt = (1 - .001f) / Math.max(itsMaxBasesFromEnd, 1);
            } else if (itsOligoSearchLocation == 0) {
                itsMaxBasesFromEnd = itsAntiSenseEndPos - itsAntiSenseStartPos;
                itsPosWt = (1 - .001f) / Math.max(itsMaxBasesFromEnd, 1);
            } else
                itsPosWt = 0;
        } else {
            // Worked example with length 1000, SNP location 500, probe minimum 20, itsMinLen 18
            // and maxProductLen 150. Sense end = 500 - 1 + 2 - 10 - 18 = 473. Antisense start =
            // 500 - 1 - 2 + 10 = 507. Sense start = 507 + 18 - 150 = 375. Antisense end = 473 +
            // 150 - 18 = 605.
            itsSeqLen = itsOrigSeq.length();
            itsSeqSnpLocation = itsSnp.getSNPLocation();
            probeMinLength = probeParams.getMinLength();
            itsSenseEndPos = itsSeqSnpLocation - 1 + 2 - probeMinLength / 2 - itsMinLen;
            itsSenseEndPos = Math.max(itsSenseEndPos, 0);
            itsAntiSenseStartPos = itsSeqSnpLocation - 1 - 2 + probeMinLength / 2;
            itsAntiSenseStartPos =Math.min(itsAntiSenseStartPos, itsSeqLen - itsMinLen - 1);
            itsSenseStartPos = itsAntiSenseStartPos + itsMinLen - maxProductLen;
            itsSenseStartPos = Math.max(itsSenseStartPos, 0);
            itsAntiSenseEndPos = itsSenseEndPos + maxProductLen - itsMinLen;
            itsAntiSenseEndPos = Math.min(itsAntiSenseEndPos, itsSeqLen-itsMinLen-1);
            // Continuing the example: the offset is 374 and the SNP index is 500 - 1 - 374 = 125.
            // The ranges shift to sense 1..99 and antisense 133..231, and the cut sequence runs
            // from 374 to 374 + 231 + 18 = 623, which is 249 bases.
            itsSubStringOffset = Math.max(0, itsSenseStartPos - 1);
            itsSeqSnpLocation = itsSnp.getSNPLocation();
            snpIndexInSubSeq = itsSeqSnpLocation - 1-itsSubStringOffset;
            itsSenseStartPos = itsSenseStartPos - itsSubStringOffset;
            itsSenseEndPos = itsSenseEndPos - itsSubStringOffset;
            itsAntiSenseStartPos = itsAntiSenseStartPos - itsSubStringOffset;
            itsAntiSenseEndPos = itsAntiSenseEndPos - itsSubStringOffset;
            // The cut ends itsMinLen bases past the last antisense position, so an oligo of
            // minimum length starting there still fits.
            itsBaseSeq = itsOrigSeq.substring(itsSubStringOffset, itsSubStringOffset+ itsAntiSenseEndPos+itsMinLen);
            itsSeqLen = itsBaseSeq.length();
            if (itsSeqLen < 2 * itsMinLen) {
                setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsSeqLen +
                        PrimerBundle.getValue("SEQ_LEN_SMALL2"));
                return itsNumErrorMsgs;
            }
            if (itsSeqLen < minProductLen) {
                setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
                return itsNumErrorMsgs;
            }
            // With the example ranges, both counts are 1 + 99 - 1 = 99 and 1 + 231 - 133 = 99. An
            // inverted range gives a count below 1 and stops the search with a message.
            itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
            if (itsNumSenseOligos < 1) {
                setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
                return itsNumErrorMsgs;
            }
            itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
            if (itsNumAntiSenseOligos < 1) {
                setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
                return itsNumErrorMsgs;
            }
            // Buffer lengths span from index 0 up to the last start position, so arrays can be
            // indexed directly by position in the cut sequence.
            itsSenseOligoBufLen = 1 + itsSenseEndPos;
            itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
        }

        // Runs for both paths. A sequence shorter than the minimum product fails here, and when
        // the sequence is longer than the minimum, the maximum product is clamped to the sequence
        // length.
        if (itsSeqLen < minProductLen) {
            setErrorMsg(messageBundle.getValue("SMALL_AMP_LEN"));
            return itsNumErrorMsgs++;
        } else if ((itsSeqLen > minProductLen) && (maxProductLen > itsSeqLen)) {
            maxProductLen = itsSeqLen;
        }

        // save a copy of these values
        savedAntiSenseStart = itsAntiSenseStartPos;
        // These snapshots are the outer bounds that isSpacingValid clamps back into for every
        // probe pair.
        senseStartLimit = itsSenseStartPos;
        senseEndLimit = itsSenseEndPos;
        antiSenseStartLimit = itsAntiSenseStartPos;
        antiSenseEndLimit = itsAntiSenseEndPos;

        return itsNumErrorMsgs;
    }

    //--------------------------------------------
    protected void initialize() {
        super.initialize();

        // weight for the distance between probe and amplicon centre
        probeMinLength = probeParams.getMinLength();
        // Example: maxProductLen 150, itsMinLen 18 and probe minimum 20 give 0.999 / (75 - 28) =
        // 0.02126. A spacing of 47 gives a squared demerit of 0.998 and passes; 48 gives 1.041 and
        // fails.
        spacingWeight = (1 - .001f) / (maxProductLen / 2 - (itsMinLen + probeMinLength / 2));

        // Sized from itsSeqLen, so this call must come after the sequence has been cut.
        antiSense3EndDgs = new float[itsSeqLen][itsNumOligoLengths];

        // Created here so the size check in runSearch works even when
        // findPairCombinationsInSegment never ran to replace it.
        redundantPairs = new ArrayList();
    }

    //--------------------------------------------
    protected boolean isSpacingValid() {
        // limit the primer search ranges to the flanks of the probe pair
        if (probeParams.isOutputSenseProbe()) {
            itsSenseEndPos = probeStart - 10 - itsMinLen;
            itsSenseEndPos = Math.min(itsSenseEndPos, senseEndLimit);
            itsSenseEndPos = Math.max(0, itsSenseEndPos);
            itsAntiSenseStartPos = probeEnd + 1 + 1;
            itsAntiSenseStartPos = Math.max(itsAntiSenseStartPos, antiSenseStartLimit);
            itsAntiSenseStartPos = Math.min(itsAntiSenseStartPos, itsSeqLen - itsMinLen);
            itsSenseStartPos = itsAntiSenseStartPos + itsMinLen - maxProductLen;
            itsSenseStartPos = Math.max(itsSenseStartPos, senseStartLimit);
            itsAntiSenseEndPos = itsSenseEndPos + maxProductLen - itsMinLen;
            itsAntiSenseEndPos = Math.min(itsAntiSenseEndPos, itsSeqLen - itsMinLen - 1);
            itsAntiSenseEndPos = Math.min(itsAntiSenseEndPos, antiSenseEndLimit);
        } else {
            itsSenseEndPos = probeStart - 2 - itsMinLen;
            itsSenseEndPos = Math.min(itsSenseEndPos, senseEndLimit);
            itsSenseEndPos = Math.max(0, itsSenseEndPos);
            itsAntiSenseStartPos = probeEnd + 10;
            itsAntiSenseStartPos = Math.max(itsAntiSenseStartPos, antiSenseStartLimit);
            itsAntiSenseStartPos = Math.min(itsAntiSenseStartPos, itsSeqLen - itsMinLen - 1);
            itsSenseStartPos = itsAntiSenseStartPos + itsMinLen - maxProductLen;
            itsSenseStartPos = Math.max(itsSenseStartPos, senseStartLimit);
            itsAntiSenseEndPos = itsSenseEndPos + maxProductLen - itsMinLen;
            itsAntiSenseEndPos = Math.min(itsAntiSenseEndPos, itsSeqLen - itsMinLen - 1);
            itsAntiSenseEndPos = Math.min(itsAntiSenseEndPos, antiSenseEndLimit);
        }
        
        // Inverted ranges are collapsed to a single position, so the scans in selectCandidates
        // still look at one position rather than none.
        if (itsSenseStartPos > itsSenseEndPos) {
            itsSenseEndPos = itsSenseStartPos;
        }
        
        if (itsAntiSenseStartPos > itsAntiSenseEndPos) {
            itsAntiSenseEndPos = itsAntiSenseStartPos;
        }
        // Checks the longest product the ranges allow, from the sense start to the antisense end
        // plus itsMinLen. In the example, 164 + 18 + 1 - 1 = 182, which passes when minProductLen
        // is at most 182.
        if (itsAntiSenseEndPos + itsMinLen + 1 - itsSenseStartPos < minProductLen) {
            return false;
        }
        return true;
    }

    //--------------------------------------------
    protected boolean select() {
        itsNumOutputPairs = selectCandidates();
        if (itsNumOutputPairs < 1) {
            StringBuffer emsg = new StringBuffer(" No primer pairs found:  ");
            int tFailed = failedTmMismatch + failedProdLen + failedHighTaOpt +
                    failedLowTaOpt + failedAmbiguous + failedCrossDimer + itsFailedPairBeaconRegion;
            if (tFailed > 0) {
                emsg.append(integerFormat.format(tFailed));
                emsg.append(" rejected (");
                if (failedProdLen > 0) {
                    emsg.append("  ProdLen: ");
                    emsg.append(integerFormat.format(failedProdLen));
                }
                if (failedTmMismatch > 0) {
                    emsg.append("  TmMatch: ");
                    emsg.append(integerFormat.format(failedTmMismatch));
                }
                if (failedAmbiguous > 0) {
                    emsg.append("  Ambiguous Bases: ");
                    emsg.append(integerFormat.format(failedAmbiguous));
                }
                if (failedHighTaOpt > 0) {
                    emsg.append("  High TaOpt: ");
                    emsg.append(integerFormat.format(failedHighTaOpt));
                }
                if (failedLowTaOpt > 0) {
                    emsg.append("  Low TaOpt: ");
                    emsg.append(integerFormat.format(failedLowTaOpt));
                }
                if (failedCrossDimer > 0) {
                    emsg.append("  Cross Dimer: ");
                    emsg.append(integerFormat.format(failedCrossDimer));
                }
                if (itsFailedPairBeaconRegion > 0) {
                    emsg.append("  Beacon Avoided Region: ");
                    emsg.append(oneDecimalFormat.format(itsFailedPairBeaconRegion));
                }
                emsg.append(" )");
                setErrorMsg(emsg.toString());
            }
            return false;
        }
        return true;
    }

    //--------------------------------------------

    protected void addCompatiblePairs(TProbePair probePair) {
        long timer = System.currentTimeMillis();
        int probeCount = foundProbePairs.size();
        // set the current probePair
        TProbePair probePairTmp = probePair;
        List primerPairs = new ArrayList();

        for (int i = 0; i < itsNumOutputPairs; i++) {
            TempPrimerPair primerPair = bestPairs[i];

            // Unlike the fields of the same names, these locals subtract itsSubStringOffset, and
            // the end adds probeMinLength after iB1 + iL1.
            int probeStart = probePairTmp.iB0 - itsSubStringOffset;
            int probeEnd = probePairTmp.iB1 + probePairTmp.iL1 + probeMinLength - itsSubStringOffset;
            int primer1End = primerPair.iB0 + primerPair.iL0 + itsMinLen;
            int primer2Start = primerPair.iB1;

            // Example for orientation 0: with primer1End 40, a probeStart of 50 fails because 40 +
            // 10 >= 50, while 51 passes. The antisense start must be more than one base past
            // probeEnd.
            if (probeOrientation == 0) {
                if (primer1End + 10 >= probeStart ||
                        probeEnd + 1 >= primer2Start) {
                    itsFailedPos++;
                    continue;
                }
            } else {
                if (primer1End + 1 >= probeStart ||
                        probeEnd + 10 >= primer2Start) {
                    itsFailedPos++;
                    continue;
                }
            }

            // probeSpacingDemerit returns 99.9 when the probe sits on the wrong side of the
            // amplicon middle, so such pairs fail this test as well.
            float spacingDemerit = probeSpacingDemerit(probePairTmp, primerPair);
            if (spacingDemerit < 1.0f) {
                // The spacing demerit is added to a copy, so the shared bestPairs entry keeps its
                // original demerit across probe pairs.
                primerPair = new TempPrimerPair(primerPair);
                primerPair.itsDemerit = primerPair.itsDemerit + spacingDemerit;
                if (isPrimerTmWithinProbeRange(probePairTmp, primerPair)) {
                    boolean goodPrimer = true;
                    if (probeOrientation == 0) {
                        goodPrimer = hasNoSenseCrossDimer(primerPair, probePairTmp);
                    } else {
                        goodPrimer = hasNoAntiSenseCrossDimer(primerPair, probePairTmp);
                    }
                    if (goodPrimer) {
                        primerPairs.add(primerPair);
                    } else {
                        crossDimerFailCount++;
                    }
                } else {
                    tmFailCount++;
                }
            } else {
                itsFailedPos++;
            }
        }

        // Only probe pairs with at least one surviving primer pair are recorded, which keeps
        // foundProbePairs and pairGroups the same length.
        if (primerPairs.size() > 0) {
            foundProbePairs.add(probePairTmp);
            if (!isFirstPass) {
                secondPassCount++;
            }
            keepTopCandidates(primerPairs);

            // update progress count
            itsSearchPrgModel.updateCurrentValue(searchProgressStep);
        }
    }

    //--------------------------------------------
    private boolean isPrimerTmWithinProbeRange(TProbePair probePair, TempPrimerPair primerPair) {
        float primerTm0 = itsTm[primerPair.iB0][primerPair.iL0];
        float primerTm1 = itsTm[primerPair.iB1][primerPair.iL1];
        float probeTm0 = probePair.itsTm0;
        float probeTm1 = probePair.itsTm1;
        if (probeTm0 > probeTm1) {
            float tmp = probeTm0;
            probeTm0 = probeTm1;
            probeTm1 = tmp;
        }
        probeTm0 = probeTm0 - probeParams.getAddFRETProbeTm() - probeParams.getAddFRETProbeTmTol();
        probeTm1 = probeTm1 - probeParams.getAddFRETProbeTm() + probeParams.getAddFRETProbeTmTol();
        if (primerTm0 >= probeTm0 && primerTm0 <= probeTm1 &&
                primerTm1 >= probeTm0 && primerTm1 <= probeTm1) {
            return true;
        }
        return false;
    }

    /**
     * Uses only itsTm0 of the probe pair as the centre of the window. Example: itsTm0 66, added Tm
     * 5 and tolerance 2 give 59..63, and both primers must fall inside it.
     */
    private boolean isPrimerTmNearProbeTm(TProbePair probePair,
                                          TProbe probe, TempPrimerPair primerPair) {
        float primerTm0 = itsTm[primerPair.iB0][primerPair.iL0];
        float primerTm1 = itsTm[primerPair.iB1][primerPair.iL1];
        float probeTm = probePair.itsTm0;
        float probeTm0 = probeTm - probeParams.getAddFRETProbeTm() - probeParams.getAddFRETProbeTmTol();
        float probeTm1 = probeTm - probeParams.getAddFRETProbeTm() + probeParams.getAddFRETProbeTmTol();
        if (primerTm0 >= probeTm0 && primerTm0 <= probeTm1 &&
                primerTm1 >= probeTm0 && primerTm1 <= probeTm1) {
            return true;
        }
        return false;
    }

    //--------------------------------------------
    protected void collectCompatiblePairs(List probePairs) {
        float spacingDemerit = 0;
        for (int i = 0; i < probePairs.size(); i++) {
            TProbePair probePair = (TProbePair) probePairs.get(i);
            TProbe probe = findProbe(probePair.iB0, probePair.iL0);
            int j = 0;
            boolean senseOrientation = true;
            if (probePair.iB0 > probePair.iB1) {
                senseOrientation = false;
            }

            List primerPairs = new ArrayList();
            for (int k = 0; k < itsNumOutputPairs; k++) {
                TempPrimerPair primerPair = bestPairs[k];

                int probeStart;
                int probeEnd;
                // For a reversed pair the roles of the two probes swap, so probeStart always comes
                // from the lower of iB0 and iB1.
                if (senseOrientation) {
                    probeStart = probePair.iB0 - itsSubStringOffset;
                    probeEnd = probePair.iB1 + probePair.iL1 + probeMinLength - itsSubStringOffset;
                } else {
                    probeStart = probePair.iB1 - itsSubStringOffset;
                    probeEnd = probePair.iB0 + probePair.iL0 + probeMinLength - itsSubStringOffset;
                }
                int primer1End = primerPair.iB0 + primerPair.iL0 + itsMinLen;
                int primer2Start = primerPair.iB1;

                // isOutputSenseProbe() picks the same case as probeOrientation == 0, since the
                // constructor sets the orientation from it.
                if (probeParams.isOutputSenseProbe()) {
                    if (primer1End + 10 >= probeStart ||
                            probeEnd + 1 >= primer2Start) {
                        itsFailedPos++;
                        continue;
                    }
                } else {
                    if (primer1End + 1 >= probeStart ||
                            probeEnd + 10 >= primer2Start) {
                        itsFailedPos++;
                        continue;
                    }
                }

                spacingDemerit = probeSpacingDemeritForStrand(probePair, primerPair, senseOrientation);
                if (spacingDemerit < 1.0f) {
                    // The spacing demerit is added to a local value, leaving the shared bestPairs
                    // entry unchanged for the next probe pair.
                    float demerit = primerPair.itsDemerit + spacingDemerit;
                    if (isPrimerTmNearProbeTm(probePair, probe, primerPair)) {
                        boolean goodPrimer = true;
                        if (probeOrientation == 0) {
                            goodPrimer = hasNoSenseCrossDimer(primerPair, probePair);
                            if (goodPrimer) goodPrimer = hasNoProbeCrossDimerSense(primerPair, probe);
                        } else {
                            goodPrimer = hasNoAntiSenseCrossDimer(primerPair, probePair);
                            if (goodPrimer) goodPrimer = hasNoProbeCrossDimerAntiSense(primerPair, probe);
                        }
                        if (goodPrimer) {
                            TempPrimerPair primerPair2 = new TempPrimerPair(primerPair);
                            // The copy stores the pair demerit plus the spacing demerit.
                            primerPair2.itsDemerit = demerit;
                            primerPairs.add(primerPair2);
                        } else {
                            crossDimerFailCount++;
                        }
                    } else {
                        tmFailCount++;
                    }
                } else {
                    itsFailedPos++;
                }
            }

            if (primerPairs.size() > 0) {
                foundProbePairs.add(probePair);
                keepTopCandidates(primerPairs);

                // update progress count
                itsSearchPrgModel.updateCurrentValue(searchProgressStep);
                // Example: with an alternate count of 2, the method returns right after the third
                // probe pair is accepted.
                if (foundProbePairs.size() > probeParams.getAlternateOligoCount()) {
                    return;
                }
            }
        }
    }

    //--------------------------------------------
    protected void keepTopCandidates(List primerPairs) {
        int mark = candidatePairs.size();
        Collections.sort(primerPairs, new DemeritComparator());

        List pairGroup = new ArrayList();
        for (int i = 0; i < Math.min(primerPairs.size(), 11); i++) {
            candidatePairs.add(primerPairs.get(i));
            pairGroup.add(new Integer(i + mark));
        }
        pairGroups.add(pairGroup);
    }

    /**
     * Squares the weighted distance between the probe's point and the amplicon middle. target adds
     * itsSubStringOffset back to iB0 plus half the product length plus 1. Example: offset 374, iB0
     * 10 and product 120 give a target of 445. A probe with iB0 460 and iL0 + 20 = 24 gives 473, a
     * spacing of 28, and (0.02126 * 28)^2 = 0.354.
     */
    private float probeSpacingDemerit(TProbePair probePair, TempPrimerPair primerPair) {
        int target = itsSubStringOffset + primerPair.iB0 + primerPair.getProdLen() / 2 + 1;
        int spacing;
        if (probeOrientation == 0) {
            spacing = probePair.iB0 + (probePair.iL0 + probeMinLength) / 2 + 1 - target;
            // A negative spacing means the probe's point lies before the middle for a sense probe;
            // 99.9 makes the caller reject the pair.
            if (spacing < 0) {
                return 99.9f;
            }
        } else {
            // extra is 1 when iL1 + probeMinLength is odd, so the half is rounded up. For 23 the
            // point is iB1 + 11 + 1, and for 24 it is iB1 + 12.
            int extra = (probePair.iL1 + probeMinLength) % 2;
            spacing = target - (probePair.iB1 + (probePair.iL1 + probeMinLength) / 2 + extra);
            if (spacing < 0) {
                return 99.9f;
            }
        }

        float weightedSpacing = spacingWeight * spacing;
        return weightedSpacing * weightedSpacing;
    }

    /**
     * Same squared weighted distance, but the strand comes from the caller. In the normal order
     * the iB1 probe must lie at or past the target; in the reversed order the target must lie at
     * or past the iB0 probe, which is the later one.
     */
    private float probeSpacingDemeritForStrand(TProbePair probePair,
                                               TempPrimerPair primerPair, boolean senseOrientation) {
        int target = itsSubStringOffset + primerPair.iB0 + primerPair.getProdLen() / 2 + 1;
        int spacing;
        if (senseOrientation) {
            spacing = probePair.iB1 + (probePair.iL1 + probeMinLength) / 2 + 1 - target;
            if (spacing < 0) {
                return 99.9f;
            }
        } else {
            spacing = target - (probePair.iB0 + (probePair.iL0 + probeMinLength) / 2 + 1);
            if (spacing < 0) {
                return 99.9f;
            }
        }
        float weightedSpacing = spacingWeight * spacing;
        return weightedSpacing * weightedSpacing;
    }

    //--------------------------------------------
    private boolean hasNoSenseCrossDimer(TempPrimerPair primerPair, TProbePair probePair) {
        boolean good = false;
        float[] s1sE = calcCrossDimerDgSS(primerPair.iB0, primerPair.iL0 + itsMinLen,
                probePair.iB0 - itsSubStringOffset, probePair.iL0 + probeMinLength);
        float[] a1sE = calcCrossDimerDG(primerPair.iB1, itsMinLen + primerPair.iL1,
                probePair.iB0 - itsSubStringOffset, probePair.iL0 + probeMinLength);
        float[] s1aE = calcCrossDimerDgSS(primerPair.iB0, primerPair.iL0 + itsMinLen,
                probePair.iB1 - itsSubStringOffset, probePair.iL1 + probeMinLength);
        float[] a1aE = calcCrossDimerDG(primerPair.iB1, itsMinLen + primerPair.iL1,
                probePair.iB1 - itsSubStringOffset, probePair.iL1 + probeMinLength);
        if (Math.min(s1sE[0], s1sE[1]) >= minCrossDimerDg && Math.min(a1sE[0], a1sE[1]) >= minCrossDimerDg
                && Math.min(s1aE[0], s1aE[1]) >= minCrossDimerDg && Math.min(a1aE[0], a1aE[1]) >= minCrossDimerDg) {
            good = true;
        }
        return good;
    }

    private boolean hasNoAntiSenseCrossDimer(TempPrimerPair primerPair, TProbePair probePair) {
        boolean good = false;
        float[] s1sE = calcCrossDimerDG(primerPair.iB0, primerPair.iL0 + itsMinLen,
                probePair.iB0 - itsSubStringOffset, probePair.iL0 + probeMinLength);
        float[] a1sE = calcCrossDimerDgSS(primerPair.iB1, itsMinLen + primerPair.iL1,
                probePair.iB0 - itsSubStringOffset, probePair.iL0 + probeMinLength);
        float[] s1aE = calcCrossDimerDG(primerPair.iB0, primerPair.iL0 + itsMinLen,
                probePair.iB1 - itsSubStringOffset, probePair.iL1 + probeMinLength);
        float[] a1aE = calcCrossDimerDgSS(primerPair.iB1, itsMinLen + primerPair.iL1,
                probePair.iB1 - itsSubStringOffset, probePair.iL1 + probeMinLength);
        if (Math.min(s1sE[0], s1sE[1]) >= minCrossDimerDg && Math.min(a1sE[0], a1sE[1]) >= minCrossDimerDg
                && Math.min(s1aE[0], s1aE[1]) >= minCrossDimerDg && Math.min(a1aE[0], a1aE[1]) >= minCrossDimerDg) {
            good = true;
        }
        return good;
    }

    /**
     * Writes the base index of the SNP's first listed base into itsNumericSeq at the SNP position,
     * checks both primers against the probe, then writes the original base back. The restore
     * matters because every later dG calculation reads the same shared array.
     */
    private boolean hasNoProbeCrossDimerSense(TempPrimerPair primerPair, TProbe probe) {
        // set the SNP to the mismatch
        int originalBase = itsNumericSeq[snpIndexInSubSeq];
        itsNumericSeq[snpIndexInSubSeq] = SequenceUtils.baseToIndex(itsSnp.getBase().charAt(0));
        boolean good = false;
        float[] s1PE = calcCrossDimerDgSS(primerPair.iB0, primerPair.iL0 + itsMinLen,
                probe.iB - itsSubStringOffset, probe.iL + probeMinLength);
        float[] a1PE = calcCrossDimerDG(primerPair.iB1, itsMinLen + primerPair.iL1,
                probe.iB - itsSubStringOffset, probe.iL + probeMinLength);
        if (Math.min(s1PE[0], s1PE[1]) >= minCrossDimerDg &&
                Math.min(a1PE[0], a1PE[1]) >= minCrossDimerDg) {
            good = true;
        }
        itsNumericSeq[snpIndexInSubSeq] = originalBase;
        return good;
    }

    private boolean hasNoProbeCrossDimerAntiSense(TempPrimerPair primerPair, TProbe probe) {
        // set the SNP to the mismatch
        int originalBase = itsNumericSeq[snpIndexInSubSeq];
        itsNumericSeq[snpIndexInSubSeq] = SequenceUtils.baseToIndex(itsSnp.getBase().charAt(0));
        boolean good = false;
        float[] s1PE = calcCrossDimerDG(primerPair.iB0, primerPair.iL0 + itsMinLen,
                probe.iB - itsSubStringOffset, probe.iL + probeMinLength);
        float[] a1PE = calcCrossDimerDgSS(primerPair.iB1, itsMinLen + primerPair.iL1,
                probe.iB - itsSubStringOffset, probe.iL + probeMinLength);
        if (Math.min(s1PE[0], s1PE[1]) >= minCrossDimerDg &&
                Math.min(a1PE[0], a1PE[1]) >= minCrossDimerDg) {
            good = true;
        }
        itsNumericSeq[snpIndexInSubSeq] = originalBase;
        return good;
    }

    //--------------------------------------------
    protected int selectCandidates() {
        int selectedCount = 0;
        int queueSize = 0;
        for (int pos = itsSenseStartPos; pos <= itsSenseEndPos; pos++) {
            try {
                for (int loff = 0; loff < itsNumOligoLengths; loff++) {
                    if (itsSenseDemerit[pos][loff] < itsSenseDemeritLim) {
                        selectedCount++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int maxQueueSizeFactor = 30;
        queueSize = Math.min(selectedCount, maxQueueSizeFactor * (int) Math.sqrt(1 + selectedCount / itsNumOligoLengths));
        senseCandidates = new TPrimer[queueSize+ 1];
        for (int i = 0; i <= queueSize; i++) {
            senseCandidates[i] = new TPrimer(99.9f);
        }
        // use insertion sort to insert all the sense oligos into the candidate queue
        int nSelected = insertSenseCandidates();
        if (nSelected == 0) {
            setErrorMsg(formaSearchErrMsg(PrimerBundle.getValue("SENSE_PRIMERS")));
            itsNumErrorMsgs++;
            return 0;
        }

        // count the antisense oligos below the demerit limit
        selectedCount = 0;
        queueSize = 0;
        for (int pos = itsAntiSenseStartPos; pos <= itsAntiSenseEndPos; pos++) {
            for (int loff = 0; loff < itsNumOligoLengths; loff++) {
                if (itsAntiSenseDemerit[pos][loff] < itsAntiSenseDemeritLim) {
                    selectedCount++;
                }
            }
        }
        queueSize = Math.min(selectedCount, maxQueueSizeFactor * (int) Math.sqrt(1 + selectedCount / itsNumOligoLengths));
        antiSenseCandidates = new TPrimer[queueSize+ 1];
        for (int i = 0; i <= queueSize; i++) {
            antiSenseCandidates[i] = new TPrimer(99.9f);
        }
        // use insertion sort to insert all the antisense oligos into the candidate queue
        int nAntiSelected = insertAntiSenseCandidates();
        if (nAntiSelected == 0) {
            setErrorMsg(formaSearchErrMsg(PrimerBundle.getValue("ANTISENSE_PRIMERS")));
            itsNumErrorMsgs++;
            return 0;
        }

        // The pair ceiling is the product of the two queue counts; buildPairs caps it at 100.
        itsMaxOutputPairs = nSelected * nAntiSelected;
        int nOutputPairs = buildPairs();

        return nOutputPairs;
    }

    //--------------------------------------------
    protected int insertSenseCandidates() {
        TPrimer tmp1 = new TPrimer();
        TPrimer tmp2 = new TPrimer();
        int queueSize = senseCandidates.length - 1;
        boolean inserted = false;
        float bucketDemerit;
        int cnt = 0;
        for (int pos = itsSenseStartPos; pos <= itsSenseEndPos; pos++) {
            for (int loff = 0; loff < itsNumOligoLengths; loff++) {
                bucketDemerit = itsSenseDemerit[pos][loff];
                if (bucketDemerit < itsSenseDemeritLim) {
                    inserted = false;
                    for (int n = 0; n < queueSize; n++) {
                        if (!inserted && bucketDemerit < senseCandidates[n].itsDemerit) {
                            inserted = true;
                            cnt++;
                            tmp1.setTo(senseCandidates[n]);
                            senseCandidates[n].setTo(pos, loff, bucketDemerit);
                        }
                        if (inserted) {
                            tmp2.setTo(senseCandidates[n + 1]);
                            senseCandidates[n + 1].setTo(tmp1);
                            tmp1.setTo(tmp2);
                        }
                    }
                }
                cnt = Math.min(cnt, queueSize);
            }
        }
        return cnt;
    }

    //--------------------------------------------
    protected int insertAntiSenseCandidates() {
        TPrimer tmp1 = new TPrimer();
        TPrimer tmp2 = new TPrimer();
        int queueSize = antiSenseCandidates.length - 1;
        boolean inserted = false;
        float bucketDemerit;
        int cnt = 0;
        for (int pos = itsAntiSenseStartPos; pos <= itsAntiSenseEndPos; pos++) {
            for (int loff = 0; loff < itsNumOligoLengths; loff++) {
                bucketDemerit = itsAntiSenseDemerit[pos][loff];
                if (bucketDemerit < itsAntiSenseDemeritLim) {
                    inserted = false;
                    for (int n = 0; n < queueSize; n++) {
                        if (!inserted && bucketDemerit < antiSenseCandidates[n].itsDemerit) {
                            inserted = true;
                            cnt++;
                            tmp1.setTo(antiSenseCandidates[n]);
                            antiSenseCandidates[n].setTo(pos, loff, bucketDemerit);
                        }
                        if (inserted) {
                            tmp2.setTo(antiSenseCandidates[n + 1]);
                            antiSenseCandidates[n + 1].setTo(tmp1);
                            tmp1.setTo(tmp2);
                        }
                    }
                }
                cnt = Math.min(cnt, queueSize);
            }
        }
        return cnt;
    }

    //--------------------------------------------
    protected int buildPairs() {
        demeritScale = baseDemerit;
        itsMaxOutputPairs = Math.min(itsMaxOutputPairs, 100);

        // find the combinations of primers
        int nPairs = findPairCombinationsInSegment();
        return itsNumOutputPairs;
    }

    /**
     * Turns candidatePairs into PrimerPair results. It raises itsSubStringOffset by searchOffset
     * and adds 1 to demeritScale; both changes stay in place, so call it once after the search.
     * The rating is 100 * (1 - sqrt(demerit / scale)); a demerit of 1.5 with a scale of 10 gives
     * 61.3.
     */
    public List genResultData() {
        demeritScale += 1;
        itsSubStringOffset = itsSubStringOffset + searchOffset;
        // Restores the antisense start saved before isSpacingValid narrowed it for the last probe
        // pair.
        itsAntiSenseStartPos = savedAntiSenseStart;

        int count = candidatePairs.size();
        pairResults = new ArrayList(count);
        int pairNo = 0;
        float pairRating = 0;
        TempPrimerPair primerPair;
        PrimerPair pair;
        for (int i = 0; i < count; i++) {
            try {
                primerPair = (TempPrimerPair) candidatePairs.get(i);
                pair = new PrimerPair();
                pair.setPrimerPairNo(pairNo++);
                int iB0 = primerPair.iB0;
                int iL0 = primerPair.iL0;
                int iB1 = primerPair.iB1;
                int iL1 = primerPair.iL1;
                setSenseProperties(iB0, iL0, pair.getSensePrimer());
                setAntiSenseProperties(iB1, iL1, pair.getAntiSensePrimer());
                pair.setProdLength(primerPair.getProdLen());
                pair.setPairDemerit(primerPair.itsDemerit);
                pairRating = (float) (100 * (1.0 - Math.sqrt(primerPair.itsDemerit / demeritScale)));
                // Formatting and parsing back through oneDecimalFormat makes the stored float
                // match its formatted text, for example 61.2966 becomes 61.3.
                pair.setPairRating(oneDecimalFormat.parse(oneDecimalFormat.format(pairRating)).floatValue());
                pair.setStatus(SequenceUtils.getSearchStatus(pair.getPairRating()));
                pair.setProdTaOpt(oneDecimalFormat.parse(oneDecimalFormat.format(primerPair.itsTaOpt)).floatValue());
                // Product Tm over the span from iB0 to the last base of the antisense oligo, iB1 +
                // itsMinLen + iL1 - 1.
                float prodTm = calcTm(iB0, iB1 + itsMinLen + iL1 - 1);
                pair.setProdTm(oneDecimalFormat.parse(oneDecimalFormat.format(prodTm)).floatValue());
                // cross dimer
                setCrossDimerProperties(pair, primerPair);
                pair.setAmbiguousBases(primerPair.itsAmpliconN);
                pairResults.add(pair);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return pairResults;
    }


    /**
     * Adds the free energy of the last five bases of the sense oligo. Example: iB0 10 and a length
     * of 20 cover 25 to 29. A failed cast or parse is printed and leaves the value unset.
     */
    protected void setSenseProperties(int iB0, int iL0, Oligo oligo) {
        super.setSenseProperties(iB0, iL0, oligo);
        int length = itsMinLen + iL0;
        float odgE3 = 0;
        try {
            Primer primer = (Primer) oligo;
            odgE3 = calcDG(iB0 + length - 5, iB0 + length - 1);
            primer.set3EndDg(oneDecimalFormat.parse(oneDecimalFormat.format(odgE3)).floatValue());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public List getFoundProbePairs() {
        return foundProbePairs;
    }

    /**
     * Stays null until processProbePairs finds at least one group.
     */
    public List getOrderedResults() {
        return orderedResults;
    }

    /**
     * Builds the failure text from the three counters and replaces the trailing ", " with ")".
     * Example: 3 cross-dimer and 5 spacing failures give "... 8 rejected (Cross Dimer 3,
     * Primer/probe spacing: 5)". With no counts it returns the current error message.
     */
    public String describeFailures() {
        int errCount = crossDimerFailCount + tmFailCount + itsFailedPos;
        if (errCount > 0) {
            StringBuffer msgBuff = new StringBuffer(messageBundle.getValue("NO_FRET_OPT_PPAIR_FOUND") + errCount + " rejected (");
            if (crossDimerFailCount > 0) {
                msgBuff.append("Cross Dimer " + crossDimerFailCount + ", ");
            }
            if (tmFailCount > 0) {
                msgBuff.append("Tm " + tmFailCount + ", ");
            }
            if (itsFailedPos > 0) {
                msgBuff.append("Primer/probe spacing: " + itsFailedPos + ", ");
            }
            msgBuff.replace(msgBuff.length() - 2, msgBuff.length(), ")");
            return msgBuff.toString();
        }
        return getErrorMsg();
    }

    /**
     * Tries every pair of queued sense and antisense oligos in which the antisense start is past
     * the sense end. The demerit is built in stages: Tm mismatch, structure, beacon region,
     * product length, ambiguous bases, Ta and cross dimer. A stage fails when its own term reaches
     * 1, and the pair goes on only while the total stays below demeritLim. Surviving pairs are
     * inserted in order into bestPairs, and redundant ones go to redundantPairs.
     */
    protected int findPairCombinationsInSegment() {
        int nPairs = 0;
        redundantPairs = new ArrayList();
        TempPrimerPair.setPrimerMinLen(itsMinLen);
        bestPairs = new TempPrimerPair[itsMaxOutputPairs + 1];
        for (int i = 0; i <= itsMaxOutputPairs; i++) {
            bestPairs[i] = new TempPrimerPair(99.9f);
        }
        TempPrimerPair newPair = new TempPrimerPair();
        TempPrimerPair tempPair = new TempPrimerPair();
        TempPrimerPair currentPair = new TempPrimerPair();
        float[] crossDimers = {0.0F, 0.0F};

        // Example: baseDemerit 4 and limits of 5 each give a scale of 4 + 10 = 14 when optimizeTm
        // is set. Otherwise the limits drop to 4 and the scale becomes 4 + 1 + 8 = 13.
        if (!optimizeTm) {
            itsSenseDemeritLim = itsSenseDemeritLim - 1;
            itsAntiSenseDemeritLim = itsAntiSenseDemeritLim - 1;
            demeritScale += 1;
        }
        demeritScale += itsSenseDemeritLim + itsAntiSenseDemeritLim;
        // Example: a maximum Tm mismatch of 5 gives a weight of 0.1998. A Tm difference of 3 then
        // adds 0.359, while a difference above 5 pushes the term over 1 and counts as a mismatch
        // failure.
        float tMMWt = (1 - .001f) / optPrimerParams.getMaxTmMismatch();

        int maxAmpliconN = optPrimerParams.getMaxAmpliconN();
        float ambigDemerit = 0.0f;
        float demerits = 0.0f;
        float taDemerit = 0;
        float demeritLim = 0.0f;
        float structPenalty = 0.0f;
        float ampliconTm;
        float pairTaOpt;

        float newTm;
        itsNumOutputPairs = 0;
        int numSense = senseCandidates.length - 1;
        int numAntiSense = antiSenseCandidates.length - 1;
        int cnt = 0;
        boolean inserted = false;
        int iB1;
        int iL1;
        for (int i = 0; i < numSense && itsSearchPrgModel.getContinueSearch(); i++) {
            int iB0 = senseCandidates[i].iB;
            int iL0 = senseCandidates[i].iL;
            int rB = iB0 + itsMinLen + iL0 + 1;
            for (int k = 0; k < numAntiSense; k++) {
                iB1 = antiSenseCandidates[k].iB;
                iL1 = antiSenseCandidates[k].iL;
                if (rB <= iB1) {
                    // Until bestPairs is full, its last kept slot still holds the 99.9 sentinel,
                    // so demeritScale sets the limit. After that, a pair must beat the worst kept
                    // pair.
                    demeritLim = Math.min(demeritScale, bestPairs[itsMaxOutputPairs - 1].itsDemerit);
                    demerits = (itsSenseDemerit[iB0][iL0] + itsAntiSenseDemerit[iB1][iL1]);
                    newTm = itsTm[iB0][iL0] - itsTm[iB1][iL1];
                    newTm = (newTm * tMMWt) * (newTm * tMMWt);
                    demerits += newTm;

                    if (newTm > 1) {
                        failedTmMismatch++;
                    } else if (demerits < demeritLim) {
                        structPenalty = structControl.averageCode(iB0, iB1 + itsMinLen + iL1);
                        demerits += structPenalty;

                        if (structPenalty >= 1) {
                            failedStructPenalty++;
                        } else if (demerits < demeritLim) {
                            // penalty for the beacon annealing region
                            int ampliconLength = iB1 + itsMinLen + iL1 - iB0;
                            structPenalty = beaconPenalty(ampliconLength);
                            demerits += structPenalty;

                            if (structPenalty > 1) {
                                itsFailedPairBeaconRegion++;
                            } else if (demerits < demeritLim) {
                                if (ampliconLength < minProductLen || ampliconLength > maxProductLen) {
                                    failedProdLen++;
                                } else {
                                    ambigDemerit = 0.0f;
                                    // Example: with maxAmpliconN 4, two ambiguous bases give (2 *
                                    // 0.999 / 4)^2 = 0.2495, and five give 99.9. The division runs
                                    // only when 1 <= count <= maxAmpliconN, so a maximum of 0
                                    // never divides.
                                    int ambigCount = howManyAmbiguousBasesBetween(iB0 + iL0, iB1 - 1);
                                    if (ambigCount <= 0) {
                                        ambigDemerit = 0.0f;
                                    } else if (ambigCount > maxAmpliconN) {
                                        ambigDemerit = 99.9f;
                                    } else {
                                        ambigDemerit = ambigCount * (1 - .001f) / maxAmpliconN;
                                        ambigDemerit = ambigDemerit * ambigDemerit;
                                    }
                                    demerits += ambigDemerit;
                                    if (ambigDemerit > 1) {
                                        failedAmbiguous++;
                                    } else if (demerits < demeritLim) {
                                        ampliconTm = calcTm(iB0, iB0 + ampliconLength - 1);
                                        pairTaOpt = calcTaOpt(Math.min(itsTm[iB0][iL0], itsTm[iB1][iL1]), ampliconTm);
                                        taDemerit = 0.0f;
                                        // taDemerit is reset to 0 just above, so this test depends
                                        // only on optimizeTm.
                                        if (taDemerit < 1 && !optimizeTm) {
                                            // The signed value is checked before squaring so that
                                            // high and low Ta failures are counted apart.
                                            taDemerit = itsTaWt * (pairTaOpt - idealTa);
                                            if (taDemerit >= 1) {
                                                failedHighTaOpt++;
                                            }
                                            if (taDemerit <= -1) {
                                                failedLowTaOpt++;
                                            }
                                            taDemerit = taDemerit * taDemerit;
                                        }
                                        demerits += taDemerit;

                                        if (taDemerit >= 1) {
                                            // fail
                                        } else if (demerits < demeritLim) {
                                            // Both cross-dimer values are weighted and squared,
                                            // and either term above 1 rejects the pair. The raw
                                            // values are stored on the pair for
                                            // setCrossDimerProperties.
                                            crossDimers = calcCrossDimerDG(iB0, itsMinLen + iL0, iB1, itsMinLen + iL1);
                                            float intrPenalty = crossDimers[0] * itsCrossDimerIntrWt;
                                            intrPenalty = intrPenalty * intrPenalty;
                                            demerits += intrPenalty;

                                            float dimerPenalty = crossDimers[1] * itsCrossDimer3EndWt;
                                            dimerPenalty = dimerPenalty * dimerPenalty;
                                            demerits += dimerPenalty;

                                            if (intrPenalty > 1 || dimerPenalty > 1) {
                                                failedCrossDimer++;
                                            } else if (demerits < demeritLim) {
                                                currentPair.setTo(iB0, iL0, iB1, iL1, demerits, ambigCount,
                                                        pairTaOpt, crossDimers[0], crossDimers[1], bestMatchLength, matchIndex);
                                                // With a single output slot, only a strictly lower
                                                // demerit replaces the held pair, and no redundancy
                                                // check is made.
                                                if (itsMaxOutputPairs == 1) {
                                                    if (currentPair.itsDemerit < bestPairs[0].itsDemerit) {
                                                        bestPairs[0].setTo(currentPair);
                                                        itsNumOutputPairs = 1;
                                                    }
                                                } else {
                                                    // Walks the filled slots plus one. Before inserting,
                                                    // a pair that is redundant with a better kept pair
                                                    // is copied to redundantPairs and dropped. After
                                                    // inserting, each displaced pair moves down one
                                                    // slot; if the new pair is redundant with the one it
                                                    // displaced, the shift stops, that pair leaves
                                                    // bestPairs, the count is restored and a copy of the
                                                    // new pair goes to redundantPairs.
                                                    inserted = false;
                                                    for (int n = 0; n < itsMaxOutputPairs && n < (itsNumOutputPairs + 1); n++) {
                                                        if (!inserted) {
                                                            if (currentPair.itsDemerit < bestPairs[n].itsDemerit) {
                                                                inserted = true;
                                                                itsNumOutputPairs++;
                                                                newPair.setTo(bestPairs[n]);
                                                                bestPairs[n].setTo(currentPair);
                                                            } else if (currentPair.isRedundant(bestPairs[n])) {
                                                                redundantPairs.add(new TempPrimerPair(currentPair));
                                                                break;
                                                            }
                                                        }
                                                        if (inserted) {
                                                            if (currentPair.isRedundant(newPair)) {
                                                                itsNumOutputPairs--;
                                                                redundantPairs.add(new TempPrimerPair(currentPair));
                                                                break;
                                                            }
                                                            // The array has itsMaxOutputPairs + 1 slots, so the
                                                            // shift into n + 1 stays in bounds when the last
                                                            // kept entry is pushed into the spare slot.
                                                            tempPair.setTo(bestPairs[n + 1]);
                                                            bestPairs[n + 1].setTo(newPair);
                                                            newPair.setTo(tempPair);
                                                        }
                                                    }
                                                }
                                                if (itsNumOutputPairs > itsMaxOutputPairs) {
                                                    itsNumOutputPairs = itsMaxOutputPairs;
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
        return itsNumOutputPairs;
    }

    protected void setCrossDimerProperties(PrimerPair pair, TempPrimerPair primerPair) throws ParseException {
        pair.setCrossDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(primerPair.itsCrossDgIntr)).floatValue());
        pair.setCrossDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(primerPair.itsCrossDg3End)).floatValue());
        pair.setCrossDimerBondsIntr(primerPair.itsCrossBondsIntr);
        pair.setCrossDimerBonds3End(primerPair.itsCrossBonds3End);
    }

    /**
     * After a second pass, foundProbePairs is sorted by the natural order of TProbePair, and each
     * group is put at its probe pair's new index, so both lists still line up. After a first pass
     * only, orderedResults is pairGroups itself.
     */
    private void sortResultsByProbe() {
        if (!isFirstPass) {
            long timer = System.currentTimeMillis();
            List sortedProbes = new ArrayList();
            sortedProbes.addAll(foundProbePairs);
            orderedResults = new ArrayList(pairGroups);
            Collections.sort(foundProbePairs);
            int index;
            for (int i = 0; i < sortedProbes.size(); i++) {
                TProbePair probePair = (TProbePair) sortedProbes.get(i);
                index = foundProbePairs.indexOf(probePair);
                orderedResults.set(index, (List) pairGroups.get(i));
            }
            timer = System.currentTimeMillis();
        } else {
            orderedResults = pairGroups;
        }
    }

    /**
     * Orders pairs by ascending itsDemerit, so the best pair comes first.
     */
    class DemeritComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            TempPrimerPair pp1 = (TempPrimerPair) o1;
            TempPrimerPair pp2 = (TempPrimerPair) o2;
            return (pp1.itsDemerit == pp2.itsDemerit) ? 0 : (pp1.itsDemerit < pp2.itsDemerit) ? -1 : 1;
        }
    }

    /**
     * Returns true and defers the pair as soon as any found probe pair reports it redundant; with
     * nothing found yet, no pair is deferred.
     */
    private boolean isRedundantProbePair(TProbePair probePair) {
        boolean isRedundant = false;
        if (!foundProbePairs.isEmpty()) {
            for (int i = 0; i < foundProbePairs.size(); i++) {
                if (((TProbePair) foundProbePairs.get(i)).isRedundant(probePair)) {
                    deferredPairs.add(probePair);
                    return true;
                }
            }
        }
        return isRedundant;
    }

    /**
     * Linear search of the TProbe list for matching iB and iL. If none matches it returns a new
     * TProbe, so callers always receive an object.
     */
    private TProbe findProbe(int iB0, int iL0) {
        TProbe probe;
        for (int i = 0; i < probes.size(); i++) {
            probe = (TProbe) probes.get(i);
            if (probe.iB == iB0 && probe.iL == iL0) {
                return probe;
            }
        }
        return new TProbe();
    }

    /**
     * Scores one sense oligo. Each gate raises its own failure counter and leaves the result at
     * 99.9: avoided region, ambiguous base, position, run length, 3' clamp, hairpin, self dimer,
     * Tm or Ta, 3' dG and structure. An oligo that passes every gate returns the sum of its
     * squared terms, and any exception returns 100.
     */
    protected float evaluateSense(int iB0, int iL0) {
        itsPosDemerit = 0.0f;

        if (evaluateSenseCalls == 0) {
            evaluateSenseCalls++;
        }

        float result = 99.9f;
        float optimumTm = 0.0f;
        try {
            if (iB0 + itsMinLen + iL0 <= itsSeqLen) {
                if (!optimizeTm) {
                    // For location 6 the reference Tm runs from the oligo to the end of the
                    // sequence. Otherwise it covers up to optimalProdLen bases; for example iB0
                    // 200 in a 249-base sequence with optimalProdLen 100 uses 49 bases.
                    if (itsOligoSearchLocation == 6) {
                        optimumTm = calcTm(iB0, itsSeqLen - 1);
                    } else {
                        int amplicon5PrimeOligoSenseUpLength = Math.min(optimalProdLen, itsSeqLen - iB0);
                        optimumTm = meltingTemperature(itsBaseSeq.substring(iB0, iB0 + amplicon5PrimeOligoSenseUpLength));
                    }
                }
                // An oligo in an avoided region keeps 99.9 without raising any counter.
                if (itsAvoidRegions.isInAvoidedRegion(iB0, iL0)) {
                } else if (itsHasAmbiguousBase[iB0][iL0]) {
                    itsFailedAmbig++;
                } else {
                    int fullLength = itsMinLen + iL0;
                    if (itsOligoSearchLocation == 6 || itsOligoSearchLocation == 1) {
                        itsPosDemerit = itsPosWt * iB0;
                        itsPosDemerit = itsPosDemerit * itsPosDemerit;
                    }

                    if (itsPosDemerit >= 1) {
                        itsFailedPos++;
                    } else {
                        // A run within the allowed maximum is reduced by one before weighting.
                        // Example: a maximum of 4 turns a run of 3 into 2, while a run of 5 stays
                        // 5.
                        int runLength = itsRunLen[iB0][iL0];
                        if (runLength > 0 && runLength <= optPrimerParams.getMaxRunLen()) {
                            runLength = runLength - 1;
                        }
                        float runDemerit = itsRunLenWt * runLength;
                        runDemerit = runDemerit * runDemerit;
                        if (runDemerit >= 1) {
                            itsFailedRun++;
                        } else {
                            float gcDemerit;
                            // More than three on the calculateGCAt3EndForSP count always fails.
                            // Otherwise the shortfall below getMinGCClamp() is scaled and squared;
                            // a minimum of 2 and a strength of 1 give 0.25, and a strength at or
                            // above the minimum gives 0.
                            if (optPrimerParams.getMinGCClamp() > 0) {
                                if (calculateGCAt3EndForSP(fullLength + iB0 - 1) > 3) {
                                    gcDemerit = 1;
                                } else {
                                    float clamped = optPrimerParams.getMinGCClamp() - itsSeqGCStrengthForSP[fullLength + iB0 - 1];
                                    clamped = clamped / optPrimerParams.getMinGCClamp();
                                    gcDemerit = clamped < 0 ? 0 : clamped * clamped;
                                }
                            } else if (calculateGCAt3EndForSP(fullLength + iB0 - 1) > 3) {
                                gcDemerit = 1;
                            } else {
                                gcDemerit = 0;
                            }

                            if (gcDemerit >= 1) {
                                itsFailedGCClamp++;
                            } else {
                                float hairpinDemerit = itsHairpinWt * itsSenseHPInternalDG[iB0][iL0];
                                hairpinDemerit = hairpinDemerit * hairpinDemerit;
                                float hairpinEndDemerit = its3EndHairpinWt * itsSenseHP3EndDG[iB0][iL0];
                                hairpinEndDemerit = hairpinEndDemerit * hairpinEndDemerit;
                                if (hairpinDemerit >= 1 || hairpinEndDemerit >= 1) {
                                    itsFailedHpin++;
                                } else {
                                    float selfDimerDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[iB0][iL0];
                                    selfDimerDemerit = selfDimerDemerit * selfDimerDemerit;
                                    float selfDimer3EndDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[iB0][iL0];
                                    selfDimer3EndDemerit = selfDimer3EndDemerit * selfDimer3EndDemerit;
                                    if (selfDimerDemerit >= 1 || selfDimer3EndDemerit >= 1) {
                                        itsFailedDimer++;
                                    } else {
                                        float taDemerit = 0;
                                        // The Tm is stored in itsTm, because
                                        // findPairCombinationsInSegment and the probe Tm checks
                                        // read it later.
                                        itsTm[iB0][iL0] = calcTm(iB0, iB0 + fullLength - 1);
                                        // optimizeTm scores distance from itsIdealTm. Otherwise
                                        // the Ta distance is halved before squaring; for example
                                        // weight 0.2, Ta 62 and ideal 60 give (0.2 * 2 / 2)^2 =
                                        // 0.04.
                                        if (optimizeTm) {
                                            itsTaDemerit = 0;
                                            taDemerit = itsTmWt * (itsTm[iB0][iL0] - itsIdealTm);
                                            if (taDemerit >= 1) {
                                                itsFailedHiTm++;
                                            }
                                            if (taDemerit <= -1) {
                                                itsFailedLoTm++;
                                            }
                                            taDemerit = taDemerit * taDemerit;
                                        } else {
                                            taDemerit = 0;
                                            taOpt = calcTaOpt(itsTm[iB0][iL0], optimumTm);
                                            itsTaDemerit = itsTaWt * (taOpt - idealTa)/2;
                                            if (itsTaDemerit >= 1) {
                                                itsFailedHiTa++;
                                            }
                                            if (itsTaDemerit <= -1) {
                                                itsFailedLoTa++;
                                            }
                                            itsTaDemerit = itsTaDemerit * itsTaDemerit;

                                            itsSenseTaOptDemerit[iB0][iL0] = itsTaDemerit;
                                        }
                                        // The 3' dG covers the last five bases of the sense oligo.
                                        itsOligo3EndDG[iB0][iL0] = calcDG(iB0 + fullLength - 5, iB0 + fullLength - 1);

                                        float optTmDemerit = 0;
                                        // Scores the 3' end dG. A magnitude above the limit fails,
                                        // a dG of -4 or higher adds 0, and in between the demerit
                                        // rises toward 1. Example: limit 9 and dG -6.5 give 1 -
                                        // ((6.5 - 9) / 5)^2 = 0.75, while -9 gives exactly 1 and
                                        // fails.
                                        if (Math.abs(itsOligo3EndDG[iB0][iL0]) > optPrimerParams.get3EndDGlimit()) {
                                            optTmDemerit = 1;
                                        } else if ((baseDemerit + itsOligo3EndDG[iB0][iL0]) >= 0) {
                                            optTmDemerit = 0;
                                        } else {
                                            optTmDemerit = 1 - (float) Math.pow((Math.abs(itsOligo3EndDG[iB0][iL0]) - optPrimerParams.get3EndDGlimit()) / (optPrimerParams.get3EndDGlimit() - baseDemerit), 2);
                                        }
                                        if (optTmDemerit >= 1) {
                                            failed3EndDG++;
                                        } else {
                                            float structControlDemerit = 0;
                                            // The hi/lo Tm or Ta counters were already raised
                                            // above, so this failure adds no further count.
                                            if (taDemerit >= 1 || itsTaDemerit >= 1) {
                                                // fail
                                            } else {
                                                structControlDemerit = structControl.computeScore(iB0, iL0, true);

                                                if (structControlDemerit >= 1) {
                                                    failedSecStruct++;
                                                } else {
                                                    result = itsPosDemerit + runDemerit + gcDemerit + hairpinDemerit + hairpinEndDemerit
                                                            + selfDimerDemerit + selfDimer3EndDemerit + taDemerit + itsTaDemerit + optTmDemerit + structControlDemerit;
                                                    itsNumSense++;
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
        } catch (Exception e) {
            e.printStackTrace();
            return 100f;
        }
        return result;
    }

    /**
     * Antisense counterpart of evaluateSense with these differences. The reference Tm ends at the
     * oligo's end, the position term measures the distance to the sequence end, and the hairpin
     * and dimer rows are relative to itsAntiSenseStartPos. The 3' dG uses the first five bases and
     * is copied into antiSense3EndDgs. The length check comes after the avoided-region and
     * ambiguity checks.
     */
    protected float evaluateAntiSense(int iB0, int iL0) {
        itsPosDemerit = 0.0f;

        float result = 99.9f;
        float optimumTm = 0.0f;

        int tempPos0 = iB0;
        int tempPos1 = iL0;

        if (!optimizeTm) {
            // Example: position 200, itsMinLen 18, offset 2 and length 249 give an end of 219. The
            // reference window then starts at max(0, 219 - 100 + 1) = 120 when optimalProdLen is
            // 100.
            int ampliconEnd = Math.min(tempPos0 + itsMinLen + tempPos1, itsSeqLen) - 1;
            if (itsOligoSearchLocation == 6) {
                optimumTm = calcTm(0, ampliconEnd);
            } else {
                optimumTm = calcTm(Math.max(0, ampliconEnd - optimalProdLen + 1), ampliconEnd);
            }
        }

        if (itsAvoidRegions.isInAvoidedRegion(iB0, iL0)) {
        } else if (itsHasAmbiguousBase[tempPos0][tempPos1]) {
            itsFailedAmbig++;
        } else {
            int fullLength = itsMinLen + tempPos1;

            if (iB0 + fullLength > itsSeqLen) {
                return result;
            }

            if (itsOligoSearchLocation == 6 || itsOligoSearchLocation == 0) {
                // Example: 249 - (200 + 20) = 29 bases to the end; with a weight of 0.01 the
                // demerit is 0.29^2 = 0.0841.
                itsPosDemerit = itsSeqLen - (tempPos0 + fullLength);
                itsPosDemerit = itsPosWt * itsPosDemerit ;
                itsPosDemerit = itsPosDemerit * itsPosDemerit;
            }

            if (itsPosDemerit >= 1) {
                itsFailedPos++;
            } else {
                int runLength = itsRunLen[tempPos0][tempPos1];
                if (runLength > 0 && runLength <= optPrimerParams.getMaxRunLen()) {
                    runLength = runLength - 1;
                }
                float runDemerit = itsRunLenWt * runLength;
                runDemerit = runDemerit*runDemerit;
                if (runDemerit >= 1) {
                    itsFailedRun++;
                } else {
                    float gcDemerit;
                    if (optPrimerParams.getMinGCClamp() > 0) {
                        if (calculateGCAt3EndForAS(tempPos0) > 3) {
                            gcDemerit = 1;
                        } else {
                            float clamped = optPrimerParams.getMinGCClamp() - itsSeqGCStrengthForAP[tempPos0];
                            clamped = clamped / optPrimerParams.getMinGCClamp();
                            gcDemerit = clamped < 0 ? 0 : clamped * clamped;
                        }
                    } else if (calculateGCAt3EndForAS(tempPos0) > 3) {
                        gcDemerit = 1;
                    } else {
                        gcDemerit = 0;
                    }
                    if (gcDemerit >= 1) {
                        itsFailedGCClamp++;
                    } else {
                        // The row index is position minus itsAntiSenseStartPos, so the lookup is
                        // only right while that field holds the value it had when these arrays
                        // were filled.
                        float hairpinDemerit = itsHairpinWt * itsAntiSenseHPInternalDG[tempPos0-itsAntiSenseStartPos][tempPos1];
                        hairpinDemerit = hairpinDemerit * hairpinDemerit;

                        float hairpinEndDemerit = its3EndHairpinWt * itsAntiSenseHP3EndDG[tempPos0-itsAntiSenseStartPos][tempPos1];
                        hairpinEndDemerit = hairpinEndDemerit * hairpinEndDemerit;

                        if (hairpinDemerit >= 1 || hairpinEndDemerit >= 1) {
                            itsFailedHpin++;
                        } else {
                            float selfDimerDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[tempPos0-itsAntiSenseStartPos][tempPos1];
                            selfDimerDemerit = selfDimerDemerit * selfDimerDemerit;
                            float selfDimer3EndDemerit = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[tempPos0-itsAntiSenseStartPos][tempPos1];
                            selfDimer3EndDemerit = selfDimer3EndDemerit * selfDimer3EndDemerit;
                            if (selfDimerDemerit >= 1 || selfDimer3EndDemerit >= 1) {
                                itsFailedDimer++;
                            } else {
                                float taDemerit = 0;
                                itsTm[tempPos0][tempPos1] = calcTm(tempPos0, tempPos0 + fullLength - 1);
                                if (optimizeTm) {
                                    itsTaDemerit = 0;
                                    taDemerit = itsTmWt * (itsTm[tempPos0][tempPos1] - itsIdealTm);
                                    if (taDemerit >= 1) {
                                        itsFailedHiTm++;
                                    }
                                    if (taDemerit <= -1) {
                                        itsFailedLoTm++;
                                    }
                                    taDemerit = taDemerit * taDemerit;
                                } else {
                                    taDemerit = 0;
                                    taOpt = calcTaOpt(itsTm[tempPos0][tempPos1], optimumTm);
                                    itsTaDemerit = itsTaWt * (taOpt - idealTa)/2;
                                    if (itsTaDemerit >= 1) {
                                        itsFailedHiTa++;
                                    }
                                    if (itsTaDemerit <= -1) {
                                        itsFailedLoTa++;
                                    }

                                    itsTaDemerit = itsTaDemerit * itsTaDemerit;

                                    itsAntiSenseTaOptDemerit[tempPos0][tempPos1] = itsTaDemerit;
                                }
                                // The dG covers the first five bases of the slice, from tempPos0
                                // to tempPos0 + 4, where the sense method uses the last five.
                                itsOligo3EndDG[tempPos0][tempPos1] = calcDG(tempPos0, (tempPos0 + 4));
                                antiSense3EndDgs[tempPos0][tempPos1] = itsOligo3EndDG[tempPos0][tempPos1];

                                float optTmDemerit = 0;
                                if (Math.abs(itsOligo3EndDG[tempPos0][tempPos1]) > optPrimerParams.get3EndDGlimit()) {
                                    optTmDemerit = 1;
                                } else if ((baseDemerit + itsOligo3EndDG[tempPos0][tempPos1]) >= 0) {
                                    optTmDemerit = 0;
                                } else {
                                    optTmDemerit = 1 - (float) Math.pow((Math.abs(itsOligo3EndDG[tempPos0][tempPos1]) - optPrimerParams.get3EndDGlimit()) / (optPrimerParams.get3EndDGlimit() - baseDemerit), 2);
                                }
                                if (optTmDemerit >= 1) {
                                    failed3EndDG++;
                                } else {
                                    float structControlDemerit = 0;
                                    if (taDemerit >= 1 || itsTaDemerit >= 1) {
                                        // fail
                                    } else {
                                        structControlDemerit = structControl.computeScore(iB0, iL0, false);
                                        if (structControlDemerit >= 1) {
                                            failedSecStruct++;
                                        } else {
                                            result = itsPosDemerit + runDemerit + hairpinDemerit + hairpinEndDemerit 
                                                     + selfDimerDemerit + selfDimer3EndDemerit + taDemerit + itsTaDemerit + gcDemerit + optTmDemerit + structControlDemerit;
                                            itsNumAntiSense++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Caps the input at 50,000 characters; any bases beyond that are dropped before the search.
     */
    protected void initializeOrgSeq() {
        int MAXLEN = 50000;
        if (itsOrigSeq.length() > MAXLEN) {
            itsOrigSeq = itsOrigSeq.substring(0, MAXLEN);
        }
    }

}
