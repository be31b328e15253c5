package com.braderen.common.probe.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.analysis.OligoAnalysis;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Probes are selected by evaluating oligomer properties and calculating a penalty
 * score (99.9 for unsuitable oligos) in evaluateSense() and evaluateAntiSense().
 */

public abstract class ProbeAnalysis extends OligoAnalysis {

    protected boolean bestProbeMode = false;
    private boolean ignoreFailures = false;

    public int getSnpFlag() {
        return snpFlag;
    }

    protected int resultMode = 0;

    /** 1 if a SNP location is set, 0 otherwise */

    protected int snpFlag;

    /** Upper bound of accepted demerits, also used to scale ratings */
    protected float demeritScale = 0.0F;

    /** Demerits for each start position and length index */
    protected float demerits[][];

    /** Number of probes to keep */
    protected int oligoCount = 1;

    /** Max number of mutant probe pairs */
    protected int maxProbes = 1;

    /** Avoid C homology flag */
    protected boolean avoidCHomology = false;

    /** Probe array */
    protected List probeList;

    /** Probe/primer parameters */
    private OligoParameters probeParams;

    /**
     * Create an Oligo, Probe, or PrimerPair finder.
     *
     * @param oligoName String Name of the oligo (probe or primer).
     * @param snp Snp SNP facility that contains sequence and location of SNP (could be undefined).
     * @param prgsMdl ProgressModel Progress information handler
     * @param params OligoParameters Oligo parameters.
     * @param revConditions ReactionConditions Reaction conditions, used for duplex and Tm calculations.
     * @param selectedSeqInfo SelectedSeqInfo Class that contains sequence.
     * @param avoidRegions AvoidRegions Sequence regions to avoid.
     */
    public ProbeAnalysis(String oligoName, Snp snp, SearchProgressModel prgsMdl,
        OligoParameters params, ReactionConditions revConditions, SelectedSeqInfo
        selectedSeqInfo, AvoidRegions avoidRegions) {

        super(oligoName, snp, prgsMdl, params, revConditions, selectedSeqInfo,
            avoidRegions);
        probeParams = params;
        avoidCHomology = probeParams.isAvoidCHomology();
        // oligoCount is read here and then changed by resetSearchState depending on the SNP mode.
        bestProbeMode = isBestProbeSearch();
        oligoCount = probeParams.getAlternateOligoCount();
        // A Tm deviating by the full tolerance gives a weighted distance of 0.999, so its square
        // stays under the failure limit of 1.
        itsTmWt = 0.999F / probeParams.getTmTolerance();

        itsOligoName = "probe";
    }

    /**
     * Create a finder for a numbered sequence.
     *
     * @param oligoName String Name of the oligo (probe or primer)
     * @param snp Snp SNP facility that contains sequence and location of SNP (could be undefined)
     * @param prgsMdl ProgressModel Progress information handler
     * @param params OligoParameters Oligo parameters
     * @param revConditions ReactionConditions Reaction conditions, used for duplex and Tm calculations.
     * @param selectedSeqInfo SelectedSeqInfo Class that contains sequence
     * @param avoidRegions AvoidRegions Sequence regions to avoid
     * @param numSeq int Number of sequence
     */
    public ProbeAnalysis(String oligoName, Snp snp, SearchProgressModel prgsMdl,
        OligoParameters params, ReactionConditions revConditions, SelectedSeqInfo
        selectedSeqInfo,
        AvoidRegions avoidRegions, int numSeq) {

        super(oligoName, snp, prgsMdl, params, revConditions, selectedSeqInfo,
            avoidRegions, numSeq);

        probeParams = params;
        avoidCHomology = probeParams.isAvoidCHomology();
        bestProbeMode = isBestProbeSearch();
        oligoCount = probeParams.getAlternateOligoCount();
        itsTmWt = 0.999F / probeParams.getTmTolerance();

        itsOligoName = "probe";
    }

    public ProbeAnalysis(String oligoName, Snp snp, SearchProgressModel prgsMdl,
        OligoParameters params, ReactionConditions revConditions, SelectedSeqInfo
        selectedSeqInfo,
        AvoidRegions avoidRegions, int numSeq,
        boolean ignoreUserSetLimits) {
        super(oligoName, snp, prgsMdl, params, revConditions, selectedSeqInfo,
            avoidRegions, numSeq);
        probeParams = params;
        // This constructor alone lets hairpin, dimer, run and Tm failures through with a summed
        // penalty instead of 99.9.
        ignoreFailures = ignoreUserSetLimits;
        avoidCHomology = probeParams.isAvoidCHomology();
        bestProbeMode = isBestProbeSearch();
        oligoCount = probeParams.getAlternateOligoCount();
        itsTmWt = 0.999F / probeParams.getTmTolerance();

        itsOligoName = "probe";
    }

    public ProbeAnalysis(String primerictionName, ReactionConditions revConditions) {
        super(revConditions, primerictionName);
    }

    /**
     * Set search location from the probe parameters
     */
    protected void setSearchLocation() {
        itsOligoSearchLocation = getSearchLocationType();
    }

    /**
     * Initialize buffers
     */
    protected void resetSearchState() {

        itsOligoSetArray[0] = new TreeSet();
        itsOligoSetArray[1] = new TreeSet();
        itsTm = new float[itsSeqLen][itsNumOligoLengths];

        demerits = new float[itsSeqLen][itsNumOligoLengths];

        // Integer.MAX_VALUE marks "no SNP". This step adds to oligoCount, which the constructor
        // set from getAlternateOligoCount, so calling resetSearchState again without a new
        // constructor grows it further.
        if (itsSeqSnpLocation == Integer.MAX_VALUE) { //Set number of probes for expression studies

            if (bestProbeMode) { //One best probe

                oligoCount++;
            }
            else { //More than one probe

                oligoCount += probeParams.getMultipleOligoCount();
            }
        }
        else { //SNP studies

            // SNP mode 3 forces a single best probe, overriding the parameter read in the
            // constructor.
            if (getSearchLocationType() == 3) {

                bestProbeMode = true;
                oligoCount = 1;
            }
            else {

                bestProbeMode = false;
            }

        }

        zeroTheFailureCount();
        itsNumErrorMsgs = 0;
        itsPosWt = 0.0F;

        // demeritScale is both the acceptance bound and the rating denominator. It is 4, plus 1
        // for the position term (modes 0, 1, 4), or plus 2 for the two 3'-end terms (mode 3).
        demeritScale = 4.0F;

        if ( (itsOligoSearchLocation == 1) ||
            (itsOligoSearchLocation == 0) ||
            (itsOligoSearchLocation == 4)

            ) {
            itsPosWt = (itsOligoSearchLocation == 4) ?
                0.4995F : 0.999F / itsMaxBasesFromEnd;
            demeritScale = 5.0F;
        }

        if (itsOligoSearchLocation != 3) {
            // Outside mode 3 the 3'-end weights are zeroed, which overrides the values set in
            // initialize().
            its3EndHairpinWt = 0;
            itsSelf3EndDimerWt = 0;
        }
        else { //Use internal and 3 end

            itsSelf3EndDimerWt = 0.999F /
                ( (ProbeParameters) probeParams).
                getSelfDimer3EndDG();
            its3EndHairpinWt = 0.999F /
                ( (ProbeParameters) probeParams).
                getHairpin3EndDG();
            demeritScale = 6.0F;
        }
    }

