package com.braderen.common.probe.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

/**
 * <p>This class identifies the specific Sense probe as well as the reverse complement of the Sense probe.
 * </p>
 */
public class ReverseComplementProbeSearch extends ProbeAnalysis {

    /**
     * Parameters kept here because the demerit step reads getMaxRunLen from them.
     */
    private ProbeParameters probeParameters;
    private String targetSeq;
    private int hitPos = 0;
    private int hitOffset = 0;
    private boolean reverseHit = false;
    private int hitIndex;

    /**
     * Constructor, assigns values
     */
    public ReverseComplementProbeSearch(String origSeq, Snp snp, SearchProgressModel progressModel, ProbeParameters probeParameters, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo, String targetSeq) {
        super(origSeq, snp, progressModel, probeParameters, reactionConditions, selectedSeqInfo, new HomologyAvoidRegions());
        this.probeParameters = probeParameters;
        this.targetSeq = targetSeq;
        // The probe length is pinned to the target length, so only offset 0 is ever scored.
        itsMinLen = this.targetSeq.length();
        // Demerit limits of 4 for both strands; a score at or above 4 is clamped to 3.9.
        itsSenseDemeritLim = 4;
        itsAntiSenseDemeritLim = 4;
    }

    /**
     * Searches for the target probe between startPos and endPos.
     *
     * @returns integer no. of errors reported
     */
    public int searchSubsequence(int startPos, int endpos) {

        if (itsSelectedSeqInfo.getSeqLength() > startPos && endpos > startPos) {
            itsOligoSearchLocation = 2;
            // Positions are 1-based, so the substring offset is one less than startPos; startPos
            // 10 gives offset 9 and base seq from index 9.
            itsSubStringOffset = startPos - 1;
            itsSenseStartPos = startPos;
            itsSenseEndPos = endpos;
            itsBaseSeq = itsOrigSeq.substring(startPos - 1, endpos);
            itsSeqLen = itsBaseSeq.length();
            // A return of 1 means the target was found on neither strand; the numeric and run
            // tables are then never built.
            if (locateTarget() == 1) {
                return itsNumErrorMsgs;
            }
            // The order matters: the numeric translation, cumulative DH/DS, runs and hairpin
            // tables must exist before evaluateSense reads them.
            initialize();
            TranslateBaseToNumeric();
            calcCumulativeDHandDS();
            findRuns();
            setAmbiguousBaseArray();
            findInternalHairpinsAndDimers();
            evaluateSenseOligos();
            evaluateAntiSenseOligos();
            select();
        } else {
            setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
        }
        return itsNumErrorMsgs;
    }

    /**
     * Looks in the sense strand first and tries the reverse complement only if the sense search
     * finds nothing, so a sense hit always wins.
     */
    private int locateTarget() {
        //Lookup for the target seq in sense strand
        hitIndex = itsBaseSeq.indexOf(targetSeq);
        if (hitIndex <= -1) {
            //Target seq not available and hence lookup for reverse complemented target seq
            hitIndex = itsBaseSeq.indexOf(SequenceUtils.reverseComplement(targetSeq));
            if (hitIndex < 0) {
                itsNumErrorMsgs = 1;
                return itsNumErrorMsgs;
            }
            int itsBaseSeqLen = itsBaseSeq.length();
            // Midpoint of the base sequence, used to choose among repeated hits; for length 41 it
            // is 20.
            int idl = itsBaseSeqLen / 2;
            int middle = Math.abs(idl - hitIndex);
            //pick the hit closest to the middle of the sequence
            int tmpHitIndex = hitIndex;
            // Walks every later occurrence; the final indexOf returns -1, and the distance to -1
            // is idl+1, which is never below the current best, so -1 is never picked.
            while (tmpHitIndex != -1) {
                tmpHitIndex = itsBaseSeq.indexOf(SequenceUtils.reverseComplement(targetSeq), tmpHitIndex + 1);
                int i = Math.abs(idl - tmpHitIndex);
                // Strict less-than keeps the earliest of two hits equally far from the middle.
                if (i < middle) {
                    middle = i;
                    hitIndex = tmpHitIndex;

                }
            }
            // Strand index 1 and snpFlag 1 mark a reverse-strand hit for getStrandIndex and
            // createProbes.
            reverseHit = true;
            hitPos = hitIndex;
            // Later code works with the reverse complement, so targetSeq itself is replaced.
            snpFlag = 1;
            //Set the Target seq to reverse complement
            targetSeq = SequenceUtils.reverseComplement(targetSeq);
        } else {
            int itsBaseSeqLen = itsBaseSeq.length();
            int idl = itsBaseSeqLen / 2;
            int middle = Math.abs(idl - hitIndex);
            //pick the hit closest to the middle of the sequence
            int tmpHitIndex = hitIndex;
            while (tmpHitIndex != -1) {
                tmpHitIndex = itsBaseSeq.indexOf(targetSeq, tmpHitIndex + 1);
                int i = Math.abs(idl - tmpHitIndex);
                if (i < middle) {
                    middle = i;
                    hitIndex = tmpHitIndex;

                }
            }
            snpFlag = 0;				//clear this flag
            hitPos = hitIndex;
            hitOffset = 0;
        }
        return itsNumErrorMsgs;

    }