    /**
     * Initialization
     */
    protected void initialize() {

        // itsMaxBasesFromEnd must be set before resetSearchState, which divides by it to get
        // itsPosWt in modes 0 and 1.
        itsMaxBasesFromEnd = ( (ProbeParameters) probeParams).
            getMaxBasesFromEnd();

        itsSelf3EndDimerWt = 0.999F /
            ( (ProbeParameters) probeParams).
            getSelfDimer3EndDG();
        its3EndHairpinWt = 0.999F /
            ( (ProbeParameters) probeParams).
            getHairpin3EndDG();

        resetSearchState();
    }

    /**
     * Search for probes.
     * @return int Number of error messages produced.
     */
    public int search() {

        int progressVal = itsSelectedSeqInfo.getSeqLength() / 2; // Display progress time

        synchronized (itsSearchPrgModel) {
            itsSearchPrgModel.updateCurrentValue(progressVal);
        }

        setSearchLocation(); // Set search location

        // Everything below needs itsBaseSeq, itsSeqLen and the offsets set by
        // calculateSearchPositions. On any error the whole pipeline is skipped, and the error
        // count is returned.
        if (calculateSearchPositions() == 0) {
            initialize();

            itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset,
                itsNumOligoLengths, itsMinLen);

            TranslateBaseToNumeric(); // Translate sequence to numeric array

            calcCumulativeDHandDS(); //Calc. cumulative DH and DS

            findRuns(); // Find all poly GC and AT runs

            setAmbiguousBaseArray(); // Avoid ambiguous characters

            // Mode 3 needs separate internal and 3'-end DG arrays per strand. The other modes use
            // only the shared internal arrays.
            if (itsOligoSearchLocation != 3) { // Find all dimers/hairpins
                findInternalHairpinsAndDimers();
            }
            else {
                findAllHairpinsAndDimers();
            }

            evaluateSenseOligos(); // Find/evaluate all oligos

            evaluateAntiSenseOligos();

            // In mode 4 position failures are reset so they are not reported in the rejection
            // message.
            if (itsOligoSearchLocation == 4) {
                itsFailedPos =
                    0; //For out-of-the-mutation search none fail on position
            }

            select(); // Select best oligos
        }

        synchronized (itsSearchPrgModel) {

            if (bestProbeMode) {
                itsSearchPrgModel.updateCurrentValue(progressVal);
            }
        }