    /**
     * override superclass method to calculate probe demerit for sense strand using the target seq location provided.
     *
     * @param hitPos basePos to start analysis probe
     * @param hitOffset offset from itsMinLen for probe length.
     *
     * @returns the demerit value
     */
    protected float evaluateSense(int hitPos, int hitOffset) {
        float demerit = 99.9f;

        this.hitPos = hitPos;
        this.hitOffset = hitOffset;
        // Rejects a probe that would run past the base sequence; 99.9 is then returned as the
        // out-of-range demerit.
        if (this.hitPos >= 0 && ((this.hitPos + itsMinLen + this.hitOffset) <= itsSeqLen)) {
            float runWeight = 0;
            float hairpinWeight = 0;
            float selfDimerWeight = 0;
            float TmWeight = 0;

            //Step 1: Consider Demerit value of runWeight
            int itsRunLenForSenseOligo = itsMinLen + hitOffset;
            int runLen = itsRunLen[this.hitPos][hitOffset];
            // A run of 1 to maxRunLen counts one less, so a run of 3 with maxRunLen 4 weighs as 2;
            // longer runs count in full.
            if (runLen > 0 && runLen <= probeParameters.getMaxRunLen()) {
                runLen--;	//runs within the allowed maximum count one less
            }
            runWeight = itsRunLenWt * runLen;		//assign weight to run
            // Each weight is squared, so a term grows quadratically and its sign does not matter.
            runWeight *= runWeight;

            //Step 2: Consider internal hairpin demerit value
            float hairpinIntrBP = 0;

            //=================================================================
            //get precalculated value for internal interactions
            //=================================================================
            float DGperProbe = itsHpinDG[this.hitPos][hitOffset];	//hairpin DG
            float selfDimerDGperProbe = itsDimerDG[this.hitPos][hitOffset]; //self dimer DG
            hairpinWeight = itsHairpinWt * DGperProbe;
            hairpinWeight *= hairpinWeight;
            selfDimerWeight = itsSelfDimerWt * selfDimerDGperProbe;
            selfDimerWeight *= selfDimerWeight;



            //Step 3: Consider Probe Melting Temperature
            itsTm[this.hitPos][hitOffset] = calcTm(this.hitPos, this.hitPos + itsRunLenForSenseOligo - 1);
            TmWeight = itsTmWt * (itsTm[this.hitPos][hitOffset] - itsIdealTm);
            TmWeight *= TmWeight;

            demerit = runWeight + TmWeight + hairpinWeight + selfDimerWeight;
            // Clamping just under the limit keeps the forced hit below the limit.
            if (demerit >= itsSenseDemeritLim) {

                demerit = itsSenseDemeritLim - 0.1f;
            }
        }
        return demerit;
    }

    /**
     *Override superclass method to calculate probe demerit for anti-sense oligo using the target seq location
     *provided.
     *
     * @param hitPos strand to start searching oligo
     * @param hitOffset offset from itsMinLen for probe length.
     *
     * @returns Demerit value as per algorithm
     */
    protected float evaluateAntiSense(int hitPos, int hitOffset) {
        // out-of-range positions return this upper limit
        float demerit = 99.9f;
        if (hitPos >= 0 && (hitPos + itsMinLen + hitOffset) <= itsSeqLen) {
            float runWeight = 0;
            float hairpinWeight = 0;
            float selfDimerWeight = 0;
            float TmWeight = 0;

            //Step 1: Consider Demerit value of itsRunLen
            int itsRunLenForAntiSenseOligo = itsMinLen + hitOffset;
            int runLen = itsRunLen[hitPos][hitOffset];
            if (runLen > 0 && runLen <= probeParameters.getMaxRunLen()) {
                runLen--;	//runs within the allowed maximum count one less
            }
            runWeight = itsRunLenWt * runLen;		//assign weight to run
            runWeight *= runWeight;

            //Step 2: Consider internal hairpin demerit value
            float hairpinIntrBP = 0;

            //=================================================================
            //get precalculated value for internal interactions
            //=================================================================
            float hairPinDGperProbe = itsAntiSenseHPInternalDG[hitPos - itsAntiSenseStartPos][hitOffset];
            float selfDimerDGperProbe = itsAntiSenseDimerInternalDG[hitPos - itsAntiSenseStartPos][hitOffset];
            float DGperProbe = itsHpinDG[hitPos][hitOffset];
            // The antisense dimer value read above is overwritten here, and the sense-side tables
            // are what get scored.
            selfDimerDGperProbe = itsDimerDG[hitPos][hitOffset]; //self dimer DG
            hairpinWeight = itsHairpinWt * DGperProbe;
            hairpinWeight *= hairpinWeight;
            selfDimerWeight = itsSelfDimerWt * selfDimerDGperProbe;
            selfDimerWeight *= selfDimerWeight;
            //Step 3: Consider Probe Melting Temperature
            itsTm[hitPos][hitOffset] = calcTm(hitPos, hitPos + itsRunLenForAntiSenseOligo - 1);
            TmWeight = itsTmWt * (itsTm[hitPos][hitOffset] - itsIdealTm);
            TmWeight *= TmWeight;

            demerit = runWeight + TmWeight + hairpinWeight + selfDimerWeight;
            if (demerit >= itsAntiSenseDemeritLim) {

                demerit = itsAntiSenseDemeritLim - 0.1f;
            }
        }
        return demerit;

    }

    /**
     * Stores the probe hit found in the locateTarget() method.
     *
     */
    protected int evaluateSenseOligos() {
        float demerit = evaluateSense(hitPos, hitOffset);
        // Only the one located hit is scored and stored; no other positions are searched.
        demerits[hitPos][hitOffset] = demerit;
        // Sets snpFlag again after evaluateSense, so a reverse hit is still reported as 1.
        if (reverseHit) {
            snpFlag = 1;
        }
        itsOligoSetArray[0].add(new TPrimer(hitPos, hitOffset, demerit));
        return itsNumErrorMsgs;
    }

    /**
     * Copies already stored sense oligos into complement array
     *
     * @returns itsNumErrorMsgs no. of errors reported
     */
    protected int evaluateAntiSenseOligos() {
        // Both strand slots hold the same set object, not a copy, so a change through one slot
        // shows through the other.
        itsOligoSetArray[1] = itsOligoSetArray[0];
        return itsNumErrorMsgs;
    }

    public Probe getProbe() {
        // Assumes createProbes returns at least one probe; this holds after a successful search,
        // since one oligo is always added.
        return (Probe) createProbes(snpFlag).get(0);
    }

    /**
     * override superclass method. Initialises the search state
     */
    protected void initialize() {
        super.resetSearchState();
    }

    public void resetState() {
    }

    /**
     * To get if we have hit on the reverse strand
     * @return  0 -- indicates sense strand hit
     *          1 -- indicates reverse strand hit
     */
    public int getStrandIndex() {
        // This index picks the oligo set slot, and both slots hold the same set.
        return reverseHit ? 1 : 0;
    }
}