        return itsNumErrorMsgs;
    }

    /**
     * Search for oligo on modified sequence.
     *
     * @param start int Start position relative to the entire sequence.
     * @param end int End position relative to the entire sequence.
     * @return int Number of error messages produced.
     */
    public int searchSubsequence(int start, int end) {

        // Start and end are one-based and end is inclusive, hence the start - 1 in substring.
        if (itsSelectedSeqInfo.getSeqLength() > start && end > start) {
            itsSenseStartPos = start;
            itsSenseEndPos = end;
            itsSubStringOffset = itsSenseStartPos - 1; // Zero-based

            itsBaseSeq = itsOrigSeq.substring(itsSenseStartPos - 1,
                itsSenseEndPos);
            itsSeqLen = itsBaseSeq.length();

            initialize();

            itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset,
                itsNumOligoLengths, itsMinLen);

            TranslateBaseToNumeric(); // Translate sequence to numeric array

            calcCumulativeDHandDS(); //Calc. cumulative DH and DS

            findRuns(); // Find all poly GC and AT runs

            setAmbiguousBaseArray(); // Avoid ambiguous characters

            // Subsequence search picks the hairpin and dimer arrays the same way as search().
            if (itsOligoSearchLocation != 3) {
                findInternalHairpinsAndDimers();
            }
            else {
                findAllHairpinsAndDimers();
            }

            evaluateSenseOligos();
            evaluateAntiSenseOligos();

            if (itsOligoSearchLocation == 4) {
                itsFailedPos = 0;
            }

            select();
        }
        else {
            setErrorMsg(ProbeBundle.getValue("SMALL_SEQ")); // Error occurred
        }

        return itsNumErrorMsgs;
    }

    /**
     * Generate battery of potential oligos from all oligo sets after the search completes.
     * @return List Returned list of potential oligos.
     */
    public List genResultData() {

        List resultArrayList = new ArrayList();

        snpFlag = 0;

        if (itsNumErrorMsgs == 0) {
            resultArrayList = collectProbes();
            resultMode = getNumNonOverlapProbes();

            // A SNP search always reports resultMode 2, overriding the non-overlap count read just
            // before.
            if (itsSnp.getSNPLocation() != Integer.MAX_VALUE) {

                snpFlag = 1;

                resultMode = 2;

                if (getSearchLocationType() == 4 &&
                    resultArrayList.isEmpty()) {
                    itsNumErrorMsgs = 1;
                }

            }
            else if ( ( (ProbeParameters) probeParams).isBestProbeSearch()) {
                resultMode = 1;
            }

        }

        return resultArrayList;
    }

    /**
     * Select the largest subset of non-overlapping oligos.
     *
     * @param selectedProbes TreeSet Current selected probes for each sense/anti-sense.
     *
     * @return TreeSet Returned non-overlapping probes and primers.
     */
    protected TreeSet selectNonOverlapping(TreeSet selectedProbes) {

        // A single candidate is returned as a copy, so the removeAll in collectProbes cannot empty
        // the caller's set.
        if (selectedProbes.size() == 1) {
            return new TreeSet(selectedProbes);
        }

        List primerSortedArray = new ArrayList(selectedProbes);

        TreeSet bestNonOverlappedProbes = new TreeSet(), candidateProbes = new
            TreeSet();

        int skipPos = 0,
            arraySize = primerSortedArray.size(),
            minProbesDist = ( (ProbeParameters) probeParams).getMinProbesDist();
        TPrimer primerObj = null, previousSelectedObj = null;

        int numElemCount = probeParams.getMultipleOligoCount();

        // Each index in turn seeds a greedy subset, and all entries are then added in sorted order
        // as long as they clear every chosen one. The largest subset is kept. This costs O(n^2 *
        // subset size).
        for (int i = 0; i < arraySize; i++) {

            // A subset is checked against the limit at the start of the next pass, so the subset
            // seeded by the final index is never compared or returned.
            if (candidateProbes.size() >= numElemCount) { //Better subset ready

                if (candidateProbes.size() == numElemCount) {
                    return candidateProbes; //Reached limit: no need to process anymore
                }

                Object[] baseArray = candidateProbes.toArray();
                // This keeps the first numElemCount entries; subSet excludes the upper bound.
                return (TreeSet) candidateProbes.subSet(baseArray[0],
                    baseArray[numElemCount]);
            }

            //
            //Found better subset
            //
            if (candidateProbes.size() > bestNonOverlappedProbes.size()) {
                bestNonOverlappedProbes.clear();
                bestNonOverlappedProbes.addAll(candidateProbes);
            }

            //
            //Create new subset
            //
            candidateProbes.clear();
            candidateProbes.add( (TPrimer) primerSortedArray.get(i)); //Add the current one

            for (int k = 0; k < arraySize; k++) {

                primerObj = (TPrimer) primerSortedArray.get(k); //Selected obj
                boolean bSkipArrayObj = false;

                for (Iterator itr = candidateProbes.iterator(); itr.hasNext(); ) {

                    previousSelectedObj = (TPrimer) itr.next(); //Already selected (used for comparison)

                    // Two oligos clash when their spans, each widened by itsMinLen +
                    // minProbesDist, touch. For example, an oligo at 10 of length index 2 with
                    // itsMinLen 18 and distance 5 blocks starts up to 35.
                    if (primerObj.iB <= previousSelectedObj.iB +
                        previousSelectedObj.iL + itsMinLen + minProbesDist &&
                        primerObj.iB + primerObj.iL + itsMinLen + minProbesDist >=
                        previousSelectedObj.iB) {
                        bSkipArrayObj = true;
                        break;
                    }
                }

                // The seed itself is compared with itself and rejected, so it is not added twice.
                if (!bSkipArrayObj) { //No overlapping: add primer to the current non-overlapped subset
                    candidateProbes.add(primerObj);
                }
            }
        }

        return bestNonOverlappedProbes; //Largest subset without overlaps
    }

    /**
     * Create probe descriptions for the sense or anti-sense strand.
     *
     * @param senseOption int Is "0" for sense strand, "1" for anti-sense strand.
     * @return ArrayList ArrayList of resulting probes.
     */
    protected ArrayList createProbes(int senseOption) {

        ArrayList oligos = new ArrayList();

        for (Iterator i = itsOligoSetArray[senseOption].iterator(); i.hasNext(); ) {

            TPrimer primer = (TPrimer) i.next();

            if (isProbeExcluded(primer.iB, primer.iL)) {
                continue;
            }

            // 99.9 is the rejection sentinel and is compared exactly. Rejected oligos can only be
            // present here when ignoreFailures let them into the set.
            if (primer.itsDemerit == 99.9F) {
                continue;
            }

            Probe currentProbe = new Probe();
            currentProbe.setType(senseOption);

            if (senseOption == 0) {
                setSenseProperties(primer.iB, primer.iL, currentProbe);
            }
            else { //Anti-sense probe

                setAntiSenseProperties(primer.iB, primer.iL, currentProbe);
            }

            currentProbe.setStatus(SequenceUtils.getSearchStatus(currentProbe.
                getRating()));

            oligos.add(currentProbe);
        }

        return oligos;
    }

    /**
     * Create probes and store them in an array list.
     *
     * @return List Returned list of final probes.
     */
    public List collectProbes() {
        int strandIndex;
        ArrayList resultListOfProbes = new ArrayList();

        if (itsOligoSearchLocation != 3) {

            if (itsOligoSearchLocation == 4) {
                resultListOfProbes = buildMutantProbes();
            }
            else {
                strandIndex = getStrandIndex();

                if (!bestProbeMode) { //More than one probe to be displayed

                    TreeSet nonOverlap = selectNonOverlapping(itsOligoSetArray[
                        strandIndex]);

                    synchronized (itsSearchPrgModel) {
                        itsSearchPrgModel.updateCurrentValue(itsSelectedSeqInfo.
                            getSeqLength() / 2);
                    }

                    setNumNonOverlapProbes(nonOverlap.size());

                    // Removing the chosen set first means the extra entries taken next are the
                    // best ones not already reported.
                    itsOligoSetArray[strandIndex].removeAll(nonOverlap);

                    Iterator i = itsOligoSetArray[strandIndex].iterator();

                    int extraNumElement = probeParams.getAlternateOligoCount();
                    TreeSet negativeControls = new TreeSet();

                    for (int k = 0; i.hasNext() && k < extraNumElement; k++) {
                        negativeControls.add( (TPrimer) i.next());
                    }

                    // itsOligoSetArray is overwritten twice so that createProbes, which reads only
                    // that field, builds the chosen probes and then the extras. After this method
                    // the strand slot holds only the extras.
                    itsOligoSetArray[strandIndex] = nonOverlap;

                    resultListOfProbes.addAll(createProbes(strandIndex));

                    itsOligoSetArray[strandIndex] = negativeControls;
                    resultListOfProbes.addAll(createProbes(strandIndex));

                    return resultListOfProbes;
                }
                else {
                    resultListOfProbes = createProbes(strandIndex);
                }
            }
        }

        // Mode 3 returns at most the first sense and first anti-sense probe, taken in set order.
        if (itsOligoSearchLocation == 3) { //Best sense and best anti-sense probe

            List senselst = createProbes(0),

                antiSenselst = createProbes(1);

            if (senselst.size() > 0) {

                resultListOfProbes.add( (Probe) senselst.get(0));
            }

            if (antiSenselst.size() > 0) {

                resultListOfProbes.add( (Probe) antiSenselst.get(0));
            }
        }

        return resultListOfProbes;
    }

    /**
     * Make a consolidated sense/anti-sense error message for no suitable oligo found
     *
     * @param oligoTypeName String Is "probe" or "primer pair".
     * @return String String with error message.
     */
    protected String formaSearchErrMsg(String oligoTypeName) {

        String errMsgPrefix = genSearchErrStr();

        StringBuffer buf = new StringBuffer(" No ");

        buf.append(oligoTypeName).append(" found: ");

        if (itsRejectedOligos > 0) {
            buf.append(integerFormat.format(itsRejectedOligos)).
                append(" rejected (").append(errMsgPrefix).append(" )");
        }

        return buf.toString();
    }

    /**
     * Generate the search error message, including avoided region rejections
     * @return String Error message string.
     */
    protected String genSearchErrStr() {

        StringBuffer errMsg = new StringBuffer(super.genSearchErrStr());

        int countAR = itsAvoidRegions.getNumErrorMsg();

        if (countAR > 0) {
            // This adds avoided-region rejections to itsRejectedOligos on every call, so each
            // message built adds them again.
            itsRejectedOligos += countAR;
            errMsg.append(itsAvoidRegions.getErrMsg());
        }

        return errMsg.toString();
    }

    /**
     * Evaluate given oligo on the sense strand.
     * If an oligo is valid, calculate it's Tm, and overall oligo rating.
     *
     * @param start int Start position.
     * @param lenIndex int Length index.
     *
     * @return float Penalty score for given oligo: 0 - best oligo, 99.9 - not suitable.
     */
    protected float evaluateSense(int start, int lenIndex) {
        float probesDG3Ends = 0, probesDG3Ends_HP = 0,
            runPenalty = 0, posPenalty = 0, oligoPenalty = 99.9F;

        // Sequence ends, avoided regions and ambiguous bases always reject, whatever
        // ignoreFailures is set to.
        if (start < 0 || start + itsMinLen + lenIndex > itsSeqLen) { //No oligo

            return oligoPenalty;
        }

        if (itsAvoidRegions.isInAvoidedRegion(start, lenIndex)) { //Skip oligo

            return oligoPenalty;
        }

        if (itsHasAmbiguousBase[start][lenIndex]) { //Ambiguous base

            itsFailedAmbig++;
            return oligoPenalty;
        }

        float tmPenalty, hpinW, dmrW, tmRangePenalty = 0;
        int oligoLen = itsMinLen + lenIndex;

        //Penalize by distance of the position from the reference point

        if (itsOligoSearchLocation == 1 ||
            itsOligoSearchLocation == 0 ||
            itsOligoSearchLocation == 4
            ) {

            int posCoord = start;

            if (itsOligoSearchLocation == 4) {

                int seqLocation = itsSnp.getSNPLocation();
                // This is the signed distance from the oligo's centre to the SNP, in
                // whole-sequence coordinates. The centre is start + offset + len/2 + 1. For start
                // 5, offset 100, length 20 and SNP 116 the result is 0.
                posCoord = start + itsSubStringOffset + (oligoLen / 2) + 1 -
                    seqLocation;
            }
            else if (itsOligoSearchLocation == 0) {
                // In mode 0 the distance is measured from the oligo's 3' end to the sequence end,
                // so oligos flush with the end get no position penalty.
                posCoord = itsSeqLen - (start + oligoLen);
            }

            // itsPosWt is 0.999 / itsMaxBasesFromEnd, or 0.4995 in mode 4, so the squared penalty
            // reaches 1 just past that distance. In mode 4, about 2 bases from the SNP center
            // gives (0.4995*2)^2, just under 1.
            float distFromRefPoint = itsPosWt * posCoord; // Nonlinear distance coefficient

            posPenalty = distFromRefPoint * distFromRefPoint;
        }

        // Ensure the end-point position does not exceed the sequence bound

        if (start < 0 || start + oligoLen > itsSeqLen || !(posPenalty < 1.0F)) { //Failed on position

            itsFailedPos++;
            return oligoPenalty;
        }

        //GC or AT runs

        int pos1 = itsRunLen[start][lenIndex],
            maxRunLen = probeParams.getMaxRunLen();
        // A run up to maxRunLen is counted one shorter, so a run of length 1 costs nothing. Runs
        // longer than maxRunLen keep their full length.
        pos1 = pos1 > 0 && pos1 <= maxRunLen ? pos1 - 1 : pos1;

        float dist = itsRunLenWt * pos1; // Nonlinear distance coefficient

        runPenalty = dist * dist; // Penalty value

        // Each failure test uses !(x < 1) so that a NaN penalty counts as a failure.
        if (!(runPenalty < 1.0F) && !ignoreFailures) { // Failed on runs

            itsFailedRun++;
            return oligoPenalty;
        }

        if (itsOligoSearchLocation == 3) {

            if (start < itsSeqSnpLocation - itsSubStringOffset) { //Oligo starts before the SNP

                hpinW = itsSenseHPInternalDG[start][lenIndex];
                dmrW = itsSenseDimerInternalDG[start][lenIndex];

                tmPenalty = its3EndHairpinWt * itsSenseHP3EndDG[start][
                    lenIndex];
                probesDG3Ends_HP = tmPenalty * tmPenalty;

                tmPenalty = itsSelf3EndDimerWt * itsSenseDimer3EndDG[start][
                    lenIndex];
                probesDG3Ends = tmPenalty * tmPenalty;
            }
            else {
                hpinW = 0;

                dmrW = 0;
            }

        }
        else { //Other

            hpinW = itsHpinDG[start][lenIndex];
            dmrW = itsDimerDG[start][lenIndex];
        }

        // Evaluate probe/primer properties for one internal DG and corresponding 3'-end DG

        tmPenalty = itsHairpinWt * hpinW; // Hairpin, nonlinear distance coefficient

        hpinW = tmPenalty * tmPenalty; // Hairpin penalty value

        // The 3'-end hairpin term is nonzero only in mode 3 before the SNP. Elsewhere it stays 0
        // and only the internal hairpin is checked.
        if (!(hpinW < 1.0F && probesDG3Ends_HP < 1.0F) && !ignoreFailures) { //Check hairpins

            itsFailedHpin++;
            return oligoPenalty;
        }

        tmPenalty = itsSelfDimerWt * dmrW; // Self dimer, nonlinear distance coefficient

        dmrW = tmPenalty * tmPenalty;

        if (!(dmrW < 1.0F && probesDG3Ends < 1.0F) && !ignoreFailures) { // Failed on dimers

            itsFailedDimer++;
            return oligoPenalty;
        }

        itsTm[start][lenIndex] = this.calcTm(start, start + oligoLen - 1);

        // itsTmWt is 0.999 / TmTolerance. A Tm deviating by the full tolerance gives a penalty
        // just under 1, which is the cut-off for being accepted.
        tmPenalty = itsTmWt * (itsTm[start][lenIndex] - itsIdealTm); // Tm distance

        if (tmPenalty >= 1.0F) {
            itsFailedHiTm++; // Update statistics
        }

        if (tmPenalty <= -1.0F) {
            itsFailedLoTm++; // Update statistics
        }

        tmRangePenalty = tmPenalty * tmPenalty; // Penalty value tm

        // When ignoreFailures is set, an out-of-range Tm still yields a summed penalty instead of
        // 99.9. The failure counters below are then bumped without rejecting the oligo.
        if (tmRangePenalty < 1.0F || ignoreFailures) { //Compute penalty score

            oligoPenalty = runPenalty + tmRangePenalty + hpinW + dmrW + posPenalty +
                probesDG3Ends_HP + probesDG3Ends;

        }

        if ( (dmrW >= 1.0F || probesDG3Ends >= 1.0F) && ignoreFailures) { // Failed on dimers

            itsFailedDimer++;
        }

        if ( (hpinW >= 1.0F || probesDG3Ends_HP >= 1.0F) && ignoreFailures) { // Failed on hairpins

            itsFailedHpin++;
        }

        if (runPenalty >= 1.0F && ignoreFailures) { // Failed on runs

            itsFailedRun++;
        }

        return oligoPenalty;
    }

    /**
     * Evaluate given oligo on the anti-sense strand.
     * If an oligo is valid, calculate it's Tm, and overall oligo rating.
     *
     * @param start int Start position.
     * @param lenIndex int Length index.
     * @return float Penalty score for given oligo: 0 - best oligo, 99.9 - not suitable.
     */
    protected float evaluateAntiSense(int start, int lenIndex) {
        if (start < 0 || start + itsMinLen + lenIndex > itsSeqLen) { //No oligo

            return 99.9F;
        }

        if (itsAvoidRegions.isInAvoidedRegion(start, lenIndex)) {
            return 99.9F;
        }

        if (itsHasAmbiguousBase[start][lenIndex]) { //Ambiguous base

            itsFailedAmbig++;
            return 99.9F;
        }

        float oligoPenalty = 99.9F,
            runPenalty, tmRangePenalty, posPenalty = 0, hpinW,
                dimerW, tmPenalty, probesDG3Ends = 0, probesDG3Ends_HP = 0;
        int oligoLen = itsMinLen + lenIndex;

        if (itsOligoSearchLocation == 1 ||
            itsOligoSearchLocation == 0 ||
            itsOligoSearchLocation == 4
            ) {

            int posCoord = start;

            if (itsOligoSearchLocation == 4) {

                int seqLocation = itsSnp.getSNPLocation();
                posCoord = start + itsSubStringOffset + (oligoLen / 2) + 1 -
                    seqLocation;
            }
            else if (itsOligoSearchLocation == 0) {
                posCoord = itsSeqLen - (start + oligoLen);
            }

            float distFromRefPoint = itsPosWt * posCoord; // Nonlinear distance coefficient

            posPenalty = distFromRefPoint * distFromRefPoint;
        }

        if (!(posPenalty < 1.0F)) { // Failed on position

            itsFailedPos++;
            return oligoPenalty;
        }

        // Poly GC and AT runs
        int pos1 = itsRunLen[start][lenIndex],
            maxRunLen = probeParams.getMaxRunLen();

        pos1 = pos1 > 0 && pos1 <= maxRunLen ? pos1 - 1 : pos1;

        float dist = itsRunLenWt * pos1; // Nonlinear distance coefficient

        runPenalty = dist * dist; // Penalty value

        if (!(runPenalty < 1.0F) && !ignoreFailures) { // Failed on runs

            itsFailedRun++;
            return oligoPenalty;
        }

        if (itsOligoSearchLocation == 3) {
            // In mode 3 the anti-sense DG arrays are indexed from itsAntiSenseStartPos, so the
            // start is shifted before lookup. The other modes use the shared arrays at the raw
            // start.
            hpinW = itsAntiSenseHPInternalDG[start - itsAntiSenseStartPos][
                lenIndex];

            dimerW = itsAntiSenseDimerInternalDG[start - itsAntiSenseStartPos][
                lenIndex];

            tmPenalty = its3EndHairpinWt * itsAntiSenseHP3EndDG[start -
                itsAntiSenseStartPos][lenIndex];
            probesDG3Ends_HP = tmPenalty * tmPenalty;

            tmPenalty = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[start -
                itsAntiSenseStartPos][lenIndex];
            probesDG3Ends = tmPenalty * tmPenalty;
        }
        else {
            hpinW = itsHpinDG[start][lenIndex];
            dimerW = itsDimerDG[start][lenIndex];
        }

        tmPenalty = itsHairpinWt * hpinW; // Nonlinear distance coefficient

        hpinW = tmPenalty * tmPenalty; // Penalty value

        if (!(hpinW < 1.0F && probesDG3Ends_HP < 1.0F) && !ignoreFailures) { //Hairpins

            itsFailedHpin++;
            return oligoPenalty;
        }

        tmPenalty = itsSelfDimerWt * dimerW; // Nonlinear distance coefficient

        dimerW = tmPenalty * tmPenalty;

        if (!(dimerW < 1.0F && probesDG3Ends < 1.0F) && !ignoreFailures) { // Failed on dimers

            itsFailedDimer++;
            return oligoPenalty;
        }

        itsTm[start][lenIndex] = this.calcTm(start, start + oligoLen - 1);

        tmPenalty = itsTmWt * (itsTm[start][lenIndex] - itsIdealTm); // Tm distance

        if (tmPenalty >= 1.0F) {
            itsFailedHiTm++; // Update statistics
        }

        if (tmPenalty <= -1.0F) {
            itsFailedLoTm++; // Update statistics
        }

        tmRangePenalty = tmPenalty * tmPenalty; // Penalty value

        if (tmRangePenalty < 1.0F || ignoreFailures) {
            oligoPenalty = runPenalty + tmRangePenalty + hpinW + dimerW +
                posPenalty + probesDG3Ends_HP + probesDG3Ends;
        }

        return oligoPenalty;
    }

    /**
     * Evaluate probe that has a mutation in the center.
     *
     * @param start int Start position.
     * @param lenIndex int Length index.
     * @return float Penalty score for given oligo: 0 - best oligo, 99.9 - not suitable.
     */
    protected float evaluateMutantProbe(int start, int lenIndex) {
        // No bounds or avoided-region checks are made here. buildMutantProbes only passes
        // positions that were already valid on the wild-type sequence.
        if (itsHasAmbiguousBase[start][lenIndex]) { //Ambiguous base

            itsFailedAmbig++;
            return 99.9F;
        }

        float probeRating = 0;
        float oligoPenalty = 99.9F,
            runPenalty, posPenalty, tmRangePenalty, hpinW, dimerW, tmPenalty;
        int mutationEndPos = start,
            seqLocation = itsSnp.getSNPLocation(),
            posCoord = start + itsSubStringOffset +
            (itsMinLen + lenIndex) / 2 + 1 -
            seqLocation;
        float distFromRefPoint = itsPosWt * posCoord; // Nonlinear distance coefficient

        posPenalty = distFromRefPoint * distFromRefPoint;

        if (!(posPenalty < 1.0F)) { // Failed on position

            itsFailedPos++;
            return oligoPenalty;
        }

        // Poly GC and AT runs
        int pos1 = itsRunLen[start][lenIndex],
            maxRunLen = probeParams.getMaxRunLen();
        pos1 = pos1 > 0 && pos1 <= maxRunLen ? pos1 - 1 : pos1;

        float dist = itsRunLenWt * pos1; // Nonlinear distance coefficient

        runPenalty = dist * dist; // Penalty value

        if (!(runPenalty < 1.0F)) { // Failed on runs

            itsFailedRun++;
            return oligoPenalty;
        }

        // Evaluate probe properties for one DG

        hpinW = itsHairpinWt * itsHpinDG[start][lenIndex]; // Nonlinear distance coefficient

        hpinW = hpinW * hpinW; // Penalty value

        if (!(hpinW < 1.0F)) { //Hairpins

            itsFailedHpin++;
            return oligoPenalty;
        }

        dimerW = itsSelfDimerWt * itsDimerDG[start][lenIndex]; // Nonlinear distance coefficient

        dimerW = dimerW * dimerW;

        if (!(dimerW < 1.0F)) { // Failed on dimers

            itsFailedDimer++;
            return oligoPenalty;
        }

        itsTm[start][lenIndex] =
            this.calcTm(start, start + itsMinLen + lenIndex - 1);

        tmPenalty = itsTmWt * (itsTm[start][lenIndex] - itsIdealTm); // Tm distance

        if (tmPenalty >= 1.0F) {
            itsFailedHiTm++; // Update statistics
        }

        if (tmPenalty <= -1.0F) {
            itsFailedLoTm++; // Update statistics
        }

        tmRangePenalty = tmPenalty * tmPenalty; // Penalty value

        if (tmRangePenalty < 1.0F) {
            oligoPenalty = runPenalty + tmRangePenalty + posPenalty + hpinW + dimerW;
        }

        return oligoPenalty;
    }

    /**
     * Build mutant probes after the evaluation of all possible positions.
     *
     * @return ArrayList An array list of original and mutant probe pairs.
     */
    protected ArrayList buildMutantProbes() {
        ArrayList mutantProbes = new ArrayList();

        String primer1 = "", e_tag = "", fragLen = "";

        int startPos,
            strandIndex = getStrandIndex(),
            maxProbeCount = maxProbes;

        // The probes are built from the wild-type arrays before the sequence is replaced. Moving
        // this call below the rebuild would describe the mutant sequence instead.
        List outputMutantProbes = createProbes(strandIndex);
        Iterator mutants = outputMutantProbes.iterator();

        String mutantNucLett = itsSnp.getBase();

        // Generate a mutant sequence

        StringBuffer mutantSequence = new StringBuffer(itsBaseSeq);
        // itsSeqSnpLocation is one-based and relative to the whole sequence. Subtracting the
        // offset and 1 gives the zero-based index inside itsBaseSeq. For example, a SNP at 120
        // with offset 99 gives index 20.
        int pos = itsSeqSnpLocation - itsSubStringOffset - 1; // Position relative to the beginning of baseSeq
        mutantSequence.replace(pos, pos + 1, mutantNucLett);
        // From here on itsBaseSeq holds the mutant sequence. The numeric, run, ambiguity and
        // hairpin/dimer arrays below are rebuilt from it, so evaluateMutantProbe scores the mutant
        // bases.
        itsBaseSeq = mutantSequence.toString(); // Mutant sequence

        TranslateBaseToNumeric(); // Translate modified seq into a numeric array

        calcCumulativeDHandDS(); //Calc. cumulative DH and DS

        findRuns(); // Find all poly GC and AT runs

        setAmbiguousBaseArray(); // Avoid ambiguous characters

        findInternalHairpinsAndDimers();

        Probe probe = null;
        String oligoShortName = "";
        Probe mutantProbe = null;
        float ratingValue;

        while (mutants.hasNext()) {
            probe = (Probe) mutants.next();

            if (strandIndex == 0) {
                probe.setType(2);
            }
            else {
                probe.setType(4);
            }

            int oligoAddendum = probe.getLength() - itsMinLen;

            if (getStrandIndex() == 0) {
                startPos = probe.getstartPos() - itsSubStringOffset - 1;
            }
            else {
                // Anti-sense probes report their start from the other end. Stepping back by the
                // full length (itsMinLen + oligoAddendum) recovers the left edge in itsBaseSeq.
                startPos = probe.getstartPos() - itsSubStringOffset -
                    oligoAddendum - itsMinLen; // Bases to the left
            }

            // Evaluate the probe on the mutant sequence

            float demerit = evaluateMutantProbe(startPos, oligoAddendum);

            // A probe that passes on the wild-type sequence but fails on the mutant is dropped,
            // and so is its original, so pairs stay complete.
            if (demerit == 99.9F) { //Failed to make the cut
                continue; //Skip it
            }

            // Add the original probe

            mutantProbes.add(new Probe(probe));

            // Add the mutant probe

            mutantProbe = new Probe(probe);
            mutantProbe.setDemerit(demerit);

            // The rating formula is the same as the one in setSenseProperties. A demerit of 1.5
            // with scale 6 gives 100 * (1 - 0.5) = 50. Values at or below zero are clamped to 0
            // after rounding.
            ratingValue = (float) (100.0 * (1.0 - Math.sqrt(demerit / demeritScale)));

            try { //Round displayed values

                // Values are rounded by formatting and re-parsing. A ParseException skips the
                // remaining setters for this probe, but the probe is still added.
                ratingValue = oneDecimalFormat.parse(oneDecimalFormat.format(
                    ratingValue)).floatValue();
                ratingValue = ratingValue <= 0.0F ? 0.0F : ratingValue;
                mutantProbe.setRating(ratingValue);
                mutantProbe.setStatus(SequenceUtils.getSearchStatus(ratingValue));

                mutantProbe.setRunLength(itsRunLen[startPos][
                    oligoAddendum]);
                mutantProbe.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(
                    itsTm[startPos][oligoAddendum])).floatValue());

                mutantProbe.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(
                    calcGCPercent(startPos, oligoAddendum))).floatValue());

                mutantProbe.setDimerBondIntr( (byte) itsDimerLen[startPos][
                    oligoAddendum]);
                mutantProbe.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.
                    format(
                    itsDimerDG[startPos][oligoAddendum])).floatValue());
                mutantProbe.setHPBondIntr(itsHpinLen[startPos][oligoAddendum]);
                mutantProbe.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(
                    itsHpinDG[startPos][oligoAddendum])).floatValue());
            }
            catch (ParseException pe) {
                pe.printStackTrace();
            }

            if (strandIndex == 0) { //Use normal sequence

                mutantProbe.setBases(itsBaseSeq.substring(startPos,
                    startPos + itsMinLen + oligoAddendum));
                mutantProbe.setType(3);
            }

            if (strandIndex == 1) { //Use reverse complement

                mutantProbe.setBases(SequenceUtils.reverseComplement(
                    itsBaseSeq.substring(startPos, startPos + itsMinLen + oligoAddendum)));
                mutantProbe.setType(5);
            }

            mutantProbes.add(mutantProbe);

            // Each accepted position adds two entries, the original and the mutant, so size / 2
            // counts pairs. With maxProbes 1 the loop stops after the first pair.
            if (mutantProbes.size() / 2 == maxProbeCount) { //Each pair holds the original and the mutant probe
                break;
            }
        }

        if (mutantProbes.isEmpty()) { // No mutant probe found:

            setErrorMsg(formaSearchErrMsg("Mutant " + itsOligoName));
        }

        return mutantProbes;
    }

    /**
     * Goes thru all possible primers and stores acceptable in suitable arrays.
     *
     * @return int Number of reported errors regarding primer evaluation process.
     */
    protected int evaluateSenseOligos() {
        switch (itsOligoSearchLocation) {
            case 3:

       int snpPos = itsSnp.getSNPLocation() - itsSubStringOffset;

       // In mode 3 only one start per length is tried on the sense strand: the one whose last base
       // sits two positions before the SNP index.
       for (int lenIndex = 0; lenIndex < itsNumOligoLengths; lenIndex++) {
     // Start position so that the oligo ends before the SNP

     int end = snpPos - 2 - (itsMinLen + lenIndex - 1);

     if (end >= 0) {

         // Evaluate oligo properties and set a penalty score for given length/position

         demerits[end][lenIndex] = evaluateSense(end, lenIndex);

         // Unlike the default branch, mode 3 keeps over-scale sense oligos when ignoreFailures is
         // set. Those still at 99.9 are filtered later in createProbes.
         if (demerits[end][lenIndex] < demeritScale || ignoreFailures) {
             itsOligoSetArray[0].add(new TPrimer(end, lenIndex,
                 demerits[end][
                 lenIndex]));
         }
     }
       }

       break;

            default: // Sense. Find all positions and evaluate them one by one

       for (int i = 0; i < itsSeqLen; i++) {
     for (int j = 0; j < itsNumOligoLengths; j++) { // Scan lengths

         demerits[i][j] = evaluateSense(i, j); // Evaluate oligo properties, set a penalty score

         if (demerits[i][j] < demeritScale) {

             itsOligoSetArray[0].add(new TPrimer(i, j,
                 demerits[i][j]));

             // In best-probe mode the set is trimmed to oligoCount after every insertion by
             // dropping last(). The set therefore holds the lowest-demerit entries under the
             // TPrimer ordering.
             if (bestProbeMode && itsOligoSetArray[0].size() > oligoCount) { // Only keep the best ones

                 itsOligoSetArray[0].remove(itsOligoSetArray[0].last());
             }
         }
     }

       }

       break;

        }

        return itsNumErrorMsgs;
    }

    /**
     * Goes thru all possible primers in the anti-sense strand.
     *
     * @return int Number of reported errors regarding primer evaluation process.
     */
    protected int evaluateAntiSenseOligos() {
        switch (itsOligoSearchLocation) {
            case 3:

       int snpPos = itsSnp.getSNPLocation() - itsSubStringOffset;

       for (int j = 0; j < itsNumOligoLengths; j++) { // Scan lengths of anti-sense

     // Evaluate oligo properties, set a penalty score

     demerits[snpPos][j] = evaluateAntiSense(snpPos, j);

     if (demerits[snpPos][j] < demeritScale) {

         itsOligoSetArray[1].add(new TPrimer(snpPos, j,
             demerits[snpPos][j]));
     }
       }

       break;

            default: // Anti-sense shares the sense set

       // Outside mode 3 both slots refer to the same TreeSet. A change to one through add or
       // remove is seen through the other.
       itsOligoSetArray[1] = itsOligoSetArray[0];
    }

        return itsNumErrorMsgs;
    }

    /**
     * Check that the sense and anti-sense oligo sets are not empty.
     *
     * @return boolean true if no errors occurred.
     */
    protected boolean select() {

        String primerPairCfg = "sense";
        boolean bRet = true;

        if (getStrandIndex() == 1) {
            primerPairCfg = "anti-sense";
        }

        if (itsOligoSearchLocation != 3) {

            if (itsOligoSetArray[getStrandIndex()].size() < 1) {
                bRet = false;
            }
        }
        else {
            primerPairCfg = "";

            if (itsOligoSetArray[0].size() < 1 && itsOligoSetArray[1].size() < 1) {
                bRet = false;
            }
            else if (itsOligoSetArray[0].size() < 1) {
                primerPairCfg = "sense";
                bRet = false;
            }
            else if (itsOligoSetArray[1].size() < 1) {
                primerPairCfg = "anti-sense";
                bRet = false;
            }
        }

        if (!bRet) {
            setErrorMsg(formaSearchErrMsg(primerPairCfg + " " + itsOligoName));
        }

        return bRet;
    }

    /**
     * Calculate start and end positions for the sequence to be scanned.
     * Use maxBasesFromEnd parameter and the search location to limit the scan range.
     * Check for amplicon too small, sequence too short and such.
     *
     * @return int Number of reported errors regarding primer evaluation process.
     */
    protected int calculateSearchPositions() {

        int effMaxBasesFromEnd = ( (ProbeParameters) probeParams).
            getMaxBasesFromEnd(), //Max distance from the end

            maxLen = Integer.parseInt(GeneralBundle.getValue(
            "MAX_LENGTH_RANGE"));

        int seqSize = itsOrigSeq.length();

        // This early return happens before itsBaseSeq is set, and search() then skips the
        // pipeline.
        if (seqSize <= itsMinLen) { //Sequence too small for an oligo of MinLen

            setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
            itsNumErrorMsgs = 1;
            return itsNumErrorMsgs;
        }

        itsSubStringOffset = 0;
        itsSenseStartPos = 1; // One-based, relative to the first sequence

        switch (itsOligoSearchLocation) {

        case 0: // End

            // Mode 0 keeps the tail: the last min(maxBasesFromEnd, maxLen) starts plus room for
            // the longest oligo. For a length 1000, a limit of 100 and itsMaxLen 25 this gives
            // start 876, clamped to at least 1.
            itsSenseStartPos = Math.max(seqSize -
                (Math.min(effMaxBasesFromEnd, maxLen) + itsMaxLen - 1), 1);
            itsSenseEndPos = seqSize; // One-based
            itsSubStringOffset = itsSenseStartPos - 1; // Zero-based
            break;

        case 2:

            if (itsOrigSeq.length() > maxLen) {
                itsBaseSeq = itsOrigSeq.substring(0, maxLen);
                // An over-long sequence in mode 2 is cut to its first maxLen bases.
                itsSenseEndPos = itsBaseSeq.length();
                break;
            }

            itsBaseSeq = itsOrigSeq;

            itsSenseEndPos = itsBaseSeq.length();

            break;

        case 1: // Start

            if (itsOrigSeq.length() > maxLen) {
                itsBaseSeq = itsOrigSeq.substring(0,
                    maxLen);

            }
            else {
                itsBaseSeq = itsOrigSeq;
            }

            itsSeqLen = itsBaseSeq.length();

            int maxEnd = Math.min(maxLen - itsMinLen,
                effMaxBasesFromEnd);

            // The end is limited so the last allowed start can still fit the longest oligo, and
            // never passes the sequence end.
            itsSenseEndPos = Math.min(itsSeqLen, maxEnd + itsMaxLen - 1);

            break;

        case 3: // Sense and anti-sense around the SNP

            int snpPos = itsSnp.getSNPLocation();

            // Mode 3 takes itsMaxLen bases on each side of the SNP, clamped to the sequence.
            itsSenseStartPos = Math.max(1, snpPos - itsMaxLen); // One-based, relative to the first sequence
            itsSenseEndPos = Math.min(snpPos + itsMaxLen, seqSize);

            itsSubStringOffset = itsSenseStartPos - 1; // Zero-based

            // itsAntiSenseStartPos is the SNP as a one-based index inside itsBaseSeq. It is
            // checked below to leave room for a minimum-length oligo on each side.
            itsAntiSenseStartPos = snpPos - itsSubStringOffset;
            itsAntiSenseEndPos = snpPos - itsMinLen - itsSubStringOffset;

            break;

        case 4: // Probe centered on the mutation

            int minProbeSize = Math.min(probeParams.getMinLength(),
                probeParams.getMinLength());

            int snpPos1 = itsSnp.getSNPLocation();

            // The SNP must lie at least half a minimum probe from both ends so that a probe
            // centred on it fits.
            if (snpPos1 < minProbeSize / 2) {
                setErrorMsg(ProbeBundle.getValue(
                    "SNP_AT_END_OF_SEQ"));

                itsNumErrorMsgs = 1;
                return itsNumErrorMsgs;
            }

            if ( (snpPos1 > (seqSize - (minProbeSize / 2 - 1)))) {

                setErrorMsg(ProbeBundle.getValue(
                    "SNP_AT_END_OF_SEQ"));
                itsNumErrorMsgs = 1;

                return itsNumErrorMsgs;
            }

            itsSenseStartPos = Math.max(1, snpPos1 - (itsMaxLen - 1));

            itsSenseEndPos = Math.min(seqSize, snpPos1 + itsMaxLen -
                (1));

            itsSubStringOffset = itsSenseStartPos - 1;
            break;
        } // End case switch statement

        // itsSenseStartPos is one-based and itsSenseEndPos is inclusive, so substring(start - 1,
        // end) takes exactly that range.
        itsBaseSeq = itsOrigSeq.substring(itsSenseStartPos - 1, itsSenseEndPos);

        itsSeqLen = itsBaseSeq.length();

        if (itsSeqLen < itsMinLen) { //Sequence too small for an oligo of MinLen

            setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
            itsNumErrorMsgs = 1;
        }

        if ( (itsSenseEndPos - itsSenseStartPos + 1) <
            itsMinLen) {

            setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
            itsNumErrorMsgs = 1;
        }

        if (itsOligoSearchLocation == 3) {
            if (itsMinLen > (itsAntiSenseStartPos - 1)) {
                setErrorMsg(ProbeBundle.getValue("MIN_SENSE_PROBE_EXCEEDS_SNP"));
                itsNumErrorMsgs = 1;
            }

            if ( (itsAntiSenseStartPos + itsMinLen) > itsSeqLen) {
                setErrorMsg(ProbeBundle.getValue(
                    "MIN_ANTISENSE_PROBE_EXCEEDS_SNP"));
                itsNumErrorMsgs = 1;
            }

        }

        return itsNumErrorMsgs;
    }

    protected void zeroTheFailureCount() {
        super.zeroTheFailureCount();
    }

    /**
     * Set sense properties for a given oligo.
     *
     * @param start int Start position.
     * @param lenIndex int Length index.
     * @param currentPrimer Oligo New primer info object.
     */
    protected void setSenseProperties(int start, int lenIndex,
        Oligo currentPrimer) {
        // Any exception, including a ParseException while rounding, leaves the oligo partly filled
        // and is only printed.
        try {
            super.setSenseProperties(start, lenIndex, currentPrimer);

            float evalPenaly = 0.0F;

            currentPrimer.setDemerit(demerits[start][lenIndex]);

            // Rating maps the demerit onto 0..100 against demeritScale: 100 * (1 - sqrt(d /
            // scale)). With scale 5 and demerit 1.25 this gives 100 * (1 - 0.5) = 50; a demerit at
            // or above the scale gives 0 or less.
            evalPenaly = (float) (100.0 * (1.0 - Math.sqrt(demerits[start][lenIndex] / demeritScale)));

            currentPrimer.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(
                evalPenaly)).floatValue());

            if (itsOligoSearchLocation == 3) {
                currentPrimer.setDimerDgIntr(oneDecimalFormat.parse(
                    oneDecimalFormat.format(itsSenseDimerInternalDG[start][
                    lenIndex])).floatValue());
                currentPrimer.setDimerBondIntr(
                    itsSenseDimerInternalBond[start][lenIndex]);
                currentPrimer.setDimerDg3End(oneDecimalFormat.parse(
                    oneDecimalFormat.format(itsSenseDimer3EndDG[start][lenIndex])).
                    floatValue());
                currentPrimer.setDimerBond3End(
                    itsSenseDimer3EndBond[start][lenIndex]);
                currentPrimer.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(
                    itsSenseHPInternalDG[start][lenIndex])).floatValue());
                currentPrimer.setHPBondIntr(
                    itsSenseHPInternalBond[start][lenIndex]);
                currentPrimer.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(
                    itsSenseHP3EndDG[start][lenIndex])).floatValue());
                currentPrimer.setHPBond3End(
                    itsSenseHP3EndBond[start][lenIndex]);
            }
            else {
                currentPrimer.setDimerBondIntr( (byte)
                    itsDimerLen[start][lenIndex]);
                currentPrimer.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.
                    format(
                    itsDimerDG[start][lenIndex])).floatValue());
                currentPrimer.setHPBondIntr(itsHpinLen[start][lenIndex]);
                currentPrimer.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(
                    itsHpinDG[start][lenIndex])).floatValue());
            }
        }
        catch (Exception nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Set anti-sense properties for a given oligo.
     *
     * @param start int Start position.
     * @param lenIndex int Length index.
     * @param currentPrimer Oligo New primer info object.
     */
    protected void setAntiSenseProperties(int start, int lenIndex,
        Oligo currentPrimer) {
        try {

            super.setAntiSenseProperties(start, lenIndex, currentPrimer);

            float evalPenaly = 0.0F, demerit = demerits[start][lenIndex];

            currentPrimer.setDemerit(demerit);

            evalPenaly = (float) (100.0 * (1.0 - Math.sqrt(demerit / demeritScale)));

            currentPrimer.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(
                evalPenaly)).floatValue());

            if (itsOligoSearchLocation == 3) {
                // The same shift as in evaluateAntiSense is applied, so these arrays are read at
                // the index used when scoring.
                start = start - itsAntiSenseStartPos;
                currentPrimer.setDimerDgIntr(oneDecimalFormat.parse(
                    oneDecimalFormat.format(itsAntiSenseDimerInternalDG[start][
                    lenIndex])).floatValue());
                currentPrimer.setDimerBondIntr(
                    itsAntiSenseDimerInternalBond[start][lenIndex]);
                currentPrimer.setDimerDg3End(oneDecimalFormat.parse(
                    oneDecimalFormat.format(itsAntiSenseDimer3EndDG[start][
                    lenIndex])).floatValue());
                currentPrimer.setDimerBond3End(
                    itsAntiSenseDimer3EndBond[start][lenIndex]);
                currentPrimer.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(
                    itsAntiSenseHPInternalDG[start][lenIndex])).floatValue());
                currentPrimer.setHPBondIntr(
                    itsAntiSenseHPInternalBond[start][lenIndex]);
                currentPrimer.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(
                    itsAntiSenseHP3EndDG[start][lenIndex])).floatValue());
                currentPrimer.setHPBond3End(
                    itsAntiSenseHP3EndBond[start][lenIndex]);
            }
            else {
                currentPrimer.setDimerBondIntr( (byte)
                    itsDimerLen[start][lenIndex]);
                currentPrimer.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.
                    format(
                    itsDimerDG[start][lenIndex])).floatValue());
                currentPrimer.setHPBondIntr(itsHpinLen[start][lenIndex]);
                currentPrimer.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(
                    itsHpinDG[start][lenIndex])).floatValue());
            }
        }
        catch (Exception nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Check whether a probe is excluded from the results.
     * @param start int Probe (potential) starting point.
     * @param length int Length index of probe
     * @return boolean Is the probe excluded
     */
    protected boolean isProbeExcluded(int start, int length) {
        return false;
    }

    /**
     * Return strand to use for probe search, either sense (=0) or anti-sense (=1).
     *
     * @return int Return strand to use for probe search.
     */
    public int getStrandIndex() {

        // Mode 3 ignores this and uses both strands.
        if ( ( (ProbeParameters) probeParams).isOutputSenseProbe()) {
            return 0;
        }

        return 1;
    }

    /**
     * Return search location type for given sequence.
     *
     * @return int Return search location type for given sequence.
     */
    public int getSearchLocationType() {
        // A SNP location of Integer.MAX_VALUE selects the expression-study search location; any
        // other value selects the SNP location.
        if (itsSnp.getSNPLocation() == Integer.MAX_VALUE) {
            return ( (ProbeParameters) probeParams).getExpProbeSearchLocation();
        }
        else {
            return ( (ProbeParameters) probeParams).getSNPProbeSearchLocation();
        }
    }

    public boolean isBestProbeSearch() {
        return ( (ProbeParameters) probeParams).isBestProbeSearch();
    }

    /**
     * Return the number of non-overlapping probes from the probe parameters.
     * @return number of non-overlapping probes
     */
    public int getNumNonOverlapProbes() {
        return ( (ProbeParameters) probeParams).getNumNonOverlapProbes();
    }

    /**
     * Set the number of non-overlapping probes in the probe parameters.
     * @param numNonOverlappedProbes2 The number of non-overlapping probes to set.
     */
    public void setNumNonOverlapProbes(int numNonOverlappedProbes2) {
        ( (ProbeParameters) probeParams).setNumNonOverlapProbes(
            numNonOverlappedProbes2);
    }

    /**
     * Make a consolidated sense/anti-sense error message for no suitable oligo found
     * @param oligoTypeName String Name of the oligo type
     * @return String describing the error
     */
    protected String formatNotFoundMessage(String oligoTypeName) {
        String errorStr = genSearchErrStr();

        StringBuffer msg = new StringBuffer(" No ").append(oligoTypeName).append(
            " found: ");

        if (itsRejectedOligos > 0) {
            msg.
                append(integerFormat.format(itsRejectedOligos)).
                append(" rejected (").
                append(errorStr).append(" )");
        }

        return msg.toString();
    }

    /**
     * Return the result mode set by genResultData().
     * @return int Result mode
     */
    public int getResultMode() {
        return resultMode;
    }

}
